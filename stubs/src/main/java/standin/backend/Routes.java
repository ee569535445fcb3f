// Stand-in for the app's backend: finds the action for a request's method and path.
package standin.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Routes implements HttpHandler {

    public interface Action {
        void handle(Call call) throws IOException;
    }

    private static final class Route {
        final String method;
        final Pattern path;
        final Action action;

        Route(String method, Pattern path, Action action) {
            this.method = method;
            this.path = path;
            this.action = action;
        }
    }

    private final List<Route> routes = new ArrayList<>();

    /** method: GET, POST ... or "*"; path: a regular expression over the path without its trailing slash. */
    public void on(String method, String path, Action action) {
        routes.add(new Route(method, Pattern.compile(path), action));
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Call call = new Call(exchange);
        try {
            // The push connection's polls are left out of the log (each push is logged when made).
            if (!call.path().equals("/standin/push")) Log.info(call.method() + " " + exchange.getRequestURI());
            for (Route route : routes) {
                Matcher m = route.path.matcher(call.path());
                if (m.matches() && ("*".equals(route.method) || route.method.equals(call.method()))) {
                    call.matcher = m;
                    route.action.handle(call);
                    return;
                }
            }
            call.error(404, 404, "not found: " + call.method() + " " + call.path());
        } catch (RuntimeException e) {
            Log.info("error: " + e);
            call.error(500, 500, String.valueOf(e.getMessage()));
        } finally {
            exchange.close();
        }
    }
}
