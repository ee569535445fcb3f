// Stand-in for the app's backend: one group of endpoints of the backend stand-in.
package standin.backend;

public interface Endpoints {
    /** Adds this group's routes; the group keeps its data in the store. */
    void register(Routes routes, Store store);
}
