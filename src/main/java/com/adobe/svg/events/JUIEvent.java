/*
 * Adds nothing to JEvent beyond passing the native handle up; JKeyEvent and JMouseEvent extend it.
 */
package com.adobe.svg.events;

public class JUIEvent extends JEvent {
    public JUIEvent(int nativeEvent) {
	super(nativeEvent);
    }
}
