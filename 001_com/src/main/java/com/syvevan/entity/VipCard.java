/*
 * Holds one record parsed from JSON by Gson, passes it between Android components as a Parcelable,
 * and reports its type to a multi-item list adapter. The top-level object nests a button, a spec,
 * a body and two lists of title/detail pairs. Each nested type is a static Parcelable that follows
 * the same pattern of Gson keys, accessors, a Parcel constructor and a CREATOR. Parceling goes
 * through writeToParcel and the Parcel constructor, which must handle fields in exactly the same
 * order. Nested objects are written and rebuilt through their own writeToParcel and CREATOR.
 */
package com.syvevan.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Plays two roles at once: a Gson target, whose fields are filled by JSON key, and a Parcel
 * payload, whose fields are filled by position in the stream. A new field has to be added to the
 * JSON annotations, to writeToParcel and to the Parcel constructor, at the same position in the
 * last two.
 */
public class VipCard implements Parcelable, MultiItemEntity {
    @SerializedName(value = "name")
    private String name;
    @SerializedName(value = "ad_word")
    private String adWord;
    @SerializedName(value = "logo")
    private String logo;
    @SerializedName(value = "images")
    private String images;
    /**
     * This one value is both the record's type and the item type returned by getItemType, so
     * changing it also changes which view the adapter picks.
     */
    @SerializedName(value = "type")
    private int type;
    @SerializedName(value = "vendor")
    private String vendor;
    @SerializedName(value = "button")
    private ButtonBean button;
    @SerializedName(value = "status")
    private int status;
    @SerializedName(value = "spec")
    private SpecBean spec;
    @SerializedName(value = "valid_begin")
    private String validBegin;
    @SerializedName(value = "valid_end")
    private String validEnd;
    @SerializedName(value = "id")
    private String id;
    /**
     * Both prices are kept as floats and are written and read back with writeFloat and readFloat,
     * so they survive parceling unchanged. A missing key leaves the price at 0.0.
     */
    @SerializedName(value = "price")
    private float price;
    @SerializedName(value = "original_price")
    private float originalPrice;
    @SerializedName(value = "body")
    private BodyBean body;
    /**
     * Either list is null, not empty, when its key is absent from the JSON. That null is carried
     * through parceling as well.
     */
    @SerializedName(value = "benefit")
    private List<BenefitBean> benefit;
    @SerializedName(value = "description")
    private List<DescriptionBean> description;

    /**
     * Gson uses this empty constructor to create instances, then sets the fields by reflection.
     */
    public VipCard() {
    }

    public String getAdWord() {
        return adWord;
    }

    public List<BenefitBean> getBenefit() {
        return benefit;
    }

    public BodyBean getBody() {
        return body;
    }

    public ButtonBean getButton() {
        return button;
    }

    public List<DescriptionBean> getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    public String getImages() {
        return images;
    }

    /**
     * Implements MultiItemEntity: a multi-item adapter calls this to choose a layout per row, and
     * it returns the same type field as getType.
     */
    @Override
    public int getItemType() {
        return type;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public float getOriginalPrice() {
        return originalPrice;
    }

    public float getPrice() {
        return price;
    }

    public SpecBean getSpec() {
        return spec;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public String getValidBegin() {
        return validBegin;
    }

    public String getValidEnd() {
        return validEnd;
    }

    public String getVendor() {
        return vendor;
    }

    public void setAdWord(String adWord) {
        this.adWord = adWord;
    }

    public void setBenefit(List<BenefitBean> benefit) {
        this.benefit = benefit;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public void setButton(ButtonBean button) {
        this.button = button;
    }

    public void setDescription(List<DescriptionBean> description) {
        this.description = description;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOriginalPrice(float originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setSpec(SpecBean spec) {
        this.spec = spec;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setValidBegin(String validBegin) {
        this.validBegin = validBegin;
    }

    public void setValidEnd(String validEnd) {
        this.validEnd = validEnd;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    /**
     * Returns 0 because the parcel holds no file descriptors, only strings, numbers, lists and
     * nested Parcelables.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order is the wire format: strings, ints and floats carry no keys, so the Parcel
     * constructor must read them in this same sequence. Moving or inserting a line here without
     * the same change there shifts every later field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.adWord);
        dest.writeString(this.logo);
        dest.writeString(this.images);
        dest.writeInt(this.type);
        dest.writeString(this.vendor);
        // writeParcelable records the nested object's class name before its content, and a null
        // button is written as a null marker that reads back as null.
        dest.writeParcelable(this.button, flags);
        dest.writeInt(this.status);
        dest.writeParcelable(this.spec, flags);
        dest.writeString(this.validBegin);
        dest.writeString(this.validEnd);
        dest.writeString(this.id);
        dest.writeFloat(this.price);
        dest.writeFloat(this.originalPrice);
        dest.writeParcelable(this.body, flags);
        // writeTypedList writes a -1 length for a null list, and createTypedArrayList turns that
        // back into null. So a record without benefits keeps a null list after the round trip.
        dest.writeTypedList(this.benefit);
        dest.writeTypedList(this.description);
    }

    /**
     * Mirrors writeToParcel one field at a time. For example, the int type is read right after the
     * fourth string, so it must be read at that point to get the right value.
     */
    public VipCard(Parcel in) {
        this.name = in.readString();
        this.adWord = in.readString();
        this.logo = in.readString();
        this.images = in.readString();
        this.type = in.readInt();
        this.vendor = in.readString();
        // The class loader lets readParcelable resolve the class name written by writeParcelable
        // and find that class's CREATOR.
        this.button = in.readParcelable(ButtonBean.class.getClassLoader());
        this.status = in.readInt();
        this.spec = in.readParcelable(SpecBean.class.getClassLoader());
        this.validBegin = in.readString();
        this.validEnd = in.readString();
        this.id = in.readString();
        this.price = in.readFloat();
        this.originalPrice = in.readFloat();
        this.body = in.readParcelable(BodyBean.class.getClassLoader());
        // The nested CREATOR rebuilds each list element through its own Parcel constructor. It
        // must match the element type that writeTypedList wrote.
        this.benefit = in.createTypedArrayList(BenefitBean.CREATOR);
        this.description = in.createTypedArrayList(DescriptionBean.CREATOR);
    }

    /**
     * Android looks up this static field by name when it rebuilds a VipCard from a Parcel, so it
     * must stay public, static and named CREATOR.
     */
    public static final Parcelable.Creator<VipCard> CREATOR = new Parcelable.Creator<VipCard>() {
        @Override
        public VipCard createFromParcel(Parcel source) {
            return new VipCard(source);
        }

        @Override
        public VipCard[] newArray(int size) {
            return new VipCard[size];
        }
    };

    /**
     * Holds the title, action and target strings read from the "button" object. They are parceled
     * in that order.
     */
    public static class ButtonBean implements Parcelable {
        @SerializedName(value = "title")
        private String title;
        @SerializedName(value = "action")
        private String action;
        @SerializedName(value = "target")
        private String target;

        public String getAction() {
            return action;
        }

        public String getTarget() {
            return target;
        }

        public String getTitle() {
            return title;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public void setTarget(String target) {
            this.target = target;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public ButtonBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.title);
            dest.writeString(this.action);
            dest.writeString(this.target);
        }

        public ButtonBean(Parcel in) {
            this.title = in.readString();
            this.action = in.readString();
            this.target = in.readString();
        }

        public static final Parcelable.Creator<ButtonBean> CREATOR = new Parcelable.Creator<ButtonBean>() {
            @Override
            public ButtonBean createFromParcel(Parcel source) {
                return new ButtonBean(source);
            }

            @Override
            public ButtonBean[] newArray(int size) {
                return new ButtonBean[size];
            }
        };
    }

    /**
     * Holds the price tag and price unit strings from "spec". Both are parceled as strings in
     * declaration order.
     */
    public static class SpecBean implements Parcelable {
        @SerializedName(value = "price_tag")
        private String priceTag;
        @SerializedName(value = "price_unit")
        private String priceUnit;

        public String getPriceTag() {
            return priceTag;
        }

        public String getPriceUnit() {
            return priceUnit;
        }

        public void setPriceTag(String priceTag) {
            this.priceTag = priceTag;
        }

        public void setPriceUnit(String priceUnit) {
            this.priceUnit = priceUnit;
        }

        public SpecBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.priceTag);
            dest.writeString(this.priceUnit);
        }

        public SpecBean(Parcel in) {
            this.priceTag = in.readString();
            this.priceUnit = in.readString();
        }

        public static final Parcelable.Creator<SpecBean> CREATOR = new Parcelable.Creator<SpecBean>() {
            @Override
            public SpecBean createFromParcel(Parcel source) {
                return new SpecBean(source);
            }

            @Override
            public SpecBean[] newArray(int size) {
                return new SpecBean[size];
            }
        };
    }

    /**
     * Holds the activation string and the list of detail strings from "body".
     */
    public static class BodyBean implements Parcelable {
        @SerializedName(value = "activate_at")
        private String activateAt;
        @SerializedName(value = "detail_list")
        private List<String> detailList;

        public String getActivateAt() {
            return activateAt;
        }

        public List<String> getDetailList() {
            return detailList;
        }

        public void setActivateAt(String activateAt) {
            this.activateAt = activateAt;
        }

        public void setDetailList(List<String> detailList) {
            this.detailList = detailList;
        }

        public BodyBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.activateAt);
            // writeStringList and createStringArrayList keep a null list as null and otherwise
            // rebuild it as an ArrayList of the same strings.
            dest.writeStringList(this.detailList);
        }

        public BodyBean(Parcel in) {
            this.activateAt = in.readString();
            this.detailList = in.createStringArrayList();
        }

        public static final Parcelable.Creator<BodyBean> CREATOR = new Parcelable.Creator<BodyBean>() {
            @Override
            public BodyBean createFromParcel(Parcel source) {
                return new BodyBean(source);
            }

            @Override
            public BodyBean[] newArray(int size) {
                return new BodyBean[size];
            }
        };
    }

    /**
     * One element of the "benefit" list. Its CREATOR is what createTypedArrayList uses when the
     * enclosing record is unparceled.
     */
    public static class BenefitBean implements Parcelable {
        @SerializedName(value = "title")
        private String title;
        @SerializedName(value = "detail")
        private String detail;

        public String getDetail() {
            return detail;
        }

        public String getTitle() {
            return title;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public BenefitBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.title);
            dest.writeString(this.detail);
        }

        public BenefitBean(Parcel in) {
            this.title = in.readString();
            this.detail = in.readString();
        }

        public static final Parcelable.Creator<BenefitBean> CREATOR = new Parcelable.Creator<BenefitBean>() {
            @Override
            public BenefitBean createFromParcel(Parcel source) {
                return new BenefitBean(source);
            }

            @Override
            public BenefitBean[] newArray(int size) {
                return new BenefitBean[size];
            }
        };
    }

    /**
     * One element of the "description" list. It has the same shape and parcel order as
     * BenefitBean, title first and then detail.
     */
    public static class DescriptionBean implements Parcelable {
        @SerializedName(value = "title")
        private String title;
        @SerializedName(value = "detail")
        private String detail;

        public String getDetail() {
            return detail;
        }

        public String getTitle() {
            return title;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public DescriptionBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.title);
            dest.writeString(this.detail);
        }

        public DescriptionBean(Parcel in) {
            this.title = in.readString();
            this.detail = in.readString();
        }

        public static final Parcelable.Creator<DescriptionBean> CREATOR = new Parcelable.Creator<DescriptionBean>() {
            @Override
            public DescriptionBean createFromParcel(Parcel source) {
                return new DescriptionBean(source);
            }

            @Override
            public DescriptionBean[] newArray(int size) {
                return new DescriptionBean[size];
            }
        };
    }
}
