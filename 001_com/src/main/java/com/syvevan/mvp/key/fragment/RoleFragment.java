/*
 * Shows the roles available for one key as a list and hands the chosen role back through EventBus.
 * newInstance stores the key id in the arguments, initData reads it and builds a KeyPresenter with
 * this fragment as its RoleView, and initListeners asks that presenter for the key's roles.
 * Results arrive in loadKeyRoles, which replaces the adapter's list. A tap posts the tapped Role
 * and finishes the hosting activity.
 */
package com.syvevan.mvp.key.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syvevan.R;
import com.syvevan.base.BaseFragment;
import com.syvevan.entity.Role;
import com.syvevan.mvp.key.adapter.RoleAdapter;
import org.greenrobot.eventbus.EventBus;
import com.quamenia.ad.KeyContracts;
import com.quamenia.ad.KeyPresenter;

import java.util.ArrayList;
import java.util.List;

public class RoleFragment extends BaseFragment implements KeyContracts.RoleView {

    @BindView(R.id.rv_role_list)
    public RecyclerView mRecyclerView;

    private RoleAdapter adapter;
    private String keyId;
    private KeyContracts.RolePresenter presenter;

    /**
     * Static accessor for the adapter field; the click listener uses it because its own adapter
     * parameter shadows the field.
     */
    public static RoleAdapter getAdapter(RoleFragment fragment) {
        return fragment.adapter;
    }

    public static RoleFragment newInstance(String keyId) {
        Bundle bundle = new Bundle();
        bundle.putString("keyId", keyId);
        RoleFragment mRoleFragment = new RoleFragment();
        mRoleFragment.setArguments(bundle);
        return mRoleFragment;
    }

    @Override
    public void setRefreshing(boolean refreshing) {

    }

    @Override
    public void initListeners() {
        // Relies on initData having found arguments, since presenter is only created there.
        presenter.getKeyRole(keyId);
    }

    @Override
    public void dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void initData() {
        if (getArguments() != null) {
            keyId = getArguments().getString("keyId");
            presenter = new KeyPresenter(this);
        }
    }

    @Override
    public void initViews() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts empty, so rows appear only once loadKeyRoles supplies data.
        adapter = new RoleAdapter(new ArrayList<>());
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position indexes the list last passed to setNewData, so tapping the third row
                // (position 2) posts the third Role; finish then closes the screen and leaves the
                // receiver to handle the choice.
                EventBus.getDefault().post(getAdapter(RoleFragment.this).getData().get(position));
                mContext.finish();
            }
        });
    }

    @Override
    public void loadKeyRoles(List<Role> keyRoles) {
        adapter.setNewData(keyRoles);
    }

    @Override
    public void showProgressDialog(String message) {
        if (mProgressDialog != null) {
            mProgressDialog.setMessage(message);
            mProgressDialog.show();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_role;
    }
}
