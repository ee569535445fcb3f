package com.syvevan.mvp.mall.adapter;

/**
 * A row of a MultiSectionQuickAdapter: tag "header" or "footer" marks a section row, any other
 * tag a content row.
 */
public abstract class MultiSectionEntity {
    public String tag;
}
