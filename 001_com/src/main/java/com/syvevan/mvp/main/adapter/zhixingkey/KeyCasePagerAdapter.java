/*
 * Builds the ViewPager pages for the key-case card carousel from a list of UserKeyCaseBean and a
 * pixel width given at construction. getCount yields a single empty-state page when the list is
 * empty, otherwise up to four pages. instantiateItem inflates one card per position, sizes its
 * banner from the width, and fills in either the scan-to-apply prompt or that key's details. Taps
 * on the banner and the two action rows go, after a fast-click guard, to whichever listener
 * setOnClickKeyCase stored at tap time. destroyItem removes exactly the view that instantiateItem
 * added, which is what isViewFromObject's identity check expects.
 */
package com.syvevan.mvp.main.adapter.zhixingkey;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;

import com.syvevan.R;
import com.syvevan.ZkApp;
import com.syvevan.mvp.login.UserActivity;
import com.syvevan.mvp.main.bean.UserKeyCaseBean;
import com.syvevan.mvp.qrcodeauthentication.activity.QRScanAuthenicationActivity;
import com.quamenia.ad.ClickUtils;
import com.bumptech.glide.Glide;
import com.quamenia.ad.StringUtils2;
import com.quamenia.ad.DensityUtils;

import java.util.List;

/**
 * 智行钥匙包
 */
public class KeyCasePagerAdapter extends PagerAdapter {

    private final Context context;
    /**
     * Available width in pixels; it is read only inside instantiateItem, so a new value affects
     * only pages created afterwards.
     */
    public int width;
    /**
     * Held by reference from the caller, and getCount reads its size on every call, so the
     * caller's later edits show through once the pager recounts.
     */
    private final List<UserKeyCaseBean> keyCases;
    /**
     * Stays null until setOnClickKeyCase is called; every click handler checks for null before
     * forwarding.
     */
    private OnKeyCaseClickListener clickListener;

    public KeyCasePagerAdapter(Context context, List<UserKeyCaseBean> keyCases, int widths) {
        this.context = context;
        this.keyCases = keyCases;
        this.width = widths;
    }

    /**
     * 返回页面数量：无数据时显示一页空状态，否则最多4页
     *
     * @return 数量
     */
    @Override
    public int getCount() {
        // For example, 0 items give 1 page (the empty card), 3 items give 3 pages and 7 items give
        // 4 pages, so entries past index 3 are never shown.
        if(keyCases.size()==0){
            return 1;
        }else{
            return Math.min(keyCases.size(), 4);
        }

    }

    /**
     * 创建指定位置的页面并添加到容器中
     *
     * @param container 父容器
     * @param position  位置
     * @return 页面视图
     */
    @NonNull
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Inflated with no parent; the cast requires the layout root to be a ConstraintLayout, and
        // destroyItem makes the same cast.
        ViewGroup view = (ConstraintLayout) LayoutInflater.from(container.getContext()).inflate(R.layout.adapter_keycase_pager, null);
        ImageView imgEv = view.findViewById(R.id.imageViewBanner);
        LinearLayout lin_null_data = view.findViewById(R.id.tv_null_data);
        TextView no_data_title = view.findViewById(R.id.no_data_title);
        TextView no_data_des = view.findViewById(R.id.no_data_des);
        TextView no_data_button = view.findViewById(R.id.no_data_button);
        LinearLayout bottominfo = view.findViewById(R.id.bottom_view);
        LinearLayout lin_key_visit = view.findViewById(R.id.lin_key_visit);
        LinearLayout lin_key_sao = view.findViewById(R.id.lin_key_sao);
        ConstraintLayout cl_have_expired = view.findViewById(R.id.cl_have_expired);
        TextView tv_tongyong = view.findViewById(R.id.tv_often);
        TextView tv_user_type = view.findViewById(R.id.tv_user_type);
        TextView tv_user_time = view.findViewById(R.id.tv_user_time);
        TextView tv_card_title = view.findViewById(R.id.tv_card_title);

        // Horizontal margin taken off the available width before the card is sized.
        int DpWidth= DensityUtils.dip2px(context,30);
        //根据屏幕宽度调整imageview 高度
        int carHight = (width-DpWidth)*200/345 ;
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) imgEv.getLayoutParams();
        // The banner keeps a 345:200 shape, and multiplying before dividing keeps integer
        // precision. With width 1080 and 30dp equal to 90px, the card is 990 wide and 990*200/345
        // = 573 high.
        lp.width = width-DpWidth; //卡片宽
        lp.height = carHight; //卡片高
        imgEv.setLayoutParams(lp);

        // Set before the branch so the empty card and the filled card show the same title.
        tv_card_title.setText("智行钥匙包");
        // The empty state ignores position; getCount guarantees it is the only page.
        if(keyCases.size()==0){
            bottominfo.setVisibility(View.GONE);
            cl_have_expired.setVisibility(View.GONE);
            tv_tongyong.setVisibility(View.GONE);
            tv_user_type.setVisibility(View.GONE);
            tv_user_time.setVisibility(View.GONE);
            Glide.with(context).load(   R.mipmap.new_key_case_bg_icon)
                    .skipMemoryCache(false).into(imgEv);
            lin_null_data.setVisibility(View.VISIBLE);
            no_data_title.setText("智行钥匙包");
            no_data_des.setText("无钥匙包权限");
            no_data_button.setText("扫码申请钥匙");

            no_data_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Login state is checked on each tap, not when the page is built: a guest goes
                    // to UserActivity and a logged-in user goes to the QR scan screen.
                    if(!ZkApp.isLogin()){
                        context.startActivity(new Intent(context,  UserActivity.class));
                    }else{
                        context.startActivity(new Intent(context,  QRScanAuthenicationActivity.class));
                    }

                }
            });
        }else{
            lin_null_data.setVisibility(View.GONE);
            bottominfo.setVisibility(View.VISIBLE);
            // Every key_range other than 1 gets the property background and loses the visit
            // action; only 1 keeps it.
            if (keyCases.get(position).getKey_range()!=1){//物业钥匙
                Glide.with(context).load(   R.mipmap.new_key_manage_bg_icon)
                        .skipMemoryCache(false).into(imgEv);
                lin_key_visit.setVisibility(View.GONE);
            }else{//智行钥匙
                Glide.with(context).load(   R.mipmap.new_key_case_bg_icon)
                        .skipMemoryCache(false).into(imgEv);
                lin_key_visit.setVisibility(View.VISIBLE);
            }

            // Only the exact string "INVALID" shows the overlay; a null status counts as valid,
            // because equals is called on the literal.
            if ("INVALID".equals(keyCases.get(position).getStatus())){ //失效标志
                cl_have_expired.setVisibility(View.VISIBLE);
            }else{
                cl_have_expired.setVisibility(View.GONE);
            }

            if (keyCases.get(position).getIs_commonly()){//是否常用权限
                tv_tongyong.setVisibility(View.VISIBLE);
            }else{
                tv_tongyong.setVisibility(View.GONE);
            }
            tv_user_type.setVisibility(View.VISIBLE);
            tv_user_time.setVisibility(View.VISIBLE);
            int key_range = keyCases.get(position).getKey_range(); //1  智行钥匙 ， 2 物业钥匙
            // Label reads as type_text, a hyphen, then name.
            tv_user_type.setText(keyCases.get(position).getType_text()+ "-" +keyCases.get(position).getName());

            String keyStart = keyCases.get(position).getStart_time();
            String keyEnd = keyCases.get(position).getEnd_time();
            // Both times must be non-empty and longer than ten characters before trimming. For
            // example, "YYYY-MM-DD hh:mm" becomes "YYYY/MM/DD". Otherwise the raw strings are
            // joined, with a hyphen between start and end.
            if(!StringUtils2.isEmpty(keyStart)&&keyStart.length()>10&&!StringUtils2.isEmpty(keyEnd)&&keyEnd.length()>10){
                tv_user_time.setText("有效期：" + (keyCases.get(position).getStart_time().substring(0,10) ).replace("-","/") + "-" + (keyCases.get(position).getEnd_time().substring(0,10)).replace("-","/"));
            }else{
                tv_user_time.setText("有效期：" + keyStart + "-" + keyEnd);
            }

            // Each handler captures the final position and reads the list when tapped, not when
            // the page was built.
            lin_key_visit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isFastClick filters out rapid repeat taps so the listener is not invoked
                    // twice for one gesture.
                    if (!ClickUtils.isFastClick()) {
                        if (clickListener != null) {
                            clickListener.OnVisitClick(keyCases.get(position));
                        }
                    }
                }
            });

            lin_key_sao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickUtils.isFastClick()) {
                        if (clickListener != null) {
                            clickListener.OnSaoClick(keyCases.get(position));
                        }
                    }

                }
            });

            //查看详情
            imgEv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickUtils.isFastClick()) {
                        if (clickListener != null) {
                            clickListener.OnItemClick(keyCases.get(position));
                        }
                    }

                }
            });

            // 拦截失效遮罩上的点击
            cl_have_expired.setOnClickListener(new View.OnClickListener() {
                // This handler is set only on filled cards; the empty card has no overlay to
                // consume taps.
                @Override
                public void onClick(View v) {
                }
            });
        }

        // The view added here is also the page key returned to the pager; destroyItem later
        // receives this same object.
        container.addView(view);
        return view;
    }

    /**
     * 判断页面视图是否与instantiateItem返回的对象相同
     *
     * @param view   view
     * @param object object
     * @return 是否相同
     */
    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Pages are their own keys, so an identity comparison is sufficient.
        return view == object;
    }

    /**
     * 移除当前位置的页面
     *
     * @param container 父容器
     * @param position  位置
     * @param object    参数（用作remove 的 view）
     */
    @Override
    public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
        // Removes the same ConstraintLayout root that instantiateItem added.
        container.removeView((ConstraintLayout) object);
    }


    /**
     * 回调监听
     *
     */
    public interface OnKeyCaseClickListener {

        /**
         * Fired when the banner image is tapped.
         */
        void OnItemClick(UserKeyCaseBean userWalletBean);

        /**
         * Fired from the lin_key_sao row, which is visible on every filled card.
         */
        void OnSaoClick(UserKeyCaseBean userWalletBean);

        /**
         * Fired from the visit row, which is visible only when key_range is 1.
         */
        void OnVisitClick(UserKeyCaseBean userWalletBean);
    }

    /**
     * Replaces any earlier listener; passing null stops forwarding, and pages already built pick
     * up the change on their next tap.
     */
    public void setOnClickKeyCase(OnKeyCaseClickListener clickListener) {
        this.clickListener = clickListener;
    }

}
