package com.brarolia.library.module;

/**
 * One remote control key slot: its number, the device it opens and the floors it serves.
 */
public class RemoteControlEntranceKeyBean {
    private int number;
    private int deviceNumber;
    private int upFloor;
    private int downFloor;

    public int getNumber() { return number; }
    public void setNumber(int number) { this.number = number; }
    public int getDeviceNumber() { return deviceNumber; }
    public void setDeviceNumber(int deviceNumber) { this.deviceNumber = deviceNumber; }
    public int getUpFloor() { return upFloor; }
    public void setUpFloor(int upFloor) { this.upFloor = upFloor; }
    public int getDownFloor() { return downFloor; }
    public void setDownFloor(int downFloor) { this.downFloor = downFloor; }
}
