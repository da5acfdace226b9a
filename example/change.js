// Changes the drawing's DOM through the plug-in, then prints the drawing.
var out = java.lang.System.out;
var doc = plugin.getSVGDocument(), svg = "http://www.w3.org/2000/svg";
function print(node, indent) {
    if (node.getNodeType() != 1) {
        if (node.getNodeType() == 3 && String(node.getData()).trim() != "") out.println(indent + node.getData());
        return;
    }
    var line = indent + "<" + node.getNodeName(), attrs = node.getAttributes();
    for (var i = 0; i < attrs.getLength(); i++)
        line += " " + attrs.item(i).getName() + "=\"" + attrs.item(i).getValue() + "\"";
    out.println(line + ">");
    for (var child = node.getFirstChild(); child != null; child = child.getNextSibling())
        print(child, indent + "  ");
}

// a new group of shapes, in front of the logo
var group = doc.createElementNS(svg, "g");
group.setAttribute("id", "badge");
var star = doc.createElementNS(svg, "polygon");
star.setAttribute("points", "0,0 10,0 5,8");
group.appendChild(star);
var root = doc.getDocumentElement();
root.insertBefore(group, doc.getElementById("logo"));

// move the dot into the new group, remove the box
group.appendChild(doc.getElementById("dot"));
var box = doc.getElementById("logo").removeChild(doc.getElementById("box"));

// attributes, text and style
doc.getElementById("dot").setAttribute("r", "5");
doc.getElementById("logo").removeAttribute("stroke");
doc.getElementById("label").getFirstChild().appendData(" Inc.");
doc.setTitle("Changed logo");
star.getStyle().setProperty("fill", "gold");

print(root, "");
try {
    root.removeChild(box);
} catch (e) {
    out.println("removing the box again: " + e.javaException.getClass().getName() + " code " + e.javaException.code);
}
