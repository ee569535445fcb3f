/*
 * Holds every attribute of one key for a door lock or an access-control entrance as a plain
 * mutable object: user and key ids, lock name and MAC, admin flag and passwords, an encryption key
 * byte array, versions, room, validity dates, state, flag and keyboard-password data. Two
 * constructors fill every field in a fixed positional order, one of them also setting id, and the
 * no-argument constructor leaves Java defaults for setters to fill. Each getter and setter reads
 * or writes one field directly with no validation, and toString renders all fields into one
 * string.
 */
package com.brarolia.library.module;

import java.util.Arrays;

/**
 * 门锁或门禁key
 */

public class DoorKey {
    /**
     * Only the second constructor and setId assign id, so objects built any other way keep the
     * default 0 until setId is called.
     */
    private int id;
    private String mUserId; //用户ID
    private String mKeyId;
    private String mLockName; //门锁别名
    private String mLockMac;  //门锁mac地址

    /**
     * The boolean fields are read through isAdmin() and isBackup() and written through setAdmin
     * and setBackup rather than get/set names.
     */
    private boolean isAdmin;   //是否是管理员
    private String mAdminPs; //管理员密码
    private String mUserPs;    //用户密码


    /**
     * The array reference is stored and returned as given, so later changes to that array by the
     * caller or by any holder of the getter's result are seen through this object.
     */
    private byte[] mEncryptKey;

    private String mLockVersion;
    private String mProtocolVersion;
    private String mRoomId;
    /**
     * Nothing here checks that mStartDate is not after mEndDate, and the unit of both longs is not
     * fixed by this class.
     */
    private long mStartDate;
    private long mEndDate;
    private boolean isBackup;
    /**
     * mState and mFlag accept any int; this class gives no meaning to particular values.
     */
    private int mState;

    private int mFlag; //门锁标识
    private String mAlias;

    private String mKeyboardPasswordType;
    private String mAdminKeyboardPassword;
    private String mKeyAuthority;
    /**
     * The modify time is kept as a String and is never parsed or compared here.
     */
    private String mLastModifyTime;

    private String mLockOrEntrance; //区分门锁或者门禁


    /**
     * Leaves all String fields and mEncryptKey null, numbers 0 and booleans false, so callers must
     * use the setters before reading meaningful values.
     */
    public DoorKey() {

    }


    /**
     * Sets 22 fields and leaves id at 0. Many adjacent parameters are Strings, so arguments passed
     * in the wrong order still compile and land in the wrong fields.
     */
    public DoorKey(String mUserId, String mKeyId, String mLockName, String mLockMac, boolean isAdmin, String mAdminPs, String mUserPs, byte[] mEncryptKey, String mLockVersion, String mProtocolVersion, String mRoomId, long mStartDate, long mEndDate, boolean isBackup, int mState,
                   int mFlag, String mAlias, String mKeyboardPasswordType, String mAdminKeyboardPassword, String mKeyAuthority, String mLastModifyTime, String mLockOrEntrance) {
        this.mUserId = mUserId;
        this.mKeyId = mKeyId;
        this.mLockName = mLockName;
        this.mLockMac = mLockMac;
        this.isAdmin = isAdmin;
        this.mAdminPs = mAdminPs;
        this.mUserPs = mUserPs;
        this.mEncryptKey = mEncryptKey;
        this.mLockVersion = mLockVersion;
        this.mProtocolVersion = mProtocolVersion;
        this.mRoomId = mRoomId;
        this.mStartDate = mStartDate;
        this.mEndDate = mEndDate;
        this.isBackup = isBackup;
        this.mState = mState;
        this.mFlag = mFlag;
        this.mAlias = mAlias;
        this.mKeyboardPasswordType = mKeyboardPasswordType;
        this.mAdminKeyboardPassword = mAdminKeyboardPassword;
        this.mKeyAuthority = mKeyAuthority;
        this.mLastModifyTime = mLastModifyTime;
        this.mLockOrEntrance = mLockOrEntrance;
    }


    /**
     * Takes id first and then the same 22 values in the same order as the constructor above, so a
     * call to one can be turned into a call to the other by adding or dropping the leading id.
     */
    public DoorKey(int id, String mUserId, String mKeyId, String mLockName, String mLockMac, boolean isAdmin, String mAdminPs, String mUserPs, byte[] mEncryptKey, String mLockVersion, String mProtocolVersion, String mRoomId, long mStartDate, long mEndDate, boolean isBackup, int mState, int
            mFlag, String mAlias, String mKeyboardPasswordType, String mAdminKeyboardPassword, String mKeyAuthority, String mLastModifyTime, String mLockOrEntrance) {
        this.id = id;
        this.mUserId = mUserId;
        this.mKeyId = mKeyId;
        this.mLockName = mLockName;
        this.mLockMac = mLockMac;
        this.isAdmin = isAdmin;
        this.mAdminPs = mAdminPs;
        this.mUserPs = mUserPs;
        this.mEncryptKey = mEncryptKey;
        this.mLockVersion = mLockVersion;
        this.mProtocolVersion = mProtocolVersion;
        this.mRoomId = mRoomId;
        this.mStartDate = mStartDate;
        this.mEndDate = mEndDate;
        this.isBackup = isBackup;
        this.mState = mState;
        this.mFlag = mFlag;
        this.mAlias = mAlias;
        this.mKeyboardPasswordType = mKeyboardPasswordType;
        this.mAdminKeyboardPassword = mAdminKeyboardPassword;
        this.mKeyAuthority = mKeyAuthority;
        this.mLastModifyTime = mLastModifyTime;
        this.mLockOrEntrance = mLockOrEntrance;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes even when null, and the key bytes go through
        // Arrays.toString. For example, id 5 with a null user id starts "DoorKey{id=5,
        // mUserId='null'", and a key of bytes 1 and 2 shows as "mEncryptKey=[1, 2]", or
        // "mEncryptKey=null" when unset.
        return "DoorKey{" +
                "id=" + id +
                ", mUserId='" + mUserId + '\'' +
                ", mKeyId='" + mKeyId + '\'' +
                ", mLockName='" + mLockName + '\'' +
                ", mLockMac='" + mLockMac + '\'' +
                ", isAdmin=" + isAdmin +
                ", mAdminPs='" + mAdminPs + '\'' +
                ", mUserPs='" + mUserPs + '\'' +
                ", mEncryptKey=" + Arrays.toString(mEncryptKey) +
                ", mLockVersion='" + mLockVersion + '\'' +
                ", mProtocolVersion='" + mProtocolVersion + '\'' +
                ", mRoomId='" + mRoomId + '\'' +
                ", mStartDate=" + mStartDate +
                ", mEndDate=" + mEndDate +
                ", isBackup=" + isBackup +
                ", mState=" + mState +
                ", mFlag=" + mFlag +
                ", mAlias='" + mAlias + '\'' +
                ", mKeyboardPasswordType='" + mKeyboardPasswordType + '\'' +
                ", mAdminKeyboardPassword='" + mAdminKeyboardPassword + '\'' +
                ", mKeyAuthority='" + mKeyAuthority + '\'' +
                ", mLastModifyTime='" + mLastModifyTime + '\'' +
                ", mLockOrEntrance='" + mLockOrEntrance + '\'' +
                '}';
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String mUserId) {
        this.mUserId = mUserId;
    }

    public String getKeyId() {
        return mKeyId;
    }

    public void setKeyId(String mKeyId) {
        this.mKeyId = mKeyId;
    }

    public String getLockName() {
        return mLockName;
    }

    public void setLockName(String mLockName) {
        this.mLockName = mLockName;
    }

    public String getLockMac() {
        return mLockMac;
    }

    public void setLockMac(String mLockMac) {
        this.mLockMac = mLockMac;
    }

    public boolean isAdmin() {
        return isAdmin;
    }

    /**
     * The parameter is named admin, so the field is assigned without this.
     */
    public void setAdmin(boolean admin) {
        isAdmin = admin;
    }

    public String getAdminPs() {
        return mAdminPs;
    }

    public void setAdminPs(String mAdminPs) {
        this.mAdminPs = mAdminPs;
    }

    public String getUserPs() {
        return mUserPs;
    }

    public void setUserPs(String mUserPs) {
        this.mUserPs = mUserPs;
    }

    /**
     * Returns the stored array itself, not a copy, so writes into the result change this key's
     * bytes.
     */
    public byte[] getEncryptKey() {
        return mEncryptKey;
    }

    /**
     * Stores the caller's array reference without copying it, and null is accepted.
     */
    public void setEncryptKey(byte[] mEncryptKey) {
        this.mEncryptKey = mEncryptKey;
    }

    public String getLockVersion() {
        return mLockVersion;
    }

    public void setLockVersion(String mLockVersion) {
        this.mLockVersion = mLockVersion;
    }

    public String getProtocolVersion() {
        return mProtocolVersion;
    }

    public void setProtocolVersion(String mProtocolVersion) {
        this.mProtocolVersion = mProtocolVersion;
    }

    public String getRoomId() {
        return mRoomId;
    }

    public void setRoomId(String mRoomId) {
        this.mRoomId = mRoomId;
    }

    public long getStartDate() {
        return mStartDate;
    }

    public void setStartDate(long mStartDate) {
        this.mStartDate = mStartDate;
    }

    public long getEndDate() {
        return mEndDate;
    }

    public void setEndDate(long mEndDate) {
        this.mEndDate = mEndDate;
    }

    public boolean isBackup() {
        return isBackup;
    }

    /**
     * The parameter is named backup, so the field is assigned without this.
     */
    public void setBackup(boolean backup) {
        isBackup = backup;
    }

    public int getState() {
        return mState;
    }

    public void setState(int mState) {
        this.mState = mState;
    }

    public int getFlag() {
        return mFlag;
    }

    public void setFlag(int mFlag) {
        this.mFlag = mFlag;
    }

    public String getAlias() {
        return mAlias;
    }

    public void setAlias(String mAlias) {
        this.mAlias = mAlias;
    }

    public String getKeyboardPasswordType() {
        return mKeyboardPasswordType;
    }

    public void setKeyboardPasswordType(String mKeyboardPasswordType) {
        this.mKeyboardPasswordType = mKeyboardPasswordType;
    }

    public String getAdminKeyboardPassword() {
        return mAdminKeyboardPassword;
    }

    public void setAdminKeyboardPassword(String mAdminKeyboardPassword) {
        this.mAdminKeyboardPassword = mAdminKeyboardPassword;
    }

    public String getKeyAuthority() {
        return mKeyAuthority;
    }

    public void setKeyAuthority(String mKeyAuthority) {
        this.mKeyAuthority = mKeyAuthority;
    }

    public String getLastModifyTime() {
        return mLastModifyTime;
    }

    public void setLastModifyTime(String mLastModifyTime) {
        this.mLastModifyTime = mLastModifyTime;
    }

    public String getLockOrEntrance() {
        return mLockOrEntrance;
    }

    /**
     * Any String is accepted here; this class does not limit the values that mark a lock versus an
     * entrance.
     */
    public void setLockOrEntrance(String mLockOrEntrance) {
        this.mLockOrEntrance = mLockOrEntrance;
    }
}
