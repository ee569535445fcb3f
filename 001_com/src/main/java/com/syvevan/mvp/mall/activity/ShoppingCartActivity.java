/*
 * Hosts ShoppingCartFragment and gives it a right-hand title button that toggles a manage mode.
 * The activity owns the button's label, and the fragment owns the isManagerMode flag. Each click
 * flips the flag and the label together and then asks the fragment to redraw through changeMode,
 * so the two stay in step as long as nothing else changes the flag.
 */
package com.syvevan.mvp.mall.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.syvevan.R;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.mvp.mall.fragment.ShoppingCartFragment;

public class ShoppingCartActivity extends BaseTitleActivity {
    private ShoppingCartFragment fragment;

    /**
     * Static accessor through which the button listener reaches the private fragment field.
     */
    public static ShoppingCartFragment getFragment(ShoppingCartActivity activity) {
        return activity.fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("购物车");
        setTextRightButton("管理", getResources().getColor(R.color.text_color_blue), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is attached to the text button, so the clicked view is cast to
                // TextView to change its label.
                TextView tv = (TextView) v;
                // The label follows the flag: manage mode on shows the done label, and off
                // restores the manage label.
                if (!getFragment(ShoppingCartActivity.this).isManagerMode) {
                    getFragment(ShoppingCartActivity.this).isManagerMode = true;
                    tv.setText("完成");
                } else {
                    getFragment(ShoppingCartActivity.this).isManagerMode = false;
                    tv.setText("管理");
                }
                // Called after the flag is written, so the fragment reads the new mode when it
                // redraws.
                getFragment(ShoppingCartActivity.this).changeMode();
            }
        });
        // Assigned after the listener is registered, but it is only read on click, after onCreate
        // has finished.
        fragment = ShoppingCartFragment.newInstance();
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        ft.add(R.id.fragment_container, fragment);
        ft.commit();
    }
}
