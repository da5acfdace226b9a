// Stand-in for Netscape Navigator's page window as Java sees it through LiveConnect:
// the page's JavaScript runs on Rhino, in one global scope.
package netscape.plugin;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.Wrapper;

public class Window extends netscape.javascript.JSObject {
    private final Scriptable scope;

    Window() {
	Context cx = enter();
	try {
	    scope = cx.initStandardObjects();
	} finally {
	    Context.exit();
	}
    }

    private static Context enter() {
	Context cx = Context.enter();
	cx.getWrapFactory().setJavaPrimitiveWrap(false);
	return cx;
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
	Context cx = enter();
	try {
	    return unwrap(cx.evaluateString(scope, s, "page", 1, null));
	} finally {
	    Context.exit();
	}
    }

    public Object call(String methodName, Object... args) {
	Context cx = enter();
	try {
	    Object[] jsArgs = new Object[args == null ? 0 : args.length];
	    for (int i = 0; i < jsArgs.length; i++)
		jsArgs[i] = Context.javaToJS(args[i], scope);
	    Function f = (Function)ScriptableObject.getProperty(scope, methodName);
	    return unwrap(f.call(cx, scope, scope, jsArgs));
	} finally {
	    Context.exit();
	}
    }

    public Object getMember(String name) {
	return unwrap(ScriptableObject.getProperty(scope, name));
    }

    public void setMember(String name, Object value) {
	Context.enter();
	try {
	    ScriptableObject.putProperty(scope, name, Context.javaToJS(value, scope));
	} finally {
	    Context.exit();
	}
    }

    public void removeMember(String name) {
	ScriptableObject.deleteProperty(scope, name);
    }

    public Object getSlot(int index) {
	return unwrap(ScriptableObject.getProperty(scope, index));
    }

    public void setSlot(int index, Object value) {
	Context.enter();
	try {
	    ScriptableObject.putProperty(scope, index, Context.javaToJS(value, scope));
	} finally {
	    Context.exit();
	}
    }
}
