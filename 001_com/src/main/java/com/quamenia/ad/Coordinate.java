/*
 * Turns one colon-separated string into a Coordinate holding nine positional fields, all kept as
 * unparsed strings. getCoordinate is the only factory that fills them, in order, through the
 * setters. Every getter returns its field unchanged, so callers must parse numbers or colours
 * themselves.
 */
package com.quamenia.ad;

import android.text.TextUtils;

// 由冒号分隔的字符串解析出的坐标与样式参数
public class Coordinate {

    /**
     * Each field holds the raw text of one slot, with no trimming or validation, and stays null
     * until getCoordinate or a setter assigns it.
     */
    private String left;
    private String top;
    private String right;
    private String bottom;
    private String width;
    private String height;
    private String scale;
    private String fontOrCorner;
    private String color;


    /**
     * Slot order is left, top, right, bottom, width, height, scale, fontOrCorner, color; for
     * example "10:20:30:40:100:50:1.0:12:#fff" gives left "10" and color "#fff". Slots after the
     * ninth are ignored. Fewer than nine pieces throws ArrayIndexOutOfBoundsException, and
     * String.split drops trailing empty pieces, so "1:2:3:4:5:6:7:8:" also throws.
     */
    public static Coordinate getCoordinate(String coordinateStr) {
        if (!TextUtils.isEmpty(coordinateStr)) {
            String[] coordinates = coordinateStr.split(":");
            Coordinate coordinate = new Coordinate();
            coordinate.setLeft(coordinates[0]);
            coordinate.setTop(coordinates[1]);
            coordinate.setRight(coordinates[2]);
            coordinate.setBottom(coordinates[3]);
            coordinate.setWidth(coordinates[4]);
            coordinate.setHeight(coordinates[5]);
            coordinate.setScale(coordinates[6]);
            coordinate.setFontOrCorner(coordinates[7]);
            coordinate.setColor(coordinates[8]);


            return coordinate;
        }
        // A null or empty input gives null, so callers must null-check the result.
        return null;
    }


    public String getBottom() {
        return bottom;
    }

    public String getColor() {
        return color;
    }

    public String getFontOrCorner() {
        return fontOrCorner;
    }

    public String getHeight() {
        return height;
    }

    public String getLeft() {
        return left;
    }

    public String getRight() {
        return right;
    }

    public String getScale() {
        return scale;
    }

    public String getTop() {
        return top;
    }

    public String getWidth() {
        return width;
    }

    public void setBottom(String bottom) {
        this.bottom = bottom;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setFontOrCorner(String fontOrCorner) {
        this.fontOrCorner = fontOrCorner;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setLeft(String left) {
        this.left = left;
    }

    public void setRight(String right) {
        this.right = right;
    }

    public void setScale(String scale) {
        this.scale = scale;
    }

    public void setTop(String top) {
        this.top = top;
    }

    public void setWidth(String width) {
        this.width = width;
    }

}
