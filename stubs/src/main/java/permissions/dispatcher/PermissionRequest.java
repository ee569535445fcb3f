// Stand-in for permissions.dispatcher.PermissionRequest: what a rationale hands back to go on with or drop a permission request.
package permissions.dispatcher;

public interface PermissionRequest {
    void proceed();

    void cancel();
}
