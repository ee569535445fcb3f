/*
 * Shows a lock's password records in a list whose header holds the remaining count and the next
 * available time, and acts as the password view for a key-lock presenter. newInstance stores a Key
 * in the arguments, and initData reads it back and creates the presenter. initViews builds the
 * list, the header and the empty page, and initListeners asks the presenter for the records of the
 * key's lock id. The presenter answers through loadPasswordRecord, which needs both initData and
 * initViews to have run first.
 */
package com.syvevan.mvp.key.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.syvevan.R;
import com.syvevan.base.BaseFragment;
import com.syvevan.entity.Key;
import com.syvevan.entity.Password;
import com.syvevan.mvp.key.adapter.PasswordAdapter;
import com.syvevan.widget.RecyclerViewDivider;
import com.quamenia.ad.KeyContracts;
import com.quamenia.ad.KeyLockPresenter;

import java.util.ArrayList;
import java.util.List;

public class DetailPasswordFragment extends BaseFragment implements KeyContracts.PasswordView {

    /**
     * Created in initViews; showEmptyView and loadPasswordRecord both need it to be non-null.
     */
    private PasswordAdapter adapter;

    @BindView(R.id.rv_detail_list)
    public RecyclerView mRecyclerView;

    private Key key;
    private KeyContracts.KeyPresenter presenter;
    /**
     * Found inside the inflated header in initViews rather than bound by id, so both stay null
     * until initViews runs.
     */
    public TextView remainingText;
    public TextView nextTimeText;

    /**
     * Builds the page the adapter shows while the list has no rows. It is inflated without a
     * parent, so it gets explicit match-parent layout params to fill the list.
     */
    private void showEmptyView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_page, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView ivEmptyText = view.findViewById(R.id.iv_empty_image);
        TextView tvEmptyText = view.findViewById(R.id.tv_empty_text);
        TextView tvEmptyButton = view.findViewById(R.id.tv_empty_button);
        ivEmptyText.setImageResource(R.drawable.image_empty_record);
        tvEmptyText.setText("暂时没有任何密码记录");
        tvEmptyButton.setVisibility(View.GONE);

        adapter.setEmptyView(view);
    }

    /**
     * The Key is stored under "key", the same name initData reads it from.
     */
    public static DetailPasswordFragment newInstance(Key key) {

        Bundle args = new Bundle();
        args.putParcelable("key", key);

        DetailPasswordFragment fragment = new DetailPasswordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initListeners() {

        // Depends on initData having found arguments, since both key and presenter are only set
        // there.
        presenter.getLockPasswordRecord(key.getLock().getId());

    }

    @Override
    public void initData() {
        if (getArguments() != null) {
            key = getArguments().getParcelable("key");
            // Passes the fragment as the PasswordView, so results come back through
            // loadPasswordRecord.
            presenter = new KeyLockPresenter(this); // PasswordView
        }
    }

    @Override
    public void initViews() {

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerViewDivider itemDecoration = new RecyclerViewDivider.Builder(mContext)
                .setOrientation(1)
                .setStyle(0)
                .setColorRes(R.color.line_color)
                .setSize(0, 1f)
                .build();
        mRecyclerView.addItemDecoration(itemDecoration);
        adapter = new PasswordAdapter(new ArrayList<Password>());
        mRecyclerView.setAdapter(adapter);

        // LayoutInflater returns the new view when the given parent is null and the parent itself
        // otherwise, and the two text views are looked up within whichever one is returned.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_password_header, adapter.getHeaderLayout());
        remainingText = view.findViewById(R.id.tv_password_num);
        nextTimeText = view.findViewById(R.id.tv_password_time);
        // 118 dp is converted to pixels for the current screen density.
        view.setMinimumHeight(SizeUtils.dp2px(118));
        adapter.addHeaderView(view);
        showEmptyView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_detail_password;
    }

    @Override
    public void loadPasswordRecord(List<Password> passwords, int remaining, String nextAvailable) {
        // Replaces the whole list on each result, because this view does no paging.
        adapter.setNewData(passwords);
        // The count is converted to a string because setText with an int would be read as a string
        // resource id.
        remainingText.setText(String.valueOf(remaining));
        nextTimeText.setText(nextAvailable);
    }

    @Override
    public void showProgressDialog(String message) {

    }

    @Override
    public void dismissProgressDialog() {

    }

    /**
     * This layout has no swipe-refresh view, so there is nothing to update here.
     */
    @Override
    public void setRefreshing(boolean bool) {

    }
}
