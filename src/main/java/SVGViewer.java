/*
 * Connects a browser plug-in's native SVG renderer to Java and to the page's JavaScript. Viewer
 * settings, reload and document access go straight to native methods, while getSVGDocument wraps
 * the native document handle once and caches it. Native code calls back through the protected
 * methods to run scripts in the page window, deliver mouse, key and UI events to JavaScript
 * functions, Java listeners or inline handler scripts, and raise DOM exceptions. createNode turns
 * an integer native node handle into a Java DOM wrapper, and a handle of 0 is treated as no node.
 */
import com.adobe.SVGView.JNode;
import com.adobe.SVGView.JSVGDocument;

public class SVGViewer extends netscape.plugin.Plugin {
    public SVGViewer() {
        super();
    }
    
    public void init() {
        super.init();
    }
    
    
    ////////////////////////////////////////////////////////////////////////////////
    // IMPLEMENTATION of native functions (calls into native)
    
    public native void setSrc(String src);
    /**
     * Forwards the URL's string form to the native String setter; a null url throws
     * NullPointerException before native code is reached.
     */
    public void setSrc(java.net.URL url) {setSrc(url.toString());}
    public native String getSrc();
    
    public native void setDefaultFontFamily(String defaultFontFamily);
    public native String getDefaultFontFamily();
    
    public native void setDefaultFontSize(float defaultFontSize);
    public native float getDefaultFontSize();
    
    public native void setDefaultAntialias(boolean defaultAntialias);
    public native boolean getDefaultAntialias();
    
    public native void reload();
    
    /**
     * Returns the raw native document handle as an int; getSVGDocument treats 0 as no document and
     * wraps any other value.
     */
    public native int getSVGDocumentNative();
    
    public native String getSVGViewerVersion();
    
    
    /**
     * Wrapper for the native document handle, built on the first successful lookup and then
     * returned on every later call.
     */
    private JSVGDocument svgDocument;
    
    public JSVGDocument getSVGDocument() {
        // A native handle of 0 leaves the cache null, so this call returns null and the next call
        // asks native code again.
        if (svgDocument == null) {
            int nativeDocument = getSVGDocumentNative();
            if (nativeDocument != 0) {
                svgDocument = new JSVGDocument(nativeDocument);
            }
        }
        return svgDocument;
    }
      
    
    
    ////////////////////////////////////////////////////////////////////////////////
    // NATIVE EVENTS
    
    protected boolean evaluateScript(String script)
    {
        // Returns true only when a window exists and eval completes. A null window, or any
        // Throwable from eval (including errors raised by the script), prints a message and
        // returns false, so failures never propagate back to the native caller.
        try {
            netscape.javascript.JSObject window;
            window = getWindow();
    
            if (window == null) {
                System.out.println("evaluateScript: getWindow() returned null");
                return false;
            }
            
            window.eval(script);
            return true;
        } catch (Throwable e) {
            // just print out the warning and continue
            System.out.println("Script failed:");
            e.printStackTrace();
            return false;
        }
    }
    
    
    protected void throwDOMException(short code, String reason) {
        // Builds the exception, prints its stack trace, then rethrows the same object, so the
        // caller always receives it and the console also keeps a trace. Because it is rethrown
        // without a throws clause, JDOMException must be unchecked.
        try {
            throw new com.adobe.svg.JDOMException(code,reason);
        } catch (com.adobe.svg.JDOMException e) {
            e.printStackTrace();
            throw e;
        }
    }
    
    
    ////////////////////////////////////////////////////////////////////////////////
    // JavaScript
    
    protected boolean canGetWindow() {
        // True exactly when getWindow returns a non-null JavaScript window object.
        if (getWindow() == null)
            return false;
        return true;
    }
    
    

    /**
     * Picks a global name not yet used in window. It tries the basename itself, then basename0
     * through basename99, and takes the first whose member is null or equals the string
     * "undefined". For example, with _ef and _ef0 taken it returns "_ef1". If all 101 candidates
     * are taken, it returns basename + "_000" without checking that name.
     */
    private String getUniqueName(netscape.javascript.JSObject window,
                String basename)
    {
        Object member = window.getMember(basename);
        if (member == null || member.equals("undefined")) {
            return basename;
        }
        
        for (int i = 0; i < 100; ++i) {
            String uniquename = basename + i;
            member = window.getMember(uniquename);
            if (member == null || member.equals("undefined"))
                return uniquename;
        }
        return basename + "_000";
    }
    
    
    /**
     * Wraps the native event handle in the Java event class named by classname and passes it to
     * the global JavaScript function functionName. A null functionName still builds the event and
     * returns true without calling anything. An unknown classname, a missing window or any failure
     * in the call prints a message and yields false.
     */
    protected boolean callJSEventListener(int nativeEvent, String classname,
                          String functionName)
    {
        try {
            org.w3c.dom.events.Event evt;
            if (classname.equals("MouseEvent")) {
                evt = new com.adobe.svg.events.JMouseEvent(nativeEvent);
            }
            else if (classname.equals("KeyEvent")) {
                evt = new com.adobe.svg.events.JKeyEvent(nativeEvent);
            }
            else if (classname.equals("UIEvent")) {
                evt = new com.adobe.svg.events.JUIEvent(nativeEvent);
            }
            else
                throw new IllegalArgumentException("That event class is not implemented!");
        
            if (functionName != null) {
                netscape.javascript.JSObject window;
                window = getWindow();
         
                if (window == null) {
                    System.out.println("callJSEventListener: getWindow() returned null");
                    return false;
                }
                
                // The event is passed as the only argument, so the JavaScript function receives it
                // as its first parameter.
                window.call(functionName, evt);
            }
            return true;
        } catch (Throwable e) {
            // just print out the warning and continue
            System.out.println("callJSEventListener failed!");
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Builds the event exactly as callJSEventListener does, but hands it to a Java listener. A
     * null listener throws NullPointerException, which is caught and yields false like any other
     * failure.
     */
    protected boolean callJavaEventListener(int nativeEvent, String classname,
                          org.w3c.dom.events.EventListener listener)
    {
        try {
            org.w3c.dom.events.Event evt;
            if (classname.equals("MouseEvent")) {
                evt = new com.adobe.svg.events.JMouseEvent(nativeEvent);
            }
            else if (classname.equals("KeyEvent")) {
                evt = new com.adobe.svg.events.JKeyEvent(nativeEvent);
            }
            else if (classname.equals("UIEvent")) {
                evt = new com.adobe.svg.events.JUIEvent(nativeEvent);
            }
            else
                throw new IllegalArgumentException("That event class is not implemented!");

            listener.handleEvent(evt);
            return true;
        } catch (Throwable e) {
            // just print out the warning and continue
            System.out.println("callJSEventListener failed!");
            e.printStackTrace();
        }
        return false;
    }

    
    /**
     * Runs an inline handler script with evt bound to the event. The script body is wrapped as a
     * uniquely named global function, the target node is published under a second unique name, the
     * function is called, and then both names are deleted. Returns the script's result when it is
     * a Boolean, otherwise false.
     */
    protected boolean evaluateEventScript(int nativeNode,
                    int nativeEvent, String classname, String script)
    {
        try {
            org.w3c.dom.Node currentTarget;
            org.w3c.dom.events.Event evt;
            currentTarget = createNode(nativeNode, this);
            if (classname.equals("MouseEvent")) {
                evt = new com.adobe.svg.events.JMouseEvent(nativeEvent);
            }
            else if (classname.equals("KeyEvent")) {
                evt = new com.adobe.svg.events.JKeyEvent(nativeEvent);
            }
            else if (classname.equals("UIEvent")) {
                evt = new com.adobe.svg.events.JUIEvent(nativeEvent);
            }
            else
                throw new IllegalArgumentException("MutationEvent not implemented.");
            
            netscape.javascript.JSObject window = getWindow();
         
            if (window == null) {
                System.out.println("evaluateEventScript: getWindow() returned null (most likely Netscape startup bug where JS Object creation is delayed)");
                return false;
            }
            
            // setup unique function name
            String evtFuncName;
            String evtNodeName;
    
            // Unique names keep repeated handlers from overwriting globals already in use; for
            // example, an existing _ef makes the function name _ef0.
            evtFuncName = getUniqueName(window, "_ef");
            evtNodeName = getUniqueName(window, "_nd");
            
            // access global scope through JavaScript, and evaluate event script
            Object rv = null;
            window.setMember(evtNodeName, currentTarget);
            try {
                // For the script "return false;" with _ef free, the evaluated text is "function
                // _ef(evt){return false;}", and calling it gives rv = false.
                StringBuffer sb = new StringBuffer("function ");
                sb.append(evtFuncName);
                sb.append("(evt){");
                sb.append(script);
                sb.append("}");
                window.eval(sb.toString());
                rv = window.call(evtFuncName, evt);
            } catch (Throwable e) {
                // just print out the warning and continue
                System.out.println(evt.getType() + " script failed:");
                e.printStackTrace();
            }
            // Cleanup runs after the inner catch, so both globals are removed even when the script
            // throws. A failure here falls to the outer catch and returns false.
            window.removeMember(evtNodeName);
            window.removeMember(evtFuncName);
            
            // Any non-Boolean result, including null when the script returns nothing or fails,
            // makes the method return false.
            if (rv instanceof Boolean) {
                return ((Boolean)rv).booleanValue();
            }
        } catch (Throwable e) {
            // just print out the warning and continue
            System.out.println("setMember/removeMember failed!");
            e.printStackTrace();
        }
        return false;
    }
    
    /**
     * Returns null when the plug-in is inactive or the handle is 0. Otherwise, a node that
     * JNode.getContextNative returns for the handle is reused. Only when that lookup gives null is
     * a new wrapper built from the native node type, and unknown types yield null.
     */
    public org.w3c.dom.Node createNode(int nodeNative, Object caller) {
         if (this.isActive() && nodeNative != 0) {
            org.w3c.dom.Node context = JNode.getContextNative(nodeNative);
            if (context != null) {
                return context;
            }
            switch(com.adobe.SVGView.JNode.getNodeTypeNative(nodeNative)) {
                case org.w3c.dom.Node.ELEMENT_NODE:
                    return new com.adobe.SVGView.JSVGElement(nodeNative);
                case org.w3c.dom.Node.ATTRIBUTE_NODE:
                    return new com.adobe.SVGView.JAttr(nodeNative);
                case org.w3c.dom.Node.TEXT_NODE:
                    return new com.adobe.SVGView.JText(nodeNative);
                case org.w3c.dom.Node.CDATA_SECTION_NODE:
                    return new com.adobe.SVGView.JCDATASection(nodeNative);
                case org.w3c.dom.Node.ENTITY_REFERENCE_NODE:
                    return new com.adobe.SVGView.JEntityReference(nodeNative);
                case org.w3c.dom.Node.ENTITY_NODE:
                    return new com.adobe.SVGView.JEntity(nodeNative);
                case org.w3c.dom.Node.PROCESSING_INSTRUCTION_NODE:
                    return new com.adobe.SVGView.JProcessingInstruction(nodeNative);
                case org.w3c.dom.Node.COMMENT_NODE:
                    return new com.adobe.SVGView.JComment(nodeNative);
                // Document nodes become JSVGDocument wrappers, the same class getSVGDocument uses.
                case org.w3c.dom.Node.DOCUMENT_NODE:
                    return new com.adobe.SVGView.JSVGDocument(nodeNative);
                case org.w3c.dom.Node.DOCUMENT_TYPE_NODE:
                    return new com.adobe.SVGView.JDocumentType(nodeNative);
                case org.w3c.dom.Node.DOCUMENT_FRAGMENT_NODE:
                    return new com.adobe.SVGView.JDocumentFragment(nodeNative);
                case org.w3c.dom.Node.NOTATION_NODE:
                    return new com.adobe.SVGView.JNotation(nodeNative);
                default:
                    return null;
            }
         } else {
            return null;
         }
    }

    /**
     * Returns the fixed interface number held in INTERFACE_VERSION.
     */
    protected int getSVGViewerInterfaceVersion() {
        return INTERFACE_VERSION;
    }
    
    public static final short INTERFACE_VERSION = 27;
    
    String SRC;
    String DefaultFontFamily;
    String DefaultFontSize;
    String DefaultAntialias;
}
