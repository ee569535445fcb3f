/*
 * Finds whether an on-screen navigation bar is present and how tall it is, and uses this to keep
 * an activity's content above the soft keyboard. setWindowStatus adds a global-layout listener to
 * the decor view. After each layout pass it measures the visible window frame, subtracts the
 * navigation bar height and sets the rest as the bottom margin of the content's first child.
 * Presence is judged by finding the framework's navigation bar background view among the decor
 * view's children, while two other checks compare display sizes or look for hardware keys. A
 * lazily created shared instance does the height lookup.
 */
package com.quamenia.ad;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public class NavigationBarUtils {

    /**
     * The resource entry name the framework gives the navigation bar's background view inside the
     * decor view.
     */
    private static final String navigationBarBackgroundName = "navigationBarBackground";

    /**
     * Returns 0 when no bar view is found, so the keyboard calculation subtracts nothing;
     * otherwise it reads the framework's own dimension.
     */
    private int computeNavigationBarHeight(Activity activity) {
        if (!isNavigationBarExist(activity)) {
            return 0;
        }

        Resources resources = activity.getResources();
        // Looks up the bar height by name in the framework package, because the dimension is not
        // in the public R class.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen",
                "android");
        //获取NavigationBar的高度
        return resources.getDimensionPixelSize(resourceId);
    }

    @SuppressLint("ObsoleteSdkInt")
    private boolean hasNavigationBarByDisplay(Activity activity) {
        // API 17 起比较显示高度与真实高度，之前根据菜单键和返回键判断
        boolean ret;
        // From API 17, getRealSize covers the whole display while getSize leaves out system
        // decorations, so different heights point to a bar. For example, 2340 against 2214 gives
        // true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            ret = false;
            //获取窗口大小
            Display display = activity.getWindowManager().getDefaultDisplay();
            //显示区域大小
            Point size = new Point();
            //真实的屏幕大小
            Point realSize = new Point();
            display.getSize(size);
            display.getRealSize(realSize);

            if (realSize.y != size.y) {
                ret = true;
            }

        } else {
            //菜单键
            boolean hasMenuKey = ViewConfiguration.get(activity)
                    .hasPermanentMenuKey();
            //返回键
            boolean hasBackKey = KeyCharacterMap
                    .deviceHasKey(KeyEvent.KEYCODE_BACK);

            // Before API 17, having neither a permanent menu key nor a back key is taken to mean
            // the bar is on screen.
            ret = !hasMenuKey && !hasBackKey;
        }
        return ret;

    }

    /**
     * 检查是否存在虚拟键（简单的
     */
    @SuppressLint("NewApi")
    public static boolean checkDeviceHasNavigationBar(Context activity) {

        boolean hasNavigationBar = false;

        //菜单键
        boolean hasMenuKey = ViewConfiguration.get(activity).hasPermanentMenuKey();
        //返回键
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);

        // Uses only the hardware-key test, whatever the API level.
        if (!hasMenuKey && !hasBackKey) {
            // 没有菜单键和返回键时视为存在导航栏
            hasNavigationBar = true;
        }
        return hasNavigationBar;
    }

    /**
     * The instance is created on the first call and reused after that.
     */
    public static NavigationBarUtils getInstance() {
        if (instance == null) {
            instance = new NavigationBarUtils();
        }
        return instance;
    }

    private static NavigationBarUtils instance;

    /**
     * A static entry point that lets the layout listener reach the private height calculation
     * through a given instance.
     */
    public static int getNavigationBarHeight(NavigationBarUtils navigationBarUtils, Activity activity) {
        return navigationBarUtils.computeNavigationBarHeight(activity);
    }

    public static boolean isNavigationBarExist(@NonNull Activity activity) {

        ViewGroup vp = (ViewGroup) activity.getWindow().getDecorView();

        if (vp != null) {
            for (int i = 0; i < vp.getChildCount(); i++) {
                vp.getChildAt(i).getContext().getPackageName();
                // The NO_ID check comes first because getResourceEntryName throws for an id with
                // no resource entry.
                if (vp.getChildAt(i).getId() != View.NO_ID && navigationBarBackgroundName.equals(activity.getResources().getResourceEntryName(vp.getChildAt(i).getId()))) {
                    return true;
                }
            }
        }
        return false;
    }


    public void setWindowStatus(final Activity activity) {
        // The first child of the content frame is the view whose margin is adjusted, so its layout
        // params must be FrameLayout.LayoutParams or the cast in the listener fails.
        final ViewGroup contentView = ((ViewGroup) activity.findViewById(android.R.id.content));

        final View childOfContent = contentView.getChildAt(0);
        final View activityRoot = activity.getWindow().getDecorView();
        final ViewTreeObserver viewTreeObserver = activityRoot.getViewTreeObserver();
        // Runs after each global layout pass, so the margin follows the keyboard as it opens and
        // closes.
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {


            @Override
            public void onGlobalLayout() {
                //获取到导航栏的高度
                final int navigationBarHeight = NavigationBarUtils.getNavigationBarHeight(NavigationBarUtils.this, activity);
                // 获取当前界面可视部分
                Rect r = new Rect();
                activityRoot.getWindowVisibleDisplayFrame(r);

                // 获取屏幕的高度
                final int screenHeight = activityRoot.getRootView().getHeight();

                // 此处就是用来获取键盘的高度的， 在键盘没有弹出的时候 此高度为0 键盘弹出的时候为一个正数
                int heightDifference = screenHeight - r.bottom - navigationBarHeight;
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) childOfContent.getLayoutParams();

                // Left, top and right margins are set to 0, which replaces any margins the child
                // had.
                layoutParams.setMargins(0, 0, 0, heightDifference);

                // The new margin takes effect only on the next layout pass, so a layout is
                // requested.
                childOfContent.requestLayout();
            }
        });
    }


}
