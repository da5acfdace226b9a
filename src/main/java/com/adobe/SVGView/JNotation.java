/*
 * Wraps a native notation handle and reads its public and system ids through native calls,
 * returning null without calling native code when the handle is 0.
 */
package com.adobe.SVGView;

import org.w3c.dom.Notation;

public class JNotation extends JNode implements Notation {
    
    public JNotation(int nativeNode) {
	super(nativeNode);
    }

    public String getPublicId() {	
	if (nativeNode == 0)
	    return null;
	return getPublicIdNative(nativeNode);
    }

    public String getSystemId() {	
	if (nativeNode == 0)
	    return null;
	return getSystemIdNative(nativeNode);
    }

    protected native String getPublicIdNative(int nativeNode);
    protected native String getSystemIdNative(int nativeNode);

    String publicId;
    String systemId;
}
