/*
 * Holds a set of touch and motion readings as text. Integers are stored with String.valueOf, and
 * floating values are rounded to two decimals in US number format, so each getter returns a string
 * and never a number. The full constructor fills the source, sequence, pressure axes, duration,
 * index and count. Every other string stays null until setTouchCoordinates or its own setter runs,
 * and the ad type is fixed once the object is built.
 */
package com.quamenia.ad;

import java.util.Locale;

public class AdSizeInfo {
    /**
     * Final, so the type cannot change after construction; the one-argument constructor stores it
     * unchanged, unlike the full constructor.
     */
    private final int adType;

    private String sourceType;
    private String sequence;
    private String pressureX;
    private String pressureY;
    private String pressureZ;
    private String durationSec;
    private String index;
    private String count;
    private String downSize;
    private String downPressure;
    private String upSize;
    private String upPressure;
    private String extraInfo;
    private String deepLink;
    private String downX;
    private String downY;
    private String upX;
    private String upY;
    /**
     * Every string field stays null here, so a getter returns null until the matching setter is
     * called.
     */
    public AdSizeInfo(int adType) {
        this.adType = adType;
    }

    public AdSizeInfo(int adType, int sourceType, int sequence, float pressureX, float pressureY, float pressureZ, double durationSec, int index, int count) {
        // 0 maps to type 2, any other value to type 5
        this.adType = adType == 0 ? 2 : 5;

        this.sourceType = String.valueOf(sourceType);
        this.sequence = String.valueOf(sequence);
        // Float inputs widen to double for formatting, so 0.456f becomes "0.46" and 3f becomes
        // "3.00".
        this.pressureX = formatTwoDecimals(pressureX);
        this.pressureY = formatTwoDecimals(pressureY);
        this.pressureZ = formatTwoDecimals(pressureZ);
        this.durationSec = formatTwoDecimals(durationSec);
        this.index = String.valueOf(index);
        this.count = String.valueOf(count);
    }

    /**
     * Coordinates are stored as plain integer text, so -12 becomes "-12" with no decimal places.
     */
    public void setTouchCoordinates(int downX, int downY, int upX, int upY) {
        this.downX = String.valueOf(downX);
        this.downY = String.valueOf(downY);
        this.upX = String.valueOf(upX);
        this.upY = String.valueOf(upY);
    }

    public String getDownPressure() {
        return downPressure;
    }


    public String getDownSize() {
        return downSize;
    }


    public String getExtraInfo() {
        return extraInfo;
    }


    public String getUpPressure() {
        return upPressure;
    }

    public String getUpSize() {
        return upSize;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public String getSourceType() {
        return sourceType;
    }

    public String getSequence() {
        return sequence;
    }

    public String getPressureX() {
        return pressureX;
    }

    public String getPressureY() {
        return pressureY;
    }

    public String getPressureZ() {
        return pressureZ;
    }

    public String getDurationSec() {
        return durationSec;
    }

    public String getIndex() {
        return index;
    }

    public String getCount() {
        return count;
    }

    public String getDownX() {
        return downX;
    }

    public String getDownY() {
        return downY;
    }

    public String getUpX() {
        return upX;
    }

    public String getUpY() {
        return upY;
    }

    public void setDownSize(float downSize) {
        this.downSize = formatTwoDecimals(downSize);
    }

    public void setUpPressure(float upPressure) {
        this.upPressure = formatTwoDecimals(upPressure);
    }

    public void setUpSize(float upSize) {
        this.upSize = formatTwoDecimals(upSize);
    }

    public void setDeepLink(String deepLink) {
        this.deepLink = deepLink;
    }

    public void setSequence(int sequence) {
        this.sequence = String.valueOf(sequence);
    }

    /**
     * Locale.US keeps a period as the decimal separator on devices whose locale uses a comma; for
     * example 1.5 gives "1.50" and 2.456 gives "2.46".
     */
    public String formatTwoDecimals(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    public int getAdType() {
        return adType;
    }

    public void setDownPressure(float downPressure) {
        this.downPressure = formatTwoDecimals(downPressure);
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = String.valueOf(sourceType);
    }
}
