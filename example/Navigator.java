// The host's part, played as Netscape Navigator would: makes the plug-in's peer, loads the drawing,
// runs the page's script in the window with the peer as `plugin`, then hands over user input.
// Usage: Navigator FILE.svg [PAGE.js] [TYPE:ID ...]
public class Navigator {
    public static void main(String[] args) throws Exception {
	SVGViewer plugin = new SVGViewer();
	plugin.init();
	plugin.setSrc(new java.io.File(args[0]).toURI().toURL());
	netscape.javascript.JSObject window = plugin.getWindow();
	window.setMember("plugin", plugin);
	int i = 1;
	if (args.length > 1 && args[1].indexOf(':') < 0) {
	    window.eval(new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(args[1])), "UTF-8"));
	    i = 2;
	}
	for (; i < args.length; i++) {
	    String[] input = args[i].split(":", 2);
	    System.out.println(args[i] + " -> " + plugin.handleEvent(input[0], input[1]));
	}
    }
}
