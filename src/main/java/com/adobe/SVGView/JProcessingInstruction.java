/*
 * Wraps a native processing-instruction handle, reading its target and reading or replacing its
 * data through native calls keyed on nativeNode. With a zero handle the getters return null and
 * setData does nothing.
 */
package com.adobe.SVGView;

import org.w3c.dom.DOMException;
import org.w3c.dom.ProcessingInstruction;

public class JProcessingInstruction extends JNode implements ProcessingInstruction {
    public JProcessingInstruction(int nativeNode) {
	super(nativeNode);
    }

    public String getTarget() {
	if (nativeNode == 0)
	    return null;
	return getTargetNative(nativeNode);
    }

    public String getData() throws DOMException {
	if (nativeNode == 0)
	    return null;
	return getDataNative(nativeNode);
    }

    public void setData(String data) throws DOMException {	
	if (nativeNode == 0)
	    return;
	setDataNative(nativeNode, data);
    }

    protected native String getTargetNative(int nativeNode);
    protected native String getDataNative(int nativeNode);
    protected native void setDataNative(int nativeNode, String data);

    String target;
    String data;
}
