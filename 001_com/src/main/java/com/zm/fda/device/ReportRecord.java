/*
 * Plain holder pairing one named, tagged value and time with device info.
 */
package com.zm.fda.device;

import com.zm.fda.busi.IPubParams;

public class ReportRecord {

    public String name;

    public String tag;

    public String value;

    public long time;

    public DeviceInfo2 deviceInfo;

    public IPubParams pubParams;
}
