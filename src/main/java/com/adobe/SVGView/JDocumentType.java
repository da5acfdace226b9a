/*
 * Exposes a native document-type handle as a DOM DocumentType. The name and identifier getters
 * forward to native string methods, and the entity and notation map handles are wrapped with
 * JNamedNodeMap.createNamedNodeMap. A handle of 0 makes every getter return null without a native
 * call, and nothing is cached, so each call fetches again.
 */
package com.adobe.SVGView;

public class JDocumentType extends JNode implements org.w3c.dom.DocumentType {
    
    public JDocumentType(int documentTypeNative) {
        super(documentTypeNative);
    }
    
    public java.lang.String         getName() {
        return nativeNode != 0 ? getNameNative(nativeNode) : null;
    }
    
    public org.w3c.dom.NamedNodeMap getEntities() {
        // Each call asks native code for the map handle and builds the map wrapper from it afresh.
        return nativeNode != 0 ? JNamedNodeMap.createNamedNodeMap(getEntitiesNative(nativeNode)) : null;
    }
    
    public org.w3c.dom.NamedNodeMap getNotations() {
        return nativeNode != 0 ? JNamedNodeMap.createNamedNodeMap(getNotationsNative(nativeNode)) : null;
    }
    
    public java.lang.String         getPublicId(){
        return nativeNode != 0 ? getPublicIdNative(nativeNode) : null;
    }
    
    public java.lang.String         getSystemId() {
        return nativeNode != 0 ? getSystemIdNative(nativeNode) : null;
    }
    
    public java.lang.String         getInternalSubset() {
        return nativeNode != 0 ? getInternalSubsetNative(nativeNode) : null;
    }
    
    java.lang.String name;
    org.w3c.dom.NamedNodeMap entities;
    org.w3c.dom.NamedNodeMap notations;
    java.lang.String publicId;
    java.lang.String systemId;
    java.lang.String internalSubset;
    
    protected native java.lang.String getNameNative(int documentTypeNative);
    protected native int getEntitiesNative(int documentTypeNative);
    protected native int getNotationsNative(int documentTypeNative);
    protected native java.lang.String getPublicIdNative(int documentTypeNative);
    protected native java.lang.String getSystemIdNative(int documentTypeNative);
    protected native java.lang.String getInternalSubsetNative(int documentTypeNative);
}
