/*
 * Comparator for sorting FrameLayout views by how much of each is visible on screen.
 */
package com.pelvavik.plugin;

import android.graphics.Rect;
import android.widget.FrameLayout;

import java.util.Comparator;

/**
 * Sorts frame layouts by visible area, largest first.
 */
public class AreaComparator implements Comparator {
    public AreaComparator(VisibleViewFinder.RequestCallback callback) {
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        FrameLayout lhs2 = (FrameLayout) lhs;
        FrameLayout rhs2 = (FrameLayout) rhs;
        Rect lhsRect = new Rect();
        Rect rhsRect = new Rect();
        lhs2.getGlobalVisibleRect(lhsRect);
        rhs2.getGlobalVisibleRect(rhsRect);
        // The arguments are swapped so that the larger area comes first. Example: a 100x50 lhs
        // against a 10x10 rhs gives Integer.compare(100, 5000) = -1. Objects that aren't
        // FrameLayout throw ClassCastException.
        return Integer.compare(rhsRect.width() * rhsRect.height(), lhsRect.width() * lhsRect.height());
    }
}
