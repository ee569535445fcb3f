package com.quamenia.ad;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.syvevan.R;

/**
 * The home page's pop-up ad: its picture and a close button. The listener hears how it went away:
 * STATE_CLICKED when the picture was tapped, STATE_CLOSED otherwise.
 */
public class AdvertisingDialog extends Dialog {
    public static final int STATE_CLOSED = 0;
    public static final int STATE_CLICKED = 1;

    public interface OnDismissListener {
        void onDismiss(int state);
    }

    private final String image;
    private final OnDismissListener listener;
    private int state = STATE_CLOSED;

    public AdvertisingDialog(Context context, String image, OnDismissListener listener) {
        super(context);
        this.image = image;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_advertising);
        ImageView picture = findViewById(R.id.iv_advertising);
        Glide.with(getContext()).load(image).into(picture);
        picture.setOnClickListener(v -> {
            state = STATE_CLICKED;
            dismiss();
        });
        findViewById(R.id.tv_advertising_close).setOnClickListener(v -> dismiss());
        setOnDismissListener(dialog -> {
            if (listener != null) {
                listener.onDismiss(state);
            }
        });
    }
}
