// Stand-in for androidx.fragment.app.FragmentActivity: an activity that hosts fragments, drives their lifecycle and routes results and permission answers to them.
package androidx.fragment.app;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.activity.ComponentActivity;

public class FragmentActivity extends ComponentActivity {

    private final FragmentManager mFragments = new FragmentManager(this);
    /** Fragments waiting for an activity result or a permission answer, by the slot coded in the request's upper bits. */
    private final SparseArray<Fragment> mPendingFragmentRequests = new SparseArray<>();
    private int mNextSlot = 1;

    public FragmentManager getSupportFragmentManager() {
        return mFragments;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFragments.moveAllTo(Fragment.CREATED);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mFragments.execPendingActions();
        mFragments.moveAllTo(Fragment.ACTIVITY_CREATED);
        mFragments.moveAllTo(Fragment.STARTED);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        mFragments.execPendingActions();
        mFragments.moveAllTo(Fragment.RESUMED);
    }

    @Override
    protected void onPause() {
        mFragments.moveAllTo(Fragment.STARTED);
        super.onPause();
    }

    @Override
    protected void onStop() {
        mFragments.moveAllTo(Fragment.ACTIVITY_CREATED);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mFragments.dispatchDestroy();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mFragments.dispatchSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        if (!mFragments.popBackStackImmediate()) {
            super.onBackPressed();
        }
    }

    void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode) {
        if (requestCode == -1) {
            startActivityForResult(intent, -1);
            return;
        }
        checkRequestCode(requestCode);
        startActivityForResult(intent, ((slotFor(fragment)) << 16) + (requestCode & 0xffff));
    }

    void requestPermissionsFromFragment(Fragment fragment, String[] permissions, int requestCode) {
        checkRequestCode(requestCode);
        requestPermissions(permissions, ((slotFor(fragment)) << 16) + (requestCode & 0xffff));
    }

    private static void checkRequestCode(int requestCode) {
        if ((requestCode & 0xffff0000) != 0) {
            throw new IllegalArgumentException("Can only use lower 16 bits for requestCode");
        }
    }

    private int slotFor(Fragment fragment) {
        int slot = mNextSlot++;
        if (mNextSlot > 0x7fff) {
            mNextSlot = 1;
        }
        mPendingFragmentRequests.put(slot, fragment);
        return slot;
    }

    private Fragment takeFragment(int requestCode) {
        int slot = requestCode >>> 16;
        if (slot == 0) {
            return null;
        }
        Fragment f = mPendingFragmentRequests.get(slot);
        mPendingFragmentRequests.remove(slot);
        return f;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if ((requestCode >>> 16) != 0) {
            Fragment f = takeFragment(requestCode);
            if (f != null) {
                f.onActivityResult(requestCode & 0xffff, resultCode, data);
            }
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if ((requestCode >>> 16) != 0) {
            Fragment f = takeFragment(requestCode);
            if (f != null) {
                f.onRequestPermissionsResult(requestCode & 0xffff, permissions, grantResults);
            }
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
