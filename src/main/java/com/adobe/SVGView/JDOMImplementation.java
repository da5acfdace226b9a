/*
 * Wraps a native DOM implementation handle. The constructor calls setContextNative with the
 * handle. createDOMImplementation first asks getContextNative for an existing wrapper and builds a
 * new one only when that returns null. Feature queries and document or doctype creation go to
 * native methods, and returned handles are wrapped by JNode.createNode. A handle of 0 yields false
 * or null throughout.
 */
package com.adobe.SVGView;

public class JDOMImplementation implements org.w3c.dom.DOMImplementation {
    
    protected int nativeDOMImpl;
    
    public JDOMImplementation(int nativeDOMImplementation) {
        nativeDOMImpl = nativeDOMImplementation;
        setContextNative(nativeDOMImplementation);
    }
    
    public boolean hasFeature(java.lang.String feature, java.lang.String version) {
        return nativeDOMImpl != 0 ? hasFeatureNative(nativeDOMImpl, feature, version) : false;
    }
    
    public org.w3c.dom.DocumentType createDocumentType(java.lang.String qualifiedName, java.lang.String publicId, java.lang.String systemId) {
        return nativeDOMImpl != 0 ? (org.w3c.dom.DocumentType) JNode.createNode(createDocumentTypeNative(nativeDOMImpl, qualifiedName, publicId, systemId),this) : null;
    }
    
    public org.w3c.dom.Document createDocument(java.lang.String namespaceURI, java.lang.String qualifiedName, org.w3c.dom.DocumentType doctype)
    throws org.w3c.dom.DOMException {
        // A null doctype is sent as handle 0. A non-null doctype must be a JNode so its handle can
        // be read, or the cast throws ClassCastException.
        return nativeDOMImpl != 0 ? (org.w3c.dom.Document) JNode.createNode(createDocumentNative(nativeDOMImpl, namespaceURI, qualifiedName, doctype == null ? 0 : ((JNode)doctype).getNativeNode()), this) : null;
    }
    
    public java.lang.Object getFeature(java.lang.String feature, java.lang.String version) {
        if (nativeDOMImpl == 0)
            return null;
        JNode.throwDOMException((short) 16, "Unimplemented!");
        return null;
    }

    public static JDOMImplementation createDOMImplementation(int nativeDOMImpl) {
        // A handle of 0 returns null without any native call.
        if (nativeDOMImpl == 0) return null;
        JDOMImplementation domImpl = getContextNative(nativeDOMImpl);
        if (domImpl != null) {
            return domImpl;
        }
        return new JDOMImplementation(nativeDOMImpl);
    }
    
    public static native JDOMImplementation getContextNative(int nativeDOMImplNative);
    
    protected native void setContextNative(int nativeDOMImplNative);
    
    protected native boolean hasFeatureNative(int nativeDOMImplNative, java.lang.String feature, java.lang.String version);
    
    protected native int createDocumentTypeNative(int nativeDOMImplNative, java.lang.String qualifiedName, java.lang.String publicId, java.lang.String systemId);
    
    protected native int createDocumentNative(int nativeDOMImplNative, java.lang.String namespaceURI, java.lang.String qualifiedName, int doctypeNative);
}
