// Stand-in for XPopup's AttachPopupView: a popup opened beside its anchor view (atView).
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.lxj.xpopup.enums.PopupPosition;

public abstract class AttachPopupView extends BasePopupView {
    public AttachPopupView(Context context) {
        super(context);
    }

    @Override
    protected void placeContent(View content) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) content.getLayoutParams();
        View anchor = popupInfo.atView;
        if (anchor == null) {
            lp.gravity = Gravity.CENTER;
            content.setLayoutParams(lp);
            return;
        }
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        lp.gravity = Gravity.TOP | Gravity.START;
        PopupPosition position = popupInfo.popupPosition;
        if (position == PopupPosition.Left || position == PopupPosition.Right) {
            lp.topMargin = location[1];
            lp.leftMargin = position == PopupPosition.Right ? location[0] + anchor.getWidth() : 0;
            if (position == PopupPosition.Left) {
                lp.gravity = Gravity.TOP | Gravity.END;
                lp.rightMargin = Math.max(0, getResources().getDisplayMetrics().widthPixels - location[0]);
            }
        } else if (position == PopupPosition.Top) {
            lp.gravity = Gravity.BOTTOM | Gravity.START;
            lp.leftMargin = location[0];
            lp.bottomMargin = Math.max(0, getResources().getDisplayMetrics().heightPixels - location[1]);
        } else {
            lp.leftMargin = location[0];
            lp.topMargin = location[1] + anchor.getHeight();
        }
        content.setLayoutParams(lp);
    }
}
