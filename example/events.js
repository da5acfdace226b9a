// Adds a JavaScript listener to the drawing; Navigator then hands over the user's input.
var out = java.lang.System.out;
var doc = plugin.getSVGDocument();
out.println("after onload: dot fill=" + doc.getElementById("dot").getAttribute("fill"));
function onInput(evt) {
    var target = evt.getTarget();
    target.getStyle().setProperty("stroke", "red");
    out.println("listener onInput: " + evt.getType() + " on " + target.getAttribute("id") + ", style " + target.getAttribute("style"));
}
// LiveConnect hands a function over as its source, beginning with a newline.
doc.getElementById("dot").addEventListener("click", "\n" + onInput, false);
doc.getElementById("label").addEventListener("keydown", "\n" + onInput, false);
