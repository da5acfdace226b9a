/*
 * Wraps a native style declaration handle and sets properties through native code; setProperty
 * does nothing when the handle is 0.
 */
package com.adobe.SVGView;

public class JSVGCSSStyleDeclaration {
    public JSVGCSSStyleDeclaration(int nativeNode) {
	nativeStyle = nativeNode;
	setContextNative(nativeStyle);
    }

    public void setProperty(String key, String value) {
		if (nativeStyle == 0)
			return;
		setPropertyNative(nativeStyle, key, value);
	}
	
    /**
     * Returns null for a handle of 0, and prefers the wrapper that getContextNative returns for
     * the handle over building a new one.
     */
    public static JSVGCSSStyleDeclaration createStyle(int nativeNode) {
		if (nativeNode == 0) 
		    return null;    
		JSVGCSSStyleDeclaration s = getContextNative(nativeNode);
		if (s != null)
		    return s;
		return new JSVGCSSStyleDeclaration(nativeNode);
	}	

    public static native JSVGCSSStyleDeclaration getContextNative(int nativeNode);
    protected native void setContextNative(int nativeNode);
    private native void setPropertyNative(int nativeNode, String key, String value);
    private int nativeStyle;

}
