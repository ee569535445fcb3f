// Stand-in for androidx.recyclerview.widget.DefaultItemAnimator: the RecyclerView's default animator (changes show at once).
package androidx.recyclerview.widget;

public class DefaultItemAnimator extends SimpleItemAnimator {
}
