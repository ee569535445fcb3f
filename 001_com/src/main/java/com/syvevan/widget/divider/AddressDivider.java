package com.syvevan.widget.divider;

import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.syvevan.entity.RecvAdd;

import java.util.ArrayList;
import java.util.List;

/**
 * Space between the addresses of the address list, a wider gap under the default address.
 */
public class AddressDivider extends RecyclerView.ItemDecoration {
    private final int gap;
    private List<RecvAdd> recvAdds = new ArrayList<>();

    public AddressDivider(Context context) {
        gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics());
    }

    public void setRecvAdds(List<RecvAdd> recvAdds) {
        this.recvAdds = recvAdds == null ? new ArrayList<RecvAdd>() : recvAdds;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        boolean isDefault = position >= 0 && position < recvAdds.size() && recvAdds.get(position).isDefault();
        outRect.set(0, 0, 0, isDefault ? gap * 10 : gap);
    }
}
