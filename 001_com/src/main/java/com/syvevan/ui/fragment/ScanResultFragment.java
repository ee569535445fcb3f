/*
 * Shows the details of a shared key record as a card and lets the user send a request for that
 * key. initListeners reads the record id from the arguments and fetches the record; on success
 * applyRecord fills the card, and on a non-200 status or error the host activity is closed.
 * sendApplyFor posts the same record id, along with the typed note, as a share request and closes
 * the activity once the server reports success. Both requests show mProgressDialog from start to
 * finish and are tagged with this fragment.
 */
package com.syvevan.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.syvevan.R;
import com.syvevan.base.BaseFragment;
import com.syvevan.entity.ShareRecord;
import com.quamenia.ad.ApiResponseCallback;
import com.quamenia.ad.ApiUrls;
import com.quamenia.ad.ToastUtils2;

public class ScanResultFragment extends BaseFragment {

    @BindView(R.id.ll_card_layout)
    public LinearLayout mCardLayout;
    @BindView(R.id.v_shadow)
    public View mShadow;
    @BindView(R.id.iv_lock_icon)
    public ImageView mLockIcon;
    @BindView(R.id.tv_lock_name)
    public TextView mLockName;
    @BindView(R.id.tv_valid)
    public TextView mValid;
    @BindView(R.id.tv_role)
    public TextView mRole;
    @BindView(R.id.tv_note)
    public TextView mNote;
    @BindView(R.id.tv_created_by)
    public TextView mCreatedBy;
    @BindView(R.id.ll_note_layout)
    public LinearLayout mNoteLayout;
    @BindView(R.id.et_note)
    public EditText mApplyFor;
    @BindView(R.id.tv_apply_for)
    public TextView mApplyForBtn;

    /**
     * Set in initListeners from the arguments and reused by sendApplyFor, so a request only
     * carries the id after that fetch has been started.
     */
    private String recordId;

    /**
     * The id travels in the arguments Bundle under "record_id", the same key initListeners reads
     * back.
     */
    public static ScanResultFragment newInstance(String recordId) {
        Bundle bundle = new Bundle();
        bundle.putString("record_id", recordId);
        ScanResultFragment fragment = new ScanResultFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_scan_result;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListeners() {
        recordId = getArguments().getString("record_id");
        // The record id is appended directly to the base URL to form the request path.
        OkGo.<String>get(ApiUrls.GET_SHARE_RECORDS + recordId).tag(this)
                .execute(new ApiResponseCallback(mContext) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        mProgressDialog.setMessage("正在获取二维码信息...");
                        mProgressDialog.show();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        mProgressDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        int status = response.code();
                        // Only status 200 is parsed into a ShareRecord; any other status reaching
                        // this callback closes the activity, as onError also does, so the user
                        // never sees an empty card.
                        switch (status) {
                            case 200:
                                String json = response.body();
                                Gson gson = new Gson();
                                ShareRecord record = gson.fromJson(json, ShareRecord.class);
                                // If the body is JSON null, Gson returns null and the card keeps
                                // its layout defaults.
                                if (record != null) {
                                    applyRecord(record);
                                }
                                break;
                            default:
                                mContext.finish();
                                break;
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        mContext.finish();
                    }
                });
    }

    @Override
    public void initViews() {
        // Marks the note view as selected, which a TextView needs before marquee scrolling runs if
        // its layout sets that ellipsize mode.
        mNote.setSelected(true);
    }

    private void applyRecord(ShareRecord record) {
        // Lock type picks the icon, card background and shadow colour: 0 uses the type1 assets, 1
        // the type3 assets and 2 the type2 assets; any other value leaves the layout defaults.
        switch (record.getLockType()) {
            case 0:
                mLockIcon.setImageResource(R.drawable.ic_card_type1);
                mCardLayout.setBackgroundResource(R.drawable.bg_card_type1);
                mShadow.setBackgroundColor(Color.parseColor("#bec6f1"));
                break;
            case 1:
                mLockIcon.setImageResource(R.drawable.ic_card_type3);
                mCardLayout.setBackgroundResource(R.drawable.bg_card_type3);
                mShadow.setBackgroundColor(Color.parseColor("#fbcab6"));
                break;
            case 2:
                mLockIcon.setImageResource(R.drawable.ic_card_type2);
                mCardLayout.setBackgroundResource(R.drawable.bg_card_type2);
                mShadow.setBackgroundColor(Color.parseColor("#cceed9"));
                break;
        }
        mLockName.setText(record.getKeyName());
        mRole.setText(record.getRole().getName());
        // The four combinations of empty begin and end produce four label formats: neither gives
        // the permanent text, begin only gives "begin - permanent", end only gives a text prefix
        // before the end, and both give "begin - end".
        if (TextUtils.isEmpty(record.getKeyValidEnd())) {
            if (TextUtils.isEmpty(record.getKeyValidBegin())) {
                mValid.setText("永久有效");
            } else {
                // Keeps only the part before the first space and swaps hyphens for dots, so a
                // value shaped "YYYY-MM-DD hh:mm" becomes "YYYY.MM.DD".
                String begin = record.getKeyValidBegin().split(" ")[0].replace("-", ".");
                mValid.setText(begin + " - " + "永久有效");
            }

        } else {
            if (TextUtils.isEmpty(record.getKeyValidBegin())) {
                String end = record.getKeyValidEnd().split(" ")[0].replace("-", ".");
                mValid.setText("至 " + end);
            } else {
                String begin = record.getKeyValidBegin().split(" ")[0].replace("-", ".");
                String end = record.getKeyValidEnd().split(" ")[0].replace("-", ".");
                mValid.setText(begin + " - " + end);
            }

        }
        // An empty or null note shows a fixed placeholder instead.
        mNote.setText(TextUtils.isEmpty(record.getNote()) ? "无备注" : record.getNote());
        String name = record.getUser().getScreenName() + "(" + record.getUser().getPhone() + ")";
        // The fixed prefix is six characters including its trailing space, so the name starts at
        // index 6.
        SpannableString createdBy = new SpannableString("此二维码由 " + name + " 创建");
        createdBy.setSpan(new ForegroundColorSpan(Color.parseColor("#80FFFFFF")), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Both fixed parts get the half-transparent white, leaving the name in the default colour;
        // for a name of 8 characters the second span covers 14 to 17, the three-character suffix.
        createdBy.setSpan(new ForegroundColorSpan(Color.parseColor("#80FFFFFF")), 6 + name.length(), createdBy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mCreatedBy.setText(createdBy);

        // For auto-send records the note input is hidden and the button is relabelled; the note
        // field is still read when the request is sent, just left as typed.
        if (record.isAutoSend()) {
            mNoteLayout.setVisibility(View.GONE);
            mApplyForBtn.setText("领取钥匙");
        }
    }

    @OnClick(R.id.tv_apply_for)
    public void sendApplyFor() {
        // Request body fields: "source" is always "barcode", plus the record id and the current
        // note text, which may be empty.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("source", "barcode");
        jsonObject.addProperty("record_id", recordId);
        jsonObject.addProperty("note", mApplyFor.getText().toString());

        OkGo.<String>post(ApiUrls.POST_SHARE_REQUEST).tag(this)
                .upJson(jsonObject.toString())
                .execute(new ApiResponseCallback(mContext) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        mProgressDialog.setMessage("正在发送请求...");
                        mProgressDialog.show();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        mProgressDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        // A status other than 200 shows nothing here beyond what the base callback
                        // does, and the activity stays open so the user can retry.
                        int code = response.code();
                        if (code == 200) {
                            JsonParser parser = new JsonParser();
                            JsonElement element = parser.parse(response.body());
                            if (element == null || element.isJsonNull()) {
                                ToastUtils2.showMessage("服务器返回数据错误");
                            } else {
                                JsonObject jsonObject = element.getAsJsonObject();
                                // The activity is closed only when "success" is true; a false
                                // value keeps the screen open with a failure toast.
                                boolean success = jsonObject.get("success").getAsBoolean();
                                if (success) {
                                    ToastUtils2.showMessage("申请发送成功");
                                    mContext.finish();
                                } else {
                                    ToastUtils2.showMessage("申请发送失败");
                                }
                            }
                        }
                    }
                });
    }
}
