/*
 * Shows a horizontal, non-looping pager of guide images, then opens MainAppActivity and passes on
 * the launch extras. onCreate makes the window translucent before the base setup runs. It then
 * builds launchIntent from the incoming extras and wires up the views. Tapping the skip layout, or
 * tapping the last page, starts MainAppActivity with that intent and finishes this screen. Tapping
 * any earlier page scrolls to the next one.
 */
package com.syvevan.mvp.guidepage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.tmall.ultraviewpager.UltraViewPager;
import com.syvevan.R;
import com.syvevan.base.BaseActivity;
import com.syvevan.mvp.guidepage.adapter.GuidePageAdapter;
import com.syvevan.mvp.main.activity.MainAppActivity;
import com.quamenia.ad.GuideItemClickListener;
import com.quamenia.ad.StatusBarHelper;

public class GuidePageActivity extends BaseActivity{
    @BindView(R.id.ll_skip_layout)
    public LinearLayout ll_skip_layout;
    @BindView(R.id.ultraViewpager)
    public UltraViewPager ultraViewpager;

    private Context context;
    private GuidePageAdapter adapter;
    /**
     * Built once in prepareLaunchIntent and shared by both exit paths. The target class is set
     * only at click time.
     */
    private Intent launchIntent;

    @Override
    public int setLayoutId() {
        return R.layout.activity_guide_page;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Called before super.onCreate, so the translucency flags are in place before the base
        // class sets up the window.
        setTranslucent(true, true);
        super.onCreate(savedInstanceState);
        context = this;
        StatusBarHelper.setStateTextColor(this, true);

        prepareLaunchIntent();
        initView();
    }

    private void prepareLaunchIntent() {
        Intent intent = getIntent();

        String path = intent.getStringExtra("path");
        Bundle paramsToApplaunch = intent.getBundleExtra("params");
        String a = null, b = null;

        // Scans the "params" bundle only for the keys "a" and "b". Other keys are not read, but
        // they are still passed on, because the whole bundle is put into launchIntent.
        if (paramsToApplaunch != null && !paramsToApplaunch.isEmpty()) {
            for (String key : paramsToApplaunch.keySet()) {
                if (key.equals("a")) {
                    a = paramsToApplaunch.getString(key);
                } else if (key.equals("b")) {
                    b = paramsToApplaunch.getString(key);
                }
            }
        }

        Bundle paramsToInstallation = intent.getBundleExtra("install_params");

        // Extras are passed on only when path, a and b are all non-empty. For example, with path
        // set but no "b" in params, the else branch makes an empty intent and MainAppActivity
        // opens with no extras. Either way, launchIntent is non-null after this method.
        if (!TextUtils.isEmpty(path)
                && !TextUtils.isEmpty(a)
                && !TextUtils.isEmpty(b)) {
            launchIntent = new Intent();
            if (!path.isEmpty()) {
                launchIntent.putExtra("path", path);
            }
            if (paramsToApplaunch != null) {
                launchIntent.putExtra("params", paramsToApplaunch);
            }
            if (paramsToInstallation != null) {
                launchIntent.putExtra("install_params", paramsToInstallation);
            }
        } else {
            launchIntent = new Intent();
        }
    }

    public void initView() {
        // Skip works from any page and leaves the guide at once.
        ll_skip_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (launchIntent != null) {
                    launchIntent.setClass(com.syvevan.mvp.guidepage.GuidePageActivity.this, MainAppActivity.class);
                    startActivity(launchIntent);
                    finish();
                }
            }
        });
        ultraViewpager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);
        adapter = new GuidePageAdapter(context);
        ultraViewpager.setAdapter(adapter);
        ultraViewpager.setHGap(0);
        ultraViewpager.setInfiniteLoop(false);
        // The off-screen limit equals the page count (three images), so every page stays
        // instantiated and none is re-inflated while swiping.
        ultraViewpager.setOffscreenPageLimit(adapter.getCount());
        adapter.setGuideItemClick(new GuideItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position comes from the tag the adapter set on the image. With three images,
                // only position 2 leaves the guide; earlier positions advance one page.
                if (position == adapter.getCount() - 1) {
                    if (launchIntent != null) {
                        launchIntent.setClass(com.syvevan.mvp.guidepage.GuidePageActivity.this, MainAppActivity.class);
                        startActivity(launchIntent);
                        finish();
                    }
                }
                else{
                    ultraViewpager.scrollNextPage();
                }
            }
        });
    }
}
