package com.syvevan.entity;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;
import java.util.List;

/**
 * A paid service of the property company, with its priced items.
 */
public class PropertyService implements Parcelable {
    private String id;
    private String name;
    private String desc;
    private String pic;
    private String phone;
    private String provider;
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

    public String getPhone() {
        return phone;
    }

    public String getProvider() {
        return provider;
    }

    public List<Items> getItems() {
        return items;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Parcelled as its JSON form, the same shape the server sends. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<PropertyService> CREATOR = new Creator<PropertyService>() {
        @Override
        public PropertyService createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), PropertyService.class);
        }

        @Override
        public PropertyService[] newArray(int size) {
            return new PropertyService[size];
        }
    };

    public static class Items {
        private String name;
        private String price;
        private String desc;

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getDesc() {
            return desc;
        }
    }
}
