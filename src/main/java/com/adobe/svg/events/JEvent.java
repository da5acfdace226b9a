/*
 * Wraps a DOM event held as a native int handle and sends each org.w3c.dom.events.Event call to a
 * matching native method, passing that handle. A handle of 0 means no event. In that case each
 * getter returns null, 0 or false and the void methods do nothing, so the methods here never pass
 * 0 to native code. The two target getters get a native node handle back and pass it, with this
 * event, to JNode.createNode.
 */
package com.adobe.svg.events;

import com.adobe.SVGView.JNode;

import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventTarget;

public class JEvent implements Event {

    public JEvent(int nativeEvent) {
	this.nativeEvent = nativeEvent;
    }

    public String getType() {
	if (nativeEvent == 0)
	    return null;
	return getTypeNative(nativeEvent);
    }

    public EventTarget getTarget() {
	if (nativeEvent == 0)
	    return null;
	// The node built by JNode.createNode is cast to EventTarget, so a non-target result would
	// throw ClassCastException here.
	return (EventTarget)JNode.createNode(getTargetNative(nativeEvent), this);
    }

    public EventTarget getCurrentTarget() {
	if (nativeEvent == 0)
	    return null;
	return (EventTarget)JNode.createNode(getCurrentTargetNative(nativeEvent), this);
    }

    public short getEventPhase() {
	if (nativeEvent == 0)
	    return 0;
	return getEventPhaseNative(nativeEvent);
    }

    public boolean getBubbles() {
	if (nativeEvent == 0)
	    return false;
	return getBubblesNative(nativeEvent);
    }

    public boolean getCancelable() {
	if (nativeEvent == 0)
	    return false;
	return getCancelableNative(nativeEvent);
    }

    public long getTimeStamp() {
	if (nativeEvent == 0)
	    return 0;
	return getTimeStampNative(nativeEvent);
    }

    public void stopPropagation() {
	if (nativeEvent == 0)
	    return;
	stopPropagationNative(nativeEvent);
    }

    public void preventDefault() {
	if (nativeEvent == 0)
	    return;
	preventDefaultNative(nativeEvent);
    }

    /**
     * With a 0 handle the type and flags are dropped silently, not stored for later.
     */
    public void initEvent(String eventTypeArg, boolean canBubbleArg, boolean cancelableArg) {
	if (nativeEvent == 0)
	    return;
	initEventNative(nativeEvent, eventTypeArg, canBubbleArg, cancelableArg);
    }

    public int getNativeEvent() {
	return nativeEvent;
    }

    protected native String getTypeNative(int nativeEvent);
    protected native int getTargetNative(int nativeEvent);
    protected native int getCurrentTargetNative(int nativeEvent);
    protected native short getEventPhaseNative(int nativeEvent);
    protected native boolean getBubblesNative(int nativeEvent);
    protected native boolean getCancelableNative(int nativeEvent);
    protected native long getTimeStampNative(int nativeEvent);
    protected native void stopPropagationNative(int nativeEvent);
    protected native void preventDefaultNative(int nativeEvent);
    protected native void initEventNative(int nativeEvent, String eventTypeArg, boolean canBubbleArg, boolean cancelableArg);

    /**
     * The handle is protected and not final, so subclasses or same-package code can replace it
     * after construction.
     */
    protected int nativeEvent;
}
