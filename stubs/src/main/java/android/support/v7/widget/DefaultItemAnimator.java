// Stand-in for android.support.v7.widget.DefaultItemAnimator: the androidx DefaultItemAnimator under its old name.
package android.support.v7.widget;

public class DefaultItemAnimator extends androidx.recyclerview.widget.DefaultItemAnimator {
}
