package com.quamenia.ad;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

/**
 * 图片长按监听
 *
 */

public interface OnItemImageLongClickListener<T> {

    /**
     * 当图片被长按时回调
     *
     * @param context   上下文
     * @param imageView 图片视图
     * @param index     索引
     * @param list      列表
     * @return 是否消费此次事件
     */
    boolean onItemImageLongClick(Context context, ImageView imageView, int index, List<T> list);
}
