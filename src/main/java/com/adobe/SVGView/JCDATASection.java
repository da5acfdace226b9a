/*
 * Wraps a native CDATA section handle, taking all text and character-data behavior from JText.
 */
package com.adobe.SVGView;

public class JCDATASection extends JText implements org.w3c.dom.CDATASection
{
    public JCDATASection(int cdataSectionNative)
    {
        super(cdataSectionNative);
    }
}
