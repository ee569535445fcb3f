/*
 * Shows the detail screen for one key: readArguments pulls a Key parcel from the arguments, and
 * initViews uses it to build a tab pager, a tab strip bound to that pager, and the card header.
 * The header shows name, validity, role, battery level and lock-type artwork. The tab titles
 * depend on the key's role and on its lock's type and password feature, so the strip shows three,
 * four or five titles. Tapping the edit icon opens a name dialog, and valid input goes to
 * updateName. updateName sends a PATCH and, only on status 200, writes the new name to both the
 * header text and the held Key.
 */
package com.syvevan.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.syvevan.R;
import com.syvevan.api.ApiUrls;
import com.syvevan.base.BaseFragment;
import com.syvevan.callback.JsonCallback;
import com.syvevan.entity.Key;
import com.syvevan.ui.adapter.DetailPagerAdapter;
import com.syvevan.widget.AlertDialogHandler;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * 钥匙详情
 */

public class DetailFragment extends BaseFragment {

    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.magic_indicator)
    MagicIndicator mMagicIndicator;

    @BindView(R.id.iv_lock_icon)
    ImageView mLockIcon;
    @BindView(R.id.tv_lock_name)
    TextView mName;
    @BindView(R.id.tv_valid)
    TextView mValid;
    @BindView(R.id.tv_role)
    TextView mRole;
    /**
     * Bound to tv_message but used to show the battery percentage, such as "55%".
     */
    @BindView(R.id.tv_message)
    TextView mBattery;
    @BindView(R.id.iv_battery)
    ImageView mBatteryIcon;

    @BindView(R.id.iv_card_shade)
    ImageView mCardShade;//卡片的遮罩
    @BindView(R.id.iv_card_corner_mark)
    ImageView mCornerMark;//卡片的角标
    @BindView(R.id.rl_card_layout)
    RelativeLayout mCardLayout;//卡片的背景
    @BindView(R.id.iv_card_float)
    ImageView mCardSrc;//卡片顶层的背景

    @BindView(R.id.iv_edit_name)
    ImageView mEditName;

    /**
     * Set in readArguments and read by initViews and updateName, so it must be in place before
     * either runs; updateName also changes its name after a successful request.
     */
    private Key key;

    @Override
    protected void readArguments() {
        key = getArguments().getParcelable("key");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_detail;
    }

    @Override
    protected void initViews() {
        // The pager adapter receives the same Key and decides the pages itself; the titles built
        // below only label the tab strip.
        DetailPagerAdapter pagerAdapter = new DetailPagerAdapter(getChildFragmentManager(), key);
        // Keeps up to three pages on each side of the current page alive instead of rebuilding
        // them on every swipe.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(pagerAdapter);

        // Final so the anonymous navigator adapter can read it; its order fixes both each tab
        // label and the index passed to setCurrentItem when that tab is tapped.
        final List<String> titles = new ArrayList<>();
        titles.add("概览");
        titles.add("记录");
        // The third title is added only when the key's role may manage other keys.
        if (key.getRole().isCanManageOtherKeys()) {
            titles.add("钥匙");
        }

        // The password title needs both a lock type of 1 or 6 and an available password feature.
        boolean supportedType = key.getLock().getType() == Integer.valueOf("1") || key.getLock().getType() == Integer.valueOf("6") ? true : false;
        // Each null check runs before the next getter, so a lock with no features object or no
        // password entry yields false instead of throwing.
        boolean supportedFeature = key.getLock().getFeatures() != null && key.getLock().getFeatures().getPassword() != null && key.getLock().getFeatures().getPassword().isAvailable() ? true : false;
        if (supportedType && supportedFeature) {
            titles.add("密码");
        }

        titles.add("设置");

        CommonNavigator navigator = new CommonNavigator(getContext());
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(ContextCompat.getColor(getContext(), R.color.text_color_grey));
                colorTransitionPagerTitleView.setSelectedColor(Color.BLACK);
                colorTransitionPagerTitleView.setText(titles.get(position));
                colorTransitionPagerTitleView.setTextSize(12);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is captured per title view, so a tap moves the pager to the
                        // page at the same index as the title.
                        mViewPager.setCurrentItem(position);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // Exact mode draws the underline at the fixed 38dp width set below, whatever the
                // title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setColors(Color.parseColor("#72ef98"));
                indicator.setLineWidth(ConvertUtils.dp2px(38));
                indicator.setLineHeight(ConvertUtils.dp2px(2));
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(navigator);
        // Forwards pager scrolling and selection to the indicator, so swiping moves the underline
        // and the title colours.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);

        // The edit icon is made visible in code, which overrides whatever visibility the layout
        // gives it.
        mEditName.setVisibility(View.VISIBLE);

        mName.setText(key.getName());
        // With no end date the permanent label is shown and any begin date is ignored. With an end
        // but no begin the text is "至" plus the end. With both, begin A and end B read "A 至 B".
        if (TextUtils.isEmpty(key.getValidEnd())) {
            mValid.setText("永久");
        } else if (TextUtils.isEmpty(key.getValidBegin())) {
            mValid.setText("至 " + key.getValidEnd());
        } else {
            mValid.setText(key.getValidBegin() + " 至 " + key.getValidEnd());
        }
        mRole.setText(key.getRole().getName());

        // The battery level picks one of eight icons, and each range is open below and closed
        // above. For example, 55 fails > 80 and > 60 but passes > 50 and <= 60, which gives
        // ic_battery60. Any level of 0 or less, or above 100, falls through to the disconnect
        // icon.
        int battery = key.getLock().getBattery().getLevel();
        mBattery.setText(battery + "%");
        if (battery > 80 && battery <= 100) {
            mBatteryIcon.setImageResource(R.drawable.ic_battery100);
        } else if (battery > 60 && battery <= 80) {
            mBatteryIcon.setImageResource(R.drawable.ic_battery80);
        } else if (battery > 50 && battery <= 60) {
            mBatteryIcon.setImageResource(R.drawable.ic_battery60);
        } else if (battery > 40 && battery <= 50) {
            mBatteryIcon.setImageResource(R.drawable.ic_battery50);
        } else if (battery > 20 && battery <= 40) {
            mBatteryIcon.setImageResource(R.drawable.ic_battery40);
        } else if (battery > 10 && battery <= 20) {
            mBatteryIcon.setImageResource(R.drawable.ic_battery20);
        } else if (battery > 0 && battery <= 10) {
            mBatteryIcon.setImageResource(R.drawable.ic_battery10);
        } else {
            mBatteryIcon.setImageResource(R.drawable.ic_battery_disconnect);
        }

        // Artwork is chosen from the lock type as text. Types 1 and 6 share the third set, and any
        // type other than 0, 1, 2 or 6 matches no case and keeps the layout's default images.
        switch (String.valueOf(key.getLock().getType())) {
            case "0":
                mLockIcon.setImageResource(R.drawable.ic_card_type1);
                mCardLayout.setBackgroundResource(R.drawable.bg_card_type1);
                mCardSrc.setBackgroundResource(R.drawable.bg_card_mask1);
                break;
            case "1":
                mLockIcon.setImageResource(R.drawable.ic_card_type3);
                mCardLayout.setBackgroundResource(R.drawable.bg_card_type3);
                mCardSrc.setBackgroundResource(R.drawable.bg_card_mask3);
                break;
            case "2":
                mLockIcon.setImageResource(R.drawable.ic_card_type2);
                mCardLayout.setBackgroundResource(R.drawable.bg_card_type2);
                mCardSrc.setBackgroundResource(R.drawable.bg_card_mask2);
                break;
            case "6":
                mLockIcon.setImageResource(R.drawable.ic_card_type3);
                mCardLayout.setBackgroundResource(R.drawable.bg_card_type3);
                mCardSrc.setBackgroundResource(R.drawable.bg_card_mask3);
                break;
        }

        // A status of 0 hides both the shade and the corner mark over the card; every other status
        // shows both.
        if (key.getStatus() == 0) {
            mCardShade.setVisibility(View.GONE);
            mCornerMark.setVisibility(View.GONE);
        } else {
            mCardShade.setVisibility(View.VISIBLE);
            mCornerMark.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initListeners() {

    }

    @OnClick(R.id.iv_edit_name)
    public void editName() {
        // Inflated without a parent and kept final so the positive-button listener can find the
        // text field inside it.
        final View dialogView = View.inflate(getContext(), R.layout.dialog_edittext, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("修改钥匙名称");
        builder.setView(dialogView);
        builder.setCancelable(false);
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                EditText editText = dialogView.findViewById(R.id.et_new_name);
                String str = editText.getText().toString();
                // Input is rejected when it is empty or contains a plain space character; other
                // whitespace is not checked.
                if (TextUtils.isEmpty(str)) {
                    ToastUtils.showShort("名字不能为空");
                } else if (str.contains(" ")) {
                    ToastUtils.showShort("名字中不能包含空格");
                } else {
                    // Dismissal is explicit and happens only after the input passes both checks,
                    // so a rejected name leaves this listener without closing the dialog.
                    updateName(editText.getText().toString());
                    dialog.dismiss();
                }
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // The dialog must exist before its internal fields can be reached, and the handler swap
        // must come before show so that button clicks pass through the new handler.
        AlertDialog dialog = builder.create();
        // 替换对话框内部的 Handler，以便控制按钮点击后是否关闭对话框
        try {
            Field mAlert = dialog.getClass().getDeclaredField("mAlert");
            mAlert.setAccessible(true);
            Object mAlertController = mAlert.get(dialog);
            Field mHandler = mAlertController.getClass().getDeclaredField("mHandler");
            mHandler.setAccessible(true);
            mHandler.set(mAlertController, new AlertDialogHandler(dialog));
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.show();
    }

    private void updateName(final String name) {
        JsonObject object = new JsonObject();
        object.addProperty("name", name);

        // Sends the new name as a JSON body with a single "name" property in a PATCH to the URL
        // built from the key id; the request is tagged with this fragment.
        OkGo.<String>patch(ApiUrls.getKeyUrl(key.getId(), false))
                .tag(this)
                .upJson(object.toString())
                .execute(new JsonCallback(activity) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        progressDialog.setMessage("正在修改钥匙名称...");
                        progressDialog.show();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        // The header and the held Key change only on status 200, so any other
                        // response leaves the old name showing.
                        if (response.code() == 200) {
                            mName.setText(name);
                            key.setName(name);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs after the request ends either way, so the progress dialog opened in
                        // onStart closes on success and on failure alike.
                        progressDialog.dismiss();
                    }
                });
    }
}
