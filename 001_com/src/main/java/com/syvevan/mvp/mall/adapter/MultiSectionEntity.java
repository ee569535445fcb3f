package com.syvevan.mvp.mall.adapter;

/**
 * An item of a MultiSectionQuickAdapter: tag "header" or "footer" marks a section row, any other
 * tag a regular row.
 */
public abstract class MultiSectionEntity {
    public String tag;
}
