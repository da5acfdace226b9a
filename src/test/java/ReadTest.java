/*
 * Loads drawings into SVGViewer and checks what the DOM reports when read: loading by URL or path,
 * reload, refusal of input that doesn't parse, default font settings, tree and attribute
 * navigation, namespaces, the doctype's entities and notations, and element searches. The open
 * helper, which the other test classes also call, turns a resource name into a loaded viewer.
 */
import static org.junit.Assert.*;

import com.adobe.SVGView.JSVGDocument;
import com.adobe.SVGView.JSVGElement;
import org.junit.Test;
import org.w3c.dom.*;

public class ReadTest {
    static final String SVG = "http://www.w3.org/2000/svg";

    /**
     * init must come before setSrc; the name resolves next to ReadTest on the classpath.
     */
    static SVGViewer open(String name) {
	SVGViewer viewer = new SVGViewer();
	viewer.init();
	viewer.setSrc(ReadTest.class.getResource(name));
	return viewer;
    }

    @Test
    public void loadsReloadsAndRefusesWhatDoesNotParse() throws Exception {
	SVGViewer viewer = open("drawing.svg");
	assertEquals(ReadTest.class.getResource("drawing.svg").toString(), viewer.getSrc());
	assertEquals("svg", viewer.getSVGDocument().getDocumentElement().getNodeName());

	java.io.File file = java.io.File.createTempFile("drawing", ".svg");
	String svg = "<svg xmlns='" + SVG + "'><title>%s</title></svg>";
	java.nio.file.Files.writeString(file.toPath(), String.format(svg, "One"));
	SVGViewer byPath = new SVGViewer();
	byPath.init();
	byPath.setSrc(file.getPath());
	JSVGDocument doc = byPath.getSVGDocument();
	assertEquals("One", doc.getTitle());
	java.nio.file.Files.writeString(file.toPath(), String.format(svg, "Two"));
	// reload reads the same path again; the wrapper taken before it sees the new title and still
	// matches the viewer's native handle, so callers can keep using it.
	byPath.reload();
	assertEquals(file.getPath(), byPath.getSrc());
	assertEquals(doc.getNativeNode(), byPath.getSVGDocumentNative());
	assertEquals("Two", doc.getTitle());
	file.delete();

	// Input that doesn't parse leaves getSVGDocument null instead of throwing, and so does a
	// subclass reporting interface version 26.
	assertNull(open("broken.svg").getSVGDocument());
	SVGViewer older = new SVGViewer() {
	    protected int getSVGViewerInterfaceVersion() { return 26; }
	};
	older.init();
	older.setSrc(ReadTest.class.getResource("drawing.svg"));
	assertNull(older.getSVGDocument());
    }

    @Test
    public void defaultFontsAndVersion() {
	SVGViewer viewer = new SVGViewer();
	assertEquals("serif", viewer.getDefaultFontFamily());
	assertEquals(12f, viewer.getDefaultFontSize(), 0);
	assertTrue(viewer.getDefaultAntialias());
	viewer.setDefaultFontFamily("Helvetica");
	viewer.setDefaultFontSize(9.5f);
	viewer.setDefaultAntialias(false);
	assertEquals("Helvetica", viewer.getDefaultFontFamily());
	assertEquals(9.5f, viewer.getDefaultFontSize(), 0);
	assertFalse(viewer.getDefaultAntialias());
	// Font defaults belong to each viewer: a new one starts again at serif.
	assertEquals("serif", new SVGViewer().getDefaultFontFamily());
	assertTrue(viewer.getSVGViewerVersion().contains("libxml2"));
    }

    @Test
    public void readsTheTree() {
	SVGViewer viewer = open("drawing.svg");
	JSVGDocument doc = viewer.getSVGDocument();
	assertEquals("Shapes by Ada", doc.getTitle());
	assertEquals(viewer.getSrc(), doc.getURL());
	assertNull(doc.getDomain());
	assertNull(doc.getReferrer());
	assertEquals("#document", doc.getNodeName());

	Element root = doc.getDocumentElement();
	// The root comes right after the doctype, with no node between them.
	assertSame(root, doc.getDoctype().getNextSibling());
	assertEquals(SVG, root.getNamespaceURI());
	assertNull(root.getPrefix());
	assertSame(doc, root.getParentNode());
	assertSame(doc, root.getOwnerDocument());
	assertNull(doc.getOwnerDocument());
	assertTrue(root instanceof JSVGElement);

	Element g = doc.getElementById("shapes");
	NodeList kids = g.getChildNodes();
	// getChildNodes returns the same list each time; its seven items are whitespace text
	// alternating with rect, circle and text, so item(7) is past the end and null.
	assertSame(kids, g.getChildNodes());
	assertEquals(7, kids.getLength());
	assertEquals(Node.TEXT_NODE, kids.item(0).getNodeType());
	assertEquals("#text", kids.item(0).getNodeName());
	assertSame(kids.item(1), g.getFirstChild().getNextSibling());
	assertSame(kids.item(5), g.getLastChild().getPreviousSibling());
	assertNull(kids.item(7));
	assertEquals("Hello", kids.item(5).getFirstChild().getNodeValue());

	NamedNodeMap attrs = g.getAttributes();
	assertEquals(2, attrs.getLength());
	Attr fill = (Attr)attrs.getNamedItem("fill");
	assertEquals("red", fill.getValue());
	assertEquals("red", fill.getNodeValue());
	assertTrue(fill.getSpecified());
	assertSame(g, fill.getOwnerElement());
	// An attribute has an owner element but no parent node.
	assertNull(fill.getParentNode());
	assertNull(attrs.getNamedItem("stroke"));
	assertEquals("id", attrs.item(0).getNodeName());

	Element circle = doc.getElementById("c1");
	Attr href = circle.getAttributeNodeNS("http://www.w3.org/1999/xlink", "href");
	assertEquals("xlink:href", href.getName());
	assertEquals("xlink", href.getPrefix());
	assertEquals("href", href.getLocalName());
	assertEquals("#r1", circle.getAttribute("xlink:href"));
	assertEquals("#r1", circle.getAttributes().getNamedItemNS("http://www.w3.org/1999/xlink", "href").getNodeValue());
	// getAttribute matches the qualified name only, so plain href finds nothing; absent attributes
	// read as empty strings, not null.
	assertEquals("", circle.getAttribute("href"));
	assertEquals("", circle.getAttributeNS(null, "fill"));

	ProcessingInstruction pi = (ProcessingInstruction)g.getNextSibling().getNextSibling();
	assertEquals("render", pi.getTarget());
	assertEquals("fast", pi.getData());
	Comment note = (Comment)pi.getNextSibling().getNextSibling();
	assertEquals("note", note.getData());
	assertEquals("ot", note.substringData(1, 2));
	// A count past the end is clamped: from offset 2 of note only te remains.
	assertEquals("te", note.substringData(2, 9));

	DocumentType type = doc.getDoctype();
	assertEquals(Node.DOCUMENT_TYPE_NODE, type.getNodeType());
	assertEquals("svg", type.getName());
	assertTrue(type.getInternalSubset().contains("<!ENTITY author \"Ada\">"));
	Entity logo = (Entity)type.getEntities().getNamedItem("logo");
	assertEquals(Node.ENTITY_NODE, logo.getNodeType());
	assertEquals("png", logo.getNotationName());
	assertEquals("logo.png", logo.getSystemId());
	assertEquals(2, type.getEntities().getLength());
	Notation png = (Notation)type.getNotations().item(0);
	assertEquals(Node.NOTATION_NODE, png.getNodeType());
	assertEquals("png", png.getNodeName());
	assertEquals("-//PNG//EN", png.getPublicId());
	assertEquals("image/png", png.getSystemId());
	assertSame(png, type.getNotations().getNamedItem("png"));
    }

    @Test
    public void findsElements() {
	JSVGDocument doc = open("drawing.svg").getSVGDocument();
	assertEquals("circle", doc.getElementById("c1").getTagName());
	assertNull(doc.getElementById("nothing"));
	NodeList all = doc.getElementsByTagName("*");
	// Elements come in document order, with the root first and t1's text element last.
	assertEquals(6, all.getLength());
	assertEquals("svg", all.item(0).getNodeName());
	assertEquals("text", all.item(5).getNodeName());
	assertEquals(1, doc.getElementsByTagName("rect").getLength());
	assertEquals(6, doc.getElementsByTagNameNS(SVG, "*").getLength());
	// Every element sits in the SVG namespace, so asking for the null namespace finds none.
	assertEquals(0, doc.getElementsByTagNameNS(null, "rect").getLength());
	Element g = doc.getElementById("shapes");
	// A search from g covers only its descendants, never g itself.
	assertEquals(3, g.getElementsByTagName("*").getLength());
	assertEquals(0, g.getElementsByTagName("g").getLength());
	assertSame(doc.getElementById("c1"), g.getElementsByTagNameNS(SVG, "circle").item(0));
    }
}
