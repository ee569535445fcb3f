/*
 * Key holds one key record as read from JSON, with field names mapped through Gson's
 * SerializedName, and it can be passed between Android components as a Parcelable. It also
 * implements MultiItemEntity, so a multi-type list adapter can pick a row layout from the lock's
 * type through getItemType. Two keys count as the same key when they share a non-null id, and
 * equals and hashCode both follow that rule. writeToParcel and the Parcel constructor must handle
 * the same fields in the same order. keyCheckOpt, isLeOrZhi, KeyCaseId and DeviceName are not
 * written to the parcel, so a copy rebuilt from a Parcel has them at false or null.
 */
package com.syvevan.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("unused")
public class Key implements Parcelable, MultiItemEntity  {
    private String id;
    private String type;
    /**
     * Maps the JSON key "open_key_id" to this field. The other SerializedName fields follow the
     * same pattern.
     */
    @SerializedName("open_key_id")
    private String openKeyId;
    private Lock lock;
    private String name;
    private User owner;
    @SerializedName("created_by")
    private User createdBy;
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("valid_begin")
    private String validBegin;
    @SerializedName("valid_end")
    private String validEnd;
    private Role role;
    private int version;
    private Settings settings;
    /**
     * "package" is a Java keyword, so the field is named packageBean and only the JSON side uses
     * the keyword.
     */
    @SerializedName("package")
    private PackageBean packageBean;
    private List<PackageKey> keys;
    private int status;
    private Config config;
    private Core core;
    private Skin skin;
    private boolean keyCheckOpt;

    /**
     * isLeOrZhi, KeyCaseId and DeviceName are set only through the all-args constructor or their
     * setters. They are never written to a Parcel.
     */
    private String isLeOrZhi;
    private String KeyCaseId;
    private String DeviceName;

    /**
     * Returns true for any Key with the same non-null id, even if other fields differ. When this
     * id is null, or the ids differ, it falls back to Object identity. For example, a Key with a
     * null id equals only itself.
     */
    @Override
    public boolean equals( Object obj ) {
        if ( obj instanceof Key ){
            Key key = (Key) obj;
            if ( id != null && id.equals( key.getId() ) ){
                return true;
            }
        }
        return super.equals(obj);
    }

    public Config getConfig() {
        return config;
    }

    public Core getCore() {
        return core;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public User getCreatedBy() {
        return createdBy;
    }

    public String getDeviceName() {
        return DeviceName;
    }

    public String getId() {
        return id;
    }

    public String getIsLeOrZhi() {
        return isLeOrZhi;
    }

    @Override
    public int getItemType() {
        // Maps the lock type to the list's view type
        if ( lock == null )
            return 0;
        // Compares the lock type in its string form. For example, type 4 becomes "4" and gives
        // view type 3. A value not listed here, such as 5, gives 0, the same as a key with no
        // lock.
        switch ( String.valueOf( lock.getType() ) ){
            case "0":
                return 1;
            case "2":
                return 2;
            case "1":
            case "4":
            case "6":
                return 3;
            default:
                return 0;
        }
    }

    public String getKeyCaseId() {
        return KeyCaseId;
    }

    public boolean getKeyCheckOpt() {
        return keyCheckOpt;
    }

    public List<PackageKey> getKeys() {
        return keys;
    }

    public Lock getLock() {
        return lock;
    }

    public String getName() {
        return name;
    }

    public String getOpenKeyId() {
        return openKeyId;
    }

    public User getOwner() {
        return owner;
    }

    /**
     * getPackage and getPackageBean return the same field. Both names read and write packageBean.
     */
    public PackageBean getPackage() {
        return packageBean;
    }

    public PackageBean getPackageBean() {
        return packageBean;
    }

    public Role getRole() {
        return role;
    }

    public Settings getSettings() {
        return settings;
    }

    public Skin getSkin() {
        return skin;
    }

    public int getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public String getValidBegin() {
        return validBegin;
    }

    public String getValidEnd() {
        return validEnd;
    }

    public int getVersion() {
        return version;
    }

    /**
     * Hashes by id to match equals, so keys with the same id land in the same hash bucket. With a
     * null id it uses the identity hash, which also matches equals in that case.
     */
    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : super.hashCode();
    }

    /**
     * Returns the same value as getKeyCheckOpt and exists only as the is-style name for the same
     * flag.
     */
    public boolean isKeyCheckOpt() {
        return keyCheckOpt;
    }

    public void setConfig(Config config) {
        this.config = config;
    }

    public void setCore(Core core) {
        this.core = core;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setCreatedBy(User createdBy) {
        this.createdBy = createdBy;
    }

    public void setDeviceName(String deviceName) {
        DeviceName = deviceName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsLeOrZhi(String isLeOrZhi) {
        this.isLeOrZhi = isLeOrZhi;
    }

    public void setKeyCaseId(String keyCaseId) {
        KeyCaseId = keyCaseId;
    }

    public void setKeyCheckOpt(boolean keyCheckOpt) {
        this.keyCheckOpt = keyCheckOpt;
    }

    public void setKeys(List<PackageKey> keys) {
        this.keys = keys;
    }

    public void setLock(Lock lock) {
        this.lock = lock;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpenKeyId(String openKeyId) {
        this.openKeyId = openKeyId;
    }

    public void setOwner(User owner) {
        this.owner = owner;
    }

    public void setPackage(PackageBean packageBean) {
        this.packageBean = packageBean;
    }

    public void setPackageBean(PackageBean packageBean) {
        this.packageBean = packageBean;
    }

    public void setRole(Role role) {
        this.role = role;
    }

    public void setSettings(Settings settings) {
        this.settings = settings;
    }

    public void setSkin(Skin skin) {
        this.skin = skin;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValidBegin(String validBegin) {
        this.validBegin = validBegin;
    }

    public void setValidEnd(String validEnd) {
        this.validEnd = validEnd;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * Sets every field, including the four that never go through a Parcel.
     */
    public Key(String id, String type, String openKeyId, Lock lock, String name, User owner, User createdBy, String createdAt, String validBegin, String validEnd, Role role, int version, Settings settings, PackageBean packageBean, List<PackageKey> keys, int status, Config config, Core core, Skin skin, boolean keyCheckOpt, String isLeOrZhi, String KeyCaseId, String DeviceName) {
        this.id = id;
        this.type = type;
        this.openKeyId = openKeyId;
        this.lock = lock;
        this.name = name;
        this.owner = owner;
        this.createdBy = createdBy;
        this.createdAt = createdAt;
        this.validBegin = validBegin;
        this.validEnd = validEnd;
        this.role = role;
        this.version = version;
        this.settings = settings;
        this.packageBean = packageBean;
        this.keys = keys;
        this.status = status;
        this.config = config;
        this.core = core;
        this.skin = skin;
        this.keyCheckOpt = keyCheckOpt;
        this.isLeOrZhi = isLeOrZhi;
        this.KeyCaseId = KeyCaseId;
        this.DeviceName = DeviceName;
    }

    /**
     * Empty constructor for code that builds the object first and fills its fields afterwards,
     * such as reflection-based JSON mapping.
     */
    public Key() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must stay identical to the read order in Key(Parcel). Adding, removing or
     * moving one line without the same change there shifts every later value into the wrong field.
     * writeParcelable writes a null marker for a null object, so null nested objects come back as
     * null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.type);
        dest.writeString(this.openKeyId);
        dest.writeParcelable(this.lock, flags);
        dest.writeString(this.name);
        dest.writeParcelable(this.owner, flags);
        dest.writeParcelable(this.createdBy, flags);
        dest.writeString(this.createdAt);
        dest.writeString(this.validBegin);
        dest.writeString(this.validEnd);
        dest.writeParcelable(this.role, flags);
        dest.writeInt(this.version);
        dest.writeParcelable(this.settings, flags);
        dest.writeParcelable(this.packageBean, flags);
        // A null list is written with a length of -1. createTypedArrayList then returns null
        // rather than an empty list.
        dest.writeTypedList(this.keys);
        dest.writeInt(this.status);
        dest.writeParcelable(this.config, flags);
        dest.writeParcelable(this.core, flags);
        dest.writeParcelable(this.skin, flags);
    }

    /**
     * Reads exactly the sequence writeToParcel writes, one field per call. The nested parcelables
     * are loaded with their own class loaders.
     */
    public Key(Parcel in) {
        this.id = in.readString();
        this.type = in.readString();
        this.openKeyId = in.readString();
        this.lock = in.readParcelable(Lock.class.getClassLoader());
        this.name = in.readString();
        this.owner = in.readParcelable(User.class.getClassLoader());
        this.createdBy = in.readParcelable(User.class.getClassLoader());
        this.createdAt = in.readString();
        this.validBegin = in.readString();
        this.validEnd = in.readString();
        this.role = in.readParcelable(Role.class.getClassLoader());
        this.version = in.readInt();
        this.settings = in.readParcelable(Settings.class.getClassLoader());
        this.packageBean = in.readParcelable(PackageBean.class.getClassLoader());
        // Uses PackageKey.CREATOR to rebuild each list element.
        this.keys = in.createTypedArrayList(PackageKey.CREATOR);
        this.status = in.readInt();
        this.config = in.readParcelable(Config.class.getClassLoader());
        this.core = in.readParcelable(Core.class.getClassLoader());
        this.skin = in.readParcelable(Skin.class.getClassLoader());
    }

    /**
     * Android looks up this static field by name to recreate Key objects and arrays from a Parcel.
     */
    public static final Parcelable.Creator<Key> CREATOR = new Parcelable.Creator<Key>() {
        @Override
        public Key createFromParcel(Parcel source) {
            return new Key(source);
        }

        @Override
        public Key[] newArray(int size) {
            return new Key[size];
        }
    };
}
