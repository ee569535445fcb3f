/*
 * Renders the mixed rows of a lock key management list. Each IndexItem reports a view type from 1
 * to 10, the constructor maps each type to a layout, and convert hands every row to bindItem,
 * which fills member rows, key rows, the footer and delete rows. The gatewayLock flag, set from
 * outside, decides at bind time whether member rows show the unlock notification switch.
 */
package com.syvevan.mvp.lock.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvevan.R;
import com.syvevan.entity.FamilyMember;
import com.quamenia.ad.IndexItem;

import java.util.List;

public class LockKeyMultipleItemAdapter extends BaseMultiItemQuickAdapter<IndexItem, BaseViewHolder> {

    /**
     * Read on every bind, so a change made through setGatewayLock only reaches rows bound
     * afterwards; while false the switch is left as the layout inflates it.
     */
    private boolean gatewayLock;

    public LockKeyMultipleItemAdapter(List<IndexItem> data) {
        super(data);
        //分类的viewType和布局
        addItemType(1, R.layout.item_lock_key_manager_top);
        // Types 2 and 3 have no case in bindItem, so their layouts are shown exactly as inflated.
        addItemType(2, R.layout.item_lock_key_manager_spacing);
        addItemType(3, R.layout.item_lock_key_manager_line);
        addItemType(4, R.layout.item_lock_key_manager_fingerprint);
        addItemType(5, R.layout.item_lock_key_manager_card);
        addItemType(6, R.layout.item_lock_key_manager_password);
        addItemType(7, R.layout.item_lock_key_manager_bottom);
        addItemType(8, R.layout.item_lock_key_person);
        addItemType(9, R.layout.item_lock_key_manager_top_delete);
        addItemType(10, R.layout.item_lock_key_manager_delete);
    }

    private void bindItem(BaseViewHolder helper, IndexItem item) {
        // Dispatches on the row's view type, not on the item class; each case still checks the
        // payload class, so a row whose item is of another class is left unbound.
        switch (helper.getItemViewType()) {
            case 9:
                helper.addOnClickListener(R.id.tv_name);
                // fall through: the member is bound like the other member rows
            case 1:
            case 8:
                if (item.getItem() instanceof FamilyMember) {
                    FamilyMember member = (FamilyMember) item.getItem();
                    helper.setText(R.id.tv_name, member.getNickname())
                            .setText(R.id.tv_phone, member.getCellphone());
                    if (gatewayLock) {
                        helper.setVisible(R.id.switch_open_notify, true)
                                .setChecked(R.id.switch_open_notify, member.isUnlockNotify())
                                .addOnClickListener(R.id.switch_open_notify);
                    }
                }
                break;
            case 4:
            case 5:
            case 6:
                if (item.getItem() instanceof FamilyMember.ICKey) {
                    helper.setText(R.id.tv_desc, ((FamilyMember.ICKey) item.getItem()).getRemark())
                            .addOnClickListener(R.id.ib_edit);
                }
                break;
            // Footer row: both add buttons are registered as child clicks, which the library
            // delivers to the adapter's item child click listener.
            case 7:
                helper.addOnClickListener(R.id.tv_add_family_member)
                        .addOnClickListener(R.id.tv_add_key);
                break;
            case 10:
                if (item.getItem() instanceof FamilyMember.ICKey) {
                    FamilyMember.ICKey icKey = (FamilyMember.ICKey) item.getItem();
                    // Example: key type 1 gives fingerprint, 0 password, 2 card; any other type,
                    // such as 3, leaves the name empty while the remark still fills tv_desc.
                    helper.setText(R.id.tv_name, icKey.getType() == 1
                            ? "指纹"
                            : (icKey.getType() == 0 ? "密码" : icKey.getType() == 2 ? "卡片" : ""))
                            .setText(R.id.tv_desc, icKey.getRemark())
                            .addOnClickListener(R.id.tv_name);
                }
                break;
        }
    }

    @Override
    public void convert(BaseViewHolder helper, IndexItem item) {
        bindItem(helper, item);
    }

    public void setGatewayLock(boolean gatewayLock) {
        this.gatewayLock = gatewayLock;
    }
}
