/*
 * Shows a corp's property phone numbers under a header that holds the corp's description text, and
 * opens the dialer when a number's call area is tapped. The corp id comes from the fragment
 * arguments. initViews builds the header, adapter and list, and initListeners makes one request
 * whose reply fills the header text and replaces the adapter's numbers. While the list is empty,
 * an empty page saying no property phone is set is shown.
 */
package com.syvevan.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.syvevan.R;
import com.syvevan.base.BaseFragment;
import com.syvevan.entity.PropertyPhone;
import com.syvevan.ui.adapter.PropertyPhoneAdapter;
import com.syvevan.widget.RecyclerViewDivider;
import com.quamenia.ad.ApiResponseCallback;
import com.quamenia.ad.ApiUrls;

import java.net.HttpURLConnection;
import java.util.ArrayList;

public class PropertyPhoneFragment extends BaseFragment {
    @BindView(R.id.rv_property_phone) public RecyclerView mRecyclerView;

    private String corpId;
    /**
     * The description view lives in the adapter's header, not the bound layout, so it is kept here
     * for the response callback to fill.
     */
    private TextView remarkView;
    private PropertyPhoneAdapter phoneAdapter;

    /**
     * The adapter shows this view while its data list is empty. It needs phoneAdapter to exist, so
     * initViews calls it last.
     */
    private void showEmptyView() {
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_page, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView image = emptyView.findViewById(R.id.iv_empty_image);
        TextView text = emptyView.findViewById(R.id.tv_empty_text);
        TextView button = emptyView.findViewById(R.id.tv_empty_button);
        image.setImageResource(R.drawable.image_empty_setup);
        text.setText("社区未设置物业电话");
        button.setVisibility(View.GONE);
        phoneAdapter.setEmptyView(emptyView);
    }

    /**
     * Stores the corp id under the key that initData reads back.
     */
    public static PropertyPhoneFragment newInstance(String corpId) {
        Bundle args = new Bundle();
        args.putString("corp_id", corpId);
        PropertyPhoneFragment fragment = new PropertyPhoneFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initListeners() {
        // The corp id is part of the URL here, and unlike the post requests no X-CorpID header is
        // sent. The numbers are fetched once, with no refresh action.
        OkGo.<String>get(ApiUrls.getCorpPhone(corpId)).tag(this)
                .execute(new ApiResponseCallback(mContext) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == HttpURLConnection.HTTP_OK) {
                            // The whole body maps to one PropertyPhone. Its description goes to
                            // the header and its phone list replaces the adapter data.
                            PropertyPhone propertyPhone = new Gson().fromJson(response.body(), PropertyPhone.class);
                            remarkView.setText(propertyPhone.getCorpDesc());
                            phoneAdapter.setNewData(propertyPhone.getPhoneNumbers());
                        }
                    }
                });
    }

    @Override
    public void initData() {
        if (getArguments() != null) {
            corpId = getArguments().getString("corp_id");
        }
    }

    @Override
    public void initViews() {
        View headerView = View.inflate(mContext, R.layout.header_property_phone_layout, null);
        remarkView = headerView.findViewById(R.id.tv_remark);
        // The adapter starts with an empty list, so the empty page shows until the reply arrives.
        phoneAdapter = new PropertyPhoneAdapter(new ArrayList<PropertyPhone.PhoneNumbers>());
        phoneAdapter.setHeaderView(headerView);
        phoneAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the call area of an item reacts to taps.
                if (view.getId() == R.id.ll_call_phone) {
                    String phoneNumber = phoneAdapter.getData().get(position).getPhone();
                    // ACTION_DIAL opens the dialer with the number filled in and leaves the user
                    // to place the call.
                    Intent intent = new Intent(
                            Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The style and size differ from the post list's divider, which uses style 2 and size 2.0.
        RecyclerViewDivider divider = new RecyclerViewDivider.Builder(mContext)
                .setOrientation(1)
                .setStyle(0)
                .setColorRes(R.color.activity_color_bg)
                .setSize(4.0F)
                .build();
        mRecyclerView.addItemDecoration(divider);
        mRecyclerView.setAdapter(phoneAdapter);
        showEmptyView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_property_phone;
    }
}
