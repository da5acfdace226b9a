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
	return (Text)JNode.createNode(splitTextNative(nativeNode, offset), this);
    }

    protected native int splitTextNative(int nativeNode, int offset);
}
