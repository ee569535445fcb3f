/*
 * Holds province, city and district names as public fields, assigned in that order by the
 * constructor.
 */
package com.quamenia.ad;

public class Region {
    public String mProvince;
    public String mCity;
    public String mDistrict;

    public Region(String province, String city, String district) {
        mProvince = province;
        mCity = city;
        mDistrict = district;
    }
}
