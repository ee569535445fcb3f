/*
 * Drives a two-step instruction screen for adding a gateway. The first press of "next" swaps the
 * image and text to step two. The second press opens the device scanner and closes the host
 * activity. The host activity reads stepsFlag and calls back() so that the back key undoes step
 * two.
 */
package com.syvevan.mvp.gateway.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.syvevan.R;
import com.syvevan.base.BaseFragment;
import com.syvevan.ui.activity.ScanDeviceActivity;

/**
 * description: 添加网关
 */
public class GatewayAddFragment extends BaseFragment {
    @BindView(R.id.iv_gateway_image)
    public ImageView mGatewayImage;
    @BindView(R.id.tv_gateway_text)
    public TextView mGatewayText;

    /**
     * True means step one is on screen; the host activity's back handling and next() both branch
     * on it.
     */
    public boolean stepsFlag = true;

    public static GatewayAddFragment newInstance() {
        Bundle args = new Bundle();
        GatewayAddFragment fragment = new GatewayAddFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_gateway_add;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {

    }


    @Override
    public void initListeners() {

    }

    /**
     * Restores step one's image and text and sets the flag back, the reverse of the first branch
     * of next().
     */
    public void back() {
        stepsFlag = true;
        mGatewayImage.setImageResource(R.drawable.image_add_gateway1);
        mGatewayText.setText("请插入网线, 然后使用卡针等插入上图红框提示的小孔中, 按压5秒钟松手, 听到“正在恢复出厂设置”及“恢复出厂设置成功”语音提示后点击下一步。");
    }

    @OnClick(R.id.btn_next)
    public void next() {
        // On step one this only advances the view; the scanner opens on the second press.
        if (stepsFlag) {
            stepsFlag = false;
            mGatewayImage.setImageResource(R.drawable.image_add_gateway2);
            mGatewayText.setText("请用手短按网关上方圆形大按钮, 网关将进入可添加状态。然后点击下一步扫描网关设备。");
        } else {
            Intent intent = new Intent(mContext, ScanDeviceActivity.class);
            // Passes the scanner a lock_version of "9" as a string extra.
            intent.putExtra("lock_version", "9");
            mContext.startActivity(intent);
            // Finishes the host activity, so returning from the scanner does not come back to this
            // guide.
            mContext.finish();
        }
    }

}
