/*
 * Lets the user report a community post or comment. A radio group maps the checked button to a
 * reason code from 1 to 8. commitReport posts that code as JSON with the object id and a type
 * string chosen from the report type, and sends the corp id in the X-CorpID header. On a 200
 * response a toast is shown and the host activity finishes.
 */
package com.syvevan.ui.fragment;

import android.os.Bundle;

import butterknife.BindView;

import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.syvevan.R;
import com.syvevan.base.BaseFragment;
import com.syvevan.widget.MultiRadioGroup;
import com.quamenia.ad.ApiResponseCallback;
import com.quamenia.ad.ApiUrls;
import com.quamenia.ad.ToastUtils2;

public class ReportFragment extends BaseFragment {

    /**
     * These values select the "type" string in commitReport.
     */
    public final static int REPORT_TYPE_POST = 1;
    public final static int REPORT_TYPE_COMMENT = 2;

    @BindView(R.id.rg_report_reason)
    public MultiRadioGroup mRadioGroup;

    private int reportType;
    private String corpId;
    private String objectId;
    /**
     * 0 means no reason is chosen, and commitReport refuses to send while it stays below 1.
     */
    private int reason;

    public static ReportFragment newInstance(String corpId, int reportType, String objectId) {
        Bundle args = new Bundle();
        args.putString("corp_id", corpId);
        args.putInt("report_type", reportType);
        args.putString("id", objectId);
        ReportFragment fragment = new ReportFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_report;
    }

    @Override
    public void initData() {
        if (getArguments() != null) {
            corpId = getArguments().getString("corp_id");
            reportType = getArguments().getInt("report_type");
            objectId = getArguments().getString("id");
        }
    }

    @Override
    public void initViews() {
        mRadioGroup.setOnCheckedChangeListener(new MultiRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MultiRadioGroup group, int checkedId) {
                // Each of the eight buttons maps to its own code, for example rb_report_3 to 3.
                switch (checkedId) {
                    case R.id.rb_report_1:
                        reason = 1;
                        break;
                    case R.id.rb_report_2:
                        reason = 2;
                        break;
                    case R.id.rb_report_3:
                        reason = 3;
                        break;
                    case R.id.rb_report_4:
                        reason = 4;
                        break;
                    case R.id.rb_report_5:
                        reason = 5;
                        break;
                    case R.id.rb_report_6:
                        reason = 6;
                        break;
                    case R.id.rb_report_7:
                        reason = 7;
                        break;
                    case R.id.rb_report_8:
                        reason = 8;
                        break;
                    default:
                        // Any other id, such as a cleared selection, resets reason to 0 so
                        // commitReport rejects it.
                        reason = 0;
                        break;
                }
            }
        });
    }

    @Override
    public void initListeners() {

    }

    public void commitReport() {
        // Checked before any request is built, so an unset reason never reaches the server.
        if (reason < 1) {
            ToastUtils2.showMessage("请选择举报类型");
            return;
        }

        JsonObject content = new JsonObject();
        // A reportType other than these two leaves "type" out of the body.
        if (reportType == REPORT_TYPE_POST) {
            content.addProperty("type", "community:post");
        } else if (reportType == REPORT_TYPE_COMMENT) {
            content.addProperty("type", "community:comment");
        }
        content.addProperty("obj_id", objectId);
        content.addProperty("reason", reason);

        OkGo.<String>post(ApiUrls.POST_REPORT)
                .tag(this)
                .upJson(content.toString())
                .headers("X-CorpID", corpId)
                .execute(new ApiResponseCallback(mContext) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            ToastUtils2.showMessage("举报成功");
                            mContext.finish();
                        }
                    }
                });
    }
}
