// Reads the drawing's DOM through the plug-in and prints it.
var out = java.lang.System.out;
var doc = plugin.getSVGDocument();
out.println("title: " + doc.getTitle());
var root = doc.getDocumentElement();
out.println("root: <" + root.getTagName() + "> in " + root.getNamespaceURI());
var logo = doc.getElementById("logo");
var attrs = logo.getAttributes();
for (var i = 0; i < attrs.getLength(); i++)
    out.println("#logo " + attrs.item(i).getName() + "=\"" + attrs.item(i).getValue() + "\"");
var kids = logo.getChildNodes();
for (var i = 0; i < kids.getLength(); i++)
    if (kids.item(i).getNodeType() == 1)
        out.println("child <" + kids.item(i).getNodeName() + "> id=" + kids.item(i).getAttribute("id"));
var entities = doc.getDoctype().getEntities();
for (var i = 0; i < entities.getLength(); i++)
    out.println("entity " + entities.item(i).getNodeName() + ": " + entities.item(i).getFirstChild().getNodeValue());
