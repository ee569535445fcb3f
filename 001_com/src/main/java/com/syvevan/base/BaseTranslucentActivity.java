/*
 * Light status bar text, including on FlymeOS, on top of the base activity's setup, and a
 * translucent title layout returned from getLayoutId.
 */
package com.syvevan.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.syvevan.R;

public class BaseTranslucentActivity extends BaseActivity {

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  protected void initStatusBar() {
    // Base status bar setup runs first, so the font settings below are applied after it when
    // init() is called.
    super.initStatusBar();

    // 这里设置该 Activity中顶部状态栏的字体颜色
    mImmersionBar
        .statusBarDarkFont(false)   // 状态栏字体颜色是否为深色，设置为true则状态栏字体颜色为深色，否则为白色
        .flymeOSStatusBarFontColor(R.color.white)   // 修改FlymeOS系统状态栏字体颜色
        .init();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_trans_title_base;
  }
}
