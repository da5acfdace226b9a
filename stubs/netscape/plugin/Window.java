// Stand-in for Netscape Navigator's page window as Java sees it through LiveConnect:
// the page's JavaScript runs on Rhino, in one global scope.
package netscape.plugin;

import java.util.function.Function;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.Wrapper;

public class Window extends netscape.javascript.JSObject {
    /**
     * The scope holds only Rhino's standard objects, so unlike Navigator's real window it has no
     * document, alert or other browser globals; scripts see only what setMember adds.
     */
    private final Scriptable scope = in(cx -> cx.initStandardObjects());

    private static <T> T in(Function<Context, T> work) {
	Context cx = Context.enter();
	try {
	    cx.getWrapFactory().setJavaPrimitiveWrap(false);
	    return work.apply(cx);
	} finally {
	    Context.exit();
	}
    }

    private static Object unwrap(Object o) {
	if (o instanceof Wrapper)
	    return ((Wrapper)o).unwrap();
	if (o instanceof CharSequence)
	    return o.toString();
	if (o == Undefined.instance || o == Scriptable.NOT_FOUND)
	    return null;
	return o;
    }

    public Object eval(String s) {
	return in(cx -> unwrap(cx.evaluateString(scope, s, "page", 1, null)));
    }

    public Object call(String methodName, Object... args) {
	return in(cx -> {
	    Object[] jsArgs = new Object[args.length];
	    for (int i = 0; i < args.length; i++)
		jsArgs[i] = Context.javaToJS(args[i], scope);
	    return unwrap(ScriptableObject.callMethod(cx, scope, methodName, jsArgs));
	});
    }

    public Object getMember(String name) {
	return in(cx -> unwrap(ScriptableObject.getProperty(scope, name)));
    }

    public void setMember(String name, Object value) {
	in(cx -> { ScriptableObject.putProperty(scope, name, Context.javaToJS(value, scope)); return null; });
    }

    public void removeMember(String name) {
	in(cx -> ScriptableObject.deleteProperty(scope, name));
    }

    public Object getSlot(int index) {
	return in(cx -> unwrap(ScriptableObject.getProperty(scope, index)));
    }

    public void setSlot(int index, Object value) {
	in(cx -> { ScriptableObject.putProperty(scope, index, Context.javaToJS(value, scope)); return null; });
    }
}
