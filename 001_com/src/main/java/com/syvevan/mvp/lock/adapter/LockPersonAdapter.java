/*
 * Lists family members one per row, showing each member's nickname and phone number in the person
 * layout that view type 8 of the multi-item key adapter also uses.
 */
package com.syvevan.mvp.lock.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvevan.R;
import com.syvevan.entity.FamilyMember;

import java.util.List;

public class LockPersonAdapter extends BaseQuickAdapter<FamilyMember, BaseViewHolder> {

    public LockPersonAdapter(@Nullable List<FamilyMember> data) {
        super(R.layout.item_lock_key_person, data);
    }

    @Override
    public void convert(BaseViewHolder helper, FamilyMember item) {
        helper.setText(R.id.tv_name, item.getNickname()).setText(R.id.tv_phone, item.getCellphone());
    }
}
