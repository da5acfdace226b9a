/*
 * Exposes a native document handle as a DOM Document. Factory and lookup methods pass the handle
 * and arguments to native methods and turn each returned handle into a Java node through
 * JNode.createNode, or into a node list through JNodeList.createNodeList. The DOM implementation
 * and document element are fetched once and cached in fields. A handle of 0 makes every method
 * return null or false, or do nothing, before any native call. The members from getInputEncoding
 * onward hand code 16 to throwDOMException.
 */
package com.adobe.SVGView;

public class JDocument extends JNode implements org.w3c.dom.Document {
    public JDocument(int documentNative) {
        super(documentNative);
    }
    public org.w3c.dom.DocumentType getDoctype() {
        // The doctype is looked up and wrapped again on every call rather than cached.
        return nativeNode != 0 ? (org.w3c.dom.DocumentType) JNode.createNode(getDoctypeNative(nativeNode),this) : null;
    }
    public org.w3c.dom.DOMImplementation getImplementation() {
        if(nativeNode != 0) {
            // The implementation is cached only after a non-zero native handle; a 0 result leaves
            // the field null, so the next call asks native code again. createDOMImplementation
            // reuses any wrapper getContextNative returns for that handle.
            if(implementation == null) {
                int nativeDOMImplNative = getImplementationNative(nativeNode);
                if (nativeDOMImplNative != 0) {
                    implementation = JDOMImplementation.createDOMImplementation(nativeDOMImplNative);
                }
            }
            return implementation;
        }
        return null;
    }
    public org.w3c.dom.Element getDocumentElement() {
        if (nativeNode != 0) {
            // A null result from createNode leaves the field null, so the next call asks native
            // code again. Once a wrapper is cached, it is returned without any further native
            // lookup.
            if (documentElement == null) {
                documentElement = (org.w3c.dom.Element) JNode.createNode(getDocumentElementNative(nativeNode), this);
            }
            return documentElement;
        }
        return null;
    }
    public org.w3c.dom.Element createElement(java.lang.String tagName) {
        // Each create method casts createNode's result to the requested interface. A node of
        // another kind from native code would throw ClassCastException, while null passes through
        // as null.
        return nativeNode != 0 ? (org.w3c.dom.Element) JNode.createNode(createElementNative(nativeNode,tagName), this) : null;
    }
    public org.w3c.dom.DocumentFragment createDocumentFragment() {
        return nativeNode != 0 ? (org.w3c.dom.DocumentFragment) JNode.createNode(createDocumentFragmentNative(nativeNode),this) : null;
    }
    public org.w3c.dom.Text createTextNode(java.lang.String data) {
        return nativeNode != 0 ? (org.w3c.dom.Text) JNode.createNode(createTextNodeNative(nativeNode,data), this) : null;
    }
    public org.w3c.dom.Comment createComment(java.lang.String data) {
        return nativeNode != 0 ? (org.w3c.dom.Comment) JNode.createNode(createCommentNative(nativeNode,data), this) : null;
    }
    public org.w3c.dom.CDATASection createCDATASection(java.lang.String data)
    throws org.w3c.dom.DOMException {
        return nativeNode != 0 ? (org.w3c.dom.CDATASection)JNode.createNode(createCDATASectionNative(nativeNode,data),this) : null;
    }
    public org.w3c.dom.ProcessingInstruction createProcessingInstruction(java.lang.String target, java.lang.String data)
    throws org.w3c.dom.DOMException {
        return nativeNode != 0 ? (org.w3c.dom.ProcessingInstruction)JNode.createNode(createProcessingInstructionNative(nativeNode, target, data), this) : null;
    }
    public org.w3c.dom.Attr createAttribute(java.lang.String name)
    throws org.w3c.dom.DOMException {
        return nativeNode != 0 ? (org.w3c.dom.Attr)JNode.createNode(createAttributeNative(nativeNode,name),this) : null;
    }
    public org.w3c.dom.EntityReference createEntityReference(java.lang.String name)
    throws org.w3c.dom.DOMException {
        return nativeNode != 0 ? (org.w3c.dom.EntityReference)JNode.createNode(createEntityReferenceNative(nativeNode,name),this) : null;
    }
    public org.w3c.dom.NodeList getElementsByTagName(java.lang.String tagName) {
        // Node lists are built by JNodeList.createNodeList from the native list handle rather than
        // by createNode.
        return nativeNode != 0 ? JNodeList.createNodeList(getElementsByTagNameNative(nativeNode, tagName)) : null;
    }
    public org.w3c.dom.Node importNode(org.w3c.dom.Node importedNode, boolean deep)
    throws org.w3c.dom.DOMException {
        // importedNode must be a JNode so its native handle can be passed. Any other Node
        // implementation throws ClassCastException, and a null node throws NullPointerException at
        // getNativeNode.
        return nativeNode != 0 ? JNode.createNode(importNodeNative(nativeNode, ((JNode)importedNode).getNativeNode(), deep), this) : null;
    }
    public org.w3c.dom.Element createElementNS(java.lang.String namespaceURI, java.lang.String qualifiedName)
    throws org.w3c.dom.DOMException {
        return nativeNode != 0 ? (org.w3c.dom.Element)JNode.createNode(createElementNSNative(nativeNode, namespaceURI, qualifiedName), this) : null;
    }
    public org.w3c.dom.Attr createAttributeNS(java.lang.String namespaceURI, java.lang.String qualifiedName)
    throws org.w3c.dom.DOMException {
        return nativeNode != 0 ? (org.w3c.dom.Attr)JNode.createNode(createAttributeNSNative(nativeNode, namespaceURI, qualifiedName), this) : null;
    }
    public org.w3c.dom.NodeList getElementsByTagNameNS(java.lang.String namespaceURI, java.lang.String localName) {
        return nativeNode != 0 ? JNodeList.createNodeList(getElementsByTagNameNSNative(nativeNode, namespaceURI, localName)) : null;
    }
    public org.w3c.dom.Element getElementById(java.lang.String elementId) {
        return nativeNode != 0 ? (org.w3c.dom.Element)JNode.createNode(getElementByIdNative(nativeNode,elementId), this) : null;
    }
    public java.lang.String getInputEncoding() {
        if (nativeNode == 0)
            return null;
        // The null after this call is returned only if throwDOMException returns normally; each
        // member below follows the same pattern.
        throwDOMException((short) 16, "Unimplemented!");
        return null;
    }

    public java.lang.String getXmlEncoding() {
        if (nativeNode == 0)
            return null;
        throwDOMException((short) 16, "Unimplemented!");
        return null;
    }

    public boolean getXmlStandalone() {
        if (nativeNode == 0)
            return false;
        throwDOMException((short) 16, "Unimplemented!");
        return false;
    }

    public void setXmlStandalone(boolean xmlStandalone) throws org.w3c.dom.DOMException {
        if (nativeNode == 0)
            return;
        throwDOMException((short) 16, "Unimplemented!");
    }

    public java.lang.String getXmlVersion() {
        if (nativeNode == 0)
            return null;
        throwDOMException((short) 16, "Unimplemented!");
        return null;
    }

    public void setXmlVersion(java.lang.String xmlVersion) throws org.w3c.dom.DOMException {
        if (nativeNode == 0)
            return;
        throwDOMException((short) 16, "Unimplemented!");
    }

    public boolean getStrictErrorChecking() {
        if (nativeNode == 0)
            return false;
        throwDOMException((short) 16, "Unimplemented!");
        return false;
    }

    public void setStrictErrorChecking(boolean strictErrorChecking) {
        if (nativeNode == 0)
            return;
        throwDOMException((short) 16, "Unimplemented!");
    }

    public java.lang.String getDocumentURI() {
        if (nativeNode == 0)
            return null;
        throwDOMException((short) 16, "Unimplemented!");
        return null;
    }

    public void setDocumentURI(java.lang.String documentURI) {
        if (nativeNode == 0)
            return;
        throwDOMException((short) 16, "Unimplemented!");
    }

    public org.w3c.dom.Node adoptNode(org.w3c.dom.Node source) throws org.w3c.dom.DOMException {
        if (nativeNode == 0)
            return null;
        throwDOMException((short) 16, "Unimplemented!");
        return null;
    }

    public org.w3c.dom.DOMConfiguration getDomConfig() {
        if (nativeNode == 0)
            return null;
        throwDOMException((short) 16, "Unimplemented!");
        return null;
    }

    public void normalizeDocument() {
        if (nativeNode == 0)
            return;
        throwDOMException((short) 16, "Unimplemented!");
    }

    public org.w3c.dom.Node renameNode(org.w3c.dom.Node n, java.lang.String namespaceURI, java.lang.String qualifiedName) throws org.w3c.dom.DOMException {
        if (nativeNode == 0)
            return null;
        throwDOMException((short) 16, "Unimplemented!");
        return null;
    }

    
    /**
     * Cache for getDocumentElement; it stays null until createNode returns a wrapper for the root.
     */
    org.w3c.dom.Element documentElement;
    /**
     * Cache for getImplementation; it stays null until a non-zero implementation handle is seen.
     */
    org.w3c.dom.DOMImplementation implementation;
    org.w3c.dom.DocumentType doctype;

    protected native int getDoctypeNative(int documentNative);
    protected native int getImplementationNative(int documentNative);
    protected native int getDocumentElementNative(int documentNative);
    protected native int createElementNative(int documentNative, java.lang.String tagName);
    protected native int createDocumentFragmentNative(int documentNative);
    protected native int createTextNodeNative(int documentNative, java.lang.String data);
    protected native int createCommentNative(int documentNative, java.lang.String data);
    protected native int createCDATASectionNative(int documentNative, java.lang.String data);
    protected native int createProcessingInstructionNative(int documentNative, java.lang.String target, java.lang.String data);
    protected native int createAttributeNative(int documentNative, java.lang.String name);
    protected native int createEntityReferenceNative(int documentNative, java.lang.String name);
    protected native int getElementsByTagNameNative(int documentNative, java.lang.String tagName);
    protected native int importNodeNative(int documentNative, int importedNode, boolean deep);
    protected native int createElementNSNative(int documentNative, java.lang.String namespaceURI, java.lang.String qualifiedName);
    protected native int createAttributeNSNative(int documentNative, java.lang.String namespaceURI, java.lang.String qualifiedName);
    protected native int getElementsByTagNameNSNative(int documentNative, java.lang.String namespaceURI, java.lang.String localName);
    protected native int getElementByIdNative(int documentNative, java.lang.String elementId);
}
