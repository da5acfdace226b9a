/*
 * Passes a DOM exception code and message unchanged to org.w3c.dom.DOMException.
 */
package com.adobe.svg;

public class JDOMException extends org.w3c.dom.DOMException {
    public JDOMException(short code, String message) {
	super(code, message);
    }
}
