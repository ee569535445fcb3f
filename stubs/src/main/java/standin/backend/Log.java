// Stand-in for the app's backend: the server log (codes it makes are printed here).
package standin.backend;

import java.time.LocalTime;

final class Log {
    private Log() {
    }

    static synchronized void info(String message) {
        System.out.println("[backend " + LocalTime.now().withNano(0) + "] " + message);
        System.out.flush();
    }
}
