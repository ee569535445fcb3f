package com.syvevan.mvp.key.adapter;

import android.widget.EditText;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvevan.R;

import java.util.List;

/**
 * FieldAdapter 钥匙生成时需要填写的信息
 *
 */

public class FieldAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public FieldAdapter(@Nullable List<String> data) {
        super(R.layout.item_field_layout, data);
    }

    @Override
    public void convert(BaseViewHolder holder, String item) {
        // Each item is a field label. It is shown as the label and again after the "please enter"
        // prefix in the hint.
        holder.setText(R.id.tv_field, item);
        EditText editText = holder.getView(R.id.et_field);
        editText.setHint("请输入" + item);
    }
}
