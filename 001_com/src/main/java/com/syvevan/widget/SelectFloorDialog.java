/*
 * Shows a list of floors for a device and starts LC advertising for a floor number through the
 * app's Eden API, then closes. The floor is either the saved default, used when the dialog shows,
 * or a tapped row. Showing arms a 10-second auto-close. Each advertising start arms a floor
 * timeout that shows a failure toast and stops advertising unless FloorSuccess cancels it first.
 * Static fields isSelecting, lastFloor and selectedFloor carry selection state across instances
 * for other code to read. Outside "le" key mode, each row also lets the user mark or clear a
 * per-key default floor stored through SpUtils.
 */
package com.syvevan.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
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
import com.brarolia.library.api.OnStartAdvertisingCallback;
import com.brarolia.library.module.Device;
import com.syvevan.R;
import com.syvevan.ZkApp;
import com.syvevan.entity.Config;
import com.syvevan.mvp.family.bean.ShowAvailableEvent;
import org.greenrobot.eventbus.EventBus;
import com.quamenia.ad.SpUtils;
import com.quamenia.ad.StringUtils2;
import com.quamenia.ad.ToastUtils2;

import java.util.List;

public class SelectFloorDialog extends Dialog {
    /**
     * True from onShow until the dismiss listener runs; it is static, so it reflects whichever
     * instance was shown last.
     */
    public static boolean isSelecting = false;

    private Context context;
    private List<Config.Floor> floors;
    private Device device;
    private OnStartAdvertisingCallback callback;
    @BindView(R.id.rv_floor_list)
    public RecyclerView mRecyclerView;

    @BindView(R.id.tv_title)
     public TextView tv_title;


    /**
     * Name of the floor last sent for advertising. It is not cleared on show, so the timeout toast
     * can use a name from an earlier selection. An empty value suppresses both the toast and the
     * stop call.
     */
    public static String lastFloor = "";
    /**
     * Floor number last sent for advertising, or 0 when none; for "le" keys this is the list
     * number plus one.
     */
    public static int selectedFloor = 0;
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Guarded by isShowing so a run after the dialog has closed does not post ShowAvailableEvent
     * or call the dismiss listener again.
     */
    private Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            if (isShowing()) {
                dismiss();
            }
        }
    };

    /**
     * Fires 5 or 10 seconds after an advertising start unless FloorSuccess removes it first.
     * onDismiss does not remove it, so it still fires after an item click has closed the dialog.
     */
    private  Runnable floorTimeoutRunnable = new Runnable() { public void run() {
        selectedFloor = 0;
        if (!lastFloor.equals("")) {
            ToastUtils2.showMessage(lastFloor +"乘梯失败");
            ZkApp.getInstance().getEdenApi().stopAdvertising();
        }
    }};

    private FloorAdapter adapter;

    private String keyType;
    private final DismissListener dismissListener;
    public String keyId;


    /**
     * Callers must invoke this once the floor request succeeds, before the timeout elapses, to
     * keep the failure toast and stopAdvertising from running.
     */
    public void FloorSuccess(){
        handler.removeCallbacks(floorTimeoutRunnable);
    }


    public String floorDeviceName;
    /**
     * keyType must be non-null, since onShow, the item click and convert all call equals on it.
     */
    public SelectFloorDialog(@NonNull Context context, Device device, List<Config.Floor> floors,String keyType, String keyId, String deviceName,OnStartAdvertisingCallback callback, DismissListener dialogDismiss) {
        super(context, R.style.dialog_theme);
        this.context = context;
        this.device = device;
        this.floors = floors;
        this.callback = callback;
        this.keyType = keyType;
        this.keyId = keyId;
        this.floorDeviceName =deviceName;
        this.dismissListener=dialogDismiss;
    }

    @OnClick(R.id.iv_close_dialog)
    public void closeDialog() {
        dismiss();
    }

    /**
     * Every close path here (close button, item click, auto-close) runs through this override, so
     * ShowAvailableEvent is posted and the listener notified before the window goes away.
     */
    @Override
    public void dismiss() {
        EventBus.getDefault().post(new ShowAvailableEvent());
        if (this.dismissListener != null) {
            this.dismissListener.onDismiss();
        }
        super.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_floor);
        setCanceledOnTouchOutside(false);


        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {

                // Reset so a previous selection does not linger while this one is pending.
                selectedFloor=0;
                isSelecting = true;
                handler.postDelayed(dismissRunnable, 10000);
                // "le" keys skip the saved default and wait for a tap.
                if(keyType.equals("le"))return;
                // Start advertising right away for the saved default floor
                int intForDefault = SpUtils.getIntForDefault(keyId);
                for (Config.Floor floor : floors) {
                    // A cleared default is stored as -99, which the >= 0 check excludes. If
                    // several floors share the saved number, advertising and a timeout start once
                    // for each match.
                    if (intForDefault == floor.getNumbers()&&intForDefault>=0) {
                        selectedFloor = intForDefault;
                        lastFloor = floor.getName();
                        Log.i("------->>>>selected",selectedFloor+"");
                        ZkApp.getInstance().getEdenApi().startLCAdvertising(device, new int[]{intForDefault}, false, callback);
                        handler.postDelayed(floorTimeoutRunnable, 10000);
                    }
                }

            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isSelecting = false;
                // Only the auto-close is cancelled here; a pending floor timeout keeps running.
                handler.removeCallbacks(dismissRunnable);
            }
        });
        // Binding must follow setContentView because it looks up views in the window's decor view.
        ButterKnife.bind(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));

        mRecyclerView.addItemDecoration(new RecyclerViewDivider.Builder(context)
                .setOrientation(1)
                .setStyle(2)
                .setColorRes(R.color.activity_color_bg)
                .setSize(1.0F)
                .build());
        adapter = new FloorAdapter(floors);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Config.Floor floor = SelectFloorDialog.this.adapter.getItem(position);

                if (floor != null) {
                    int numbers = floor.getNumbers();
                    String name = floor.getName();
                    // For "le" keys the advertised number is one more than the list value: a floor
                    // listed as 3 sends 4, and one listed as -1 sends 0.
                    if (keyType.equals("le")) {
                        numbers+=1;
                    }
                    // A negative result skips advertising, but the dialog still closes below.
                    if (numbers >= 0) {
                        selectedFloor = numbers;
                        lastFloor = name;
                        ZkApp.getInstance().getEdenApi().startLCAdvertising(device, new int[]{numbers}, false, callback);
                        // A tapped floor gets a 5-second timeout, shorter than the 10 seconds used
                        // for the saved default.
                        handler.postDelayed(floorTimeoutRunnable, 5000);
                    }
                }
                dismiss();
            }
        });

        if (!StringUtils2.isEmpty(floorDeviceName)) {
            tv_title.setText(floorDeviceName);
        }


    }

    /**
     * Binds each floor's name; outside "le" mode it adds a default-floor toggle and highlights the
     * saved default row.
     */
    public class FloorAdapter extends BaseQuickAdapter<Config.Floor, BaseViewHolder> {

        public FloorAdapter(@Nullable List<Config.Floor> data) {
            super(R.layout.item_floor_layout, data);
        }
        @Override
        public void convert(BaseViewHolder holder,final Config.Floor item) {
          ImageView  is_che_floor= holder.getView(R.id.is_che_floor);
          TextView tv_text =  holder.getView(R.id.tv_text);
          View view_kong =  holder.getView(R.id.view_kong);
          holder.setText(R.id.tv_floor_name,item.getName());

          if(keyType.equals("le")){
              is_che_floor.setVisibility(View.GONE);
              tv_text.setBackground(mContext.getDrawable(R.drawable.ccc_radius_5));
              view_kong.setVisibility(View.GONE);
          }else{
              is_che_floor.setVisibility(View.VISIBLE);
              tv_text.setBackground(mContext.getDrawable(R.drawable.violet_radius_5));
              view_kong.setVisibility(View.VISIBLE);
              // Toggle this floor as the key's default floor; -99 clears it
              is_che_floor.setOnClickListener(new View.OnClickListener() {
                  @Override
                  @SuppressLint("NotifyDataSetChanged")
                  public void onClick(View view) {
                    int numbers =SpUtils.getIntForDefault(keyId);
                   if(numbers== item.getNumbers()){
                       SpUtils.putIntForDefault(keyId,-99);
                       holder.setImageResource(R.id.is_che_floor, R.mipmap.is_floor_che_flase);
                   }else{
                       SpUtils.putIntForDefault(keyId,item.getNumbers());
                       holder.setImageResource(R.id.is_che_floor, R.mipmap.is_floor_che_true);
                   }
                   // Rebinding every row makes the previous default lose its check mark and
                   // highlight.
                   notifyDataSetChanged();
                  }
              });


              // This overrides the background set above: the saved default row gets the violet
              // background and all other rows the grey one.
              int intForDefault = SpUtils.getIntForDefault(keyId);
              if (intForDefault == item.getNumbers()) {
                  holder.setImageResource(R.id.is_che_floor, R.mipmap.is_floor_che_true);
                  tv_text.setBackground(mContext.getDrawable(R.drawable.violet_radius_5));
              } else {
                  holder.setImageResource(R.id.is_che_floor, R.mipmap.is_floor_che_flase);
                  tv_text.setBackground(mContext.getDrawable(R.drawable.ccc_radius_5));
              }
          }
        }
    }


    /**
     * Called from dismiss before the window closes.
     */
    public interface DismissListener {
        void onDismiss();
    }
}
