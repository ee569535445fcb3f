// Stand-in for butterknife.Unbinder: releases the views that a binding set on its target.
package butterknife;

public interface Unbinder {
    void unbind();

    Unbinder EMPTY = new Unbinder() {
        @Override
        public void unbind() {
        }
    };
}
