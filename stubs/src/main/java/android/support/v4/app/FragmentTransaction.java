// Stand-in for android.support.v4.app.FragmentTransaction: the old name of the transaction type; androidx FragmentTransaction extends it, so a transaction from any FragmentManager fits.
package android.support.v4.app;

import androidx.fragment.app.Fragment;

public abstract class FragmentTransaction {

    public abstract FragmentTransaction add(int containerViewId, Fragment fragment);

    public abstract FragmentTransaction add(int containerViewId, Fragment fragment, String tag);

    public abstract FragmentTransaction replace(int containerViewId, Fragment fragment);

    public abstract FragmentTransaction remove(Fragment fragment);

    public abstract FragmentTransaction hide(Fragment fragment);

    public abstract FragmentTransaction show(Fragment fragment);

    public abstract FragmentTransaction setCustomAnimations(int enter, int exit);

    public abstract int commit();
}
