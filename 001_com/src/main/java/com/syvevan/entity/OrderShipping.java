package com.syvevan.entity;

/**
 * Where an order is delivered.
 */
public class OrderShipping {
    private String receiver;
    private String cellphone;
    private String province;
    private String city;
    private String district;
    private String address;

    public String getReceiver() {
        return receiver;
    }

    public String getCellphone() {
        return cellphone;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddress() {
        return address;
    }
}
