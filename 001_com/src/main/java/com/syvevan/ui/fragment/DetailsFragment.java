/*
 * Shows the detail screen for one key that arrives as a parcelable argument: a themed card, the
 * key's name and validity range, a grid of key actions and, when the lock belongs to a corp, a
 * bulletin and a second grid of corp services. readArguments fills key and corpId, and setupViews
 * and loadData both rely on those fields. setupViews builds the card and the key grid from the
 * key's status, role, item type, skin and lock features. loadData fetches corp settings only when
 * a corp id exists. Every grid cell comes from addItem, which maps an integer type to a label,
 * icon and click target. The bound click handlers send the key, request a lock password, rename
 * the key through a PATCH request, open the bulletin or close the activity.
 */
package com.syvevan.ui.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayout;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.syvevan.R;
import com.syvevan.api.ApiUrls;
import com.syvevan.base.BaseFragment;
import com.syvevan.callback.RequestCallback;
import com.syvevan.entity.CorpSettings;
import com.syvevan.entity.Key;
import com.syvevan.ui.activity.BulletinActivity;
import com.syvevan.ui.activity.CommunityActivity;
import com.syvevan.ui.activity.DetailChildActivity;
import com.syvevan.ui.activity.MallTypeOneActivity;
import com.syvevan.ui.activity.SendTypeActivity;
import com.syvevan.widget.ButtonHandler;
import com.syvevan.widget.ShowPwdDialog;

import java.lang.reflect.Field;

public class DetailsFragment extends BaseFragment {
    @BindView(R.id.gl_key_items)
    GridLayout mItemsLayout;
    @BindView(R.id.status_bar)
    View mStatusBar;
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.ll_key_info)
    LinearLayout mHeaderLayout;
    @BindView(R.id.v_line)
    View mSeparator;
    @BindView(R.id.v_line1)
    View mLine1;
    @BindView(R.id.iv_mask)
    ImageView mMask;
    @BindView(R.id.iv_bk_image)
    ImageView mBkImage;
    @BindView(R.id.v_bk_color)
    View mBkColor;
    @BindView(R.id.iv_default_mask)
    ImageView mDefaultMask;
    @BindView(R.id.iv_logo)
    ImageView mLogo;
    @BindView(R.id.rl_default_bg)
    RelativeLayout mDefaultBg;
    @BindView(R.id.v_bk_color_mask)
    View mBkColorMask;

    /**
     * The key this screen shows. It is read once from the arguments and updated in place when the
     * name changes, so later intents carry the same instance with the new name.
     */
    private Key key;
    /**
     * Corp id of the key's lock. It stays null when the key, its lock or the lock's corp is
     * missing, and then no corp settings request is made and a bulletin tap does nothing.
     */
    private String corpId;

    /**
     * Stores the key under the "key" argument, the same name readArguments reads back. Create the
     * fragment through this method so the key is kept in the fragment's arguments.
     */
    public static DetailsFragment newInstance(Key key) {
        Bundle args = new Bundle();
        args.putParcelable("key", key);
        DetailsFragment fragment = new DetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void readArguments() {
        if (getArguments() != null) {
            key = getArguments().getParcelable("key");
            // Each link of the chain is checked, so a key without a lock or a corp leaves corpId
            // null instead of throwing.
            if (key != null && key.getLock() != null && key.getLock().getCorp() != null)
                corpId = key.getLock().getCorp().getId();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_details;
    }

    @Override
    protected void setupViews() {
        // Sets the spacer view to the real status bar height and pushes the header down by the
        // same amount, so the header content does not sit under the status bar.
        ViewGroup.LayoutParams params = mStatusBar.getLayoutParams();
        params.height = BarUtils.getStatusBarHeight();
        mStatusBar.setLayoutParams(params);
        mHeaderLayout.setPadding(0, mHeaderLayout.getPaddingTop() + BarUtils.getStatusBarHeight(), 0, 0);
        mTitle.setText("详情");

        // 钥匙当前状态
        if (key.getStatus() == 0) {
            // Reached only for status 0. Sending is enabled for share type 1, or for share type 3
            // while the share quota is above zero, so type 3 with quota 0 stays disabled.
            if (key.getRole().getShareType() == 1 || (key.getRole().getShareType() == 3 && key.getRole().getShareQuota() > 0))
                mSendKey.setEnabled(true);
            else
                mSendKey.setEnabled(false);
        } else {
            // Any status other than 0 overlays the disabled mask and tag and turns off both
            // sending and password fetching. The isEnabled checks in the item type 3 branch below
            // read these states, so this block must run first.
            mMaskDisable.setVisibility(View.VISIBLE);
            mTagDisable.setVisibility(View.VISIBLE);
            mSendKey.setEnabled(false);
            mGetPassword.setEnabled(false);
        }

        // 卡片样式
        switch (key.getItemType()) {
            // Item types 1 to 3 each pick their own background, lock icon and default mask. Any
            // other type keeps the images the layout already has.
            case 1:
                mDefaultBg.setBackgroundResource(R.drawable.bg_card_type1);
                mLockIcon.setImageResource(R.drawable.ic_card_type1);
                mDefaultMask.setImageResource(R.drawable.mask_card_type1);
                break;
            case 2:
                mDefaultBg.setBackgroundResource(R.drawable.bg_card_type2);
                mLockIcon.setImageResource(R.drawable.ic_card_type2);
                mDefaultMask.setImageResource(R.drawable.mask_card_type2);
                break;
            case 3:
                mDefaultBg.setBackgroundResource(R.drawable.bg_card_type3);
                mLockIcon.setImageResource(R.drawable.ic_card_type3);
                mDefaultMask.setImageResource(R.drawable.mask_card_type3);
                // Only item type 3 with an available password feature reveals the get-password
                // button.
                if (key.getLock().getFeatures() != null &&
                        key.getLock().getFeatures().getPassword() != null &&
                        key.getLock().getFeatures().getPassword().isAvailable()) {
                    // 如果下方两个按钮均可用，显示"|"分隔线
                    // 如果只显示"获取密码"，则需要影藏"|"分隔线
                    mGetPassword.setVisibility(View.VISIBLE);
                    // The separator is shown unless password fetching is enabled while sending is
                    // disabled. In that case the send-key entry is removed instead.
                    if (!mGetPassword.isEnabled() || mSendKey.isEnabled())
                        mLine1.setVisibility(View.VISIBLE);
                    else
                        mSendKey.setVisibility(View.GONE);
                }
                break;
        }

        // 皮肤
        if (key.getSkin() != null && key.getSkin().getV1() != null) {
            // All skin values come from the v1 skin block. Each one is applied only when it is
            // non-empty, so a partial skin keeps the default card parts it does not override.
            String bkColor = key.getSkin().getV1().getBkColor();
            String bkMaskColor = key.getSkin().getV1().getBkMaskColor();
            String bkImage = key.getSkin().getV1().getBkImage();
            String separatorAlpha = key.getSkin().getV1().getSeparatorAlpha();
            String logoImage = key.getSkin().getV1().getLogoImage();
            String maskImage = key.getSkin().getV1().getMaskImage();

            // 设置背景图片
            if (!TextUtils.isEmpty(bkImage))
                Glide.with(mActivity).load(bkImage).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        // The image arrives asynchronously, so the colour mask is made visible
                        // only once the drawable is ready.
                        mBkImage.setImageDrawable(resource);
                        mBkColorMask.setVisibility(View.VISIBLE);
                    }
                });

            // 设置背景颜色
            if (!TextUtils.isEmpty(bkColor)) {
                // Color.parseColor throws IllegalArgumentException for text it cannot parse, so
                // skin colours must be in a form it accepts, such as #RRGGBB or #AARRGGBB.
                mBkColor.setBackgroundColor(Color.parseColor(bkColor));
                mBkColorMask.setVisibility(View.VISIBLE);
            }

            // 设置遮罩颜色
            if (!TextUtils.isEmpty(bkMaskColor)) {
                // This only sets the mask's colour. The mask becomes visible only through the
                // background image or background colour branches.
                mBkColorMask.setBackgroundColor(Color.parseColor(bkMaskColor));
            }

            // 设置 Logo
            if (!TextUtils.isEmpty(logoImage)) {
                Glide.with(mActivity).load(logoImage).into(mLogo);
            }

            // 设置图片遮罩
            if (!TextUtils.isEmpty(maskImage)) {
                // A custom mask image replaces the default one, and the default mask drawable is
                // cleared so that only one mask is drawn.
                Glide.with(mActivity).load(maskImage).into(mMask);
                mDefaultMask.setImageDrawable(null);
            }

            // 设置分割线透明度
            if (!TextUtils.isEmpty(separatorAlpha)) {
                // Alpha arrives as a fraction and is scaled to the 0–255 channel range, then
                // truncated: "0.5" gives 127.5 and then 127, a half-transparent white separator.
                // Float.valueOf throws on non-numeric text.
                float alpha = Float.valueOf(separatorAlpha) * 255;
                mSeparator.setBackgroundColor(Color.argb((int) alpha, 0xFF, 0xFF, 0xFF));
            }
        }

        mKeyName.setText(key.getName());

        // The start date is validBegin, or createdAt when validBegin is empty. The end is
        // validEnd, or the permanent-validity label when validEnd is empty. Each timestamp keeps
        // only the part before its first space and has '-' replaced by '.', so a value shaped
        // yyyy-MM-dd HH:mm:ss prints as yyyy.MM.dd.
        if (TextUtils.isEmpty(key.getValidEnd())) {
            if (TextUtils.isEmpty(key.getValidBegin())) {
                mKeyValidity.setText(String.format("%s - 永久有效", key.getCreatedAt().split(" ")[0].replace("-", ".")));
            } else {
                mKeyValidity.setText(String.format("%s - 永久有效", key.getValidBegin().split(" ")[0].replace("-", ".")));
            }
        } else {
            if (TextUtils.isEmpty(key.getValidBegin())) {
                mKeyValidity.setText(String.format("%s - %s", key.getCreatedAt().split(" ")[0].replace("-", "."), key.getValidEnd().split(" ")[0].replace("-", ".")));
            } else {
                mKeyValidity.setText(String.format("%s - %s", key.getValidBegin().split(" ")[0].replace("-", "."), key.getValidEnd().split(" ")[0].replace("-", ".")));
            }
        }

        // 概览、用户、开锁记录
        addItem(mItemsLayout, 1);
        // Cells are appended in call order, which gives their grid positions: overview, then users
        // only when the role may manage other keys, then unlock records, password records when
        // allowed, and settings.
        if (key.getRole().isCanManageOtherKeys())
            addItem(mItemsLayout, 2);
        addItem(mItemsLayout, 3);


        // Password records need both a lock of type 1 or 6 and an available password feature.
        boolean isPassword = key.getLock().getType() == Integer.valueOf("1") || key.getLock().getType() == Integer.valueOf("6");
        boolean passwordAvailable = key.getLock().getFeatures() != null &&
                key.getLock().getFeatures().getPassword() != null &&
                key.getLock().getFeatures().getPassword().isAvailable();
        // 密码记录
        if (isPassword && passwordAvailable)
            addItem(mItemsLayout, 4);
        // 设置
        addItem(mItemsLayout, 5);

        // The calls above add at least three and at most five cells. A short grid is topped up to
        // four with blank placeholders: overview, unlock records and settings alone give a count
        // of 3, so one blank is added. Four or five cells need none.
        int count = mItemsLayout.getChildCount();
        if (count < 4) {
            for (int i = 0; i < 4 - count; i++) {
                addItem(mItemsLayout, 0);
            }
        }
    }

    /**
     * Builds one grid cell as a TextView with its icon above the label and appends it to the given
     * layout. Width 0 with a column weight of 1 makes the cells share the row width equally. A
     * cell added when the grid already has four or more children gets an 18dp top margin, which
     * spaces out a further row.
     */
    private void addItem(final GridLayout layout, final int type) {
        // 添加项
        TextView textView = new TextView(mActivity);
        GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
        lp.width = 0;
        lp.height = GridLayout.LayoutParams.WRAP_CONTENT;
        lp.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
        lp.rowSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
        if (layout.getChildCount() >= 4)
            lp.topMargin = SizeUtils.dp2px(18);
        textView.setLayoutParams(lp);
        textView.setGravity(Gravity.CENTER);

        // Default icon, kept by types 7 and 16 because they set only a label.
        int drawable = R.drawable.ic_cardinformation_sns;

        switch (type) {
            case 1: // 概览
                drawable = R.drawable.ic_cardinformation_overview;
                textView.setText("概览");
                break;
            case 2: // 用户
                drawable = R.drawable.ic_cardinformation_user;
                textView.setText("用户");
                break;
            case 3: // 开锁记录
                drawable = R.drawable.ic_cardinformation_lockrecord;
                textView.setText("开锁记录");
                break;
            case 4: // 密码记录
                drawable = R.drawable.ic_cardinformation_coderecord;
                textView.setText("密码记录");
                break;
            case 5: // 设置
                drawable = R.drawable.ic_cardinformation_setting;
                textView.setText("设置");
                break;
            case 6: // 缴纳物业费
                drawable = R.drawable.ic_cardinformation_charge;
                textView.setText("缴纳物业费");
                break;
            case 7: // 圈子
                textView.setText("圈子");
                break;
            case 12: // 投诉
                drawable = R.drawable.ic_cardinformation_complain;
                textView.setText("投诉");
                break;
            case 8: // 报修
                drawable = R.drawable.ic_cardinformation_repair;
                textView.setText("报修");
                break;
            case 14: // 物业服务
                drawable = R.drawable.ic_cardinformation_service;
                textView.setText("物业服务");
                break;
            case 11: // 物业电话
                drawable = R.drawable.ic_cardinformation_call;
                textView.setText("物业电话");
                break;
            case 16: // 圈子
                textView.setText("圈子");
                break;
            case 10: // 商城
                drawable = R.drawable.ic_cardinformation_shop;
                textView.setText("商城");
                break;
            // Unknown types, including the 0 used for padding, are added as empty cells. They get
            // no text, icon, press background or click handler, because the method returns before
            // the styling below.
            default:
                layout.addView(textView);
                return;
        }

        // setCompoundDrawables draws a drawable only within its bounds, so the bounds are set to
        // the drawable's own minimum size first.
        Drawable up = getResources().getDrawable(drawable);
        up.setBounds(0, 0, up.getMinimumWidth(), up.getMinimumHeight());
        textView.setCompoundDrawables(null, up, null, null);
        textView.setCompoundDrawablePadding(SizeUtils.dp2px(6));
        textView.setTextSize(12);
        textView.setTextColor(Color.parseColor("#666666"));
        // Resolves the theme's borderless selectable background to a resource id, then reads that
        // attribute through it to get the press-feedback drawable. The TypedArray is recycled once
        // the drawable has been taken.
        TypedValue outValue = new TypedValue();
        mActivity.getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, outValue, true);
        int[] attribute = new int[]{android.R.attr.selectableItemBackgroundBorderless};
        TypedArray array = mActivity.getTheme().obtainStyledAttributes(outValue.resourceId, attribute);
        textView.setBackground(array.getDrawable(0));
        array.recycle();
        // The listener captures type. Types 10 and 16 open the mall and community screens with the
        // lock's corp id. Every other styled type opens the shared child detail screen.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 10) {
                    Intent intent = new Intent(mActivity, MallTypeOneActivity.class);
                    // Reads the corp id from the key instead of the corpId field. Types 10 and 16
                    // are only added by loadCorpSettings, which runs only when that corp id was
                    // found.
                    intent.putExtra("corp_id", key.getLock().getCorp().getId());
                    mActivity.startActivity(intent);
                    return;
                }
                if (type == 16) {
                    Intent intent = new Intent(mActivity, CommunityActivity.class);
                    intent.putExtra("corp_id", key.getLock().getCorp().getId());
                    mActivity.startActivity(intent);
                    return;
                }
                // The child screen gets the whole key plus the cell type as "item" and decides
                // what to show from them.
                Intent intent = new Intent(mActivity, DetailChildActivity.class);
                intent.putExtra("key", key);
                intent.putExtra("item", type);
                mActivity.startActivity(intent);
            }
        });
        layout.addView(textView);
    }

    /**
     * When no corp id was found, the bulletin and corp grid keep whatever state the layout gives
     * them.
     */
    @Override
    protected void loadData() {
        if (!TextUtils.isEmpty(corpId)) {
            loadCorpSettings();
        }
    }

    /**
     * More views from the same layout, bound by ButterKnife like the fields at the top.
     */
    @BindView(R.id.tv_bulletin_title)
    TextView mBulletinTitle;
    @BindView(R.id.tv_bulletin_content)
    TextView mBulletinContent;
    @BindView(R.id.v_corp_line)
    View mCorpLine;
    @BindView(R.id.gl_corp_items)
    GridLayout mCorpItemsLayout;
    @BindView(R.id.v_mask_disable)
    View mMaskDisable;
    @BindView(R.id.iv_tag_disable)
    ImageView mTagDisable;
    @BindView(R.id.tv_key_name)
    TextView mKeyName;
    @BindView(R.id.tv_key_validity)
    TextView mKeyValidity;

    @BindView(R.id.ll_send_key)
    LinearLayout mSendKey;
    @BindView(R.id.ll_get_psd)
    LinearLayout mGetPassword;

    @BindView(R.id.iv_lock_icon)
    ImageView mLockIcon;


    /**
     * Fetches the corp's settings as a raw string and fills the bulletin and the corp service grid
     * on success. The request is tagged with this fragment, so OkGo can cancel it by that tag.
     */
    private void loadCorpSettings() {
        OkGo.<String>get(ApiUrls.corpSettingsUrl(corpId))
                .tag(this)
                .execute(new RequestCallback(mActivity, false) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        // Parses the whole body into CorpSettings with Gson. An empty bulletin
                        // title hides the title view. Empty content, or a missing bulletin, shows
                        // the no-announcement text.
                        CorpSettings settings = new Gson().fromJson(response.body(), CorpSettings.class);
                        if (settings.getBulletin() != null) {
                            if (!TextUtils.isEmpty(settings.getBulletin().getTitle()))
                                mBulletinTitle.setText(settings.getBulletin().getTitle());
                            else
                                mBulletinTitle.setVisibility(View.GONE);
                            if (!TextUtils.isEmpty(settings.getBulletin().getContent()))
                                mBulletinContent.setText(settings.getBulletin().getContent());
                            else
                                mBulletinContent.setText("暂无公告");
                        } else {
                            mBulletinContent.setText("暂无公告");
                        }
                        // Each known codename adds one service cell, in the order the server lists
                        // them. Unknown codenames are skipped, and a repeated codename adds a
                        // repeated cell.
                        for (CorpSettings.AdditionalServices service : settings.getAdditionalServices()) {
                            switch (service.getCodename()) {
                                case "mall":
                                    addItem(mCorpItemsLayout, 10);
                                    break;
                                case "community":
                                    addItem(mCorpItemsLayout, 16);
                                    break;
                                case "wuye_service":
                                    addItem(mCorpItemsLayout, 14);
                                    break;
                                case "wuye_phone":
                                    addItem(mCorpItemsLayout, 11);
                                    break;
                                case "wuye_complaint":
                                    addItem(mCorpItemsLayout, 12);
                                    break;
                                case "wuye_repair":
                                    addItem(mCorpItemsLayout, 8);
                                    break;
                            }
                        }
                        // Padding runs only when at least one service came back, so a corp with no
                        // services gets no cells at all. For example, two services get two blanks.
                        int count = mCorpItemsLayout.getChildCount();
                        if (count > 0 && count < 4) {
                            for (int i = 0; i < 4 - count; i++) {
                                addItem(mCorpItemsLayout, 0);
                            }
                        }
                        // The separator and the corp grid are switched to visible only when cells
                        // exist. Nothing here hides them otherwise.
                        if (mCorpItemsLayout.getChildCount() > 0) {
                            mCorpLine.setVisibility(View.VISIBLE);
                            mCorpItemsLayout.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Opens the sending flow with the current key object. That includes a name changed through
     * editName, because updateKeyName updates the same instance.
     */
    @OnClick(R.id.ll_send_key)
    public void sendKey() {
        // 发送钥匙
        Intent intent = new Intent(mActivity, SendTypeActivity.class);
        intent.putExtra("key", key);
        startActivity(intent);
    }

    @OnClick(R.id.ll_remote_unlock)
    public void remoteUnlock() {
        // 远程开锁
    }

    @OnClick(R.id.ll_get_psd)
    public void getPassword() {
        // 获取密码
        requestPassword();
    }

    /**
     * Back closes the whole hosting activity, not just this fragment.
     */
    @OnClick(R.id.ll_back)
    public void titleBack() {
        mActivity.finish();
    }

    @OnClick(R.id.ll_bulletin)
    public void openBulletin() {
        // Without a corp id a bulletin tap does nothing.
        if (!TextUtils.isEmpty(corpId)) {
            Intent intent = new Intent(mActivity, BulletinActivity.class);
            intent.putExtra("corp_id", corpId);
            mActivity.startActivity(intent);
        }
    }

    /**
     * Requests a password for the lock by POST. A spinner is shown from the request's start and
     * dismissed in onFinish, whatever the outcome.
     */
    private void requestPassword() {
        final ProgressDialog dialog = new ProgressDialog(mActivity);
        // Touches outside the spinner do not close it, but the back key can.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setCancelable(true);
        OkGo.<String>post(ApiUrls.lockPasswordUrl(key.getLock().getId()))
                .tag(this)
                .execute(new RequestCallback(mActivity) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        dialog.setMessage("正在获取密码...");
                        dialog.show();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        // Responses with any code other than 200 show no password dialog here.
                        if (response.code() == 200) {
                            JsonParser parser = new JsonParser();
                            JsonElement element = parser.parse(response.body());
                            // A body that parses to JSON null shows the server-data error toast
                            // and no dialog.
                            if (element.isJsonNull()) {
                                ToastUtils.showShort("服务器返回数据错误");
                                return;
                            }
                            JsonObject obj = element.getAsJsonObject();
                            // The password and the next-available time default to empty strings
                            // when their fields are absent. The remaining count is 0 only when the
                            // whole quota object is missing.
                            String password = "";
                            if (obj.get("password") != null)
                                password = obj.get("password").getAsString();
                            String time = "";
                            int count = 0;
                            // For a quota of {"remaining":3} with no next_available, the dialog
                            // gets count 3 and time "".
                            JsonObject quotaObj = obj.getAsJsonObject("quota");
                            if (quotaObj != null) {
                                count = quotaObj.get("remaining").getAsInt();
                                JsonElement nextAvailableElement = quotaObj.get("next_available");
                                if (nextAvailableElement != null)
                                    time = nextAvailableElement.getAsString();
                            }

                            // ShowPwdDialog receives the remaining count, the next-available time
                            // and the password, in that order.
                            ShowPwdDialog pwdDialog = new ShowPwdDialog(mActivity, count, time, password);
                            pwdDialog.show();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }

                    // Runs after either success or error, so the spinner never stays open once the
                    // request ends.
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Asks for a new key name in a dialog that cannot be cancelled by back or an outside touch.
     * The name is sent to updateKeyName only after validation.
     */
    @OnClick(R.id.iv_edit_name)
    public void editName() {
        // 编辑钥匙名称
        final View dialogView = View.inflate(getContext(), R.layout.dialog_edittext, null);
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("修改钥匙名称");
        builder.setView(dialogView);
        builder.setCancelable(false);
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                EditText editText = dialogView.findViewById(R.id.et_new_name);
                String newName = editText.getText().toString();
                // Empty input is rejected, as is any input containing a space character at any
                // position, leading and trailing included. Other whitespace, such as tabs, is not
                // checked.
                if (TextUtils.isEmpty(newName)) {
                    ToastUtils.showShort("请输入钥匙名称");
                    // These early returns skip dismiss. Whether the dialog stays open on bad input
                    // therefore depends on the handler installed below.
                    return;
                } else if (newName.contains(" ")) {
                    ToastUtils.showShort("名称中不能包含空格");
                    return;
                }
                // The update request and the dismiss happen only after both checks pass.
                updateKeyName(editText.getText().toString());
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // Builds the dialog first so that reflection can reach its internal controller field
        // "mAlert". That controller's "mHandler" is then replaced with a ButtonHandler made for
        // this dialog.
        final AlertDialog dialog = builder.create();
        try {
            Field field = dialog.getClass().getDeclaredField("mAlert");
            field.setAccessible(true);
            // 获得mAlert变量的值
            Object obj = field.get(dialog);
            field = obj.getClass().getDeclaredField("mHandler");
            field.setAccessible(true);
            // 修改mHandler变量的值，使用新的ButtonHandler类
            field.set(obj, new ButtonHandler(dialog));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 切记一定要调用builder.create()函数
        dialog.show();
    }

    /**
     * Sends a PATCH with a JSON body {"name": newName} to the key's URL, with the inherited
     * progress dialog shown while the request runs.
     */
    private void updateKeyName(final String newName) {
        JsonObject json = new JsonObject();
        json.addProperty("name", newName);
        OkGo.<String>patch(ApiUrls.keyUrl(key.getId(), false))
                .tag(this)
                .upJson(json.toString())
                .execute(new RequestCallback(mActivity) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        mProgressDialog.setMessage("正在修改钥匙名称...");
                        mProgressDialog.show();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        // Only on code 200 are the visible label and the in-memory key both
                        // updated. Other codes leave both unchanged.
                        if (response.code() == 200) {
                            mKeyName.setText(newName);
                            key.setName(newName);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Dismissed in onFinish, so the progress dialog also closes when the
                        // request fails.
                        mProgressDialog.dismiss();
                    }
                });
    }
}
