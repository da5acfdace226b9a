/*
 * Sends user events through the viewer into events.svg and records, in the shared calls list,
 * which listeners run and in which phase: Java listeners, listeners given as script source, and
 * the drawing's own attribute handlers. The instance initializer puts calls into the page scope,
 * so script code appends to the same list the assertions read. Phases are logged as DOM numbers: 1
 * capturing, 2 at target, 3 bubbling.
 */
import static org.junit.Assert.*;

import com.adobe.SVGView.JNode;
import com.adobe.svg.events.JMouseEvent;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventListener;

public class EventTest {
    final SVGViewer viewer = ReadTest.open("events.svg");
    final JNode root = (JNode)viewer.getSVGDocument().getDocumentElement();
    final JNode g = (JNode)viewer.getSVGDocument().getElementById("g");
    final JNode r = (JNode)viewer.getSVGDocument().getElementById("r");
    final List<String> calls = new ArrayList<>();
    final EventListener record = evt -> calls.add(((org.w3c.dom.Element)evt.getCurrentTarget()).getAttribute("id") + " " + evt.getEventPhase());

    { viewer.getWindow().setMember("calls", calls); }

    @Test
    public void scriptsRunOnLoad() {
	assertEquals("script,load", ((org.w3c.dom.Element)root).getAttribute("class"));
    }

    @Test
    public void userInputReachesEachKindOfListener() {
	root.addEventListener("click", record, true);
	r.addEventListener("click", record, false);
	root.addEventListener("click", record, false);
	viewer.getWindow().eval("function onRect(evt) { calls.add('js ' + evt.getType() + ' ' + evt.getTarget().getAttribute('id')); }");
	r.addEventListener("click", "\nfunction onRect(evt) {\n}\n", false);
	r.addEventListener("keydown", "\nfunction onRect(evt) {\n}\n", false);
	r.addEventListener("mouseup", (EventListener)evt -> calls.add(evt.getClass().getSimpleName() + " " + evt.getBubbles() + " " + evt.getCancelable()), false);
	assertTrue(viewer.handleEvent("click", "r"));
	// The expected order is capture on the root, then r's listeners in the order they were added
	// (the string one leads to the window's onRect), then r's and g's attribute handlers, and the
	// root last while bubbling.
	assertEquals(List.of("root 1", "r 2", "js click r", "r attr 2", "g attr", "root 3"), calls);
	calls.clear();
	assertTrue(viewer.handleEvent("keydown", "r"));
	assertTrue(viewer.handleEvent("mouseup", "r"));
	// Only the string listener hears keydown; mouseup arrives as a JMouseEvent that bubbles and
	// can be cancelled.
	assertEquals(List.of("js keydown r", "JMouseEvent true true"), calls);
	assertFalse(viewer.handleEvent("click", "nothing"));
    }

    @Test
    public void stopPreventAndRemove() {
	g.addEventListener("click", evt -> evt.stopPropagation(), false);
	root.addEventListener("click", record, false);
	g.addEventListener("click", record, true);
	r.addEventListener("click", evt -> evt.preventDefault(), false);
	r.addEventListener("focusin", evt -> evt.preventDefault(), false);
	assertFalse(viewer.handleEvent("click", "r"));
	// g's bubbling listener stops propagation, so the root never logs, but g's attribute handler
	// still runs; r's preventDefault makes handleEvent return false, while the same call on
	// focusin leaves it true.
	assertEquals(List.of("g 1", "r attr 2", "g attr"), calls);
	assertTrue(viewer.handleEvent("focusin", "r"));
	r.removeEventListener("click", "\nfunction onRect(", false);
	g.removeEventListener("click", record, true);
	root.addEventListener("keyup", record, false);
	root.removeEventListener("keyup", record, false);
	calls.clear();
	viewer.handleEvent("keyup", "r");
	assertEquals(List.of(), calls);
    }

    @Test
    public void redispatchesAnEvent() {
	Event[] saved = new Event[1];
	r.addEventListener("click", evt -> saved[0] = evt, false);
	viewer.handleEvent("click", "r");
	calls.clear();
	g.addEventListener("again", record, false);
	// The event is reused after its first dispatch and renamed to again, not bubbling but
	// cancelable; dispatched on g, it reaches only g at target phase and keeps its class.
	saved[0].initEvent("again", false, true);
	assertTrue(g.dispatchEvent(saved[0]));
	assertEquals(List.of("g 2"), calls);
	assertSame(g, saved[0].getTarget());
	assertTrue(saved[0] instanceof JMouseEvent);
    }

    @Test
    public void navigatorHostsTheExample() throws Exception {
	java.io.ByteArrayOutputStream printed = new java.io.ByteArrayOutputStream();
	java.io.PrintStream out = System.out;
	System.setOut(new java.io.PrintStream(printed, true));
	try {
	    Navigator.main(new String[] {"example/drawing.svg", "example/events.js", "click:dot", "click:nothing"});
	} finally {
	    System.setOut(out);
	}
	assertTrue(printed.toString().endsWith("after onload: dot fill=orange\nlistener onInput: click on dot, style stroke:red\n"
					       + "onclick attribute: click 1 on dot\nclick:dot -> true\nclick:nothing -> false\n"));
    }
}
