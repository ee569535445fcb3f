/*
 * Holds the name, icon and container views of one channel row. As an ItemSelectionCallback, it
 * tints the whole row light grey on selection and clears the tint on finish.
 */
package com.syvevan.mvp.family.adapter.vhoder;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syvevan.R;
import com.quamenia.ad.ItemSelectionCallback;

public class HomeChannelViewHolder extends RecyclerView.ViewHolder implements ItemSelectionCallback {
    public TextView textViewAppName;
    public ImageView imgAppIcon;
    public RelativeLayout relative_app;

    public HomeChannelViewHolder(View itemView) {
        super(itemView);
        textViewAppName = itemView.findViewById(R.id.textViewAppName);
        imgAppIcon = itemView.findViewById(R.id.imgAppIcon);
        relative_app = itemView.findViewById(R.id.relative_app);
    }

    @Override
    public void onItemSelected() {
        itemView.setBackgroundColor(Color.LTGRAY);
    }

    @Override
    public void onItemFinish() {
        // Color 0 is fully transparent. This call replaces whatever background the row had,
        // including one set in the layout, instead of restoring it.
        itemView.setBackgroundColor(0);
    }
}
