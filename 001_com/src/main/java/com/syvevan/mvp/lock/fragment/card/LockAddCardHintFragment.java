/*
 * Shows a hint naming the family member whose card key is being added. newInstance stores the name
 * in the arguments Bundle, initData copies it into memberName, and initViews formats it into
 * tvName, so initData must run before initViews.
 */
package com.syvevan.mvp.lock.fragment.card;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.syvevan.R;
import com.syvevan.base.BaseFragment;

public class LockAddCardHintFragment extends BaseFragment {
    private static final String MEMBER_NAME_KEY = "MEMBER_NAME";

    /**
     * 显示正在添加的人员名称
     */
    @BindView(R.id.tv_person_name)
    public TextView tvName;


    private String memberName;

    public LockAddCardHintFragment() {

    }

    /**
     * Puts the name under MEMBER_NAME_KEY; a null name is stored as is.
     */
    public static LockAddCardHintFragment newInstance(String familyMemberName) {
        Bundle args = new Bundle();
        args.putString(MEMBER_NAME_KEY, familyMemberName);
        LockAddCardHintFragment fragment = new LockAddCardHintFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViews() {
        // If arguments were absent, memberName stays null and the text shows "null" inside the
        // quotes.
        tvName.setText(String.format("正在添加“%s”的卡片钥匙...", memberName));
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {
        if (getArguments() != null) {
            memberName = getArguments().getString(MEMBER_NAME_KEY);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_lock_add_key_card_hint;
    }
}
