/*
 * Modal list dialog that shows one row per door record, labelled with the record's key_info_dict
 * name. It reports the tapped record's id and name to DoorDialogListener. onCreate sets the
 * layout, binds views through LongDoorDialog_ViewBinding, adds a divider and installs DoorAdapter
 * over the list given to the constructor. Each call to dismiss() notifies listener.onDismiss
 * first, so an item tap yields onItemOnClick followed by onDismiss.
 */
package com.syvevan.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvevan.R;
import com.syvevan.mvp.mine.bean.LongDoorBean;

import java.util.List;

public class LongDoorDialog extends Dialog {
    /**
     * The click handler indexes this list by adapter position, so it must be the same list the
     * adapter displays.
     */
    private final List<LongDoorBean.RecordBean> doorList;
    private Context context;
    @BindView(R.id.rv_floor_list)
    public RecyclerView mRecyclerView;
    private DoorAdapter doorAdapter;
    private final DoorDialogListener listener;

    /**
     * Main-thread handler; the dismiss listener removes any pending dismissRunnable from it so the
     * runnable cannot run after the dialog is gone.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            // The isShowing guard keeps a late run from dismissing, and notifying the listener
            // about, a dialog that is already closed.
            if (LongDoorDialog.this.isShowing()) {
                LongDoorDialog.this.dismiss();
            }
        }
    };

    public interface DoorDialogListener {
        void onItemOnClick(String lockId,String lockName);
        void onDismiss();
    }

    public LongDoorDialog(@NonNull Context context, List<LongDoorBean.RecordBean> doorList, DoorDialogListener dialogOnclick) {
        super(context, R.style.dialog_theme);
        this.doorList = doorList;
        this.context = context;
        this.listener = dialogOnclick;
    }

    @OnClick(R.id.iv_close_dialog)
    public void closeDialog() {
        dismiss();
    }

    /**
     * The listener gets onDismiss before the window is removed; when it is null, only the dialog
     * closes.
     */
    @Override
    public void dismiss() {
        if (listener != null) {
            listener.onDismiss();
        }
        super.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_long_door);
        // Outside touches do not close the dialog; closing goes through the close icon or an item
        // tap.
        setCanceledOnTouchOutside(false);

        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
            }
        });

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                handler.removeCallbacks(dismissRunnable);
            }
        });

        // Binding happens after setContentView so that the required views exist in the decor view.
        ButterKnife.bind(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));

        RecyclerViewDivider.Builder builder = new RecyclerViewDivider.Builder(context);
        builder.setOrientation(1);
        builder.setStyle(2);
        builder.setColorRes(R.color.activity_color_bg);
        builder.setSize(1.0F);
        mRecyclerView.addItemDecoration(builder.build());

        doorAdapter = new DoorAdapter(doorList);
        mRecyclerView.setAdapter(doorAdapter);

        doorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (listener != null) {
                    // The id comes from the record and the name from its key_info_dict; the
                    // dismiss that follows then delivers onDismiss after the selection.
                    listener.onItemOnClick(doorList.get(position).getId(),doorList.get(position).getKey_info_dict().getName());
                }
                dismiss();
            }
        });
    }

    public class DoorAdapter extends BaseQuickAdapter<LongDoorBean.RecordBean, BaseViewHolder> {

        public DoorAdapter(@Nullable List<LongDoorBean.RecordBean> mDoorList) {
            super(R.layout.item_floor_layout, mDoorList);
        }

        @Override
        public void convert(BaseViewHolder helper, LongDoorBean.RecordBean item) {

            // The row layout is shared with the floor dialogs; its check image, extra text and
            // spacer are hidden so only the name shows.
            ImageView mImageView = helper.getView(R.id.is_che_floor);
            TextView mTextView = helper.getView(R.id.tv_text);
            View mView = helper.getView(R.id.view_kong);
            mImageView.setVisibility(View.GONE);
            mTextView.setVisibility(View.GONE);
            mView.setVisibility(View.GONE);

            helper.setText(R.id.tv_floor_name, item.getKey_info_dict().getName());
        }
    }
}
