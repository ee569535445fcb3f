// Stand-in for android.support.v4.content.ContextCompat: the androidx ContextCompat under its old name.
package android.support.v4.content;

public class ContextCompat extends androidx.core.content.ContextCompat {

    protected ContextCompat() {
    }
}
