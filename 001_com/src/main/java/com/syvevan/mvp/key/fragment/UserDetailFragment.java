/*
 * Shows one user's key with its paged unlock records, and lets a key holder who may manage other
 * keys freeze, unfreeze or remove it. newInstance packs the viewed key and ownerKey into the
 * arguments. initData reads them back and creates the presenter, initViews fills the header and
 * builds the list, and initListeners requests the first page. The presenter answers through the
 * view callbacks below, which update the list, the shared page counter and the key's status in
 * place.
 */
package com.syvevan.mvp.key.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syvevan.R;
import com.syvevan.ZkApp;
import com.syvevan.base.BaseFragment;
import com.syvevan.entity.Key;
import com.syvevan.entity.UnlockRecord;
import com.syvevan.mvp.key.adapter.KeyRecordAdapter;
import com.syvevan.widget.RecyclerViewDivider;
import com.quamenia.ad.CustomLoadMoreView;
import com.quamenia.ad.KeyContracts;
import com.quamenia.ad.KeyLockPresenter;
import com.quamenia.ad.ToastUtils2;

import java.util.ArrayList;
import java.util.List;

public class UserDetailFragment extends BaseFragment implements KeyContracts.UserDetailView {
    @BindView(R.id.iv_user_avatar)
    public ImageView mUserAvatar;
    @BindView(R.id.tv_user_name)
    public TextView mUserName;
    @BindView(R.id.tv_user_phone)
    public TextView mUserPhone;
    @BindView(R.id.tv_sender_tag)
    public TextView mSenderTag;
    @BindView(R.id.tv_sender)
    public TextView mSender;
    @BindView(R.id.tv_role)
    public TextView mRoleView;
    @BindView(R.id.tv_valid)
    public TextView mValid;
    @BindView(R.id.rl_operate_bar)
    public RelativeLayout mOperateBar;
    @BindView(R.id.tv_freeze_account)
    public TextView mFreezeAccount;
    @BindView(R.id.rv_record)
    public RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;

    /**
     * Created in initViews; initEmptyView and every list callback use it, so they can only run
     * after initViews.
     */
    private KeyRecordAdapter adapter;

    /**
     * The key being shown and acted on; ownerKey's role and status decide whether the operate bar
     * shows and whether freeze, unfreeze and remove go to the presenter.
     */
    private Key key;
    private Key ownerKey;

    private KeyContracts.KeyPresenter presenter;

    /**
     * Next page number for load-more. It starts at 2 because getKeyUnlockRecord fetches the first
     * page without a number. For example, after the first load a scroll asks for page 2; if
     * hasMore is true, page becomes 3 and the next scroll asks for page 3.
     */
    private int page = 2;

    /**
     * Builds the placeholder the adapter shows when the record list is empty, with its button
     * hidden.
     */
    private void initEmptyView() {
        // Inflated with no parent, so the next line sets layout params explicitly to fill the list
        // area.
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_page, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView emptyImage = emptyView.findViewById(R.id.iv_empty_image);
        TextView emptyText = emptyView.findViewById(R.id.tv_empty_text);
        TextView emptyButton = emptyView.findViewById(R.id.tv_empty_button);

        emptyImage.setImageResource(R.drawable.image_empty_record);
        emptyText.setText("暂时没有操作记录");
        emptyButton.setVisibility(View.GONE);

        adapter.setEmptyView(emptyView);
    }

    /**
     * The two keys travel as parcelables under "key" and "owner_key", the same names initData
     * reads back; renaming one side alone breaks the lookup.
     */
    public static UserDetailFragment newInstance(Key key, Key ownerKey) {
        Bundle args = new Bundle();
        args.putParcelable("key", key);
        args.putParcelable("owner_key", ownerKey);
        UserDetailFragment fragment = new UserDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initListeners() {
        // Requests the first page of records; needs key and presenter from initData.
        presenter.getKeyUnlockRecord(key.getId());
    }

    @Override
    public void dismissProgressDialog() {
        // mProgressDialog comes from the base class and may be null, so the dismiss is guarded.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Branches on the viewed key's status: 0 asks for a freeze and 2 for an unfreeze, both only
     * when ownerKey's role can manage other keys. 1, 3, 4 and any other value only show a message.
     */
    @OnClick(R.id.tv_freeze_account)
    public void freezeAccount() {
        switch (key.getStatus()) {
            case 0:
                if (ownerKey.getRole().isCanManageOtherKeys()) {
                    presenter.freezeKey(key.getId());
                } else {
                    ToastUtils2.showMessage("非管理员不能进行冻结操作");
                }
                break;
            case 1:
                ToastUtils2.showMessage("该用户钥匙已失效");
                break;
            case 2:
                if (ownerKey.getRole().isCanManageOtherKeys()) {
                    presenter.unfreezeKey(key.getId());
                } else {
                    ToastUtils2.showMessage("非管理员不能进行解冻操作");
                }
                break;
            case 3:
                ToastUtils2.showMessage("该锁已被重置原有钥匙已失效");
                break;
            case 4:
                ToastUtils2.showMessage("该用户钥匙已被管理员删除");
                break;
            default:
                ToastUtils2.showMessage("该用户钥匙状态异常");
        }
    }

    @Override
    public void freezeKeySuccess(int keyStatus) {
        ToastUtils2.showMessage("该用户钥匙已被冻结");
        key.setStatus(keyStatus);
        mFreezeAccount.setText("解冻帐号");
    }

    @Override
    public void initData() {
        // key, ownerKey and presenter are set only here, so initViews and initListeners depend on
        // this having run first.
        if (getArguments() != null) {
            key = getArguments().getParcelable("key");
            ownerKey = getArguments().getParcelable("owner_key");

            presenter = new KeyLockPresenter(this);
        }
    }

    @Override
    public void initViews() {
        Glide.with(this).load(key.getOwner().getAvatar()).apply(ZkApp.sAvatarOptions).into(mUserAvatar);

        // Hides the operate bar when any of these holds: ownerKey's status is not 0, the viewed
        // key's status is 4, ownerKey's role cannot manage other keys, or the viewed key's owner
        // id equals ZkApp.sUserId.
        if (ownerKey.getStatus() != 0 || key.getStatus() == 4 || !ownerKey.getRole().isCanManageOtherKeys() || key.getOwner().getId().equals(ZkApp.sUserId)) {
            mOperateBar.setVisibility(View.GONE);
        }

        // Status 2 gets the unfreeze label and every other status gets the freeze label, matching
        // the branches in freezeAccount.
        if (key.getStatus() == 2) {
            mFreezeAccount.setText("解冻帐号");
        } else {
            mFreezeAccount.setText("冻结帐号");
        }

        mUserName.setText(key.getOwner().getScreenName());
        mUserPhone.setText(key.getOwner().getPhone());
        // With no creator, both the sender tag and the value are hidden; otherwise the value shows
        // the creator's screen name and phone, joined by a space.
        if (key.getCreatedBy() == null) {
            mSenderTag.setVisibility(View.GONE);
            mSender.setVisibility(View.GONE);
        } else {
            mSender.setText(key.getCreatedBy().getScreenName() + " " + key.getCreatedBy().getPhone());
        }

        mRoleView.setText(key.getRole().getName());
        // An empty end shows a fixed text; an end alone shows "至 " plus the end; begin and end
        // show "A 至", a line break, then "B".
        if (TextUtils.isEmpty(key.getValidEnd())) {
            mValid.setText("永久");
        } else {
            if (TextUtils.isEmpty(key.getValidBegin())) {
                mValid.setText("至 " + key.getValidEnd());
            } else {
                mValid.setText(key.getValidBegin() + " 至" + '\n' + key.getValidEnd());
            }
        }

        mRefreshLayout.setColorSchemeResources(R.color.theme_color);
        // Pull-to-refresh re-requests the first page; loadUserUnlockRecord then replaces the list
        // and resets page.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.getKeyUnlockRecord(key.getId());
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerView.ItemDecoration decoration = new RecyclerViewDivider.Builder(mContext).setOrientation(LinearLayoutManager.VERTICAL)
                .setStyle(0).setColorRes(R.color.line_color).setSize(0, 1.0F).build();
        mRecyclerView.addItemDecoration(decoration);
        adapter = new KeyRecordAdapter(new ArrayList<UnlockRecord>());
        // Asks for the page held in page; the result is appended by loadMoreUserUnlockRecord or
        // reported through loadMoreFail.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                presenter.getMoreKeyUnlockRecord(key.getId(), page);
            }
        }, mRecyclerView);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.setEnableLoadMore(false);
        mRecyclerView.setAdapter(adapter);
        // Must come after the adapter is created, since initEmptyView calls adapter.setEmptyView.
        initEmptyView();
    }

    @Override
    public void loadMoreFail() {
        // Marks the current attempt as failed without changing page, so a retry asks for the same
        // page again.
        adapter.loadMoreFail();
    }

    @Override
    public void loadMoreUserUnlockRecord(List<UnlockRecord> unlockRecords, boolean hasMore) {
        // Appends the records and advances page only when more remain; loadMoreEnd(true) stops
        // paging and hides the end footer.
        adapter.addData(unlockRecords);
        if (hasMore) {
            page++;
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd(true);
        }
    }

    @Override
    public void loadUserUnlockRecord(List<UnlockRecord> unlockRecords, boolean hasMore) {
        // A full reload restarts paging: page goes back to 2 and setNewData replaces the whole
        // list.
        page = 2;
        adapter.setNewData(unlockRecords);
        if (hasMore) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd(true);
        }
    }

    @OnClick(R.id.tv_remove_key)
    public void removeKey() {
        // Removal is sent only when ownerKey's role can manage other keys; otherwise a message is
        // shown.
        if (ownerKey.getRole().isCanManageOtherKeys()) {
            presenter.removeUserKey(key.getId());
        } else {
            ToastUtils2.showMessage("非管理员不能进行删除操作");
        }
    }

    @Override
    public void removeKeySuccess(int keyStatus) {
        ToastUtils2.showMessage("该用户钥匙已被删除");
        key.setStatus(keyStatus);
        mContext.finish();
    }

    /**
     * 显示或隐藏刷新
     */
    @Override
    public void setRefreshing(boolean refreshing) {
        // mRefreshLayout is null after unbind, so a late callback does nothing.
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(refreshing);
        }
    }

    @Override
    public void showProgressDialog(String text) {
        // Does nothing when the base class provides no dialog.
        if (mProgressDialog != null) {
            mProgressDialog.setMessage(text);
            mProgressDialog.show();
        }
    }

    @Override
    public void unfreezeKeySuccess(int keyStatus) {
        ToastUtils2.showMessage("该用户钥匙已被解冻");
        key.setStatus(keyStatus);
        mFreezeAccount.setText("冻结帐号");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_account_detail;
    }
}
