/*
 * Shows one key case as a list: a header row for the case itself, followed by one row per key in
 * its key list. getItemCount is zero until setAdData supplies a case, and then it is the number of
 * keys plus one. getItemViewType marks position 0 as the header, and onCreateViewHolder inflates
 * the layout that matches. onBindViewHolder fills the header from case-level fields and passes the
 * toggle, rename, visit and scan taps to the listener set by setOnKeyClick. Key rows read
 * keys.get(position - 1). The adapter never changes the case itself; new values appear only after
 * setAdData is called again.
 */
package com.syvevan.mvp.mine.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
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
import com.quamenia.ad.ClickUtils;
import com.bumptech.glide.Glide;
import com.quamenia.ad.QrCodeGenerator;
import com.quamenia.ad.StringUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MineKayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    /**
     * Case being displayed. It is null until setAdData runs, and getItemCount returns 0 while it
     * is null, so no bind reads it in that state. Its key list must be non-null whenever the case
     * is set.
     */
    private UserKeyCaseBean keyCase;
    /**
     * May stay null; every click handler checks it before calling, so taps do nothing until
     * setOnKeyClick is called.
     */
    private OnKeyClickListener keyClickListener;

    public MineKayAdapter(Context mContext) {
        context = mContext;
    }

    /**
     * The three toggle callbacks receive the case id and the requested new value, which is the
     * negation of the flag the case currently holds. The listener must apply it and push a fresh
     * case through setAdData for the icons to change.
     */
    public interface OnKeyClickListener {
        void OnSaoClick(UserKeyCaseBean keyCase);

        void OnVisitClick(UserKeyCaseBean keyCase);

        void setKeyCaseIsCommonly(String case_id, boolean check);

        void setKeyCaseIsSound(String case_id, boolean check);

        void setKeyCaseIsShock(String case_id, boolean check);

        void setKeyCaseName(String case_id);

    }

    @Override
    public int getItemCount() {
        if (keyCase == null) {
            return 0;
        } else {
            // One extra row for the header. For example, a case with 3 keys gives 4 rows: position
            // 0 is the header and positions 1 to 3 are the keys.
            return keyCase.getKeys().size() + 1;
        }
    }


    @SuppressLint("RtlHardcoded")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int mPosition) {

        // The same banner drawable serves the header when key_range is 1 and every key row when
        // key_range is not 1.
        int imageUrl = R.mipmap.ic_key_case;
        if (mPosition == 0) {
            //绑定头布局
            HeaderHolder header = (HeaderHolder) holder;
            header.linBottomView.setVisibility(View.VISIBLE);
            header.key_details.setVisibility(View.VISIBLE);
            header.tvTitle.setText("智行钥匙包");
            // Only key_range 1 shows the visit entry, its divider and the key title under a
            // different banner; any other range hides all three. Both branches set every view, so
            // a recycled header never keeps the previous state.
            if (keyCase.getKey_range() == 1) {
                Glide.with(context).load(imageUrl).skipMemoryCache(false).error(R.mipmap.ic_null_key).into(header.imageViewBanner);
                header.linKeyVisit.setVisibility(View.VISIBLE);
                header.line_view.setVisibility(View.VISIBLE);
                header.tv_key_title.setVisibility(View.VISIBLE);

            } else {
                Glide.with(context).load(R.mipmap.ic_key_case_guan).skipMemoryCache(false).error(R.mipmap.ic_null_key).into(header.imageViewBanner);
                header.linKeyVisit.setVisibility(View.GONE);
                header.line_view.setVisibility(View.GONE);
                header.tv_key_title.setVisibility(View.GONE);
            }

            // Each of the three flags chooses between the same pair of true/false icons: commonly
            // used, sound and shock, in that order.
            if (keyCase.getIs_commonly()) {
                Glide.with(context).load(R.mipmap.is_usually_true).skipMemoryCache(false).into(header.iamge_isoften);
            } else {
                Glide.with(context).load(R.mipmap.is_usually_false).skipMemoryCache(false).into(header.iamge_isoften);
            }

            if (keyCase.getSound()) {
                Glide.with(context).load(R.mipmap.is_usually_true).skipMemoryCache(false).into(header.iamge_isoften1);
            } else {
                Glide.with(context).load(R.mipmap.is_usually_false).skipMemoryCache(false).into(header.iamge_isoften1);
            }

            if (keyCase.getShock()) {
                Glide.with(context).load(R.mipmap.is_usually_true).skipMemoryCache(false).into(header.iamge_isoften2);
            } else {
                Glide.with(context).load(R.mipmap.is_usually_false).skipMemoryCache(false).into(header.iamge_isoften2);
            }


            header.tv_key_name.setText(keyCase.getName());
            header.tv_key_send_name.setText(keyCase.getSend_user());

            header.tv_key_time.setText(keyCase.getSend_time());
            header.tv_key_status.setText(keyCase.getStatus_text());

            // The handler reads the keyCase field when tapped rather than at bind time, so after
            // setAdData it reports the id and the negated flag of the newer case.
            header.iamge_isoften.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (keyClickListener != null) {
                        keyClickListener.setKeyCaseIsCommonly(keyCase.getId(), !keyCase.getIs_commonly());
                    }
                }
            });

            header.iamge_isoften1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (keyClickListener != null) {
                        keyClickListener.setKeyCaseIsSound(keyCase.getId(), !keyCase.getSound());
                    }
                }
            });

            header.iamge_isoften2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (keyClickListener != null) {
                        keyClickListener.setKeyCaseIsShock(keyCase.getId(), !keyCase.getShock());
                    }
                }
            });

            // Tapping the name row only reports the case id; the listener is responsible for
            // collecting the new name.
            header.line_key_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (keyClickListener != null) {
                        keyClickListener.setKeyCaseName(keyCase.getId());
                    }
                }
            });

            // Only the exact status string "INVALID" shows the expired overlay; any other value,
            // including null, hides it.
            if ("INVALID".equals(keyCase.getStatus())) {
                header.clHaveExpired.setVisibility(View.VISIBLE);
            } else {
                header.clHaveExpired.setVisibility(View.GONE);
            }
            // The "often" label mirrors the commonly-used flag; key rows always hide it.
            if (keyCase.getIs_commonly()) {
                header.tvOften.setVisibility(View.VISIBLE);
            } else {
                header.tvOften.setVisibility(View.GONE);
            }
            header.tvUserType.setVisibility(View.VISIBLE);
            header.tvUserName.setVisibility(View.VISIBLE);
            header.tvUserTime.setVisibility(View.VISIBLE);
            header.tvUserType.setText(keyCase.getType_text());
            header.tvUserName.setText(keyCase.getName());
            String start_time = keyCase.getStart_time();
            String end_time = keyCase.getEnd_time();
            // Both times must be longer than 10 characters before they are shortened. Each then
            // keeps its first 10 characters with dashes turned to slashes, so "YYYY-MM-DD
            // hh:mm:ss" becomes "YYYY/MM/DD". Otherwise the raw strings are joined, and Java
            // string concatenation writes a null one as "null".
            if (!StringUtils2.isEmpty(start_time) && start_time.length() > 10 && !StringUtils2.isEmpty(end_time) && end_time.length() > 10) {
                String shownStart = keyCase.getStart_time().substring(0, 10).replace("-", "/");
                String shownEnd = keyCase.getEnd_time().substring(0, 10).replace("-", "/");
                header.tvUserTime.setText("有效期：" + shownStart + "-" + shownEnd);
            } else {
                header.tvUserTime.setText("有效期：" + start_time + "-" + end_time);
            }


            header.linKeyVisit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps that ClickUtils.isFastClick reports as fast are dropped, so repeated
                    // taps do not start the visit action twice.
                    if (!ClickUtils.isFastClick()) {
                        if (keyClickListener != null) {
                            keyClickListener.OnVisitClick(keyCase);
                        }
                    }
                }
            });
            // The scan entry is wired for every key_range, unlike the visit entry, which is hidden
            // unless key_range is 1.
            header.linKeySao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!ClickUtils.isFastClick()) {
                        if (keyClickListener != null) {
                            keyClickListener.OnSaoClick(keyCase);
                        }
                    }
                }
            });

        } else {
            // Row positions are shifted by one for the header, so position 1 reads key 0.
            int keyPosition = mPosition - 1;
            //item布局
            KeyCaseViewHolder keyCaseHolder = (KeyCaseViewHolder) holder;
            // The details card is collapsed on every bind because expansion is not stored
            // anywhere. A recycled holder therefore never shows another key's expanded details.
            keyCaseHolder.key_details.setVisibility(View.GONE);
            if (keyCase.getKey_range() == 1) {

                // For key_range 1 the title, icon and limit label come from the key type. An empty
                // or other type shows as an unknown key.
                if ("elevator".equals(keyCase.getKeys().get(keyPosition).getKey_type())) {
                    keyCaseHolder.tvTitle.setText("梯控钥匙");
                    Glide.with(context).load(R.mipmap.ic_elevator).skipMemoryCache(false).error(R.mipmap.ic_null_key).into(keyCaseHolder.imageViewBanner);
                    keyCaseHolder.tv_key_limit_name.setText("梯控权限");
                } else if ("access".equals(keyCase.getKeys().get(keyPosition).getKey_type())) {
                    keyCaseHolder.tvTitle.setText("门禁钥匙");
                    Glide.with(context).load(R.mipmap.ic_door_key).skipMemoryCache(false).error(R.mipmap.ic_null_key).into(keyCaseHolder.imageViewBanner);
                    keyCaseHolder.tv_key_limit_name.setText("门禁权限");
                } else {
                    keyCaseHolder.tvTitle.setText("未知钥匙");
                    Glide.with(context).load(R.mipmap.ic_family_key).skipMemoryCache(false).error(R.mipmap.ic_null_key).into(keyCaseHolder.imageViewBanner);
                }


            } else {
                // For ranges other than 1, the title depends on key_range alone: values 2 to 5
                // each map to a fixed label, and any other value leaves the title text unchanged.
                switch (keyCase.getKey_range()) {
                    case 2:
                        keyCaseHolder.tvTitle.setText("小区管理钥匙");
                        break;
                    case 3:
                        keyCaseHolder.tvTitle.setText("小区禁用钥匙");
                        break;
                    case 4:
                        keyCaseHolder.tvTitle.setText("门禁管理钥匙");
                        break;
                    case 5:
                        keyCaseHolder.tvTitle.setText("电梯管理钥匙");
                        break;
                    case 1:
                        keyCaseHolder.tvTitle.setText("业主钥匙");
                        break;
                    default:
                        break;
                }

                Glide.with(context).load(imageUrl).skipMemoryCache(false).error(R.mipmap.ic_null_key).into(keyCaseHolder.imageViewBanner);
            }

            // Model and MAC come from the key's info dictionary, which must be present for every
            // key.
            keyCaseHolder.tv_key_model.setText(keyCase.getKeys().get(keyPosition).getKey_info_dict().getPattern());
            keyCaseHolder.tv_key_MAC.setText(keyCase.getKeys().get(keyPosition).getKey_info_dict().getMac_address());
            // An empty password is shown as "-" so the field is never left blank.
            if (StringUtils2.isEmpty(keyCase.getKeys().get(keyPosition).getPassword())) {
                keyCaseHolder.tv_key_password.setText("-");
            } else {
                keyCaseHolder.tv_key_password.setText(keyCase.getKeys().get(keyPosition).getPassword());
            }


            // The case's user_floor is serialized with fastjson, and every "=" in the JSON is
            // replaced by ":" before QrCodeGenerator.strToObject parses it. The result is a map
            // whose keys are compared to the elevator unit id below. The replacement applies to
            // the whole string, values included.
            String userFloorJson = JSON.toJSONString(keyCase.getUser_floor());
            Map<String, List<UserFloorBean>> userFloors = QrCodeGenerator.strToObject(userFloorJson.replaceAll("=", ":"));
            // For elevator keys the limit text starts hidden and is shown only when at least one
            // floor matches the key's unit id. An empty unit id leaves it hidden.
            if ("elevator".equals(keyCase.getKeys().get(keyPosition).getKey_type())) {
                //电梯限制
                keyCaseHolder.tv_key_limit.setVisibility(View.GONE);
                String elevator_unit_id = keyCase.getKeys().get(keyPosition).getKey_info_dict().getUnit_id();
                if (!StringUtils2.isEmpty(elevator_unit_id)) {
                    Set<Map.Entry<String, List<UserFloorBean>>> key_floor_sets = userFloors.entrySet();
                    List<UserFloorBean> key_floor = new ArrayList<>();
                    // Collects the floors listed under the map key equal to the unit id. Map keys
                    // are unique, so at most one entry contributes.
                    for (Map.Entry<String, List<UserFloorBean>> floorEntry : key_floor_sets) {
                        if (elevator_unit_id.equals(floorEntry.getKey())) {
                            key_floor.addAll(floorEntry.getValue());
                        }
                    }

                    if (key_floor.size() > 0) {
                        // Joins floor names with commas and no trailing separator. For example,
                        // floors named A, B and C give "A,B,C": a comma is appended after each
                        // name except the last one.
                        StringBuilder stringBuilder = new StringBuilder();
                        for (int i = 0; i < key_floor.size(); i++) {
                            stringBuilder.append(key_floor.get(i).getName());
                            if (i + 1 != key_floor.size()) {
                                stringBuilder.append(",");
                            }
                        }
                        keyCaseHolder.tv_key_limit.setVisibility(View.VISIBLE);
                        keyCaseHolder.tv_key_limit.setText(stringBuilder.toString());
                    }
                }
            } else if ("access".equals(keyCase.getKeys().get(keyPosition).getKey_type())) {
                //门禁限制
                String name = keyCase.getKeys().get(keyPosition).getKey_info_dict().getName();
                keyCaseHolder.tv_key_limit.setVisibility(View.VISIBLE);
                keyCaseHolder.tv_key_limit.setText(name);
            } else {
                keyCaseHolder.tv_key_limit.setVisibility(View.GONE);
            }


            // Tapping the banner expands or collapses this row's details card, and fast repeat
            // taps are ignored. The holder is captured, so the tap acts on whichever key the
            // holder shows now.
            keyCaseHolder.imageViewBanner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!ClickUtils.isFastClick()) {
                        if (keyCaseHolder.key_details.getVisibility() == View.VISIBLE) {
                            keyCaseHolder.key_details.setVisibility(View.GONE);
                        } else {
                            keyCaseHolder.key_details.setVisibility(View.VISIBLE);

                        }
                    }
                }
            });

            // Expiry on a key row comes from that key's own status, not the case status the header
            // uses.
            if ("INVALID".equals(keyCase.getKeys().get(keyPosition).getStatus())) {
                keyCaseHolder.clHaveExpired.setVisibility(View.VISIBLE);
            } else {
                keyCaseHolder.clHaveExpired.setVisibility(View.GONE);
            }
            keyCaseHolder.tvOften.setVisibility(View.GONE);
            keyCaseHolder.tvUserType.setVisibility(View.VISIBLE);
            keyCaseHolder.tvUserName.setVisibility(View.VISIBLE);
            keyCaseHolder.tvUserTime.setVisibility(View.VISIBLE);
            // The range-based label set here is replaced straight after by the case's type_text,
            // so that is the text the row shows.
            if (keyCase.getKey_range() == 1) {
                keyCaseHolder.tvUserType.setText("普通用户");
            } else {
                keyCaseHolder.tvUserType.setText("管理员用户");
            }
            keyCaseHolder.tvUserType.setText(keyCase.getType_text());

            // The user-name slot on a key row shows the key's info name, while the header shows
            // the case name.
            keyCaseHolder.tvUserName.setText(keyCase.getKeys().get(keyPosition).getKey_info_dict().getName());
            // Validity on key rows uses the case-level start and end times with the same
            // 10-character rule as the header, so every key row shows the case's period.
            String start_time = keyCase.getStart_time();
            String end_time = keyCase.getEnd_time();
            if (!StringUtils2.isEmpty(start_time) && start_time.length() > 10 && !StringUtils2.isEmpty(end_time) && end_time.length() > 10) {
                String shownStart = keyCase.getStart_time().substring(0, 10).replace("-", "/");
                String shownEnd = keyCase.getEnd_time().substring(0, 10).replace("-", "/");
                keyCaseHolder.tvUserTime.setText("有效期：" + shownStart + "-" + shownEnd);
            } else {
                keyCaseHolder.tvUserTime.setText("有效期：" + start_time + "-" + end_time);
            }



        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, so only position 0 gets the header layout.
        if (viewType == VIEW_TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_key_case_item, parent, false);
            return new HeaderHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_key_item, parent, false);
            return new KeyCaseViewHolder(view);
        }

    }

    /**
     * The two view-type ids only need to differ from each other; getItemViewType returns them and
     * onCreateViewHolder compares against the header id.
     */
    private static final int VIEW_TYPE_HEADER = 1001; // 头部视图类型
    private static final int VIEW_TYPE_ITEM = 1002;  // 普通项视图类型

    /**
     * Looks up the key-row views from mine_key_item once per holder, so binds only set their
     * contents.
     */
    public static class KeyCaseViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle;
        public ImageView imageViewBanner;
        public ConstraintLayout clHaveExpired;
        public TextView tvOften;
        public TextView tvUserType;
        public TextView tvUserName;
        public TextView tvUserTime;
        public CardView key_details;
        public TextView tv_key_model;
        public TextView tv_key_MAC;
        public TextView tv_key_limit;
        public TextView tv_key_limit_name;
        public TextView tv_key_password;


        public KeyCaseViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            imageViewBanner = itemView.findViewById(R.id.imageViewBanner);
            clHaveExpired = itemView.findViewById(R.id.cl_have_expired);
            tvOften = itemView.findViewById(R.id.tv_often);
            tvUserType = itemView.findViewById(R.id.tv_user_type);
            tvUserName = itemView.findViewById(R.id.tv_user_name);
            tvUserTime = itemView.findViewById(R.id.tv_user_time);
            key_details = itemView.findViewById(R.id.key_details);
            tv_key_model = itemView.findViewById(R.id.tv_key_model);
            tv_key_MAC = itemView.findViewById(R.id.tv_key_MAC);
            tv_key_limit = itemView.findViewById(R.id.tv_key_limit);
            tv_key_limit_name = itemView.findViewById(R.id.tv_key_limit_name);
            tv_key_password = itemView.findViewById(R.id.tv_key_password);
        }
    }

    /**
     * Looks up the header views from mine_key_case_item, including the three flag icons, the name
     * row and the visit and scan entries the bind wires to the listener.
     */
    public static class HeaderHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle;
        public ImageView imageViewBanner;
        public LinearLayout linBottomView;
        public LinearLayout linKeyVisit;
        public View line_view;
        public LinearLayout linKeySao;
        public ConstraintLayout clHaveExpired;
        public TextView tvOften;
        public TextView tvUserType;
        public TextView tvUserName;
        public TextView tvUserTime;

        public CardView key_details;
        public ImageView iamge_isoften;
        public ImageView iamge_isoften1;
        public ImageView iamge_isoften2;
        public LinearLayout line_key_name;
        public TextView tv_key_name;
        public TextView tv_key_send_name;
        public TextView tv_key_time;
        public TextView tv_key_status;
        public TextView tv_key_title;


        public HeaderHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            imageViewBanner = itemView.findViewById(R.id.imageViewBanner);
            linBottomView = itemView.findViewById(R.id.bottom_view);
            linKeyVisit = itemView.findViewById(R.id.lin_key_visit);
            line_view = itemView.findViewById(R.id.line_view);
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

            tv_key_title = itemView.findViewById(R.id.tv_key_title);

        }
    }


    /**
     * Replaces the displayed case and redraws all rows, because the header and every key row
     * depend on it. Passing null empties the list.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setAdData(UserKeyCaseBean keyCase) {
        this.keyCase = keyCase;
        notifyDataSetChanged();
    }

    /**
     * Replaces any earlier listener; null turns all callbacks off.
     */
    public void setOnKeyClick(OnKeyClickListener onKeyClick) {
        this.keyClickListener = onKeyClick;

    }

    @Override

    public int getItemViewType(int position) {
        // Only the first position is the header; every later one is a key row, matching the offset
        // applied in onBindViewHolder.
        if (position == 0) {
            return VIEW_TYPE_HEADER; // 头部视图类型
        } else {
            return VIEW_TYPE_ITEM; // 普通项视图类型
        }
    }

}
