/*
 * Shows the detail screen for one key passed in as a parcelable argument: initData unpacks the key
 * and its corp id and creates the presenter, initViews paints the card and fills the key item
 * grid, and initListeners asks the presenter for corp settings. Every grid cell comes from
 * addItemView, whose click handler sends each item type to an activity or to a presenter call.
 * Presenter replies come back through the DetailView callbacks, which fill the bulletin and corp
 * service grid, open face registration, show a lock password or rename the key. initData must run
 * before initViews and initListeners, because both read key, corpId and presenter.
 */
package com.syvevan.mvp.key.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.gridlayout.widget.GridLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.syvevan.R;
import com.syvevan.base.BaseFragment;
import com.syvevan.entity.CorpSettings;
import com.syvevan.entity.Key;
import com.syvevan.mvp.face.activity.FaceRegisterActivity;
import com.syvevan.mvp.face.module.FaceApplyStatus;
import com.syvevan.mvp.key.activity.DetailChildActivity;
import com.syvevan.mvp.key.activity.SendTypeActivity;
import com.syvevan.mvp.key.activity.SendVisitorKeyActivity;
import com.syvevan.mvp.lock.activity.LockManagerActivity;
import com.syvevan.ui.activity.BulletinActivity;
import com.syvevan.ui.activity.CommunityActivity;
import com.syvevan.ui.activity.MallTypeOneActivity;
import com.syvevan.widget.ShowPwdDialog;
import com.quamenia.ad.DialogHandler;
import com.quamenia.ad.KeyContracts;
import com.quamenia.ad.KeyLockPresenter;
import com.quamenia.ad.LockModels;
import com.quamenia.ad.QRCodeUtils;
import com.quamenia.ad.ToastUtils2;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Implements the detail view contract so KeyLockPresenter, created in initData with this fragment,
 * can push results and progress state back here.
 */
public class DetailFragment extends BaseFragment implements KeyContracts.DetailView {
    /**
     * Item type codes passed to addItemView and, for types without their own click branch,
     * forwarded to DetailChildActivity as the "item" extra. ITEM_EMPTY, ITEM_REPAIR_DETAIL,
     * ITEM_COMPLAINT_DETAIL and ITEM_SERVICE_DETAIL have no case in addItemView's switch, so they
     * produce a blank, unclickable cell there.
     */
    public static final int ITEM_EMPTY = 0;
    public static final int ITEM_OVERVIEW = 1;
    public static final int ITEM_USER = 2;
    public static final int ITEM_LOCK_RECORD = 3;
    public static final int ITEM_CODER_RECORD = 4;
    public static final int ITEM_SETTING = 5;
    public static final int ITEM_CHARGE = 6;
    public static final int ITEM_SNS = 7;
    public static final int ITEM_REPAIR = 8;
    public static final int ITEM_REPAIR_DETAIL = 9;
    public static final int ITEM_SHOP = 10;
    public static final int ITEM_PHONE = 11;
    public static final int ITEM_COMPLAINT = 12;
    public static final int ITEM_COMPLAINT_DETAIL = 13;
    public static final int ITEM_SERVICE = 14;
    public static final int ITEM_SERVICE_DETAIL = 15;
    public static final int ITEM_COMMUNITY = 16;
    public static final int ITEM_LOCK_MANAGER = 17;
    public static final int ITEM_FACE = 18;
    public static final int ITEM_VISITOR_KEY = 19;

    /**
     * Service codenames matched against CorpSettings.AdditionalServices in loadCorpSettings; a
     * codename matching none of these adds no cell.
     */
    public static final String CODENAME_PHONE = "wuye_phone";
    public static final String CODENAME_SERVICE = "wuye_service";
    public static final String CODENAME_COMPLAINT = "wuye_complaint";
    public static final String CODENAME_REPAIR = "wuye_repair";
    public static final String CODENAME_MALL = "mall";
    public static final String CODENAME_COMMUNITY = "community";
    public static final String CODENAME_FACE = "face_ac";

    /**
     * Butterknife views bound from the layout; they must stay non-private for the generated binder
     * to assign them.
     */
    @BindView(R.id.status_bar)
    public View mStatusBar;
    @BindView(R.id.tv_title)
    public TextView mTitle;
    @BindView(R.id.iv_bk_image)
    public ImageView mBkImage;
    @BindView(R.id.iv_mask)
    public ImageView mMask;
    @BindView(R.id.v_bk_color_mask)
    public View mBkColorMask;
    @BindView(R.id.v_bk_color)
    public View mBkColor;
    @BindView(R.id.v_mask_disable)
    public View mMaskDisable;
    @BindView(R.id.iv_tag_disable)
    public ImageView mTagDisable;
    @BindView(R.id.ll_key_info)
    public LinearLayout mHeaderLayout;
    @BindView(R.id.rl_default_bg)
    public RelativeLayout mDefaultBg;
    @BindView(R.id.iv_default_mask)
    public ImageView mDefaultMask;
    @BindView(R.id.iv_lock_icon)
    public ImageView mLockIcon;
    @BindView(R.id.tv_key_name)
    public TextView mKeyName;
    @BindView(R.id.tv_key_validity)
    public TextView mKeyValidity;
    @BindView(R.id.v_line)
    public View mSeparator;
    @BindView(R.id.gl_key_items)
    public GridLayout mItemsLayout;
    @BindView(R.id.ll_send_key)
    public LinearLayout mSendKey;
    @BindView(R.id.ll_get_psd)
    public LinearLayout mGetPassword;
    @BindView(R.id.v_line1)
    public View mLine1;
    @BindView(R.id.ll_remote_unlock)
    public LinearLayout mRemoteUnlock;
    @BindView(R.id.v_line2)
    public View mLine2;
    @BindView(R.id.iv_logo)
    public ImageView mLogo;

    @BindView(R.id.tv_bulletin_title)
    public TextView mBulletinTitle;
    @BindView(R.id.tv_bulletin_content)
    public TextView mBulletinContent;

    @BindView(R.id.gl_corp_items)
    public GridLayout mCorpItemsLayout;
    @BindView(R.id.v_corp_line)
    public View mCorpLine;

    /**
     * Set from the fragment arguments in initData; modKeyNameSuccess changes its name, and click
     * handlers read it at click time.
     */
    private Key key;
    /**
     * Stays null when the key has no lock or corp, which turns off the corp settings request and
     * the bulletin link.
     */
    private String corpId;
    /**
     * Created only when arguments exist; initData finishes the host otherwise.
     */
    private KeyContracts.KeyPresenter presenter;

    /**
     * Builds one grid cell for itemType and appends it to gridLayout. Width 0 with a column weight
     * of 1 makes the cells in a row share its width equally. Known types get an icon above a
     * label, a borderless ripple and a click handler; unknown types get a bare blank cell so the
     * row keeps its spacing.
     */
    private void addItemView(final GridLayout gridLayout, final int itemType) {
        TextView itemView = new TextView(mContext);
        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
        params.width = 0;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
        params.rowSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
        // The child count is read before this cell is added, so the fifth and later cells get an
        // 18dp top margin, separating them from the cells above.
        if (gridLayout.getChildCount() >= 4) {
            params.topMargin = SizeUtils.dp2px(18);
        }
        itemView.setLayoutParams(params);
        itemView.setGravity(Gravity.CENTER);

        // Default icon, kept by ITEM_SNS and ITEM_COMMUNITY, whose cases set only the label.
        int drawableId = R.drawable.ic_cardinformation_sns;
        switch (itemType) {
            case ITEM_OVERVIEW:
                drawableId = R.drawable.ic_cardinformation_overview;
                itemView.setText("概览");
                break;
            case ITEM_USER:
                drawableId = R.drawable.ic_cardinformation_user;
                itemView.setText("用户");
                break;
            case ITEM_LOCK_RECORD:
                drawableId = R.drawable.ic_cardinformation_lockrecord;
                itemView.setText("开锁记录");
                break;
            case ITEM_CODER_RECORD:
                drawableId = R.drawable.ic_cardinformation_coderecord;
                itemView.setText("密码记录");
                break;
            case ITEM_SETTING:
                drawableId = R.drawable.ic_cardinformation_setting;
                itemView.setText("应用设置");
                break;
            case ITEM_CHARGE:
                drawableId = R.drawable.ic_cardinformation_charge;
                itemView.setText("缴纳物业费");
                break;
            case ITEM_SNS:
                itemView.setText("社区");
                break;
            case ITEM_REPAIR:
                drawableId = R.drawable.ic_cardinformation_repair;
                itemView.setText("报修");
                break;
            case ITEM_COMMUNITY:
                itemView.setText("圈子");
                break;
            case ITEM_SHOP:
                drawableId = R.drawable.ic_cardinformation_shop;
                itemView.setText("商城");
                break;
            case ITEM_PHONE:
                drawableId = R.drawable.ic_cardinformation_call;
                itemView.setText("物业电话");
                break;
            case ITEM_COMPLAINT:
                drawableId = R.drawable.ic_cardinformation_complain;
                itemView.setText("投诉");
                break;
            case ITEM_SERVICE:
                drawableId = R.drawable.ic_cardinformation_service;
                itemView.setText("物业服务");
                break;
            case ITEM_LOCK_MANAGER:
                drawableId = R.drawable.icon_locksetup;
                itemView.setText("门锁管理");
                break;
            case ITEM_FACE:
                drawableId = R.drawable.ic_cardinformation_face;
                itemView.setText("人脸登记");
                break;
            case ITEM_VISITOR_KEY:
                drawableId = R.drawable.ic_visitor_key;
                itemView.setText("访客钥匙");
                break;
            default:
                // Blank placeholder: added with the same weighted params but no text, icon or
                // listener, and the method returns before the styling below.
                gridLayout.addView(itemView);
                return;
        }
        Drawable drawable = getResources().getDrawable(drawableId);
        // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set from
        // its minimum size here.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        itemView.setCompoundDrawables(null, drawable, null, null);
        itemView.setCompoundDrawablePadding(SizeUtils.dp2px(6));
        itemView.setTextSize(12);
        itemView.setTextColor(Color.parseColor("#666666"));
        // Resolves the theme's borderless ripple attribute to a resource id, then reads the
        // drawable from a TypedArray, which must be recycled after use.
        TypedValue outValue = new TypedValue();
        mContext.getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, outValue, true);
        int[] attribute = new int[]{android.R.attr.selectableItemBackgroundBorderless};
        TypedArray typedArray = mContext.getTheme().obtainStyledAttributes(outValue.resourceId, attribute);
        Drawable mSelectableItemBackgroundBorderless = typedArray.getDrawable(0);
        typedArray.recycle();
        itemView.setBackground(mSelectableItemBackgroundBorderless);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shop and community read the corp id straight from the key's lock, not from the
                // corpId field.
                if (itemType == ITEM_SHOP) {
                    Intent intent =
                            new Intent(mContext, MallTypeOneActivity.class);
                    intent.putExtra("corp_id", key.getLock().getCorp().getId());
                    mContext.startActivity(intent);
                } else if (itemType == ITEM_COMMUNITY) {
                    Intent intent =
                            new Intent(mContext, CommunityActivity.class);
                    intent.putExtra("corp_id", key.getLock().getCorp().getId());
                    mContext.startActivity(intent);
                } else if (itemType == ITEM_LOCK_MANAGER) {
                    // Status 0 is the only state treated as a valid key; any other status shows a
                    // toast and does not open the screen.
                    if (key.getStatus() == 0) {
                        Intent intent =
                                new Intent(mContext, LockManagerActivity.class);
                        intent.putExtra("KEY", key);
                        mContext.startActivity(intent);
                    } else {
                        ToastUtils2.showMessage("当前钥匙已失效");
                    }
                } else if (itemType == ITEM_FACE) {
                    // Opens nothing here; the presenter's reply arrives in loadFaceApply, which
                    // starts face registration.
                    presenter.getFaceApply(corpId);
                } else if (itemType == ITEM_VISITOR_KEY) {
                    if (key.getStatus() == 0) {
                        // Builds the QR payload from the whole key, and passes the lock id under
                        // the "key_id" extra.
                        String result = QRCodeUtils.getQRCodeStringWithKey(key);
                        Intent intent =
                                new Intent(mContext, SendVisitorKeyActivity.class);
                        intent.putExtra("key_id", key.getLock().getId());
                        intent.putExtra("qr_code_string", result);
                        mContext.startActivity(intent);
                    } else {
                        ToastUtils2.showMessage("当前钥匙已失效");
                    }
                } else {
                    // Every other item type opens DetailChildActivity with the key and the type
                    // code.
                    Intent intent =
                            new Intent(mContext, DetailChildActivity.class);
                    intent.putExtra("key", key);
                    intent.putExtra("item", itemType);
                    mContext.startActivity(intent);
                }
            }
        });
        gridLayout.addView(itemView);
    }

    /**
     * Stores the key under "key", the argument name initData reads back.
     */
    public static DetailFragment newInstance(Key key) {
        Bundle args = new Bundle();
        args.putParcelable("key", key);
        DetailFragment fragment = new DetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_key_detail;
    }

    /**
     * Corp settings are requested only when a corp id was found; otherwise the bulletin and corp
     * grid keep their layout defaults.
     */
    @Override
    public void initListeners() {
        if (!TextUtils.isEmpty(corpId)) {
            presenter.getCorpSettings(corpId);
        }
    }

    /**
     * Does nothing; this screen has no refresh state to show.
     */
    @Override
    public void setRefreshing(boolean refreshing) {

    }

    @Override
    public void initData() {
        // Without arguments the fragment shows a toast and finishes its host, leaving key and
        // presenter null.
        if (getArguments() != null) {
            key = getArguments().getParcelable("key");
            // Each link is checked for null so a key without lock or corp leaves corpId null
            // instead of throwing.
            if (key != null && key.getLock() != null && key.getLock().getCorp() != null) {
                corpId = key.getLock().getCorp().getId();
            }


            presenter = new KeyLockPresenter(this);
        } else {
            ToastUtils2.showMessage("钥匙信息获取失败，请刷新钥匙列表");
            mContext.finish();
        }
    }

    @Override
    public void initViews() {
        // A null key finishes the host and stops here, so the code below may dereference key
        // freely.
        if (key == null) {
            mContext.finish();
            return;
        }
        // Sizes the spacer view to the status bar and adds the same height to the header's
        // existing top padding, pushing the card below the bar.
        ViewGroup.LayoutParams params = mStatusBar.getLayoutParams();
        params.height = BarUtils.getStatusBarHeight();
        mStatusBar.setLayoutParams(params);
        mHeaderLayout.setPadding(
                0,
                mHeaderLayout.getPaddingTop() + BarUtils.getStatusBarHeight(),
                0,
                0
        );

        mTitle.setText("详情");

        // For a valid key, sending is allowed with share type 1, or share type 3 while quota
        // remains: type 3 with quota 0 disables it. An invalid key instead shows the disabled mask
        // and tag and disables all three action buttons.
        if (key.getStatus() == 0) {
            if (key.getRole().getShareType() == 1 || (key.getRole().getShareType() == 3 && key.getRole().getShareQuota() > 0)) {
                mSendKey.setEnabled(true);
            } else {
                mSendKey.setEnabled(false);
            }
        } else {
            mMaskDisable.setVisibility(View.VISIBLE);
            mTagDisable.setVisibility(View.VISIBLE);
            mSendKey.setEnabled(false);
            mGetPassword.setEnabled(false);
            mRemoteUnlock.setEnabled(false);
        }
        // Item types 1 to 3 choose the default card background, icon and mask; other values keep
        // the layout's defaults. Only type 3 can reveal the password and remote unlock actions.
        switch (key.getItemType()) {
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
                if (key.getLock().getFeatures() != null) {
                    if (key.getLock().getFeatures().getPassword() != null && key.getLock().getFeatures().getPassword().isAvailable()) {
                        mGetPassword.setVisibility(View.VISIBLE);
                        // A valid key has an enabled password button, so the separator shows only
                        // when sending is also enabled, and a disabled send button is hidden
                        // instead. For an invalid key every button is disabled, so the separator
                        // shows and the disabled send button stays visible.
                        if (!mGetPassword.isEnabled() || mSendKey.isEnabled()) {
                            mLine1.setVisibility(View.VISIBLE);
                        } else {
                            mSendKey.setVisibility(View.GONE);
                        }
                        // Remote unlock is checked only inside the password branch, so a lock with
                        // a gateway but no available password never shows it.
                        if (key.getLock().getFeatures().getGateway() != null && key.getLock().getFeatures().getGateway().isAvailable()) {
                            mRemoteUnlock.setVisibility(View.VISIBLE);
                            if (!mRemoteUnlock.isEnabled() || mSendKey.isEnabled()) {
                                mLine2.setVisibility(View.VISIBLE);
                            } else {
                                mSendKey.setVisibility(View.GONE);
                            }
                        }
                    }
                }
                break;
        }
        // Skin values override the defaults one by one; an empty field leaves that part of the
        // card unchanged.
        if (key.getSkin() != null && key.getSkin().getV1() != null) {
            String bkColor = key.getSkin().getV1().getBkColor();
            String bkColorMask = key.getSkin().getV1().getBkMaskColor();
            String bkImage = key.getSkin().getV1().getBkImage();
            String separatorAlpha = key.getSkin().getV1().getSeparatorAlpha();
            String logoImage = key.getSkin().getV1().getLogoImage();
            String maskImage = key.getSkin().getV1().getMaskImage();
            if (!TextUtils.isEmpty(bkImage)) {
                // The background image loads asynchronously, and the color mask is shown only once
                // the image arrives.
                Glide.with(this).load(bkImage).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        mBkImage.setImageDrawable(resource);
                        mBkColorMask.setVisibility(View.VISIBLE);
                    }
                });
            }
            if (!TextUtils.isEmpty(bkColor)) {
                mBkColor.setBackgroundColor(Color.parseColor(bkColor));
                mBkColorMask.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(bkColorMask)) {
                mBkColorMask.setBackgroundColor(Color.parseColor(bkColorMask));
            }
            if (!TextUtils.isEmpty(logoImage)) {
                Glide.with(this).load(logoImage).into(mLogo);
            }
            // A custom mask image replaces the default mask, which is cleared so the two are not
            // drawn together.
            if (!TextUtils.isEmpty(maskImage)) {
                Glide.with(this).load(maskImage).into(mMask);
                mDefaultMask.setImageDrawable(null);
            }
            if (!TextUtils.isEmpty(separatorAlpha)) {
                // separatorAlpha is a fraction scaled to 0-255: for example "0.3" gives 255 * 0.3
                // = 76.5, cast to 76, used as the alpha of a white separator.
                int alpha = (int) (255 * Float.valueOf(separatorAlpha));
                int color = Color.argb(alpha, 255, 255, 255);
                mSeparator.setBackgroundColor(color);
            }
        }
        mKeyName.setText(key.getName());
        // The start date is validBegin, falling back to createdAt, and the end is validEnd or the
        // permanent text. Each timestamp keeps only the part before the first space, with dashes
        // turned to dots, so "YYYY-MM-DD hh:mm" shows as "YYYY.MM.DD".
        if (TextUtils.isEmpty(key.getValidEnd())) {
            if (TextUtils.isEmpty(key.getValidBegin())) {
                mKeyValidity.setText(
                        String.format("%s - 永久有效"
                                , key.getCreatedAt().split(" ")[0].replace("-", ".")
                        )
                );
            } else {
                mKeyValidity.setText(
                        String.format("%s - 永久有效"
                                , key.getValidBegin().split(" ")[0].replace("-", ".")
                        )
                );
            }
        } else {
            if (TextUtils.isEmpty(key.getValidBegin())) {
                mKeyValidity.setText(
                        String.format("%s - %s"
                                , key.getCreatedAt().split(" ")[0].replace("-", ".")
                                , key.getValidEnd().split(" ")[0].replace("-", ".")
                        )
                );
            } else {
                mKeyValidity.setText(
                        String.format("%s - %s"
                                , key.getValidBegin().split(" ")[0].replace("-", ".")
                                , key.getValidEnd().split(" ")[0].replace("-", ".")
                        )
                );
            }
        }
        // Lock type 4 adds the visitor key cell before all others, so it takes the first position.
        if ("4".equals(String.valueOf(key.getLock().getType()))) {
            addItemView(mItemsLayout, ITEM_VISITOR_KEY);
        }
        addItemView(mItemsLayout, ITEM_OVERVIEW);

        // The users cell appears only when the role may manage other keys.
        if (key.getRole().isCanManageOtherKeys()) {
            addItemView(mItemsLayout, ITEM_USER);
        }
        addItemView(mItemsLayout, ITEM_LOCK_RECORD);

        boolean isLift = false, isHasPassword = false;
        // The password record cell needs both a lock of type 1 or 6 and an available password
        // feature.
        if (key.getLock().getType() == Integer.valueOf("1") || key.getLock().getType() == Integer.valueOf("6")) {
            isLift = true;
        }
        if (key.getLock().getFeatures() != null && key.getLock().getFeatures().getPassword() != null && key.getLock().getFeatures().getPassword().isAvailable()) {
            isHasPassword = true;
        }
        if (isLift && isHasPassword) {
            addItemView(mItemsLayout, ITEM_CODER_RECORD);
        }

        // Lock management appears for all-in lock models, or for newer non-all-controlled models
        // only when the role name equals the string 管理员 exactly.
        if (LockModels.isAllInLock(key.getLock().getModel()) || (LockModels.isNewNonAllControlledLock(key.getLock().getModel()) && "管理员".equals(key.getRole().getName()))) {
            addItemView(mItemsLayout, ITEM_LOCK_MANAGER);
        }
        addItemView(mItemsLayout, ITEM_SETTING);

        // Fills the first row to four cells so weighted cells keep a quarter width each. Overview,
        // lock record and settings are always added, so at least three exist: for example those
        // three alone give one blank cell.
        int childCount = mItemsLayout.getChildCount();
        if (childCount < 4) {
            for (int i = 0; i < 4 - childCount; i++) {
                addItemView(mItemsLayout, ITEM_EMPTY);
            }
        }
    }

    /**
     * Tapping the title closes the host activity.
     */
    @OnClick(R.id.tv_title)
    public void titleBack(){
        mContext.finish();
    }

    /**
     * Opens a non-cancelable rename dialog; the new name goes to the presenter, and
     * modKeyNameSuccess shows it once accepted.
     */
    @OnClick(R.id.tv_key_name)
    public void editName() {
        final View dialogView = View.inflate(getContext(), R.layout.dialog_edittext, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("修改钥匙名称");
        builder.setView(dialogView);
        builder.setCancelable(false);
        builder.setPositiveButton("确认",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        EditText editText = dialogView.findViewById(R.id.et_new_name);
                        String name = editText.getText().toString();
                        // Empty names and names containing a space only show a toast; this
                        // listener dismisses the dialog only after valid input has been sent to
                        // the presenter.
                        if (TextUtils.isEmpty(name)) {
                            ToastUtils2.showMessage("请输入钥匙名称");
                        } else if (name.contains(" ")) {
                            ToastUtils2.showMessage("名称中不能包含空格");
                        } else {
                            presenter.modKeyName(key.getId(), editText.getText().toString());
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

        AlertDialog dialog = builder.create();
        try {
            // Reaches into the AlertDialog's internal controller and swaps its mHandler for a
            // DialogHandler. If any step of the reflection throws, the exception is printed and
            // the dialog shows with its stock handler.
            Field mAlert = dialog.getClass().getDeclaredField("mAlert");
            mAlert.setAccessible(true);
            // 获得类实例
            Object mAlertController = mAlert.get(dialog);
            // 获得 Alert 内部 mHandler 对象
            Field mHandler = mAlertController.getClass().getDeclaredField("mHandler");
            mHandler.setAccessible(true);
            mHandler.set(mAlertController, new DialogHandler(dialog));
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.show();

    }

    /**
     * Reachable only while mSendKey is enabled, since disabled views do not deliver clicks;
     * initViews sets that state from status and share rules.
     */
    @OnClick(R.id.ll_send_key)
    public void sendKey() {
        Intent intent=new Intent(mContext, SendTypeActivity.class);
        intent.putExtra("key",key);
        startActivity(intent);
    }

    @OnClick(R.id.ll_get_psd)
    public void getLockPassword() {
        // Asks for a password for the key's lock; the answer is shown by loadLockPassword.
        presenter.getLockPassword(key.getLock().getId());
    }

    @OnClick(R.id.ll_remote_unlock)
    public void remoteUnlock() {
        // Sends a remote unlock request for the key's lock; no result callback is handled in this
        // class.
        presenter.remoteUnlock(key.getLock().getId());
    }

    /**
     * Does nothing when no corp id was found for the key.
     */
    @OnClick(R.id.ll_bulletin)
    public void openBulletin() {
        if (!TextUtils.isEmpty(corpId)) {
            Intent intent = new Intent(mContext, BulletinActivity.class);
            intent.putExtra("corp_id", corpId);
            mContext.startActivity(intent);
        }
    }

    /**
     * Fills the bulletin and corp service grid from the settings reply. An empty title hides the
     * title view and empty content shows placeholder text. Service cells are built only when a
     * bulletin exists; with no bulletin only the placeholder content is set.
     */
    @Override
    public void loadCorpSettings(CorpSettings data) {
        if (data.getBulletin() != null) {
            if (!TextUtils.isEmpty(data.getBulletin().getTitle())) {
                mBulletinTitle.setText(data.getBulletin().getTitle());
            } else {
                mBulletinTitle.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(data.getBulletin().getContent())) {
                mBulletinContent.setText(data.getBulletin().getContent());
            } else {
                mBulletinContent.setText("暂无公告");
            }
            List<CorpSettings.AdditionalServices> list = data.getAdditionalServices();
            // One cell per matching service in list order, so a duplicated codename gives
            // duplicate cells.
            for (CorpSettings.AdditionalServices service : list) {
                switch (service.getCodename()) {
                    case CODENAME_PHONE:
                        addItemView(mCorpItemsLayout, ITEM_PHONE);
                        break;
                    case CODENAME_COMPLAINT:
                        addItemView(mCorpItemsLayout, ITEM_COMPLAINT);
                        break;
                    case CODENAME_REPAIR:
                        addItemView(mCorpItemsLayout, ITEM_REPAIR);
                        break;
                    case CODENAME_SERVICE:
                        addItemView(mCorpItemsLayout, ITEM_SERVICE);
                        break;
                    case CODENAME_FACE:
                        addItemView(mCorpItemsLayout, ITEM_FACE);
                        break;
                    case CODENAME_MALL:
                        addItemView(mCorpItemsLayout, ITEM_SHOP);
                        break;
                    case CODENAME_COMMUNITY:
                        addItemView(mCorpItemsLayout, ITEM_COMMUNITY);
                        break;
                }
            }
            int childCount = mCorpItemsLayout.getChildCount();
            // Pads only a partly filled first row: two services get two blank cells, while zero
            // services add none and the grid stays hidden.
            if (childCount > 0 && childCount < 4) {
                for (int i = 0; i < 4 - childCount; i++) {
                    addItemView(mCorpItemsLayout, ITEM_EMPTY);
                }
            }
            if (mCorpItemsLayout.getChildCount() > 0) {
                mCorpLine.setVisibility(View.VISIBLE);
                mCorpItemsLayout.setVisibility(View.VISIBLE);
            }
        } else {
            mBulletinContent.setText("暂无公告");
        }

    }

    @Override
    public void loadFaceApply(FaceApplyStatus.FaceApply faceApply) {
        Intent intent = new Intent(mContext, FaceRegisterActivity.class);
        intent.putExtra("corp_id", corpId);
        // Tells the registration screen whether an application was already submitted, judged by a
        // non-empty apply id.
        intent.putExtra("submitted", !TextUtils.isEmpty(faceApply.getId()));
        mContext.startActivity(intent);
    }

    @Override
    public void loadLockPassword(int remaining, String nextAvailable, String password) {
        ShowPwdDialog mPasswordDialog;
        mPasswordDialog = new ShowPwdDialog(mContext, remaining,
                nextAvailable, password, key.getLock().getType() == 0);
        mPasswordDialog.show();
    }

    @Override
    public void modKeyNameSuccess(String name) {
        // Updates both the label and the key object so later intents carry the new name.
        mKeyName.setText(name);
        key.setName(name);
    }


    @Override
    public void showProgressDialog(String message) {
        // mProgressDialog comes from the base class; when it is null both progress methods do
        // nothing.
        if (mProgressDialog != null) {
            mProgressDialog.setMessage(message);
            mProgressDialog.show();
        }
    }

    @Override
    public void dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }
}
