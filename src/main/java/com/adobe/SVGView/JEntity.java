/*
 * Wraps a native entity node handle and reads its public id, system id and notation name through
 * native calls. Each of these getters returns null without calling native code when the handle is
 * 0.
 */
package com.adobe.SVGView;

import org.w3c.dom.Entity;

public class JEntity extends JNode implements Entity {
    /**
     * Passes the handle to JNode, which stores it in nativeNode and hands this wrapper to
     * setContextNative.
     */
    public JEntity(int nativeNode) {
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

    public String getNotationName() {
	if (nativeNode == 0)
	    return null;
	return getNotationNameNative(nativeNode);
    }

    public String getInputEncoding() {
	if (nativeNode == 0)
	    return null;
	throwDOMException((short) 16, "Unimplemented!");
	return null;
    }

    public String getXmlEncoding() {
	if (nativeNode == 0)
	    return null;
	throwDOMException((short) 16, "Unimplemented!");
	return null;
    }

    public String getXmlVersion() {
	if (nativeNode == 0)
	    return null;
	throwDOMException((short) 16, "Unimplemented!");
	return null;
    }

    protected native String getPublicIdNative(int nativeNode);
    protected native String getSystemIdNative(int nativeNode);
    protected native String getNotationNameNative(int nativeNode);

    String publicId;
    String systemId;
    String notationName;
}
