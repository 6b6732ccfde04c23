/*
 * Gives tests the server's Store and turns the answer of any Store method into a JsonElement of
 * the test's own Gson. The Store is found by reflection through the runner class of the system
 * class loader. store looks it up again on every call, and json calls store and then the first
 * public Store method matching the name and argument count.
 */
package account;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonParser;

import java.lang.reflect.Method;

import server.StandInServer;
import server.Store;

/**
 * For tests: the running stand-in server's store. The test runner starts the server outside the
 * Robolectric sandbox and the server's classes are shared with it, but a test class (and
 * start.StandInRunner) inside the sandbox is a copy of its own, so the server is looked up on the
 * runner class the JVM loaded. Store methods that answer Gson objects are called by name and their
 * answer is read back as JSON text, because the sandbox has its own copy of Gson.
 */
public final class StandIn {

    private StandIn() {
    }

    public static Store store() {
        try {
            // The system class loader yields the runner the JVM loaded, whose static SERVER field
            // holds the running server; a copy of the class inside the sandbox has static fields
            // of its own.
            Class<?> runner = ClassLoader.getSystemClassLoader().loadClass("start.StandInRunner");
            return ((StandInServer) runner.getField("SERVER").get(null)).store();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The answer of a Store method (an account, a list...) as JSON, or JsonNull. */
    public static JsonElement json(String method, Object... args) {
        Store store = store();
        for (Method m : Store.class.getMethods()) {
            // Matched by name and count only. With two overloads of the same count, whichever
            // getMethods lists first is called, and arguments of the wrong type fail inside
            // invoke.
            if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                try {
                    Object answer = m.invoke(store, args);
                    // A null answer becomes JsonNull; anything else is parsed from its toString,
                    // so it must print as JSON text. An exception thrown by the Store method
                    // arrives wrapped, and is rethrown as an IllegalStateException.
                    return answer == null ? JsonNull.INSTANCE : JsonParser.parseString(answer.toString());
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        throw new IllegalArgumentException("no Store." + method);
    }
}
