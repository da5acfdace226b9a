/*
 * Wraps a node held by native code, known only by an int handle, and exposes it through the DOM
 * Node and EventTarget interfaces. Nearly every method checks the handle first: with 0 it returns
 * null, false or 0, or does nothing; otherwise it forwards to a native method that takes the
 * handle. Handles coming back from native code are turned into Java objects by the static
 * createNode, lists by JNodeList.createNodeList and attribute maps by
 * JNamedNodeMap.createNamedNodeMap. Node arguments are unwrapped to their handles with
 * getNativeNode, so they must be JNode instances. Subclasses share the protected nativeNode field
 * and the throwDOMException helper.
 */
package com.adobe.SVGView;

import com.adobe.svg.JDOMException;
import com.adobe.svg.events.JEvent;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.UserDataHandler;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.events.EventTarget;

public class JNode implements Node, EventTarget {

    /**
     * Stores the handle, then passes this wrapper and its handle to setContextNative; the static
     * getContextNative takes a handle and returns a JNode. The handle is not checked here, so
     * setContextNative is called with 0 as well.
     */
    public JNode(int nativeNode) {
	this.nativeNode = nativeNode;
	setContextNative(nativeNode);
    }

    public String getNodeName() {
	if (nativeNode == 0)
	    return null;
	return getNodeNameNative(nativeNode);
    }

    public String getNodeValue() throws DOMException {
	if (nativeNode == 0) 
	    return null;
	return getNodeValueNative(nativeNode);
    }

    public void setNodeValue(String nodeValue) throws DOMException {
	if (nativeNode == 0) 
	    return;
	setNodeValueNative(nativeNode, nodeValue);
    }

    /**
     * Returns 0 for a zero handle, which matches none of the type codes declared below.
     */
    public short getNodeType() {
	if (nativeNode == 0) 
	    return 0;
	return getNodeTypeNative(nativeNode);
    }

    public Node getParentNode() {
	if (nativeNode == 0) 
	    return null;
	// As in the other navigation calls, createNode receives this wrapper as its second argument,
	// even though the node returned here is this node's parent.
	return createNode(getParentNodeNative(nativeNode), this);
    }

    public NodeList getChildNodes() {	
	if (nativeNode == 0) 
	    return null;	
	// Goes through createNodeList, so a list handle of 0 from native code gives null rather than
	// an empty list.
	return JNodeList.createNodeList(getChildNodesNative(nativeNode));
    }

    public Node getFirstChild() {
	if (nativeNode == 0) 
	    return null;
	return createNode(getFirstChildNative(nativeNode), this);
    }

    public Node getLastChild() {
	if (nativeNode == 0) 
	    return null;
	return createNode(getLastChildNative(nativeNode), this);
    }

    public Node getPreviousSibling() {
	if (nativeNode == 0) 
	    return null;
	return createNode(getPreviousSiblingNative(nativeNode), this);
    }

    public Node getNextSibling() {
	if (nativeNode == 0) 
	    return null;
	return createNode(getNextSiblingNative(nativeNode), this);
    } 

    public NamedNodeMap getAttributes() {
	if (nativeNode == 0) 
	    return null;
	return JNamedNodeMap.createNamedNodeMap(getAttributesNative(nativeNode));
    }

    public Document getOwnerDocument() {
	if (nativeNode == 0) 
	    return null;
	// The cast throws ClassCastException if createNode builds something other than a Document.
	return (Document)createNode(getOwnerDocumentNative(nativeNode), this);
    }

    public Node insertBefore(Node newChild, Node refChild) throws DOMException {
	if (nativeNode == 0) 
	    return null;
	// A null refChild is sent to native code as handle 0. newChild must be a non-null JNode, or
	// the cast or the getNativeNode call throws before native code runs.
	return createNode(insertBeforeNative(nativeNode, ((JNode)newChild).getNativeNode(), refChild == null ? 0 : ((JNode)refChild).getNativeNode()), this);
    }

    public Node replaceChild(Node newChild, Node oldChild) throws DOMException {
	if (nativeNode == 0) 
	    return null;
	// Both arguments must be non-null JNode instances, because each is unwrapped to its handle
	// before the native call; the returned handle is then wrapped again.
	return createNode(replaceChildNative(nativeNode, ((JNode)newChild).getNativeNode(), ((JNode)oldChild).getNativeNode()), this);
    }

    public Node removeChild(Node oldChild) throws DOMException {
	if (nativeNode == 0) 
	    return null;
    	return createNode(removeChildNative(nativeNode, ((JNode)oldChild).getNativeNode()), this);
    }

    public Node appendChild(Node newChild) throws DOMException {
	if (nativeNode == 0) 
	    return null;
	return createNode(appendChildNative(nativeNode, ((JNode)newChild).getNativeNode()), this);
    }
    
    public boolean hasChildNodes() {
	if (nativeNode == 0) 
	    return false;
	return hasChildNodesNative(nativeNode);
    }

    public Node cloneNode(boolean deep) {
	if (nativeNode == 0) 
	    return null;
	// The clone comes back as a native handle, which createNode wraps with this node as its second
	// argument.
	return createNode(cloneNodeNative(nativeNode, deep), this);
    }

    public void normalize() {
	if (nativeNode == 0) 
	    return;
	normalizeNative(nativeNode);
    }

    public boolean supports(String feature, String version) {
	if (nativeNode == 0) 
	    return false;
	return (supportsNative(nativeNode, feature, version));
    }

    public String getNamespaceURI() {
	if (nativeNode == 0) 
	    return null;
	return getNamespaceURINative(nativeNode);
    };

    public String getPrefix() {
	if (nativeNode == 0) 
	    return null;
	return getPrefixNative(nativeNode);
    }

    public void setPrefix(String prefix) {
	if (nativeNode == 0) 
	    return;
	setPrefixNative(nativeNode, prefix);	
    }
    
    public String getLocalName() {
	if (nativeNode == 0) 
	    return null;
	return getLocalNameNative(nativeNode);
    }

    public void addEventListener(String type, String snippet, boolean useCapture) {
	if (nativeNode == 0) 
	    return;
	// Takes the text between index 10 and the first "(" as a function name: for
	// "0123456789go(evt)", pos is 12 and func is "go". The first ten characters are skipped
	// without being read. A "(" at index 10 or earlier, or no "(" at all (pos is -1), leaves no
	// usable name, so the call is ignored. A null snippet throws NullPointerException.
	int pos = snippet.indexOf("(");
	if (pos < 11)
	    return;
	String func = snippet.substring(10, pos);
	// A name containing a space, such as "a b" from "0123456789a b()", is also ignored without any
	// error.
	if (func.indexOf(" ") != -1)
	    return;
	addJSEventListenerNative(nativeNode, type, func, useCapture);
    }

    public void addEventListener(String type, EventListener listener, boolean useCapture) {
	if (nativeNode == 0) 
	    return;
	addEventListenerNative(nativeNode, type, listener, useCapture);
    }

    public void removeEventListener(String type, String snippet, boolean useCapture) {
	if (nativeNode == 0) 
	    return;
	// Uses the same name extraction as the snippet form of addEventListener, so removal reaches
	// native code only for a snippet that yields a name without spaces.
	int pos = snippet.indexOf("(");
	if (pos < 11)
	    return;
	String func = snippet.substring(10, pos);
	if (func.indexOf(" ") != -1)
	    return;
	removeJSEventListenerNative(nativeNode, type, func, useCapture);
    }

    public void removeEventListener(String type, EventListener listener, boolean useCapture) {
	if (nativeNode == 0) 
	    return;
	removeEventListenerNative(nativeNode, type, listener, useCapture);
    }

    public boolean dispatchEvent(Event evt) {
	if (nativeNode == 0) 
	    return false;
	// evt must be a JEvent; only its native event handle is dispatched, and the native result is
	// returned unchanged.
	return dispatchEventNative(nativeNode, ((JEvent)evt).getNativeEvent());
    }

    public boolean isSupported(String feature, String version) {
	// Delegates to supports, so it also returns false for a zero handle.
	return supports(feature, version);
    }

    public boolean hasAttributes() {
	if (nativeNode == 0)
	    return false;
	throwDOMException((short) 16, "Unimplemented!");
	return false;
    }

    public String getBaseURI() {
	if (nativeNode == 0)
	    return null;
	throwDOMException((short) 16, "Unimplemented!");
	return null;
    }

    public short compareDocumentPosition(Node other) throws DOMException {
	if (nativeNode == 0)
	    return 0;
	throwDOMException((short) 16, "Unimplemented!");
	return 0;
    }

    public String getTextContent() throws DOMException {
	if (nativeNode == 0)
	    return null;
	throwDOMException((short) 16, "Unimplemented!");
	return null;
    }

    public void setTextContent(String textContent) throws DOMException {
	if (nativeNode == 0)
	    return;
	throwDOMException((short) 16, "Unimplemented!");
    }

    public boolean isSameNode(Node other) {
	if (nativeNode == 0)
	    return false;
	throwDOMException((short) 16, "Unimplemented!");
	return false;
    }

    public String lookupPrefix(String namespaceURI) {
	if (nativeNode == 0)
	    return null;
	throwDOMException((short) 16, "Unimplemented!");
	return null;
    }

    public boolean isDefaultNamespace(String namespaceURI) {
	if (nativeNode == 0)
	    return false;
	throwDOMException((short) 16, "Unimplemented!");
	return false;
    }

    public String lookupNamespaceURI(String prefix) {
	if (nativeNode == 0)
	    return null;
	throwDOMException((short) 16, "Unimplemented!");
	return null;
    }

    public boolean isEqualNode(Node arg) {
	if (nativeNode == 0)
	    return false;
	throwDOMException((short) 16, "Unimplemented!");
	return false;
    }

    public Object getFeature(String feature, String version) {
	if (nativeNode == 0)
	    return null;
	throwDOMException((short) 16, "Unimplemented!");
	return null;
    }

    public Object setUserData(String key, Object data, UserDataHandler handler) {
	if (nativeNode == 0)
	    return null;
	throwDOMException((short) 16, "Unimplemented!");
	return null;
    }

    public Object getUserData(String key) {
	if (nativeNode == 0)
	    return null;
	throwDOMException((short) 16, "Unimplemented!");
	return null;
    }

    public static native short getNodeTypeNative(int nativeNode);
    public static native JNode getContextNative(int nativeNode);
    /**
     * Shared factory that turns a native handle into a Java Node. Each navigation and mutation
     * method in this class builds its result through it.
     */
    public static native Node createNode(int nativeNode, Object parent);

    protected native void setContextNative(int nativeNode);
    protected native String getNodeNameNative(int nativeNode);
    protected native String getNodeValueNative(int nativeNode);    
    protected native void setNodeValueNative(int nativeNode, String nodeValue);
    protected native int getParentNodeNative(int nativeNode);
    protected native int getChildNodesNative(int nativeNode);
    protected native int getFirstChildNative(int nativeNode);
    protected native int getLastChildNative(int nativeNode);
    protected native int getPreviousSiblingNative(int nativeNode);
    protected native int getNextSiblingNative(int nativeNode);
    protected native int getAttributesNative(int nativeNode);
    protected native int getOwnerDocumentNative(int nativeNode);
    protected native int insertBeforeNative(int nativeNode, int newChild, int refChild);
    protected native int replaceChildNative(int nativeNode, int newChild, int oldChild);
    protected native int removeChildNative(int nativeNode, int oldChild);
    protected native int appendChildNative(int nativeNode, int newChild);
    protected native boolean hasChildNodesNative(int nativeNode);
    protected native int cloneNodeNative(int nativeNode, boolean deep);
    protected native void normalizeNative(int nativeNode);
    protected native boolean supportsNative(int nativeNode, String feature, String version);
    protected native String getNamespaceURINative(int nativeNode);
    protected native String getPrefixNative(int nativeNode);
    protected native void setPrefixNative(int nativeNode, String prefix);
    protected native String getLocalNameNative(int nativeNode);

    protected native void addEventListenerNative(int nativeNode, String eventType, 
						 EventListener listener, boolean useCapture);
    protected native void addJSEventListenerNative(int nativeNode, String eventType, 
						    String snippet, boolean useCapture);
    protected native void removeEventListenerNative(int nativeNode, String eventType, 
						    EventListener listener, boolean useCapture);
    protected native void removeJSEventListenerNative(int nativeNode, String eventType, 
						      String snippet, boolean useCapture);
    protected native boolean dispatchEventNative(int nativeNode, int nativeEvent); 

    /**
     * Builds a JDOMException with the given code and message, prints its stack trace and rethrows
     * it, so the trace is printed before the exception reaches the caller. Because no throws
     * clause is declared, JDOMException must be unchecked.
     */
    protected static void throwDOMException(short code, String message) {
	try {
	    throw new JDOMException(code, message);
	} 
	catch (JDOMException ex) {
	    ex.printStackTrace();
	    throw ex;
	}
    }

    /**
     * Gives other code this node's handle to pass to native calls, as insertBefore and
     * setAttributeNode do with their arguments; a value of 0 means there is no native node.
     */
    public int getNativeNode() {
	return nativeNode;
    }

    /**
     * Instance copies of the node-type codes, with the same values as the constants that Node
     * declares; getNodeType returns these codes.
     */
    public final short ELEMENT_NODE = 1;
    public final short ATTRIBUTE_NODE = 2;
    public final short TEXT_NODE = 3;
    public final short CDATA_SECTION_NODE = 4;
    public final short ENTITY_REFERENCE_NODE = 5;
    public final short ENTITY_NODE = 6;
    public final short PROCESSING_INSTRUCTION_NODE = 7;
    public final short COMMENT_NODE = 8;
    public final short DOCUMENT_NODE = 9;
    public final short DOCUMENT_TYPE_NODE = 10;
    public final short DOCUMENT_FRAGMENT_NODE = 11;
    public final short NOTATION_NODE = 12;

    String nodeName;
    String nodeValue;
    short nodeType;
    Node parentNode;
    NodeList childNodes;
    Node firstChild;
    Node lastChild;
    Node previousSibling;
    Node nextSibling;
    NamedNodeMap attributes;
    Document ownerDocument;
    String namespaceURI;
    String prefix;
    String localName;

    /**
     * Handle of the native node, where 0 means none; the public methods test it before any native
     * call.
     */
    protected int nativeNode;
}
