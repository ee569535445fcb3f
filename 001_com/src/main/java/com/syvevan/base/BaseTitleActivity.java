/*
 * Abstract activity on top of BaseActivity that uses a shared title bar layout. onCreate sets
 * translucent mode with isLight false before BaseActivity builds the window, then wires the back
 * icon to onBackPressed and stores the support fragment manager. Every setter looks up its title
 * bar view by id on each call, so it works only after onCreate has set the content view.
 */
package com.syvevan.base;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import com.syvevan.R;
import com.quamenia.ad.StatusBarUtil;

public abstract class BaseTitleActivity extends BaseActivity {

    /**
     * Assigned in onCreate and null before it.
     */
    public FragmentManager mFragmentManager;

    private void initBackButton() {
        ImageView back = findViewById(R.id.iv_title_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * A String argument picks this overload over Activity.setTitle and writes to tv_title.
     */
    public void setTitle(String titleText) {
        TextView title = findViewById(R.id.tv_title);
        title.setText(titleText);
    }

    public void setTitle(String titleText, @ColorInt int titleColor) {
        TextView title = findViewById(R.id.tv_title);
        title.setText(titleText);
        title.setTextColor(titleColor);
    }

    public void setBackVisibility(int visibility) {
        ImageView back = findViewById(R.id.iv_title_back);
        back.setVisibility(visibility);
    }

    public void setBackSrc(int id) {
        ImageView back = findViewById(R.id.iv_title_back);
        back.setImageResource(id);
    }

    public void setImageRightButton(@DrawableRes int resId, View.OnClickListener listener) {
        ImageView rightButton = findViewById(R.id.iv_title_right);
        rightButton.setImageResource(resId);
        rightButton.setOnClickListener(listener);
        rightButton.setVisibility(View.VISIBLE);
    }


    /**
     * textColor is a color value, not a resource id, because it goes straight to setTextColor.
     */
    public void setTextRightButton(String text, int textColor, View.OnClickListener listener) {
        TextView rightButton = findViewById(R.id.tv_title_right);
        rightButton.setText(text);
        rightButton.setTextColor(textColor);
        rightButton.setOnClickListener(listener);
        rightButton.setVisibility(View.VISIBLE);
    }

    /**
     * 根据颜色设置状态栏的颜色
     *
     * @param color 颜色
     */
    private void setStatusBar(@ColorRes int color, boolean isDark) {
        // 设置状态栏颜色
        StatusBarUtil.setStatusBarColor(this, this.getResources().getColor(color), isDark);
    }

    /**
     * 设置透明状态栏和返回按钮
     *
     * @param savedInstanceState 保存的状态
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Must come before super.onCreate, which reads these flags when styling the status bar.
        setTranslucent(true, false);
        super.onCreate(savedInstanceState);
        initBackButton();
        mFragmentManager = getSupportFragmentManager();
    }

    @Override
    public int setLayoutId() {
        // initBackButton looks up iv_title_back in this layout, so any override must keep that
        // view.
        return R.layout.activity_base_title;
    }

    /**
     * 设置导航背景颜色
     *
     * @param color 颜色
     */
    public void setTitleBarColor(@ColorRes int color) {
        // Keeps the status bar in non-dark mode by passing isDark false.
        setTitleBarColor(color, false);
    }

    /**
     * 设置标题栏背景颜色
     * @param color  颜色
     * @param isDark 状态栏是否深色模式
     */
    public void setTitleBarColor(@ColorRes  int color, boolean isDark){
        // 设置状态栏和导航栏颜色相同
        ConstraintLayout titleView = findViewById(R.id.rl_title_bar);
        // color is a resource id used for both the bar background and the status bar; the divider
        // line is then hidden and the back icon switches to the gray drawable.
        titleView.setBackgroundResource(color);
        setStatusBar(color, isDark);
        findViewById(R.id.v_title_line).setVisibility(View.GONE);
        ImageView iv = findViewById(R.id.iv_title_back);
        iv.setImageResource(R.drawable.ic_head_back_gray);
    }


}
