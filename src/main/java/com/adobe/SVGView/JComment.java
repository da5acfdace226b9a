/*
 * Wraps a native comment handle as a DOM Comment using only the inherited character-data methods.
 */
package com.adobe.SVGView;

public class JComment extends JCharacterData implements org.w3c.dom.Comment {
    public JComment(int commentNative) {
        super (commentNative);
    }
}
