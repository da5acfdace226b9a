/*
 * Exposes a native character-data handle as DOM CharacterData by forwarding reads and edits to
 * native methods keyed by the handle in nativeNode. A handle of 0 turns getters into null, or a
 * length of 0, and makes every edit a silent no-op, so no native call receives 0. Offsets and
 * counts are passed to native code unchanged, with no range checks in Java.
 */
package com.adobe.SVGView;

public class JCharacterData extends JNode implements org.w3c.dom.CharacterData {
    public JCharacterData(int characterDataNative) {
        super (characterDataNative);
    }
    public java.lang.String getData()
        throws org.w3c.dom.DOMException {
        return nativeNode != 0 ? getDataNative(nativeNode) : null;
    }
    public void setData(java.lang.String data)
        throws org.w3c.dom.DOMException {
        if (nativeNode != 0) {
            setDataNative(nativeNode, data);
        }
    }
    public int getLength() {
        // A handle of 0 reports length 0, the same answer as empty data.
        return nativeNode != 0 ? getLengthNative(nativeNode) : 0;
    }
    public java.lang.String substringData(int offset, int count)
        throws org.w3c.dom.DOMException {
        return nativeNode != 0 ? substringDataNative(nativeNode, offset, count) : null;
    }
    public void appendData(java.lang.String arg)
        throws org.w3c.dom.DOMException {
        if (nativeNode != 0) {
            appendDataNative(nativeNode, arg);
        }
    }
    public void insertData(int offset, java.lang.String arg)
        throws org.w3c.dom.DOMException {
        if (nativeNode != 0) {
            insertDataNative(nativeNode, offset, arg);
        }
    }
    public void deleteData(int offset, int count)
        throws org.w3c.dom.DOMException {
        if (nativeNode != 0) {
            deleteDataNative(nativeNode, offset, count);
        }
    }
    public void replaceData(int offset, int count, java.lang.String arg)
        throws org.w3c.dom.DOMException {
        if (nativeNode != 0) {
            replaceDataNative(nativeNode, offset, count, arg);
        }
    }
    protected native java.lang.String getDataNative(int characterDataNative);
    protected native void setDataNative(int characterDataNative, java.lang.String data);
    protected native int getLengthNative(int characterDataNative);
    protected native java.lang.String substringDataNative(int characterDataNative, int offset, int count);
    protected native void appendDataNative(int characterDataNative, java.lang.String arg);
    protected native void insertDataNative(int characterDataNative, int offset, java.lang.String arg);
    protected native void deleteDataNative(int characterDataNative, int offset, int count);
    protected native void replaceDataNative(int characterDataNative, int offset, int count, java.lang.String arg);
}
