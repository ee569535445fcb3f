/*
 * Shows one labelled text input per field name and keeps what is typed in a position-keyed map, so
 * input survives scrolling and view reuse and can be read back through getInput. A watcher
 * attached once per created holder records each edit under the row's data position, and convert
 * refills the EditText from that map whenever a holder is bound.
 */
package com.syvevan.mvp.key.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.ViewGroup;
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
    /** What was typed per row, kept while the row is off screen or its view shows another row. */
    private final SparseArray<String> inputs = new SparseArray<>();

    public FieldAdapter(@Nullable List<String> data) {
        super(R.layout.item_field_layout, data);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // The watcher is attached at creation, not in convert, so each EditText carries exactly
        // one watcher however often it is rebound.
        final BaseViewHolder holder = super.onCreateDefViewHolder(parent, viewType);
        ((EditText) holder.getView(R.id.et_field)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Subtracting the header count stores data positions that match getInput's
                // argument; e.g. with one header, layout position 3 is stored as 2.
                inputs.put(holder.getLayoutPosition() - getHeaderLayoutCount(), s.toString());
            }
        });
        return holder;
    }

    /** The text typed in the row at position, "" if none. */
    public String getInput(int position) {
        // Returns the default "" for a position never edited.
        return inputs.get(position, "");
    }

    @Override
    public void convert(BaseViewHolder holder, String item) {
        holder.setText(R.id.tv_field, item);
        EditText editText = holder.getView(R.id.et_field);
        editText.setHint("请输入" + item);
        // This setText fires the watcher, which stores the same text back under this row; a row
        // with no entry gets null, which the EditText shows as empty.
        editText.setText(inputs.get(holder.getLayoutPosition() - getHeaderLayoutCount()));
    }
}
