/*
 * Collects what areas register: method handlers by name, page titles and path handlers, each kept
 * in insertion order.
 */
package server;

import com.sun.net.httpserver.HttpHandler;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the app's cloud server: what the areas register. on() answers a method of /router,
 * page() names a web page served under /page/&lt;name&gt; (and at any other path ending in that
 * name), path() serves another path of this server with a plain HttpHandler.
 */
public class Router {

    final Map<String, Handler> methods = new LinkedHashMap<>();
    final Map<String, String> pages = new LinkedHashMap<>();
    final Map<String, HttpHandler> paths = new LinkedHashMap<>();

    /** Answers the method; a second registration of the same method replaces the first. */
    public void on(String method, Handler h) {
        if (methods.put(method, h) != null) {
            System.out.println("[server] method registered twice, the later one answers: " + method);
        }
    }

    /** Serves /page/&lt;name&gt; (and any path whose last part is name or name.html) as a page titled title. */
    public void page(String name, String title) {
        pages.put(name, title);
    }

    /** Serves path (and everything under it) with h. */
    public void path(String path, HttpHandler h) {
        paths.put(path, h);
    }

    /** The methods registered so far. */
    public Map<String, Handler> methods() {
        return methods;
    }
}
