package com.syvevan.mvp.face.module;

import com.google.gson.annotations.SerializedName;

/**
 * The face registration form, filled step by step and sent as JSON to face-apply/new.
 */
public class FaceApplyModule {
    private String name;
    private String phone;
    private int type;
    @SerializedName("bldg_id")
    private String bldgId;
    @SerializedName("unit_id")
    private String unitId;
    @SerializedName("floor_id")
    private String floorId;
    @SerializedName("room_id")
    private String roomId;
    private String room;
    @SerializedName("face_image")
    private String faceImage;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getBldgId() {
        return bldgId;
    }

    public void setBldgId(String bldgId) {
        this.bldgId = bldgId;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getFloorId() {
        return floorId;
    }

    public void setFloorId(String floorId) {
        this.floorId = floorId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public String getFaceImage() {
        return faceImage;
    }

    public void setFaceImage(String faceImage) {
        this.faceImage = faceImage;
    }
}
