/*
 * Shows a binding hint screen with a one-minute countdown that starts in initData. If the user
 * hasn't pressed next by then, a timeout toast appears, the next button is hidden and the back
 * button is shown. Pressing next opens the device scan screen and closes the host activity, while
 * back only closes it. The pending timeout is cancelled on next and in onDestroyView, so it can't
 * reach the buttons after the view is gone.
 */
package com.syvevan.mvp.lock.fragment;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvevan.R;
import com.syvevan.base.BaseFragment;
import com.syvevan.ui.activity.ScanDeviceActivity;
import com.quamenia.ad.ToastUtils2;

public class BindHintFragment extends BaseFragment {

    public static BindHintFragment newInstance() {
        return new BindHintFragment();
    }

    /**
     * Created in initData and cleared in onDestroyView, so it is null afterwards, which is why
     * onDestroyView checks it.
     */
    private Handler handler;
    private Runnable timeoutRunnable;


    @Override
    public void initViews() {

    }

    @Override
    public void initListeners() {

    }

    @BindView(R.id.btn_next) public Button btnNext;
    @BindView(R.id.btn_back) public Button btnBack;

    @Override
    public void initData() {
        timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                ToastUtils2.showMessage("已超时，请退出后重新设置");
                btnNext.setVisibility(View.GONE);
                btnBack.setVisibility(View.VISIBLE);
            }
        };
        handler = new Handler();
        // 60 * 1000L gives 60000 ms; the long literal keeps the product in long arithmetic.
        handler.postDelayed(timeoutRunnable, 60 * 1000L);
    }

    @OnClick(R.id.btn_next)
    public void gotoNextView(){
        startActivity(new Intent(mContext, ScanDeviceActivity.class));
        mContext.finish();
        // Cancels the timeout so it can't fire on the views of a closing screen.
        handler.removeCallbacks(timeoutRunnable);
    }

    @OnClick(R.id.btn_back)
    public void timeoutBack(){
        mContext.finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_lock_bind_hint;
    }

    @Override
    public void onDestroyView() {
        if(handler != null){
            handler.removeCallbacks(timeoutRunnable);
            // Nulling the handler makes a second onDestroyView call skip the removal.
            handler = null;
        }
        super.onDestroyView();
    }
}
