/*
 * Multi-select dialog. A Builder creates the dialog with the CustomDialog style and forwards each
 * setter to it. setMuchCheData fills a vertical RecyclerView whose rows toggle each PopRadioBean's
 * isChe flag in place, and the confirm button hands that same changed list to the ConfirmListener.
 * The itemClick flag is read only when setMuchCheData builds the adapter, so hiding the buttons
 * must come before setting data. Child views are looked up in the constructor, so setters work
 * before show, while setContentView waits for onCreate.
 */
package com.syvevan.utils.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syvevan.R;
import com.syvevan.mvp.main.bean.PopRadioBean;
import com.quamenia.ad.SpUtils;

import java.util.List;

public class MuchCheUtils extends AlertDialog {
    private View contentView;
    private ConstraintLayout myAlertDialog;
    private RecyclerView vListView;
    private List<PopRadioBean> data;
    private Context context;
    /**
     * Read only in setMuchCheData; defaults to true so rows toggle unless hideButtonView ran
     * first.
     */
    private boolean itemClick = true;
    private LinearLayout buttonView;
    public StringAdapter stringAdapter;
    private TextView tvCancel;
    private TextView tvSure;
    private TextView tvTitle;

    public MuchCheUtils(Context context) {
        super(context);
        init(context);
    }

    public MuchCheUtils(Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        init(context);
    }

    /**
     * Inflates the layout and finds every child view at construction, so the title, data and
     * listener setters can run before the dialog is created; the view is attached later in
     * onCreate.
     */
    private void init(Context context) {
        this.context = context;
        contentView = View.inflate(context, R.layout.dialog_much_che, null);
        myAlertDialog = contentView.findViewById(R.id.alert_layout);
        tvTitle = contentView.findViewById(R.id.tv_title);
        vListView = contentView.findViewById(R.id.v_list_view);
        buttonView = contentView.findViewById(R.id.up_button);
        tvSure = contentView.findViewById(R.id.tv_true);
        tvCancel = contentView.findViewById(R.id.tv_false);

    }

    /**
     * Also turns off row toggling, but only for adapters built after this call; an adapter already
     * made by setMuchCheData keeps its click listener.
     */
    private void hideButtonView() {
        itemClick = false;
        buttonView.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);

        // Rounded white card drawn behind the layout; Builder.show makes the window itself
        // transparent so only this shape shows. Corner radius 12 is in pixels, not dp.
        final GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);
        gradientDrawable.setCornerRadius(12);
        gradientDrawable.setColor(Color.WHITE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            myAlertDialog.setBackground(gradientDrawable);
        }


        // These flags can keep the soft keyboard away from the dialog; clearing them and asking
        // for a visible keyboard lets input views inside it take focus.
        getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);


    }

    public void setCanceled(boolean cance) {
        this.setCanceledOnTouchOutside(cance);
    }


    /**
     * Each call builds a new adapter over the caller's list, not a copy, so toggles change the
     * caller's beans. Example: tapping row 2 twice sets its isChe to true and then back to false,
     * and each tap rebinds every row through notifyDataSetChanged.
     */
    public void setMuchCheData(List<PopRadioBean> popList) {
        this.data = popList;
        stringAdapter = new StringAdapter(R.layout.item_pop_muchche_text, data);
        if (itemClick) {
            stringAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @SuppressLint("NotifyDataSetChanged")
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    data.get(position).setChe(!data.get(position).isChe());
                    stringAdapter.notifyDataSetChanged();
                }
            });
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        vListView.setLayoutManager(linearLayoutManager);
        vListView.setAdapter(stringAdapter);
    }

    public static class StringAdapter extends BaseQuickAdapter<PopRadioBean, BaseViewHolder> {
        public StringAdapter(int item, @Nullable List<PopRadioBean> data) {
            super(item, data);
        }

        /**
         * Read once when the adapter is built; a later change to the stored value is not seen
         * until setMuchCheData makes a new adapter.
         */
        private final String communityName = SpUtils.getStringForDefault("CommunityName");

        /**
         * Every occurrence of the stored community name is cut from the shown text. For example,
         * name "ParkA Tower 3" with stored "ParkA" shows " Tower 3"; the bean itself keeps its
         * name.
         */
        @SuppressLint("ResourceAsColor")
        @Override
        public void convert(@NonNull BaseViewHolder baseViewHolder, PopRadioBean listBean) {
            //绑定值
            baseViewHolder.setText(R.id.tv_value, listBean.getName().replace(communityName, ""));
            //显示item是否选中
            ImageView imageIsChe = baseViewHolder.getView(R.id.image_ische);
            // Selected rows get the blue bordered background and a visible check icon; unselected
            // rows use INVISIBLE, so the icon keeps its space and the row layout doesn't shift.
            if (listBean.isChe()) {
                baseViewHolder.setBackgroundRes(R.id.con_pop_bg, R.drawable.blue_radius_border_5);
                imageIsChe.setVisibility(View.VISIBLE);
            } else {
                baseViewHolder.setBackgroundRes(R.id.con_pop_bg, R.drawable.hui_radius_5);
                imageIsChe.setVisibility(View.INVISIBLE);
            }

        }
    }

    /**
     * Confirm passes the list given to setMuchCheData (null if it was never called) and leaves the
     * dialog open, so the callback must dismiss it if needed; cancel notifies first, then
     * dismisses.
     */
    public void setOnConfimClickListener(final Builder.ConfirmListener callback) {
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.confim(data);
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.cancle();
                dismiss();
            }
        });
    }

    public void setPopTitle(String title) {
        tvTitle.setText(title);
    }

    public static class Builder {
        private MuchCheUtils dialog;
        private Context context;

        public Builder(Context context) {
            this.context = context;
            dialog = new MuchCheUtils(context, R.style.CustomDialog);
        }

        /**
         * Discards the current dialog and makes one without the CustomDialog style, so all earlier
         * builder calls are lost; call it first in the chain.
         */
        public Builder AlertBg() {
            dialog = null;
            dialog = new MuchCheUtils(context);
            return this;
        }

        //让背景不能取消
        public Builder canceled() {
            dialog.setCanceled(false);
            return this;
        }

        public MuchCheUtils create() {

            return dialog;
        }

        public void hint() {
            dialog.dismiss();

        }

        /**
         * Must come before setMuchCheData, since the adapter's click listener is decided when the
         * adapter is built.
         */
        public Builder setButtonViewVis() {
            dialog.hideButtonView();
            return this;
        }

        /**
         * A transparent window background lets the rounded drawable from onCreate define the
         * visible edges.
         */
        public void show() {
            dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
            dialog.show();
        }

        public Builder setMuchCheData(List<PopRadioBean> popList) {
            dialog.setMuchCheData(popList);
            return this;
        }

        public Builder setConfimListenr(ConfirmListener confimListenr) {
            dialog.setOnConfimClickListener(confimListenr);
            return this;
        }

        public Builder setPopTitle(String title) {
            dialog.setPopTitle(title);
            return this;
        }

        /**
         * confim receives the same list shown in the dialog, with isChe flags reflecting the
         * user's toggles.
         */
        public interface ConfirmListener {
            void confim(List<PopRadioBean> popList);

            void cancle();
        }
    }
}
