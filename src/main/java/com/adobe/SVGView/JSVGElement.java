/*
 * Adds cached style access to the element wrapper.
 */
package com.adobe.SVGView;

public class JSVGElement extends JElement {

    public JSVGElement(int nativeNode) {
	super(nativeNode);
    }

    public JSVGCSSStyleDeclaration getStyle() {
	if (nativeNode == 0) 
	    return null;
	// The wrapper is cached after the first non-zero style handle; while native code returns 0,
	// style stays null and each call asks again.
	if (style == null) 
	{
		int nativeStyle = getStyleNative(nativeNode);
		if(nativeStyle != 0)
		{
	    	style = JSVGCSSStyleDeclaration.createStyle(nativeStyle);
		}	
	}
	return style;
    }

    private native int getStyleNative(int nativeNode);
    JSVGCSSStyleDeclaration style;
}
