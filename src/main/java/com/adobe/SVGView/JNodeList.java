/*
 * Wraps a native node list handle. item and getLength forward to native code and return null or 0
 * when the handle is 0, and item wraps each returned handle through JNode.createNode.
 */
package com.adobe.SVGView;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class JNodeList implements NodeList {

    public JNodeList(int nativeNodeList) {
	this.nativeNodeList = nativeNodeList;
	setContextNative(nativeNodeList);
    }
    
    public Node item(int index) {
	if (nativeNodeList == 0)
	    return null;
	return JNode.createNode(itemNative(nativeNodeList, index), this);
    }

    public int getLength() {
	if (nativeNodeList == 0)
	    return 0;
	return getLengthNative(nativeNodeList);
    }

    /**
     * Returns null for a handle of 0. Otherwise it returns the wrapper that getContextNative finds
     * for the handle, and only constructs a new one if none is found; the constructor passes the
     * new wrapper to setContextNative.
     */
    public static JNodeList createNodeList(int nativeNodeList) {
	if (nativeNodeList == 0)
	    return null;
	JNodeList n;
	n = getContextNative(nativeNodeList);
	if (n != null)
	    return n;
	return new JNodeList(nativeNodeList);
    }

    public static native JNodeList getContextNative(int nativeNodeList);
    protected native void setContextNative(int nativeNodeList);
    protected native int itemNative(int nativeNodeList, int index);
    protected native int getLengthNative(int nativeNodeList);

    int length;
    protected int nativeNodeList;
}
