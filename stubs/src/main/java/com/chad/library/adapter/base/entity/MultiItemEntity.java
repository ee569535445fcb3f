// Stand-in for BRVAH's MultiItemEntity: an item that says which row layout type it uses.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
