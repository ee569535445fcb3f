/*
 * Adds section headers and footers to a flat list by looking at each item's tag. Items tagged
 * "header" or "footer" are drawn with the two section layouts, and every other item uses the
 * normal item layout. Subclasses fill the three row kinds through convert, convertHeader and
 * convertFooter.
 */
package com.syvevan.mvp.mall.adapter;

import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public abstract class MultiSectionQuickAdapter<T extends MultiSectionEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

  /**
   * View-type ids for section rows; they must stay distinct from 0, the type given to plain rows.
   */
  public static final int HEADER_VIEW_TYPE = 0x444;
  public static final int FOOTER_VIEW_TYPE = 0x666;

  public int sectionHeadLayoutId;
  public int sectionFootLayoutId;

  public MultiSectionQuickAdapter(int layoutResId, int sectionHeadResId, int sectionFootResId, List<T> data) {
    super(layoutResId, data);
    this.sectionHeadLayoutId = sectionHeadResId;
    this.sectionFootLayoutId = sectionFootResId;
  }

  @Override
  public int getDefItemViewType(int position) {
    // The library passes a data index here, so mData is read directly. Any other tag, including
    // null, gives type 0.
    if ("header".equals(mData.get(position).tag)) {
      return HEADER_VIEW_TYPE;
    } else if ("footer".equals(mData.get(position).tag)) {
      return FOOTER_VIEW_TYPE;
    }
    return 0;
  }

  @Override
  public boolean isFixedViewType(int type) {
    return super.isFixedViewType(type) || type == HEADER_VIEW_TYPE || type == FOOTER_VIEW_TYPE;
  }

  @Override
  public K onCreateDefViewHolder(ViewGroup parent, int viewType) {
    if (viewType == HEADER_VIEW_TYPE) {
      return createBaseViewHolder(getItemView(sectionHeadLayoutId, parent));
    } else if (viewType == FOOTER_VIEW_TYPE) {
      return createBaseViewHolder(getItemView(sectionFootLayoutId, parent));
    } else {
      return super.onCreateDefViewHolder(parent, viewType);
    }
  }

  @Override
  public void onBindViewHolder(K helper, int position) {
    switch (helper.getItemViewType()) {
      case HEADER_VIEW_TYPE:
        setFullSpan(helper);
        // The bind position counts the adapter's header views, so their count is subtracted to
        // reach the data item. Section rows skip convert.
        convertHeader(helper, getItem(position - getHeaderLayoutCount()));
        break;
      case FOOTER_VIEW_TYPE:
        setFullSpan(helper);
        convertFooter(helper, getItem(position - getHeaderLayoutCount()));
        break;
      default:
        super.onBindViewHolder(helper, position);
    }
  }

  public abstract void convertFooter(K helper, T item);

  public abstract void convertHeader(K helper, T item);
}
