/*
 * Base RecyclerView holder that caches the item view's context, binds the subclass's annotated
 * view fields through ButterKnife, and forwards whole-item clicks to an optional listener along
 * with the holder's position. Subclasses fill their views in setData.
 */
package com.syvevan.mvp.refreshview;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

/**
 * Base view holder.
 */
public abstract class BaseHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {

    public OnViewClickListener clickListener = null;

    public BaseHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        // The holder is its own click listener; until setOnItemClickListener is called, the null
        // check in onClick ignores clicks.
        itemView.setOnClickListener(this);
        ButterKnife.bind(this, itemView);
    }

    public abstract void setData(T data, int viewType);

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onViewClick(v, getPosition());
        }
    }

    public void setOnItemClickListener(OnViewClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Empty hook that subclasses may override.
     */
    public void reset() {

    }

    public interface OnViewClickListener {
        void onViewClick(View view, int position);
    }

    /**
     * Set per instance from the runtime class, so each subclass gets its own simple name.
     */
    public final String className = getClass().getSimpleName();

    public Context context;
}
