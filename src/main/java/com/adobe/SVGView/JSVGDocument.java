/*
 * Wraps a native SVG document handle, adding title, referrer, domain and URL access plus redraw
 * suspension to JDocument. Each method forwards to a native call keyed on nativeNode and returns
 * null, 0 or nothing when the handle is 0.
 */
package com.adobe.SVGView;

public class JSVGDocument extends JDocument {
    String title;
    String referrer;
    String domain;
    String URL;

    public JSVGDocument(int nativeNode) {
	super(nativeNode);
    }

    public String getTitle() {
	if (nativeNode == 0)
	    return null;
	return getTitleNative(nativeNode);
    }

    public void setTitle(String t) {
	if (nativeNode == 0)
	    return;
	setTitleNative(nativeNode, t);
    }
 
    public String getReferrer() {
	if (nativeNode == 0)
	    return null;
	return getReferrerNative(nativeNode);
    }

    public String getDomain() {
	if (nativeNode == 0)
	    return null;
	return getDomainNative(nativeNode);
    }

    public String getURL() {
	if (nativeNode == 0)
	    return null;
	return getURLNative(nativeNode);
    }

    /**
     * Passes max_wait_milliseconds through unchanged and returns the native result as is, or 0
     * when the handle is 0.
     */
    public int suspend_redraw(int max_wait_milliseconds) {
	if (nativeNode == 0)
	    return 0;
	return suspend_redrawNative(nativeNode, max_wait_milliseconds);
    }

    /**
     * Forwards suspend_handle_id unchanged; the Java side keeps no record of earlier
     * suspend_redraw results.
     */
    public void unsuspend_redraw(int suspend_handle_id) {
	if (nativeNode == 0)
	    return;
	unsuspend_redrawNative(nativeNode, suspend_handle_id);
    }

    public void unsuspend_redraw_all() {
	if (nativeNode == 0)
	    return;
	unsuspend_redraw_allNative(nativeNode);
    }

    protected native String getTitleNative(int nativeNode);
    protected native void setTitleNative(int nativeNode, String t);
    protected native String getReferrerNative(int nativeNode);
    protected native String getDomainNative(int nativeNode);
    protected native String getURLNative(int nativeNode);
    protected native int suspend_redrawNative(int nativeNode, int max_wait_milliseconds);
    protected native void unsuspend_redrawNative(int nativeNode, int suspend_handle_id);
    protected native void unsuspend_redraw_allNative(int nativeNode);
}
