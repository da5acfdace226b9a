/*
 * Wraps a native document-fragment handle as a DOM DocumentFragment, taking all behavior from
 * JNode.
 */
package com.adobe.SVGView;

public class JDocumentFragment extends JNode implements org.w3c.dom.DocumentFragment {
    public JDocumentFragment(int documentFragmentNative) {
        super(documentFragmentNative);
    }
}
