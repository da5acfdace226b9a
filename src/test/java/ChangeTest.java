/*
 * Edits the DOM of a loaded drawing and reads each change back: tree moves, attributes, text,
 * inline style, new documents, redraw suspension, and the codes that failed edits raise. JUnit
 * builds a new instance for each test, so the fields doc and g (the shapes group) are loaded
 * afresh and edits never carry over between tests. assertDOMError expects a JDOMException with the
 * given code.
 */
import static org.junit.Assert.*;

import com.adobe.SVGView.JSVGDocument;
import com.adobe.SVGView.JSVGElement;
import com.adobe.svg.JDOMException;
import org.junit.Test;
import org.w3c.dom.*;

public class ChangeTest {
    static final String SVG = ReadTest.SVG, XLINK = "http://www.w3.org/1999/xlink";
    final JSVGDocument doc = ReadTest.open("drawing.svg").getSVGDocument();
    final Element g = doc.getElementById("shapes");

    /**
     * Lists child node names but skips whitespace-only text, so indentation doesn't count; the
     * shapes group's seven children give "rect circle text".
     */
    static String names(Node parent) {
	StringBuilder b = new StringBuilder();
	for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
	    if (n.getNodeType() != Node.TEXT_NODE || n.getNodeValue().trim().length() > 0)
		b.append(n.getNodeName()).append(' ');
	return b.toString().trim();
    }

    /**
     * Passes only if change throws JDOMException with exactly this code; no throw fails the test,
     * and any other exception escapes and errors it.
     */
    static void assertDOMError(short code, Runnable change) {
	try {
	    change.run();
	    fail("no DOM error");
	} catch (JDOMException e) {
	    assertEquals(code, e.code);
	}
    }

    @Test
    public void changesTheTree() {
	// This list is live: it drops to 0 when r1 leaves the tree and returns to 1 when r1 is
	// appended again.
	NodeList rects = doc.getElementsByTagName("rect");
	Element rect = doc.getElementById("r1"), circle = doc.getElementById("c1");
	Element line = doc.createElement("line");
	assertNull(line.getParentNode());
	assertSame(doc, line.getOwnerDocument());
	assertSame(line, g.insertBefore(line, circle));
	assertSame(circle, g.replaceChild(doc.createElementNS(SVG, "ellipse"), circle));
	assertNull(circle.getParentNode());
	assertSame(rect, g.removeChild(rect));
	assertEquals(0, rects.getLength());
	g.appendChild(rect);
	assertEquals(1, rects.getLength());
	assertEquals("line ellipse text rect", names(g));
	Element last = doc.createElement("use");
	// A null reference node appends, so the new use is the last child and
	// removeChild(getLastChild()) takes it straight back out.
	assertSame(last, g.insertBefore(last, null));
	assertSame(last, g.removeChild(g.getLastChild()));
	// Counting whitespace, the list is: two text nodes, then line, then the ellipse at index 3,
	// which came from createElementNS and so carries the SVG namespace.
	assertEquals(SVG, g.getChildNodes().item(3).getNamespaceURI());

	DocumentFragment frag = doc.createDocumentFragment();
	frag.appendChild(doc.createComment("c"));
	frag.appendChild(doc.createCDATASection("<d>"));
	frag.appendChild(doc.createProcessingInstruction("p", "q"));
	frag.appendChild(doc.createEntityReference("author"));
	frag.appendChild(doc.createTextNode("t"));
	// Inserting a fragment moves its children, in order, ahead of the first child and leaves the
	// fragment empty; a processing instruction is named by its target.
	g.insertBefore(frag, g.getFirstChild());
	assertNull(frag.getFirstChild());
	assertEquals("#comment #cdata-section p author #text line ellipse text rect", names(g));

	Element copy = (Element)g.cloneNode(true), bare = (Element)g.cloneNode(false);
	assertEquals(names(g), names(copy));
	assertNull(copy.getParentNode());
	assertEquals("red", bare.getAttribute("fill"));
	assertFalse(bare.hasChildNodes());
	JSVGDocument other = ReadTest.open("drawing.svg").getSVGDocument();
	// The imported copy of g still holds r1, so the second drawing counts its own rect plus that
	// one: 2.
	Node imported = other.importNode(g, true);
	assertSame(other, imported.getOwnerDocument());
	other.getDocumentElement().appendChild(imported);
	assertEquals(2, other.getElementsByTagName("rect").getLength());

	Element t = doc.createElement("t");
	t.appendChild(doc.createTextNode("a"));
	t.appendChild(doc.createTextNode(""));
	t.appendChild(doc.createTextNode("b"));
	t.normalize();
	assertEquals(1, t.getChildNodes().getLength());
	assertEquals("ab", t.getFirstChild().getNodeValue());
    }

    @Test
    public void editsAttributes() {
	Element circle = doc.getElementById("c1");
	circle.setAttribute("r", "4");
	circle.setAttribute("fill", "a&b");
	assertEquals("4", circle.getAttribute("r"));
	assertEquals("a&b", circle.getAttributeNode("fill").getValue());
	circle.removeAttribute("r");
	assertEquals("", circle.getAttribute("r"));
	circle.setAttributeNS(XLINK, "xlink:href", "#t1");
	assertEquals("#t1", circle.getAttribute("xlink:href"));
	// The attribute keeps the prefix xl it was given; lookups by namespace and local name ignore
	// the prefix.
	circle.setAttributeNS(XLINK, "xl:title", "dot");
	assertEquals("dot", circle.getAttributeNS(XLINK, "title"));
	assertEquals("xl:title", circle.getAttributeNodeNS(XLINK, "title").getName());
	circle.removeAttributeNS(XLINK, "href");
	assertNull(circle.getAttributeNodeNS(XLINK, "href"));

	Attr stroke = doc.createAttribute("stroke");
	stroke.setValue("blue");
	// setAttributeNode returns null when no attribute of that name was there and makes the element
	// the owner; replacing it returns the old node, which is left without an owner.
	assertNull(circle.setAttributeNode(stroke));
	assertSame(circle, stroke.getOwnerElement());
	Attr other = doc.createAttribute("stroke");
	assertSame(stroke, circle.setAttributeNode(other));
	assertNull(stroke.getOwnerElement());
	assertEquals("", circle.getAttribute("stroke"));
	assertSame(other, circle.removeAttributeNode(other));
	Attr ns = doc.createAttributeNS(XLINK, "xlink:role");
	assertEquals("xlink", ns.getPrefix());
	ns.setPrefix("x");
	circle.setAttributeNodeNS(ns);
	assertSame(ns, circle.getAttributeNode("x:role"));

	NamedNodeMap map = circle.getAttributes();
	Attr cx = doc.createAttribute("cx");
	assertNull(map.setNamedItem(cx));
	assertSame(cx, map.getNamedItem("cx"));
	assertSame(cx, map.removeNamedItem("cx"));
	map.setNamedItemNS(doc.createAttributeNS(XLINK, "xlink:arcrole"));
	assertNotNull(map.removeNamedItemNS(XLINK, "arcrole"));
	// These are what remain after r, xlink:href, stroke, cx and xlink:arcrole were removed, listed
	// in the map's index order.
	assertEquals("id fill xl:title x:role", names(map));
    }

    static String names(NamedNodeMap map) {
	StringBuilder b = new StringBuilder();
	for (int i = 0; i < map.getLength(); i++)
	    b.append(map.item(i).getNodeName()).append(' ');
	return b.toString().trim();
    }

    @Test
    public void editsText() {
	Text hello = (Text)doc.getElementById("t1").getFirstChild();
	hello.appendData(" world");
	hello.insertData(0, ">");
	hello.deleteData(1, 1);
	hello.replaceData(0, 1, "Hé");
	// Trace: Hello, then append gives Hello world, insert gives >Hello world, deleting one char at
	// 1 drops H, and replacing > gives Héello world; its 12 characters count é as one.
	assertEquals("Héello world", hello.getData());
	assertEquals(12, hello.getLength());
	// splitText(5) keeps the first five characters, moves the rest into a new text node and
	// inserts it right after.
	Text tail = hello.splitText(5);
	assertEquals("Héell", hello.getData());
	assertEquals("o world", tail.getData());
	assertSame(tail, hello.getNextSibling());
	tail.setData("!");
	hello.setNodeValue("Hi");
	assertEquals("Hi!", hello.getNodeValue() + tail.getNodeValue());
	ProcessingInstruction pi = (ProcessingInstruction)g.getNextSibling().getNextSibling();
	pi.setData("slow");
	assertEquals("slow", pi.getNodeValue());
	Attr fill = g.getAttributeNode("fill");
	fill.setNodeValue("green");
	assertEquals("green", g.getAttribute("fill"));
	doc.setTitle("New");
	assertEquals("New", doc.getTitle());
    }

    @Test
    public void setsStyle() {
	JSVGElement rect = (JSVGElement)doc.getElementById("r1");
	rect.getStyle().setProperty("fill", "blue");
	rect.getStyle().setProperty("stroke", "red");
	rect.getStyle().setProperty("fill", "green");
	assertSame(rect.getStyle(), ((JSVGElement)doc.getElementById("r1")).getStyle());
	// Setting fill again drops its earlier declaration and appends the new one, so stroke now
	// comes first.
	assertEquals("stroke:red;fill:green", rect.getAttribute("style"));
    }

    @Test
    public void makesDocuments() {
	DOMImplementation impl = doc.getImplementation();
	assertTrue(impl.hasFeature("Core", "2.0"));
	assertTrue(impl.hasFeature("MouseEvents", null));
	assertFalse(impl.hasFeature("Events", "1.0"));
	assertFalse(doc.isSupported("HTML", "2.0"));
	DocumentType type = impl.createDocumentType("svg", "-//W3C//DTD SVG 1.0//EN", "svg10.dtd");
	assertEquals("svg10.dtd", type.getSystemId());
	assertNull(type.getInternalSubset());
	Document made = impl.createDocument(SVG, "svg", type);
	assertSame(type, made.getDoctype());
	assertSame(made, type.getOwnerDocument());
	assertEquals(SVG, made.getDocumentElement().getNamespaceURI());
	assertEquals("svg", made.getDocumentElement().getTagName());
	Document plain = impl.createDocument(SVG, "svg", null);
	assertNull(plain.getDoctype());
	assertEquals("svg", plain.getDocumentElement().getTagName());
    }

    @Test
    public void suspendsRedraw() {
	// Each suspend returns its own handle; only distinct handles and throw-free release are
	// checked.
	int first = doc.suspend_redraw(100), second = doc.suspend_redraw(100);
	assertNotEquals(first, second);
	doc.unsuspend_redraw(first);
	doc.unsuspend_redraw_all();
    }

    @Test
    public void notFoundErrorsReachTheCaller() {
	Element rect = doc.getElementById("r1"), lone = doc.createElement("lone");
	// lone belongs to the document but has no parent, so naming it as the child or the reference
	// node fails.
	assertDOMError(DOMException.NOT_FOUND_ERR, () -> g.removeChild(lone));
	assertDOMError(DOMException.NOT_FOUND_ERR, () -> g.insertBefore(doc.createElement("x"), lone));
	assertDOMError(DOMException.NOT_FOUND_ERR, () -> g.replaceChild(doc.createElement("x"), lone));
	// The attribute node belongs to g, not rect, so removing it from rect fails and g keeps its
	// fill.
	assertDOMError(DOMException.NOT_FOUND_ERR, () -> rect.removeAttributeNode(g.getAttributeNode("fill")));
	assertDOMError(DOMException.NOT_FOUND_ERR, () -> rect.getAttributes().removeNamedItem("stroke"));
	assertEquals("red", g.getAttribute("fill"));
    }

    @Test
    public void hierarchyErrors() {
	Element rect = doc.getElementById("r1");
	// Appending g to itself, or the root under its own descendant, would make a cycle; the refused
	// move must leave rect under g.
	assertDOMError(DOMException.HIERARCHY_REQUEST_ERR, () -> g.appendChild(g));
	assertDOMError(DOMException.HIERARCHY_REQUEST_ERR, () -> rect.appendChild(doc.getDocumentElement()));
	assertSame(g, rect.getParentNode());
    }

    @Test
    public void indexSizeErrors() {
	CharacterData hello = (CharacterData)doc.getElementById("t1").getFirstChild();
	// Hello has 5 characters: offsets past 5, negative offsets and negative counts are refused,
	// though ReadTest shows a count running past the end being clamped.
	assertDOMError(DOMException.INDEX_SIZE_ERR, () -> hello.substringData(6, 1));
	assertDOMError(DOMException.INDEX_SIZE_ERR, () -> hello.deleteData(-1, 1));
	assertDOMError(DOMException.INDEX_SIZE_ERR, () -> hello.insertData(6, "x"));
	assertDOMError(DOMException.INDEX_SIZE_ERR, () -> hello.replaceData(0, -1, "x"));
	assertDOMError(DOMException.INDEX_SIZE_ERR, () -> ((Text)hello).splitText(9));
	assertEquals("Hello", hello.getData());
    }
}
