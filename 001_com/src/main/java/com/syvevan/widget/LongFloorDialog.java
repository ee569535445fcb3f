/*
 * Modal list dialog that ends by reporting a device id and a floor number to FloorDialogListener,
 * in one of two modes chosen by dialogType. With dialogType 1 it lists userFloorList directly and
 * pairs the tapped floor with the deviceId given to the constructor. Otherwise it first lists
 * callElevatorList, and tapping a device swaps that device's floors into the same RecyclerView. It
 * then reports that device's id with the tapped floor. Each dismiss() call notifies
 * listener.onDismiss first, so a selection yields onItemOnClick then onDismiss.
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
import com.syvevan.mvp.main.bean.UserFloorBean;
import com.syvevan.mvp.mine.bean.CallElevatorListBean;
import com.quamenia.ad.ToastUtils2;

import java.util.List;

public class LongFloorDialog extends Dialog {
    /**
     * Read only in the dialogType 1 mode; the second constructor leaves it null.
     */
    private List<UserFloorBean> userFloorList;
    private Context context;
    private String deviceId;
    @BindView(R.id.rv_floor_list)
    public RecyclerView mRecyclerView;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    private ElevatorDeviceAdapter deviceAdapter;
    private ElevatorFloorAdapter floorAdapter;
    private final FloorDialogListener listener;
    /**
     * Read only by the device-then-floor mode; it is null when the first constructor is used.
     */
    private List<CallElevatorListBean> callElevatorList;
    private ElevatorFloorOneAdapter floorOneAdapter;

    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Removed from the handler by the dismiss listener; the isShowing guard stops a late run from
     * dismissing twice.
     */
    private Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            if (LongFloorDialog.this.isShowing()) {
                LongFloorDialog.this.dismiss();
            }
        }
    };

    /**
     * Stays -1 unless the first constructor sets it; only 1 selects the direct floor list, and any
     * other value takes the device-list path.
     */
    private int dialogType = -1;

    public interface FloorDialogListener {
        void onItemOnClick(String deviceId, int floorId);
        void onDismiss();
    }

    public LongFloorDialog(@NonNull Context context, List<UserFloorBean> userFloorList, int dialogType, String deviceId, FloorDialogListener dialogOnclick) {
        super(context, R.style.dialog_theme);
        this.userFloorList = userFloorList;
        this.context = context;
        this.dialogType = dialogType;
        this.deviceId = deviceId;
        this.listener = dialogOnclick;
    }

    /**
     * Leaves dialogType at -1 and deviceId null, so onCreate shows the device list and the
     * reported ids come from each CallElevatorListBean.
     */
    public LongFloorDialog(@NonNull Context context, List<CallElevatorListBean> callElevatorList, FloorDialogListener dialogOnclick) {
        super(context, R.style.dialog_theme);
        this.callElevatorList = callElevatorList;
        this.context = context;
        this.listener = dialogOnclick;
    }

    @OnClick(R.id.iv_close_dialog)
    public void closeDialog() {
        dismiss();
    }

    /**
     * The listener gets onDismiss before the window is removed, whether closing came from the icon
     * or a floor tap.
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
        setContentView(R.layout.dialog_long_floor);
        // Bind right after setContentView and before touching tv_title, which is null until bound.
        ButterKnife.bind(this);
        // Default title for the device list; both floor views overwrite it.
        tv_title.setText("呼梯列表");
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

        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));

        // In dialogType 1, tapping row 2 reports the constructor's deviceId together with
        // userFloorList.get(2).getNumbers().
        if (dialogType == 1) {
            tv_title.setText("楼层选择");
            floorOneAdapter = new ElevatorFloorOneAdapter(userFloorList);
            floorOneAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (listener != null) {
                        listener.onItemOnClick(deviceId, userFloorList.get(position).getNumbers());
                    }
                    dismiss();
                }
            });
            mRecyclerView.setAdapter(floorOneAdapter);
        } else {
            deviceAdapter = new ElevatorDeviceAdapter(callElevatorList);
            deviceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, final int devicePosition) {
                    // devicePosition is final so the nested floor listener can still read the
                    // chosen device after the adapter has been swapped.
                    final List<CallElevatorListBean.FloorBean> floors = callElevatorList.get(devicePosition).getFloor();
                    // A device with a null or empty floor list is not opened; a toast is shown and
                    // the device list stays in place.
                    if (floors != null && floors.size() > 0) {
                        tv_title.setText("楼层选择");
                        // The floor adapter replaces the device adapter in the same RecyclerView;
                        // from there, closing the dialog is the only way out.
                        floorAdapter = new ElevatorFloorAdapter(floors);
                        floorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                if (listener != null) {
                                    // Reports the chosen device's own id, not the constructor's
                                    // deviceId, together with the floor number.
                                    listener.onItemOnClick(callElevatorList.get(devicePosition).getId(), floors.get(position).getNumbers());
                                }
                                dismiss();
                            }
                        });
                        mRecyclerView.setAdapter(floorAdapter);
                    } else {
                        ToastUtils2.showMessage("用户没有本单元的楼层权限");
                    }
                }
            });
            mRecyclerView.setAdapter(deviceAdapter);
        }
    }

    /**
     * The three adapters share item_floor_layout and differ only in element type; each hides the
     * row's check image, extra text and spacer and shows only the name.
     */
    public class ElevatorDeviceAdapter extends BaseQuickAdapter<CallElevatorListBean, BaseViewHolder> {

        public ElevatorDeviceAdapter(@Nullable List<CallElevatorListBean> mDoorList) {
            super(R.layout.item_floor_layout, mDoorList);
        }

        @Override
        public void convert(BaseViewHolder helper, CallElevatorListBean item) {

            ImageView mImageView = helper.getView(R.id.is_che_floor);
            TextView mTextView = helper.getView(R.id.tv_text);
            View mView = helper.getView(R.id.view_kong);
            mImageView.setVisibility(View.GONE);
            mTextView.setVisibility(View.GONE);
            mView.setVisibility(View.GONE);

            helper.setText(R.id.tv_floor_name, item.getName());
        }
    }

    public class ElevatorFloorAdapter extends BaseQuickAdapter<CallElevatorListBean.FloorBean, BaseViewHolder> {

        public ElevatorFloorAdapter(@Nullable List<CallElevatorListBean.FloorBean> mDoorList) {
            super(R.layout.item_floor_layout, mDoorList);
        }

        @Override
        public void convert(BaseViewHolder helper, CallElevatorListBean.FloorBean item) {

            ImageView mImageView = helper.getView(R.id.is_che_floor);
            TextView mTextView = helper.getView(R.id.tv_text);
            View mView = helper.getView(R.id.view_kong);
            mImageView.setVisibility(View.GONE);
            mTextView.setVisibility(View.GONE);
            mView.setVisibility(View.GONE);

            helper.setText(R.id.tv_floor_name, item.getName());
        }
    }

    /**
     * Element type UserFloorBean, used only when dialogType is 1.
     */
    public class ElevatorFloorOneAdapter extends BaseQuickAdapter<UserFloorBean, BaseViewHolder> {

        public ElevatorFloorOneAdapter(@Nullable List<UserFloorBean> mDoorList) {
            super(R.layout.item_floor_layout, mDoorList);
        }

        @Override
        public void convert(BaseViewHolder helper, UserFloorBean item) {

            ImageView mImageView = helper.getView(R.id.is_che_floor);
            TextView mTextView = helper.getView(R.id.tv_text);
            View mView = helper.getView(R.id.view_kong);
            mImageView.setVisibility(View.GONE);
            mTextView.setVisibility(View.GONE);
            mView.setVisibility(View.GONE);

            helper.setText(R.id.tv_floor_name, item.getName());
        }
    }
}
