// Stand-in for androidx.fragment.app.Fragment: a piece of UI whose lifecycle its FragmentManager drives from the host activity.
package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;

public class Fragment {

    static final int INITIALIZING = 0;
    static final int CREATED = 1;
    static final int ACTIVITY_CREATED = 2;
    static final int STARTED = 3;
    static final int RESUMED = 4;

    int mState = INITIALIZING;
    FragmentActivity mHost;
    FragmentManager mFragmentManager;
    FragmentManager mChildFragmentManager;
    Fragment mParentFragment;
    Bundle mArguments;
    Bundle mSavedState;
    View mView;
    ViewGroup mContainer;
    int mContainerId;
    String mTag;
    boolean mAdded;
    boolean mRemoving;
    boolean mHidden;
    boolean mDetached;
    boolean mRetainInstance;
    boolean mUserVisibleHint = true;
    private boolean mCalled;

    public Fragment() {
    }

    // ---- arguments and identity ----

    public void setArguments(Bundle args) {
        mArguments = args;
    }

    public final Bundle getArguments() {
        return mArguments;
    }

    public final Bundle requireArguments() {
        if (mArguments == null) {
            throw new IllegalStateException("Fragment " + this + " does not have any arguments.");
        }
        return mArguments;
    }

    public final int getId() {
        return mContainerId;
    }

    public final String getTag() {
        return mTag;
    }

    // ---- host access ----

    public final FragmentActivity getActivity() {
        return mHost;
    }

    public final FragmentActivity requireActivity() {
        if (mHost == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return mHost;
    }

    public Context getContext() {
        return mHost;
    }

    public final Context requireContext() {
        if (mHost == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        }
        return mHost;
    }

    public final Object getHost() {
        return mHost;
    }

    public final Resources getResources() {
        return requireContext().getResources();
    }

    public final String getString(int resId) {
        return getResources().getString(resId);
    }

    public final String getString(int resId, Object... formatArgs) {
        return getResources().getString(resId, formatArgs);
    }

    public final CharSequence getText(int resId) {
        return getResources().getText(resId);
    }

    public final LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(requireContext());
    }

    public final FragmentManager getFragmentManager() {
        return mFragmentManager;
    }

    public final FragmentManager getParentFragmentManager() {
        if (mFragmentManager == null) {
            throw new IllegalStateException("Fragment " + this + " not associated with a fragment manager.");
        }
        return mFragmentManager;
    }

    public final FragmentManager requireFragmentManager() {
        return getParentFragmentManager();
    }

    public final FragmentManager getChildFragmentManager() {
        if (mChildFragmentManager == null) {
            mChildFragmentManager = new FragmentManager(this);
            if (mHost != null) {
                mChildFragmentManager.attachHost(mHost);
            }
            mChildFragmentManager.moveAllTo(childStateFor(mState));
        }
        return mChildFragmentManager;
    }

    public final Fragment getParentFragment() {
        return mParentFragment;
    }

    public View getView() {
        return mView;
    }

    public final View requireView() {
        if (mView == null) {
            throw new IllegalStateException("Fragment " + this + " did not return a View from onCreateView().");
        }
        return mView;
    }

    // ---- state queries ----

    public final boolean isAdded() {
        return mHost != null && mAdded;
    }

    public final boolean isDetached() {
        return mDetached;
    }

    public final boolean isRemoving() {
        return mRemoving;
    }

    public final boolean isHidden() {
        return mHidden;
    }

    public final boolean isResumed() {
        return mState >= RESUMED;
    }

    public final boolean isVisible() {
        return isAdded() && !isHidden() && mView != null && mView.getWindowToken() != null
                && mView.getVisibility() == View.VISIBLE;
    }

    public final boolean isInLayout() {
        return false;
    }

    public void setRetainInstance(boolean retain) {
        mRetainInstance = retain;
    }

    public final boolean getRetainInstance() {
        return mRetainInstance;
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        mUserVisibleHint = isVisibleToUser;
    }

    public boolean getUserVisibleHint() {
        return mUserVisibleHint;
    }

    public void setHasOptionsMenu(boolean hasMenu) {
    }

    public void setMenuVisibility(boolean menuVisible) {
    }

    // ---- lifecycle callbacks ----

    public void onAttach(Context context) {
        mCalled = true;
        if (context instanceof Activity) {
            onAttach((Activity) context);
        }
    }

    @Deprecated
    public void onAttach(Activity activity) {
        mCalled = true;
    }

    public void onCreate(Bundle savedInstanceState) {
        mCalled = true;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        mCalled = true;
    }

    public void onViewStateRestored(Bundle savedInstanceState) {
        mCalled = true;
    }

    public void onStart() {
        mCalled = true;
    }

    public void onResume() {
        mCalled = true;
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onHiddenChanged(boolean hidden) {
    }

    public void onPause() {
        mCalled = true;
    }

    public void onStop() {
        mCalled = true;
    }

    public void onDestroyView() {
        mCalled = true;
    }

    public void onDestroy() {
        mCalled = true;
    }

    public void onDetach() {
        mCalled = true;
    }

    public void onLowMemory() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    // ---- forwarding to the host ----

    public void startActivity(Intent intent) {
        requireActivity().startActivity(intent);
    }

    public void startActivity(Intent intent, Bundle options) {
        requireActivity().startActivity(intent, options);
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        requireActivity().startActivityFromFragment(this, intent, requestCode);
    }

    public final void requestPermissions(String[] permissions, int requestCode) {
        requireActivity().requestPermissionsFromFragment(this, permissions, requestCode);
    }

    public boolean shouldShowRequestPermissionRationale(String permission) {
        return mHost != null && mHost.shouldShowRequestPermissionRationale(permission);
    }

    /** Registers a launcher whose result comes back through this fragment's host activity. */
    public final <I, O> ActivityResultLauncher<I> registerForActivityResult(
            final ActivityResultContract<I, O> contract, final ActivityResultCallback<O> callback) {
        final Fragment self = this;
        return new ActivityResultLauncher<I>() {
            @Override
            public void launch(I input) {
                final FragmentActivity host = requireActivity();
                Intent intent = contract.createIntent(host, input);
                int code = host.registerResultCallback(new FragmentActivity.ResultCallback() {
                    @Override
                    public void onResult(int resultCode, Intent data) {
                        callback.onActivityResult(contract.parseResult(resultCode, data));
                    }
                });
                host.startActivityForResult(intent, code);
            }

            @Override
            public void unregister() {
            }
        };
    }

    // ---- driven by FragmentManager ----

    static int childStateFor(int state) {
        return state;
    }

    void performAttach(FragmentActivity host) {
        mHost = host;
        if (mChildFragmentManager != null) {
            mChildFragmentManager.attachHost(host);
        }
        onAttach((Context) host);
    }

    void performCreate(Bundle savedState) {
        mSavedState = savedState;
        onCreate(savedState);
        mState = CREATED;
        if (mChildFragmentManager != null) {
            mChildFragmentManager.moveAllTo(CREATED);
        }
    }

    void performCreateView(ViewGroup container) {
        mContainer = container;
        LayoutInflater inflater = LayoutInflater.from(mHost);
        mView = onCreateView(inflater, container, mSavedState);
        if (mView != null) {
            if (container != null && mView.getParent() == null) {
                container.addView(mView);
            }
            if (mHidden) {
                mView.setVisibility(View.GONE);
            }
            onViewCreated(mView, mSavedState);
        }
    }

    void performActivityCreated() {
        onActivityCreated(mSavedState);
        if (mView != null) {
            onViewStateRestored(mSavedState);
        }
        mState = ACTIVITY_CREATED;
        if (mChildFragmentManager != null) {
            mChildFragmentManager.moveAllTo(ACTIVITY_CREATED);
        }
    }

    void performStart() {
        onStart();
        mState = STARTED;
        if (mChildFragmentManager != null) {
            mChildFragmentManager.moveAllTo(STARTED);
        }
    }

    void performResume() {
        onResume();
        mState = RESUMED;
        if (mChildFragmentManager != null) {
            mChildFragmentManager.moveAllTo(RESUMED);
        }
    }

    void performPause() {
        if (mChildFragmentManager != null) {
            mChildFragmentManager.moveAllTo(STARTED);
        }
        mState = STARTED;
        onPause();
    }

    void performStop() {
        if (mChildFragmentManager != null) {
            mChildFragmentManager.moveAllTo(ACTIVITY_CREATED);
        }
        mState = ACTIVITY_CREATED;
        onStop();
    }

    void performDestroyView() {
        if (mChildFragmentManager != null) {
            mChildFragmentManager.moveAllTo(CREATED);
        }
        mState = CREATED;
        onDestroyView();
        if (mView != null && mView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
        mView = null;
        mContainer = null;
    }

    void performDestroy() {
        if (mChildFragmentManager != null) {
            mChildFragmentManager.moveAllTo(INITIALIZING);
        }
        mState = INITIALIZING;
        onDestroy();
    }

    void performDetach() {
        onDetach();
        mHost = null;
    }

    void performSaveInstanceState(Bundle outState) {
        onSaveInstanceState(outState);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + Integer.toHexString(System.identityHashCode(this))
                + (mTag != null ? " " + mTag : "") + "}";
    }
}
