// Backend stand-in: a small working replacement for the app's REST server, which can't be had.
package backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The route table. Each area class registers its routes here: a method, a path pattern whose
 * {name} segments match one path segment each, whether a token is needed, and a handler.
 */
public final class Router {

    /** Handles one request; returns the envelope's data (null for none) or throws ApiError. */
    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    static final class Route {
        final String method;
        final String[] segments;
        final boolean needsToken;
        final Handler handler;
        final int variables;

        Route(String method, String pattern, boolean needsToken, Handler handler) {
            this.method = method;
            this.segments = split(pattern);
            this.needsToken = needsToken;
            this.handler = handler;
            int n = 0;
            for (String s : segments) {
                if (isVariable(s)) {
                    n++;
                }
            }
            this.variables = n;
        }

        /** The path variables if path matches, else null. */
        Map<String, String> match(String[] path) {
            if (path.length != segments.length) {
                return null;
            }
            Map<String, String> vars = new HashMap<>();
            for (int i = 0; i < path.length; i++) {
                if (isVariable(segments[i])) {
                    vars.put(segments[i].substring(1, segments[i].length() - 1), path[i]);
                } else if (!segments[i].equals(path[i])) {
                    return null;
                }
            }
            return vars;
        }
    }

    /** A route found for a request, with its path variables. */
    static final class Match {
        final Route route;
        final Map<String, String> vars;

        Match(Route route, Map<String, String> vars) {
            this.route = route;
            this.vars = vars;
        }
    }

    private final List<Route> routes = new ArrayList<>();

    /** A route that needs a valid Authorization token (HTTP 401 without one). */
    public void add(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, true, handler));
    }

    /** A route the app calls without a token. */
    public void addOpen(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, false, handler));
    }

    /** The matching route with the fewest {variables}, or null. */
    Match find(String method, String path) {
        String[] parts = split(path);
        Match best = null;
        for (Route r : routes) {
            if (!r.method.equalsIgnoreCase(method)) {
                continue;
            }
            Map<String, String> vars = r.match(parts);
            if (vars != null && (best == null || r.variables < best.route.variables)) {
                best = new Match(r, vars);
            }
        }
        return best;
    }

    private static boolean isVariable(String segment) {
        return segment.length() > 2 && segment.startsWith("{") && segment.endsWith("}");
    }

    /** "/api/a/b/" and "/api/a/b" give the same segments; empty segments are dropped. */
    private static String[] split(String path) {
        List<String> out = new ArrayList<>();
        for (String s : path.split("/")) {
            if (!s.isEmpty()) {
                out.add(s);
            }
        }
        return out.toArray(new String[0]);
    }
}
