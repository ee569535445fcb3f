package com.syvevan.entity;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The property company's phone book.
 */
public class PropertyPhone {
    @SerializedName("corp_desc")
    private String corpDesc;
    @SerializedName("phone_numbers")
    private List<PhoneNumbers> phoneNumbers;

    public String getCorpDesc() {
        return corpDesc;
    }

    public List<PhoneNumbers> getPhoneNumbers() {
        return phoneNumbers;
    }

    public static class PhoneNumbers {
        private String name;
        private String phone;
        private String note;

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getNote() {
            return note;
        }
    }
}
