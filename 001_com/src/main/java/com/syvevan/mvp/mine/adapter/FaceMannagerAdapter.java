/*
 * Shows the list of registered faces in a RecyclerView, one row per UserFaceInfo.UserInfoBean.
 * setAdData replaces the list and addAdData appends to it, and both then refresh every row.
 * onCreateViewHolder inflates facemannageritem, HeaderHolder looks up its views once, and
 * onBindViewHolder fills them from the item at that position. The community name read from SpUtils
 * in the constructor is removed from the joined room names. A tap on a row is reported through the
 * ItemClickListener set with setItemOnClick.
 */
package com.syvevan.mvp.mine.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syvevan.R;
import com.syvevan.mvp.mine.bean.UserFaceInfo;
import com.bumptech.glide.Glide;
import com.quamenia.ad.SpUtils;
import com.quamenia.ad.StringUtils2;

import java.util.List;

/**
 * 人脸info
 */
public class FaceMannagerAdapter extends RecyclerView.Adapter<FaceMannagerAdapter.HeaderHolder> {

    private final Context context;
    private List<UserFaceInfo.UserInfoBean> dataList;
    /**
     * Read once in the constructor, so this adapter does not see a later change to the stored
     * "CommunityName".
     */
    private final String communityName;
    private ItemClickListener itemClickListener;


    public FaceMannagerAdapter(Context context) {
        this.context = context;
        communityName  = SpUtils.getStringForDefault("CommunityName");
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be attached before setAdData is
        // called.
        return dataList == null ? 0 : dataList.size();
    }

    public int getListSize(){
        return dataList.size();
    }
    @SuppressLint("NotifyDataSetChanged")
    public void setAdData(List<UserFaceInfo.UserInfoBean> faces) {
        // Keeps the caller's list object itself, so addAdData later appends into that same list.
        dataList = faces;

        notifyDataSetChanged();
    }
    public void addAdData(List<UserFaceInfo.UserInfoBean> faces) {
        dataList.addAll(faces);

        notifyDataSetChanged();
    }
    public void setItemOnClick(ItemClickListener onClick){
        this.itemClickListener=onClick;
    }

    @SuppressLint("RtlHardcoded")


    @Override
    public void onBindViewHolder(@NonNull HeaderHolder holder, @SuppressLint("RecyclerView") final int mPosition) {
          UserFaceInfo.UserInfoBean item=dataList.get(mPosition);
          if(item!=null){
              holder.tv_name.setText(item.getName());
              holder.tv_sex.setText(item.getGender_text());
              // Glide shows head_icon when the face image fails to load.
              Glide.with(context).load(item.getFace_image()).error(R.mipmap.head_icon).into(holder.face_icon);

              // Every text view gets a value on each bind, a placeholder if needed, because
              // holders are reused and would otherwise keep an earlier row's text.
              if(!StringUtils2.isEmpty(item.getId_card_number())){
                  holder.tv_idcard.setText(item.getId_card_number());
              }else{
                  holder.tv_idcard.setText("尚未填写");
              }
              holder.tv_type.setText(item.getType_text());
              List<UserFaceInfo.UserInfoBean.ResidentListBean> list=item.getResident_list();
              StringBuilder builder=new StringBuilder();
              if(list.size()>0){
                  // A comma goes after every name except the last; for example, rooms "Park 1-101"
                  // and "Park 2-202" with community name "Park" join to "Park 1-101,Park 2-202"
                  // and become " 1-101, 2-202" after the replace.
                  for (int i = 0; i < list.size(); i++) {
                      builder.append(list.get(i).getRoom_full_name());
                      if(!(i==list.size()-1))
                      builder.append(",");
                  }
              }
              // strip the community name literally from each room name
              holder.tv_house.setText(builder.toString().replace(this.communityName,""));
              if(!StringUtils2.isEmpty(item.getComment())){
                  holder.tv_beizhu.setText(item.getComment());
              }else{
                  holder.tv_beizhu.setText("尚未填写");
              }
              // Only REJECT and PENDING_REVIEW show a badge; any other status sets it to GONE,
              // which also hides a badge left over from a recycled row.
              if(item.getStatus().equals("REJECT")){
                  holder.face_status.setVisibility(View.VISIBLE);
                  Glide.with(context).load(R.mipmap.ont_pass).into(holder.face_status);
              }else if(item.getStatus().equals("PENDING_REVIEW")){
                  holder.face_status.setVisibility(View.VISIBLE);
                  Glide.with(context).load(R.mipmap.in_review).into(holder.face_status);
              }else{
                  holder.face_status.setVisibility(View.GONE);
              }

              // A new listener is set on each bind, so a tap reports the item shown now, not one
              // this holder displayed earlier.
              holder.itemView.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                      if (itemClickListener != null) {
                          itemClickListener.itemClick(item);
                      }
                  }
              });
          }

    }

    @NonNull
    @Override
    public HeaderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.facemannageritem, parent, false);
        return new HeaderHolder(v);
    }

    public static class HeaderHolder extends RecyclerView.ViewHolder {

        public TextView tv_face_status;
        public ImageView face_status;
        public ImageView face_icon;
        public TextView tv_name;
        public TextView tv_sex;
        public TextView tv_idcard;
        public TextView tv_type;
        public TextView tv_house;
        public TextView tv_beizhu;

        public HeaderHolder(@NonNull View itemView) {
            super(itemView);

            tv_face_status = itemView.findViewById(R.id.tv_face_status);
            face_status = itemView.findViewById(R.id.face_status);
            face_icon = itemView.findViewById(R.id.face_icon);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_sex = itemView.findViewById(R.id.tv_sex);
            tv_idcard = itemView.findViewById(R.id.tv_idcard);
            tv_type = itemView.findViewById(R.id.tv_type);
            tv_house = itemView.findViewById(R.id.tv_house);
            tv_beizhu = itemView.findViewById(R.id.tv_beizhu);


        }
    }
    /**
     * Callback for row taps; it receives the bean of the tapped row.
     */
    public interface ItemClickListener {
        void itemClick(UserFaceInfo.UserInfoBean bean);
    }
}
