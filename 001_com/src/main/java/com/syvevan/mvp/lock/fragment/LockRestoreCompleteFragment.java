/*
 * Shows the last screen of the lock-restore flow and, when its back button (wired by the matching
 * view binding class) is tapped, tells the host activity through BackHomeListener, but only if the
 * host implements that interface.
 */
package com.syvevan.mvp.lock.fragment;

import android.content.Context;

import butterknife.OnClick;

import com.syvevan.R;
import com.syvevan.base.BaseFragment;

public class LockRestoreCompleteFragment extends BaseFragment {

    public static LockRestoreCompleteFragment newInstance() {
        return new LockRestoreCompleteFragment();
    }

    /**
     * Set in onAttach only when the host implements the interface and cleared in onDetach; while
     * it is null, taps on the back button do nothing.
     */
    private BackHomeListener listener;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_lock_restore_complete;
    }

    @OnClick(R.id.btn_back)
    public void backHome(){
        if (listener != null){
            listener.backHome();
        }
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BackHomeListener) {
            listener = (BackHomeListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * Implemented by the host activity to react to the back button.
     */
    public interface BackHomeListener{
        void backHome();
    }
}
