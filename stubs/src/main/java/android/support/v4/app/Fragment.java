// Stand-in for android.support.v4.app.Fragment: the androidx Fragment under its old name.
package android.support.v4.app;

public class Fragment extends androidx.fragment.app.Fragment {
}
