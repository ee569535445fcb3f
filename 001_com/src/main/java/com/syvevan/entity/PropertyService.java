package com.syvevan.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

/**
 * A property service with its price items.
 */
@SuppressWarnings("unused")
public class PropertyService implements Parcelable, Serializable {
    private String id;
    private String name;
    private String desc;
    private String pic;
    private String provider;
    private String phone;
    private List<Items> items;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getPic() {
        return pic;
    }

    public String getProvider() {
        return provider;
    }

    public String getPhone() {
        return phone;
    }

    public List<Items> getItems() {
        return items;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Travels in a Parcel as its JSON.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Parcelable.Creator<PropertyService> CREATOR = new Parcelable.Creator<PropertyService>() {
        @Override
        public PropertyService createFromParcel(Parcel source) {
            return new Gson().fromJson(source.readString(), PropertyService.class);
        }

        @Override
        public PropertyService[] newArray(int size) {
            return new PropertyService[size];
        }
    };

    /**
     * One price item of a property service.
     */
    public static class Items implements Serializable {
        private String name;
        private String desc;
        private String price;

        public String getName() {
            return name;
        }

        public String getDesc() {
            return desc;
        }

        public String getPrice() {
            return price;
        }
    }
}
