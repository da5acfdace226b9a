/*
 * Exposes a native element through the DOM Element interface, where the element is known to Java
 * only by the int handle held in nativeNode. Each public method forwards the call to a native
 * method keyed on that handle. Every public method checks the handle first: when it is 0, the
 * method does nothing and returns null, false or nothing instead of reaching native code. Handles
 * that come back from native code are turned into Java objects through JNode.createNode for
 * attributes or JNodeList.createNodeList for element lists. Attr arguments are unwrapped to their
 * handles through getNativeNode, so they must be JNode instances.
 */
package com.adobe.SVGView;

import org.w3c.dom.Attr;
import org.w3c.dom.DOMException;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.w3c.dom.TypeInfo;

public class JElement extends JNode implements Element {

    /**
     * The handle goes straight to JNode, which stores it and gives this wrapper to
     * setContextNative. A handle of 0 still yields a wrapper, but every method on it returns
     * early.
     */
    public JElement(int nativeElement) {
	super(nativeElement);
    }

    public String getTagName() {
	if (nativeNode == 0) 
	    return null;
	return getTagNameNative(nativeNode);
    }

    public String getAttribute(String name) {
	if (nativeNode == 0) 
	    return null;
	return getAttributeNative(nativeNode, name);
    }

    public void setAttribute(String name, String value) {
	if (nativeNode == 0)    
	    return;
	setAttributeNative(nativeNode, name, value);
    }

    public void removeAttribute(String name) throws DOMException {
	if (nativeNode == 0)
	    return;
	removeAttributeNative(nativeNode, name);
    }

    public Attr getAttributeNode(String name) {
	if (nativeNode == 0) 
	    return null;
	// The native call returns an attribute handle, which createNode wraps with this element as its
	// second argument. The cast throws ClassCastException if the wrapper built is not an Attr.
	return (Attr)JNode.createNode(getAttributeNodeNative(nativeNode, name), this);
    }

    public Attr setAttributeNode(Attr newAttr) throws DOMException {
	if (nativeNode == 0)    
	    return null;
	// The cast throws ClassCastException if newAttr is not a JNode, and a null newAttr throws
	// NullPointerException. Only its handle reaches native code, and the handle that comes back is
	// wrapped the same way as in getAttributeNode.
	return (Attr)JNode.createNode(setAttributeNodeNative(nativeNode, ((JNode)newAttr).getNativeNode()), this);
    }

    public Attr removeAttributeNode(Attr oldAttr)  throws DOMException {
	if (nativeNode == 0)    
	    return null;
	// Uses the same unwrapping and wrapping as setAttributeNode, applied to the attribute being
	// removed.
	return (Attr)JNode.createNode(removeAttributeNodeNative(nativeNode, ((JNode)oldAttr).getNativeNode()), this);
   }

    public NodeList getElementsByTagName(String name) {
	if (nativeNode == 0)    
	    return null;
	// createNodeList returns null when the native list handle is 0. Otherwise it reuses a wrapper
	// already known for that handle before creating a new one.
	return JNodeList.createNodeList(getElementsByTagNameNative(nativeNode, name));
    }
      
    public String getAttributeNS(String namespaceURI, String localName) {
	if (nativeNode == 0)    
	    return null;
	return getAttributeNSNative(nativeNode, namespaceURI, localName);
    }

    public void setAttributeNS(String namespaceURI, String qualifiedName, String value) throws DOMException {
	if (nativeNode == 0)    
	    return;
	setAttributeNSNative(nativeNode, namespaceURI, qualifiedName, value);
    }


    public void removeAttributeNS(String namespaceURI, String localName) throws DOMException {
	if (nativeNode == 0)
	    return;
	removeAttributeNSNative(nativeNode, namespaceURI, localName);
    }

    public Attr getAttributeNodeNS(String namespaceURI, String localName) {
	if (nativeNode == 0)    
	    return null;
	return (Attr)JNode.createNode(getAttributeNodeNSNative(nativeNode, namespaceURI, localName), this);
    }

    public Attr setAttributeNodeNS(Attr newAttr) throws DOMException {
	if (nativeNode == 0)    
	    return null;
	// Namespace form of setAttributeNode, with the same JNode requirement on newAttr and the same
	// wrapping of the returned handle.
	return (Attr)JNode.createNode(setAttributeNodeNSNative(nativeNode, ((JNode)newAttr).getNativeNode()), this);
    }

    public NodeList getElementsByTagNameNS(String namespaceURI, String localName) {
	if (nativeNode == 0)    
	    return null;
	return JNodeList.createNodeList(getElementsByTagNameNSNative(nativeNode, namespaceURI, localName));
    }

    public boolean hasAttribute(String name) {
	if (nativeNode == 0)    
	    return false;
	throwDOMException((short) 16, "Unimplemented!");
	return false;
    }

    public boolean hasAttributeNS(String namespaceURI, String localName) {
	if (nativeNode == 0)
	    return false;
	throwDOMException((short) 16, "Unimplemented!");
	return false;
    }

    public TypeInfo getSchemaTypeInfo() {
	if (nativeNode == 0)
	    return null;
	throwDOMException((short) 16, "Unimplemented!");
	return null;
    }

    public void setIdAttribute(String name, boolean isId) throws DOMException {
	if (nativeNode == 0)
	    return;
	throwDOMException((short) 16, "Unimplemented!");
    }

    public void setIdAttributeNS(String namespaceURI, String localName, boolean isId) throws DOMException {
	if (nativeNode == 0)
	    return;
	throwDOMException((short) 16, "Unimplemented!");
    }

    public void setIdAttributeNode(Attr idAttr, boolean isId) throws DOMException {
	if (nativeNode == 0)
	    return;
	throwDOMException((short) 16, "Unimplemented!");
    }

    protected native String getTagNameNative(int nativeNode);
    protected native void setAttributeNative(int nativeNode, String name, String value);
    protected native String getAttributeNative(int nativeNode, String name);
    protected native void removeAttributeNative(int nativeNode, String name);
    protected native int getAttributeNodeNative(int nativeNode, String name);
    protected native int setAttributeNodeNative(int nativeNode, int newAttr);
    protected native int removeAttributeNodeNative(int nativeNode, int oldAttr);
    protected native int getElementsByTagNameNative(int nativeNode, String name);
    protected native void setAttributeNSNative(int nativeNode, String namespaceURI, String qualifiedName, String value);
    protected native String getAttributeNSNative(int nativeNode, String namespaceURI, String localName);
    protected native void removeAttributeNSNative(int nativeNode, String namespaceURI, String localName);
    protected native int getAttributeNodeNSNative(int nativeNode, String namespaceURI, String localName);
    protected native int setAttributeNodeNSNative(int nativeNode, int newAttr);
    protected native int getElementsByTagNameNSNative(int nativeNode, String namespaceURI, String localName);

    public String tagName;
}
