/*
 * Binds a list of UserKeyCaseBean items into rows of home_keycasetype_item. Each row is drawn
 * either as a single key with an expandable details card, or as a key case whose banner opens
 * KeyCaseActivity. The list arrives through setAdData and is held by reference. The adapter itself
 * changes only each item's checked flag, through the row checkbox, allSeSetChe and reverSeSetChe,
 * and the caller reads that back with getKeyCaseList. Every other row action goes to a
 * KeyClickListener set with setOnKeyClick, so a new common, sound or shock flag or a new name only
 * shows after the caller updates the data and rebinds.
 */
package com.syvevan.mvp.mine.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.syvevan.R;
import com.syvevan.mvp.main.bean.UserFloorBean;
import com.syvevan.mvp.main.bean.UserKeyCaseBean;
import com.syvevan.mvp.mine.activity.keycase.KeyCaseActivity;
import com.quamenia.ad.ClickUtils;
import com.bumptech.glide.Glide;
import com.quamenia.ad.StringUtils2;
import com.quamenia.ad.QrCodeGenerator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class KayTypeAdapter extends RecyclerView.Adapter<KayTypeAdapter.KeyCaseViewHolder> {
    /**
     * Receives the forwarded row actions. It may stay null, because every handler that forwards to
     * it checks for null before calling.
     */
    private KeyClickListener keyClickListener;
    /**
     * Used for every Glide image load and as the starting context for KeyCaseActivity.
     */
    private final Context context;
    /**
     * Null until setAdData is called. getItemCount treats null as empty, but binding and the two
     * bulk selection methods read the list directly.
     */
    private List<UserKeyCaseBean> keyCaseList;

    public KayTypeAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list object itself, so later edits to that list or its items show on the
     * next bind. The full refresh then redraws every row.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setAdData(List<UserKeyCaseBean> keyCaseList) {
        this.keyCaseList = keyCaseList;
        notifyDataSetChanged();
    }

    /**
     * Marks every item checked. setAdData must have supplied a non-null list first, since the loop
     * reads keyCaseList without a check.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void allSeSetChe() {
        for (int i = 0; i < keyCaseList.size(); i++) {
            keyCaseList.get(i).setChe(true);
        }
        notifyDataSetChanged();
    }

    /**
     * Flips each item's checked flag. For example, items checked, unchecked, checked become
     * unchecked, checked, unchecked. It has the same non-null precondition as allSeSetChe.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void reverSeSetChe() {
        for (int i = 0; i < keyCaseList.size(); i++) {
            keyCaseList.get(i).setChe(keyCaseList.get(i).isChe() ? false : true);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, so callers can read which items the user has checked.
     */
    public List<UserKeyCaseBean> getKeyCaseList() {
        return keyCaseList;
    }

    @Override
    public int getItemCount() {
        return keyCaseList == null ? 0 : keyCaseList.size();
    }

    @NonNull
    @Override
    public KayTypeAdapter.KeyCaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates against parent without attaching, because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_keycasetype_item, parent, false);
        return new KeyCaseViewHolder(view);
    }

    /**
     * Holders are reused across positions, so each bind must set every view state the item
     * affects. Click handlers capture position and look the item up again in keyCaseList when
     * clicked.
     */
    @SuppressLint("RtlHardcoded")
    @Override
    public void onBindViewHolder(@NonNull KayTypeAdapter.KeyCaseViewHolder keyCaseViewHolder, @SuppressLint("RecyclerView") int position) {
        //默认
        keyCaseViewHolder.linBottomView.setVisibility(View.VISIBLE);
        // Collapses the details card on every bind so a card expanded for one item does not stay
        // open for the item the holder is reused for.
        keyCaseViewHolder.key_details.setVisibility(View.GONE);

        // Only items that are not cases and whose key_range is 1 are drawn as single keys. Every
        // other item goes to the key-case branch below, including a non-case with a different
        // key_range.
        if (!keyCaseList.get(position).getIs_case() && keyCaseList.get(position).getKey_range() == 1) {
            if (keyCaseList.get(position).getKey_range() == 1) {
                // An empty key_type, or a type other than "elevator" or "access", shows a generic
                // title.
                if ("elevator".equals(keyCaseList.get(position).getKey_type())){
                    keyCaseViewHolder.tvTitle.setText("梯控钥匙");
                    Glide.with(context).load(R.mipmap.ic_elevator).skipMemoryCache(false).error(R.mipmap.ic_null_key).into(keyCaseViewHolder.imageViewBanner);
                }else if ("access".equals(keyCaseList.get(position).getKey_type())){
                    keyCaseViewHolder.tvTitle.setText("门禁钥匙");
                    Glide.with(context).load(R.mipmap.ic_door_key).skipMemoryCache(false).error(R.mipmap.ic_null_key).into(keyCaseViewHolder.imageViewBanner);
                }else{
                    keyCaseViewHolder.tvTitle.setText("未知钥匙");
                    Glide.with(context).load(R.mipmap.ic_family_key).skipMemoryCache(false).error(R.mipmap.ic_null_key).into(keyCaseViewHolder.imageViewBanner);
                }
            } else if (keyCaseList.get(position).getKey_range() == 1) {
                int key_case_type = keyCaseList.get(position).getKey_range();
                switch (key_case_type) {
                    case 1:
                        keyCaseViewHolder.tvTitle.setText("业主钥匙");
                        break;
                    case 2:
                        keyCaseViewHolder.tvTitle.setText("小区管理钥匙");
                        break;
                    case 3:
                        keyCaseViewHolder.tvTitle.setText("小区禁用钥匙");
                        break;
                    case 4:
                        keyCaseViewHolder.tvTitle.setText("门禁管理钥匙");
                        break;
                    case 5:
                        keyCaseViewHolder.tvTitle.setText("电梯管理钥匙");
                        break;
                }
                Glide.with(context).load(R.mipmap.ic_key_case_guan).skipMemoryCache(false).error(R.mipmap.ic_null_key).into(keyCaseViewHolder.imageViewBanner);
            }

            // The common, sound and shock switches share the same on/off icons and show the bean's
            // flags as they are at bind time.
            if (keyCaseList.get(position).getIs_commonly()) {
                Glide.with(context).load(R.mipmap.is_usually_true).skipMemoryCache(false).into(keyCaseViewHolder.iamge_isoften);
            } else {
                Glide.with(context).load(R.mipmap.is_usually_false).skipMemoryCache(false).into(keyCaseViewHolder.iamge_isoften);
            }

            if (keyCaseList.get(position).getSound()) {
                Glide.with(context).load(R.mipmap.is_usually_true).skipMemoryCache(false).into(keyCaseViewHolder.iamge_isoften1);
            } else {
                Glide.with(context).load(R.mipmap.is_usually_false).skipMemoryCache(false).into(keyCaseViewHolder.iamge_isoften1);
            }

            if (keyCaseList.get(position).getShock()) {
                Glide.with(context).load(R.mipmap.is_usually_true).skipMemoryCache(false).into(keyCaseViewHolder.iamge_isoften2);
            } else {
                Glide.with(context).load(R.mipmap.is_usually_false).skipMemoryCache(false).into(keyCaseViewHolder.iamge_isoften2);
            }

            // Key name, sender and send time fill the details card revealed by tapping the banner.
            keyCaseViewHolder.tv_key_name.setText(keyCaseList.get(position).getName());
            keyCaseViewHolder.tv_key_send_name.setText(keyCaseList.get(position).getSend_user());
            keyCaseViewHolder.tv_key_time.setText(keyCaseList.get(position).getSend_time());

            // Key details come only from the first entry of getKeys(). With an empty list, the
            // status, model, MAC, permission and password rows are all hidden, together with the
            // visitor button and its divider.
            if (keyCaseList.get(position).getKeys().size() > 0) {
                UserKeyCaseBean.KeysBean key = keyCaseList.get(position).getKeys().get(0);
                keyCaseViewHolder.tv_key_status.setVisibility(View.VISIBLE);
                keyCaseViewHolder.tv_key_model.setVisibility(View.VISIBLE);
                keyCaseViewHolder.tv_key_MAC.setVisibility(View.VISIBLE);
                keyCaseViewHolder.tv_key_password.setVisibility(View.VISIBLE);

                keyCaseViewHolder.tv_key_status.setText(key.getKey_info_dict().getStatus_text());
                keyCaseViewHolder.tv_key_model.setText(key.getKey_info_dict().getPattern());
                keyCaseViewHolder.tv_key_MAC.setText(key.getKey_info_dict().getMac_address());
                // An empty password is shown as a dash rather than a blank field.
                if (StringUtils2.isEmpty(key.getPassword())){
                    keyCaseViewHolder.tv_key_password.setText("-");
                }else{
                    keyCaseViewHolder.tv_key_password.setText(key.getPassword());
                }

                // user_floor is serialized with fastjson, every '=' is replaced by ':', and the
                // text is parsed by QrCodeGenerator.strToObject into a map of floor lists. Its
                // keys are matched against the key's unit_id below, and the map is only read for
                // elevator keys.
                Map<String, List<UserFloorBean>> userLimit = QrCodeGenerator.strToObject(JSON.toJSONString(keyCaseList.get(position).getUser_floor()).replaceAll("=", ":"));
                if ("elevator".equals(keyCaseList.get(position).getKey_type())){
                    // Only floors filed under the first key's unit_id are listed. If unit_id is
                    // empty or no floors match, the permission row is hidden.
                    keyCaseViewHolder.tv_key_limit.setVisibility(View.GONE);
                    // unit_id is taken from the first key, the same key the status, model and MAC
                    // rows use.
                    String unit_id = keyCaseList.get(position).getKeys().get(0).getKey_info_dict().getUnit_id();
                    if (!StringUtils2.isEmpty(unit_id)){
                        Set<Map.Entry<String, List<UserFloorBean>>> entries = userLimit.entrySet();
                        List<UserFloorBean> userFloorListTemp = new ArrayList<>();
                        for (Map.Entry<String, List<UserFloorBean>> userFloorBeanSet : entries) {
                            if (unit_id.equals(userFloorBeanSet.getKey())){
                                userFloorListTemp.addAll(userFloorBeanSet.getValue());
                            }
                        }

                        // With unit_id "u1" and a map {u1: [A, B], u2: [C]}, only the u1 entry is
                        // collected, so the text becomes "A,B". No comma follows the last name
                        // because of the (i + 1) check.
                        if (userFloorListTemp.size() > 0) {
                            StringBuilder floor = new StringBuilder();
                            for (int i = 0; i < userFloorListTemp.size(); i++) {
                                floor.append(userFloorListTemp.get(i).getName());
                                if ((i + 1) != userFloorListTemp.size()) {
                                    floor.append(",");
                                }
                            }
                            keyCaseViewHolder.tv_key_limit.setVisibility(View.VISIBLE);
                            keyCaseViewHolder.tv_key_limit.setText(floor.toString());
                        }


                    }
                    // Labels the permission row as elevator permission.
                    keyCaseViewHolder.tv_key_limit_name.setText("梯控权限");
                    keyCaseViewHolder.ll_key_status.setVisibility(View.VISIBLE);
                    keyCaseViewHolder.ll_key_model.setVisibility(View.VISIBLE);
                    keyCaseViewHolder.ll_key_MAC.setVisibility(View.VISIBLE);
                    // The permission row follows tv_key_limit, which was set GONE above and made
                    // visible only when matching floors were found.
                    keyCaseViewHolder.ll_key_limit.setVisibility(keyCaseViewHolder.tv_key_limit.getVisibility());
                }else if ("access".equals(keyCaseList.get(position).getKey_type())){
                    // For access keys the permission text is the first key's key_info_dict name,
                    // and the permission row is always shown.
                    String room_name = keyCaseList.get(position).getKeys().get(0).getKey_info_dict().getName();

                    keyCaseViewHolder.tv_key_limit.setVisibility(View.VISIBLE);
                    keyCaseViewHolder.tv_key_limit.setText(room_name);
                    keyCaseViewHolder.tv_key_limit_name.setText("门禁权限");
                    keyCaseViewHolder.ll_key_status.setVisibility(View.VISIBLE);
                    keyCaseViewHolder.ll_key_model.setVisibility(View.VISIBLE);
                    keyCaseViewHolder.ll_key_MAC.setVisibility(View.VISIBLE);
                    keyCaseViewHolder.ll_key_limit.setVisibility(View.VISIBLE);
                }else{
                    keyCaseViewHolder.tv_key_limit.setVisibility(View.GONE);
                    keyCaseViewHolder.ll_key_limit.setVisibility(View.GONE);
                }

                // A row with at least one key offers the visitor button and its divider.
                keyCaseViewHolder.linKeyVisit.setVisibility(View.VISIBLE);
                keyCaseViewHolder.line_view.setVisibility(View.VISIBLE);

            } else {
                keyCaseViewHolder.tv_key_status.setVisibility(View.GONE);
                keyCaseViewHolder.tv_key_model.setVisibility(View.GONE);
                keyCaseViewHolder.tv_key_MAC.setVisibility(View.GONE);
                keyCaseViewHolder.tv_key_limit.setVisibility(View.GONE);

                keyCaseViewHolder.ll_key_status.setVisibility(View.GONE);
                keyCaseViewHolder.ll_key_model.setVisibility(View.GONE);
                keyCaseViewHolder.ll_key_MAC.setVisibility(View.GONE);
                keyCaseViewHolder.ll_key_limit.setVisibility(View.GONE);

                keyCaseViewHolder.tv_key_password.setVisibility(View.GONE);

                keyCaseViewHolder.linKeyVisit.setVisibility(View.GONE);
                keyCaseViewHolder.line_view.setVisibility(View.GONE);
            }


            // Sends the item id and the negation of its current is_commonly flag. The icon does
            // not change here, only after the data is updated and the row is rebound.
            keyCaseViewHolder.iamge_isoften.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("NotifyDataSetChanged")
                @Override
                public void onClick(View view) {
                    if (keyClickListener != null) {
                        keyClickListener.setKeyCaseIsCommonly(keyCaseList.get(position).getId(), !keyCaseList.get(position).getIs_commonly());
                    }
                }
            });

            // Same pattern as above for the sound flag.
            keyCaseViewHolder.iamge_isoften1.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("NotifyDataSetChanged")
                @Override
                public void onClick(View view) {
                    if (keyClickListener != null) {
                        keyClickListener.setKeyCaseIsSound(keyCaseList.get(position).getId(), !keyCaseList.get(position).getSound());
                    }
                }
            });

            // Same pattern as above for the shock flag.
            keyCaseViewHolder.iamge_isoften2.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("NotifyDataSetChanged")
                @Override
                public void onClick(View view) {
                    if (keyClickListener != null) {
                        keyClickListener.setKeyCaseIsShock(keyCaseList.get(position).getId(), !keyCaseList.get(position).getShock());
                    }
                }
            });

            // Forwards only the id; the implementer is expected to collect the new name and update
            // the data.
            keyCaseViewHolder.line_key_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (keyClickListener != null) {
                        keyClickListener.setKeyCaseName(keyCaseList.get(position).getId());
                    }
                }
            });

            // Expands or collapses this row's details card in the view only, without touching the
            // data, so the next bind collapses it again. Clicks that ClickUtils.isFastClick
            // reports are ignored.
            keyCaseViewHolder.imageViewBanner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!ClickUtils.isFastClick()) {
                        if (keyCaseViewHolder.key_details.getVisibility() == View.VISIBLE) {
                            keyCaseViewHolder.key_details.setVisibility(View.GONE);
                        } else {
                            keyCaseViewHolder.key_details.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });

            // A single key is marked expired only when it has keys and the first key's status is
            // exactly "INVALID". Any other status, or no keys, hides the overlay.
            if (keyCaseList.get(position).getKeys().size() > 0 && "INVALID".equals(keyCaseList.get(position).getKeys().get(0).getStatus())){
                keyCaseViewHolder.clHaveExpired.setVisibility(View.VISIBLE);
            }else{
                keyCaseViewHolder.clHaveExpired.setVisibility(View.GONE);
            }


        } else {
            // Cases and the other non-single items share this title and a case icon. key_range 1
            // keeps the visitor button and divider, and any other value hides both and uses the
            // alternate icon.
            keyCaseViewHolder.tvTitle.setText("智行钥匙包");
            if (keyCaseList.get(position).getKey_range() == 1) {
                Glide.with(context).load(R.mipmap.ic_key_case).skipMemoryCache(false).error(R.mipmap.ic_null_key).into(keyCaseViewHolder.imageViewBanner);
                keyCaseViewHolder.linKeyVisit.setVisibility(View.VISIBLE);
                keyCaseViewHolder.line_view.setVisibility(View.VISIBLE);
            } else {
                Glide.with(context).load(R.mipmap.ic_key_case_guan).skipMemoryCache(false).error(R.mipmap.ic_null_key).into(keyCaseViewHolder.imageViewBanner);
                keyCaseViewHolder.linKeyVisit.setVisibility(View.GONE);
                keyCaseViewHolder.line_view.setVisibility(View.GONE);
            }

            keyCaseViewHolder.imageViewBanner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!ClickUtils.isFastClick()) {
                        Intent intent = new Intent(context, KeyCaseActivity.class);
                        // The whole bean is passed under the "keyCase" extra as Serializable, so
                        // UserKeyCaseBean must implement Serializable for this cast to succeed.
                        intent.putExtra("keyCase", (Serializable) keyCaseList.get(position));
                        context.startActivity(intent);
                    }
                }
            });

            // For cases, the expired overlay follows the item's own status rather than a key's
            // status.
            if ("INVALID".equals(keyCaseList.get(position).getStatus())){
                keyCaseViewHolder.clHaveExpired.setVisibility(View.VISIBLE);
            }else{
                keyCaseViewHolder.clHaveExpired.setVisibility(View.GONE);
            }
        }

        // Toggling edits the item itself, so getKeyCaseList reflects the selection. The full
        // refresh lets the icon chosen below redraw.
        keyCaseViewHolder.image_ische.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onClick(View view) {
                keyCaseList.get(position).setChe(!keyCaseList.get(position).isChe());
                notifyDataSetChanged();
            }
        });

        // The checkbox icon is picked from isChe on every bind, for both kinds of row.
        if (keyCaseList.get(position).isChe()) {
            Glide.with(context).load(R.mipmap.keytype_true).skipMemoryCache(false).into(keyCaseViewHolder.image_ische);
        } else {
            Glide.with(context).load(R.mipmap.keytype_false).skipMemoryCache(false).into(keyCaseViewHolder.image_ische);
        }

        // The "often" tag follows is_commonly for both kinds of row.
        if (keyCaseList.get(position).getIs_commonly()) {
            keyCaseViewHolder.tvOften.setVisibility(View.VISIBLE);
        } else {
            keyCaseViewHolder.tvOften.setVisibility(View.GONE);
        }

        keyCaseViewHolder.tvUserType.setVisibility(View.VISIBLE);
        keyCaseViewHolder.tvUserName.setVisibility(View.VISIBLE);
        keyCaseViewHolder.tvUserTime.setVisibility(View.VISIBLE);
        // Type text and name are always shown; the three views are made visible explicitly on each
        // bind.
        keyCaseViewHolder.tvUserType.setText(keyCaseList.get(position).getType_text());
        keyCaseViewHolder.tvUserName.setText(keyCaseList.get(position).getName());
        String substringStart = keyCaseList.get(position).getStart_time();
        String substringEnd = keyCaseList.get(position).getEnd_time();
        // Dates are cut to their first 10 characters with '-' turned into '/', so "YYYY-MM-DD
        // hh:mm" becomes "YYYY/MM/DD". Both strings must be non-empty and longer than 10
        // characters.
        if (!StringUtils2.isEmpty(substringStart) && substringStart.length() > 10 && !StringUtils2.isEmpty(substringEnd) && substringEnd.length() > 10) {
            String startDate = keyCaseList.get(position).getStart_time().substring(0, 10);
            String endDate = keyCaseList.get(position).getEnd_time().substring(0, 10);

            String shownStart = startDate.replace("-", "/");
            String shownEnd = endDate.replace("-", "/");

            keyCaseViewHolder.tvUserTime.setText("有效期：" + shownStart + "-" + shownEnd);
        } else {
            // Otherwise both values are shown unchanged, and Java string concatenation writes a
            // null value as "null".
            keyCaseViewHolder.tvUserTime.setText("有效期：" + substringStart + "-" + substringEnd);
        }

        //访客
        keyCaseViewHolder.linKeyVisit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ClickUtils.isFastClick()) {
                    if (keyClickListener != null) {
                        keyClickListener.OnVisitClick(keyCaseList.get(position));
                    }
                }
            }
        });

        keyCaseViewHolder.linKeySao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ClickUtils.isFastClick()) {
                    if (keyClickListener != null) {
                        keyClickListener.OnSaoClick(keyCaseList.get(position));
                    }
                }
            }
        });

        // cl_have_expired is the same view as clHaveExpired because both are looked up by the same
        // id. Registering any listener makes the view clickable, so taps on the expired overlay
        // are handled here and do nothing.
        keyCaseViewHolder.cl_have_expired.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

    /**
     * Replaces any earlier listener. Passing null stops forwarding, since every forwarding handler
     * checks for null.
     */
    public void setOnKeyClick(KeyClickListener keyClickListener) {
        this.keyClickListener = keyClickListener;
    }

    /**
     * Callbacks for row actions. The three setKeyCaseIs methods receive the case id and the value
     * the user asked for, which is the current flag negated, and updating the bean is left to the
     * implementer. OnSaoClick and OnVisitClick receive the whole item.
     */
    public interface KeyClickListener {
        void OnSaoClick(UserKeyCaseBean keyCase);

        void OnVisitClick(UserKeyCaseBean keyCase);

        void setKeyCaseIsCommonly(String caseId, boolean keyBoo);

        void setKeyCaseIsSound(String caseId, boolean keyBoo);

        void setKeyCaseIsShock(String caseId, boolean keyBoo);

        void setKeyCaseName(String caseId);
    }

    /**
     * Looks up every child view once per inflated row, so binding does no view searches.
     * clHaveExpired and cl_have_expired are found by the same id and therefore hold the same view.
     */
    public static class KeyCaseViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle;
        public ImageView imageViewBanner;
        public LinearLayout linBottomView;
        public ConstraintLayout clHaveExpired;
        public TextView tvUserType;
        public TextView tvUserName;
        public TextView tvUserTime;
        public LinearLayout linKeyVisit;
        public LinearLayout linKeySao;
        public ImageView image_ische;
        public TextView tvOften;
        public CardView key_details;
        public ImageView iamge_isoften;
        public ImageView iamge_isoften1;
        public ImageView iamge_isoften2;
        public LinearLayout line_key_name;
        public TextView tv_key_name;
        public TextView tv_key_send_name;
        public TextView tv_key_time;
        public ConstraintLayout cl_have_expired;
        public TextView tv_key_status;
        public TextView tv_key_model;
        public TextView tv_key_MAC;
        public TextView tv_key_limit_name;
        public TextView tv_key_limit;
        public TextView tv_key_password;
        public LinearLayout ll_key_status;
        public LinearLayout ll_key_model;
        public LinearLayout ll_key_MAC;
        public LinearLayout ll_key_limit;
        public View line_view;

        public KeyCaseViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            imageViewBanner = itemView.findViewById(R.id.imageViewBanner);
            image_ische = itemView.findViewById(R.id.image_ische);
            linBottomView = itemView.findViewById(R.id.bottom_view);
            line_view = itemView.findViewById(R.id.line_view);
            linKeyVisit = itemView.findViewById(R.id.lin_key_visit);
            linKeySao = itemView.findViewById(R.id.lin_key_sao);
            clHaveExpired = itemView.findViewById(R.id.cl_have_expired);

            tvOften = itemView.findViewById(R.id.tv_often);

            tvUserType = itemView.findViewById(R.id.tv_user_type);
            tvUserName = itemView.findViewById(R.id.tv_user_name);
            tvUserTime = itemView.findViewById(R.id.tv_user_time);

            key_details = itemView.findViewById(R.id.key_details);
            iamge_isoften = itemView.findViewById(R.id.iamge_isoften);
            iamge_isoften1 = itemView.findViewById(R.id.iamge_isoften1);
            iamge_isoften2 = itemView.findViewById(R.id.iamge_isoften2);
            line_key_name = itemView.findViewById(R.id.line_key_name);
            tv_key_name = itemView.findViewById(R.id.tv_key_name);
            tv_key_send_name = itemView.findViewById(R.id.tv_key_send_name);
            tv_key_time = itemView.findViewById(R.id.tv_key_time);
            tv_key_status = itemView.findViewById(R.id.tv_key_status);
            tv_key_model = itemView.findViewById(R.id.tv_key_model);
            tv_key_MAC = itemView.findViewById(R.id.tv_key_MAC);
            tv_key_limit_name = itemView.findViewById(R.id.tv_key_limit_name);
            tv_key_limit = itemView.findViewById(R.id.tv_key_limit);
            tv_key_password = itemView.findViewById(R.id.tv_key_password);

            ll_key_status = itemView.findViewById(R.id.ll_key_status);
            ll_key_model = itemView.findViewById(R.id.ll_key_model);
            ll_key_MAC = itemView.findViewById(R.id.ll_key_MAC);
            ll_key_limit = itemView.findViewById(R.id.ll_key_limit);
            cl_have_expired = itemView.findViewById(R.id.cl_have_expired);
        }
    }
}
