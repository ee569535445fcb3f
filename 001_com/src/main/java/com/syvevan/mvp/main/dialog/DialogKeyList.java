/*
 * Shows a popup listing keys, one row per entry, and reports which row was tapped. The constructor
 * inflates the layout, binds llDialogList, then fills it. A tap on a row passes that row's index
 * in the given list to the registered CheckListener and closes the popup.
 */
package com.syvevan.mvp.main.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvevan.R;
import com.syvevan.entity.Key;

import java.util.List;

public class DialogKeyList extends PopupWindow {
    @BindView(R.id.ll_dialog_list)
    public LinearLayout llDialogList;
    private List<Key> keys;
    private Context context;
    public CheckListener mCheckListener;

    public DialogKeyList(final Context context, List<Key> keys) {
        super(context);
        this.keys = keys;
        this.context = context;
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(null);
        View mMenuView = LayoutInflater.from(context).inflate(R.layout.dialog_key_list, null);
        setContentView(mMenuView);
        // Binding must come before populateKeyViews, because llDialogList is null until
        // ButterKnife assigns it.
        ButterKnife.bind(this, mMenuView);
        populateKeyViews();
    }

    private void populateKeyViews() {
        // Clearing first makes a repeat call rebuild the rows instead of appending duplicates; an
        // empty list leaves the popup blank.
        llDialogList.removeAllViews();
        for (int index = 0; index < keys.size(); index++) {
            final View view = LayoutInflater.from(context).inflate(R.layout.dialog_key_list_item, null);
            LinearLayout lineKey = view.findViewById(R.id.line_key);
            TextView tvName = view.findViewById(R.id.tv_name);
            TextView tvStatus = view.findViewById(R.id.tv_statue);
            if (keys.get(index).getStatus() != 0) {
                tvStatus.setVisibility(View.VISIBLE);
            } else {
                tvStatus.setVisibility(View.GONE);
            }
            tvName.setText(keys.get(index).getName());
            // The selected key's row gets the lighter colour with alpha 200, other rows the darker
            // colour with alpha 100.
            if (keys.get(index).isKeyCheckOpt()) {
                lineKey.setBackgroundColor(Color.parseColor("#ee5858B7"));
                lineKey.getBackground().setAlpha(200);
            } else {
                lineKey.setBackgroundColor(Color.parseColor("#ee43438F"));
                lineKey.getBackground().setAlpha(100);
            }
            // Copied into a final local so each click listener captures its own row's index.
            final int finalPosition = index;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at tap time, so the listener may be set after construction; with none
                    // set, taps do nothing and the popup stays open.
                    if (null != mCheckListener) {
                        mCheckListener.setOnClick(finalPosition);
                        dismiss();
                    }
                }
            });
            llDialogList.addView(view);
        }
    }


    public void setCheckListener(CheckListener checkListener) {
        mCheckListener = checkListener;
    }

    public interface CheckListener {
        void setOnClick(int position);
    }
}
