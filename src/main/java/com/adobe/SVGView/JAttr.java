/*
 * Exposes a native attribute handle as a DOM Attr by forwarding each accessor to a native method
 * that takes the handle held in JNode's nativeNode. Every method first checks that handle and
 * answers null, false or does nothing when it is 0. getOwnerElement wraps the returned element
 * handle through JNode.createNode. getSchemaTypeInfo and isId hand code 16 to throwDOMException
 * instead of answering.
 */
package com.adobe.SVGView;

public class JAttr extends JNode implements org.w3c.dom.Attr {
    public JAttr(int attrNative) {
        super(attrNative);
    }
    
    public java.lang.String getName() {
        return nativeNode != 0 ? getNameNative(nativeNode) : null;
    }
    public boolean getSpecified() {
        if (nativeNode == 0)
            return false;

        return getSpecifiedNative(nativeNode);
    }
    public java.lang.String getValue() {
        return nativeNode != 0 ? getValueNative(nativeNode) : null;
    }
    public void setValue(java.lang.String value) {
        if (nativeNode != 0) {
            setValueNative(nativeNode, value);
        }
    }
    public org.w3c.dom.Element getOwnerElement() {
        return nativeNode != 0 ? (org.w3c.dom.Element) JNode.createNode(getOwnerElementNative(nativeNode),this) : null;
    }

    public org.w3c.dom.TypeInfo getSchemaTypeInfo() {
        if (nativeNode == 0)
            return null;
        // The null after this call is returned only if throwDOMException returns normally.
        throwDOMException((short) 16, "Unimplemented!");
        return null;
    }

    public boolean isId() {
        if (nativeNode == 0)
            return false;
        throwDOMException((short) 16, "Unimplemented!");
        return false;
    }

    java.lang.String name;
    boolean specified;
    java.lang.String value;
    org.w3c.dom.Element ownerElement;

    protected native java.lang.String getNameNative(int attrNative);
    protected native boolean getSpecifiedNative(int attrNative);
    protected native java.lang.String getValueNative(int attrNative);
    protected native void setValueNative(int attrNative, java.lang.String value);
    protected native int getOwnerElementNative(int attrNative);
}
