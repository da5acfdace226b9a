/*
 * Adds nothing to JUIEvent; its constructor only passes the native event handle up.
 */
package com.adobe.svg.events;

public class JKeyEvent extends JUIEvent {
    public JKeyEvent(int nativeEvent) {
	super(nativeEvent);
    }
}
