/*
 * Wraps a native entity-reference handle and adds nothing beyond JNode's behaviour.
 */
package com.adobe.SVGView;

import org.w3c.dom.EntityReference;

public class JEntityReference extends JNode implements EntityReference {
    public JEntityReference(int nativeNode) {
	super(nativeNode);
    }
}
