/*
 * Adds nothing to JUIEvent; its constructor only passes the native event handle up.
 */
package com.adobe.svg.events;

public class JMouseEvent extends JUIEvent {
    public JMouseEvent(int nativeEvent) {
	super(nativeEvent);
    }
}
