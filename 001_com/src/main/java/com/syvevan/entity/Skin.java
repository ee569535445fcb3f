/*
 * Skin holds a key's display styling inside a single nested V1 object. V1 carries image
 * references, colors and a separator alpha as strings mapped from snake_case JSON names. Both Skin
 * and V1 are Parcelable: Skin writes V1 as one nested parcelable, and V1 writes its six strings in
 * a fixed order. V1 also derives a translucent shadow color from the background color.
 */
package com.syvevan.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class Skin implements Parcelable {
    private V1 v1;

    public V1 getV1() {
        return v1;
    }

    public void setV1(V1 v1) {
        this.v1 = v1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null v1 is written as a null marker and read back as null.
        dest.writeParcelable(this.v1, flags);
    }

    public Skin() {
    }

    public Skin(Parcel in) {
        this.v1 = in.readParcelable(V1.class.getClassLoader());
    }

    public static final Parcelable.Creator<Skin> CREATOR = new Parcelable.Creator<Skin>() {
        @Override
        public Skin createFromParcel(Parcel source) {
            return new Skin(source);
        }

        @Override
        public Skin[] newArray(int size) {
            return new Skin[size];
        }
    };

    /**
     * Holds the raw styling values. Every field is a String, and the colors are stored exactly as
     * received.
     */
    @SuppressWarnings("unused")
    public static class V1 implements Parcelable {
        @SerializedName("bk_image")
        private String bkImage;
        @SerializedName("bk_color")
        private String bkColor;
        @SerializedName("bk_mask_color")
        private String bkMaskColor;
        @SerializedName("logo_image")
        private String logoImage;
        @SerializedName("mask_image")
        private String maskImage;
        @SerializedName("separator_alpha")
        private String separatorAlpha;

        public String getBkColor() {
            return bkColor;
        }

        public String getBkImage() {
            return bkImage;
        }

        public String getBkMaskColor() {
            return bkMaskColor;
        }

        public String getLogoImage() {
            return logoImage;
        }

        public String getMaskImage() {
            return maskImage;
        }

        public String getSeparatorAlpha() {
            return separatorAlpha;
        }

        /**
         * Drops the first character of bkColor and puts "#4d" in front, turning an #RRGGBB color
         * into #AARRGGBB with alpha 0x4d, 77 of 255 or about 30% opacity. For example, "#336699"
         * gives "#4d336699". A null or empty bkColor gives "" without touching substring.
         */
        public String getShadowColor() {
            if ( TextUtils.isEmpty(bkColor) ){
                return "";
            }
            return "#4d" + bkColor.substring(1);
        }

        public void setBkColor(String bkColor) {
            this.bkColor = bkColor;
        }

        public void setBkImage(String bkImage) {
            this.bkImage = bkImage;
        }

        public void setBkMaskColor(String bkMaskColor) {
            this.bkMaskColor = bkMaskColor;
        }

        public void setLogoImage(String logoImage) {
            this.logoImage = logoImage;
        }

        public void setMaskImage(String maskImage) {
            this.maskImage = maskImage;
        }

        public void setSeparatorAlpha(String separatorAlpha) {
            this.separatorAlpha = separatorAlpha;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.bkImage);
            dest.writeString(this.bkColor);
            dest.writeString(this.bkMaskColor);
            dest.writeString(this.logoImage);
            dest.writeString(this.maskImage);
            dest.writeString(this.separatorAlpha);
        }

        public V1() {
        }

        public V1(Parcel in) {
            this.bkImage = in.readString();
            this.bkColor = in.readString();
            this.bkMaskColor = in.readString();
            this.logoImage = in.readString();
            this.maskImage = in.readString();
            this.separatorAlpha = in.readString();
        }

        /**
         * Creator for the nested V1, used by Skin(Parcel) through readParcelable.
         */
        public static final Creator<V1> CREATOR = new Creator<V1>() {
            @Override
            public V1 createFromParcel(Parcel source) {
                return new V1(source);
            }

            @Override
            public V1[] newArray(int size) {
                return new V1[size];
            }
        };
    }


}
