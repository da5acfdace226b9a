/*
 * Wraps a native text node handle and splits its text through native code.
 */
package com.adobe.SVGView;

import org.w3c.dom.DOMException;
import org.w3c.dom.Text;

public class JText extends JCharacterData implements Text {
    
    public JText(int nativeNode) {
	super(nativeNode);
    }

    public Text splitText(int offset) throws DOMException {
	if (nativeNode == 0)
	    return null;
	// The native call returns a node handle, which createNode wraps with this node as its second
	// argument. The cast throws ClassCastException if the result is not a Text.
	return (Text)JNode.createNode(splitTextNative(nativeNode, offset), this);
    }

    public boolean isElementContentWhitespace() {
	if (nativeNode == 0)
	    return false;
	throwDOMException((short) 16, "Unimplemented!");
	return false;
    }

    public String getWholeText() {
	if (nativeNode == 0)
	    return null;
	throwDOMException((short) 16, "Unimplemented!");
	return null;
    }

    public Text replaceWholeText(String content) throws DOMException {
	if (nativeNode == 0)
	    return null;
	throwDOMException((short) 16, "Unimplemented!");
	return null;
    }

    protected native int splitTextNative(int nativeNode, int offset);
}
