package com.adobe.SVGView;

import org.w3c.dom.DOMException;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Wraps a native named node map handle. 0 means no map: lookups and edits then return null and
 * getLength returns 0.
 */
public class JNamedNodeMap implements NamedNodeMap {

    public JNamedNodeMap(int nativeNamedNodeMap) {
	nativeNodeMap = nativeNamedNodeMap;
	// Registers this wrapper against the handle, so createNamedNodeMap can find it again through
	// getContextNative.
	setContextNative(nativeNodeMap);
    }

    public Node getNamedItem(String name) {
	if (nativeNodeMap == 0)
	    return null;
	return JNode.createNode(getNamedItemNative(nativeNodeMap, name), this);
    }

    public Node setNamedItem(Node newNode) throws DOMException {
	if (nativeNodeMap == 0)
	    return null;
	// newNode must be a JNode. Other Node implementations throw ClassCastException.
	return JNode.createNode(setNamedItemNative(nativeNodeMap, ((JNode)newNode).getNativeNode()), this);
    }

    public Node removeNamedItem(String name)  throws DOMException {
	if (nativeNodeMap == 0)
	    return null;
	return JNode.createNode(removeNamedItemNative(nativeNodeMap, name), this);
    }

    public Node item(int index) {
	if (nativeNodeMap == 0)
	    return null;
	return JNode.createNode(itemNative(nativeNodeMap, index), this);
    }

    public int getLength() {
	if (nativeNodeMap == 0)
	    return 0;
	return getLengthNative(nativeNodeMap);
    }

    public Node getNamedItemNS(String namespaceURI, String localName) {
	if (nativeNodeMap == 0)
	    return null;
	return JNode.createNode(getNamedItemNSNative(nativeNodeMap, namespaceURI, localName), this);
    }

    public Node setNamedItemNS(Node newNode) {
	if (nativeNodeMap == 0)
	    return null;
	return JNode.createNode(setNamedItemNSNative(nativeNodeMap, ((JNode)newNode).getNativeNode()), this);
   }

    public Node removeNamedItemNS(String namespaceURI, String localName) throws DOMException {
	if (nativeNodeMap == 0)
	    return null;
	return JNode.createNode(removeNamedItemNSNative(nativeNodeMap, namespaceURI, localName), this);
    }
    
    /**
     * Returns null for handle 0. Otherwise it returns the wrapper getContextNative already holds
     * for the handle, and builds a new one only when none is found. Repeated calls for one handle
     * can therefore share a single object.
     */
    public static JNamedNodeMap createNamedNodeMap(int nativeNodeMap) {
	if (nativeNodeMap == 0)
	    return null;
	JNamedNodeMap n;
	n = getContextNative(nativeNodeMap);
	if (n != null)
	    return n;
	return new JNamedNodeMap(nativeNodeMap);
    }

    public static native JNamedNodeMap getContextNative(int nativeNodeMap);
    protected native void setContextNative(int nativeNodeMap);
    protected native int getNamedItemNative(int nativeNodeMap, String name);
    protected native int setNamedItemNative(int nativeNodeMap, int newNode);
    protected native int removeNamedItemNative(int nativeNodeMap, String name);
    protected native int itemNative(int nativeNodeMap, int index);
    protected native int getLengthNative(int nativeNodeMap);
    protected native int getNamedItemNSNative(int nativeNodeMap, String namespaceURI, String localName);
    protected native int setNamedItemNSNative(int nativeNodeMap, int newNode);
    protected native int removeNamedItemNSNative(int nativeNodeMap, String namespaceURI, String localName);

    int length;
    protected int nativeNodeMap;
}
