// Stand-in for Netscape Navigator's plug-in peer class (netscape.plugin.Plugin), which Navigator
// itself supplies: only the members SVGViewer and the example host call.
package netscape.plugin;

public class Plugin {
    static {
	// Navigator loads the plug-in's library before it makes the peer.
	System.loadLibrary("NPSVG3");
    }

    private boolean active;
    /**
     * A fixed window, not Navigator's page.
     */
    private final Window window = new Window();

    public void init() {
	active = true;
    }

    public boolean isActive() {
	return active;
    }

    public netscape.javascript.JSObject getWindow() {
	return window;
    }

    // Navigator hands the plug-in one user event (a click, a key) aimed at the element with that id.
    public native boolean handleEvent(String type, String id);
}
