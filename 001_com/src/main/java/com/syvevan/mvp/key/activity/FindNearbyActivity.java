/*
 * Opens a titled screen holding the nearby-device search fragment and logs an analytics event on
 * creation. The translucent setting is applied before the base onCreate runs. The event carries a
 * request_type property of "nearby".
 */
package com.syvevan.mvp.key.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.syvevan.R;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.mvp.key.fragment.FindNearbyFragment;
import com.quamenia.ad.EventTracker;

import java.util.HashMap;

public class FindNearbyActivity extends BaseTitleActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setTranslucent(true, false);
        super.onCreate(savedInstanceState);
        setTitle("发现附近设备");

        FindNearbyFragment fragment = FindNearbyFragment.newInstance();
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.add(R.id.fragment_container, fragment);
        transaction.commit();

        // 添加事件
        HashMap<String, Object> properties = new HashMap<>();
        // Extra properties sent along with the event below.
        properties.put("request_type", "nearby");
        // 添加事件追踪
        EventTracker.getInstance().burialPoint(this, "app_request_key_QR_huiju", properties);
    }
}
