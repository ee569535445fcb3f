/*
 * Holds one immutable protobuf message of 49 numbered fields (40 strings, seven INT32 values, one
 * nested Geo message and one repeated string list) and converts it to and from the protobuf wire
 * format. Callers fill a mutable Builder, whose fields start at 0, empty strings, a null geo and
 * an empty list, then call build, which passes every value into the all-fields constructor.
 * DeviceAdapter handles the wire path: decode reads tags into a fresh Builder and builds it,
 * encode writes the fields in tag order 1 to 49 followed by the preserved unknown bytes, and
 * encodedSize must add up the same pieces. newBuilder copies a message back into a Builder, which
 * is how redact and other edits produce changed copies. equals, hashCode, newBuilder and toString
 * each list every field explicitly.
 */
package com.milavex.sdk.base.models.rtb;

import android.os.Parcelable;

import com.milavex.sdk.share.proto.AndroidMessage;
import com.milavex.sdk.share.proto.FieldEncoding;
import com.milavex.sdk.share.proto.Message;
import com.milavex.sdk.share.proto.ProtoAdapter;
import com.milavex.sdk.share.proto.WireField;
import com.milavex.sdk.share.proto.buffer.ByteString;
import com.quamenia.ad.ObjectsUtil;
import com.quamenia.ad.ProtoReader;
import com.quamenia.ad.ProtoWriter;

import java.io.IOException;
import java.util.List;

/**
 * Every data field is final and is set only by the full constructor, so a change means building a
 * new instance through newBuilder and build. The super call in that constructor hands
 * AndroidMessage the ADAPTER below together with the unknown-field bytes.
 */
public final class Device extends AndroidMessage<Device, Device.Builder> {
    /**
     * Must stay declared above CREATOR. Static initializers run in textual order, and a reference
     * by simple name to a field declared later does not compile. The full constructor also passes
     * this instance to its super call.
     */
    public static final ProtoAdapter<Device> ADAPTER = new DeviceAdapter();
    /**
     * Built once from ADAPTER through the inherited newCreator, so Parcelable creation for Device
     * shares the adapter that every instance is constructed with.
     */
    public static final Parcelable.Creator<Device> CREATOR = newCreator(ADAPTER);
    /**
     * This is the only Integer constant given an explicit value. DEFAULT_CONNECTIONTYPE,
     * DEFAULT_DEVICETYPE, DEFAULT_H, DEFAULT_OS, DEFAULT_PPI and DEFAULT_W each copy the one
     * declared before them, so all seven refer to this same boxed 0. Changing this value changes
     * every one of them.
     */
    public static final Integer DEFAULT_CARRIER = Integer.valueOf(0);
    /**
     * Reads DEFAULT_CARRIER, so it must stay below it. Each later link in the chain has the same
     * constraint with respect to its predecessor.
     */
    public static final Integer DEFAULT_CONNECTIONTYPE = DEFAULT_CARRIER;
    public static final Integer DEFAULT_DEVICETYPE = DEFAULT_CONNECTIONTYPE;
    public static final Integer DEFAULT_H = DEFAULT_DEVICETYPE;
    /**
     * Each String default is the empty literal. The Builder constructor assigns its own literals
     * and does not read these constants, so editing one here does not change what a new Builder
     * starts with.
     */
    public static final String DEFAULT_BIRTH_TIME = "";
    public static final String DEFAULT_BOOT_MARK = "";
    public static final String DEFAULT_BOOT_TIME = "";
    public static final String DEFAULT_CAID = "";
    public static final String DEFAULT_CAID_MD5 = "";
    public static final String DEFAULT_CAID_VERSION = "";
    public static final String DEFAULT_COUNTRY = "";
    public static final String DEFAULT_CPU_NUM = "";
    public static final String DEFAULT_DEVICE_NAME_MD5 = "";
    public static final String DEFAULT_DID = "";
    public static final String DEFAULT_DIDMD5 = "";
    public static final String DEFAULT_DPID = "";
    public static final String DEFAULT_DPIDMD5 = "";
    public static final String DEFAULT_HARDWARE_MACHINE = "";
    public static final String DEFAULT_HARD_DISK_SIZE = "";
    public static final String DEFAULT_HMS_VER = "";
    public static final String DEFAULT_HWAG_VER = "";
    public static final String DEFAULT_HWV = "";
    public static final String DEFAULT_IFA = "";
    public static final String DEFAULT_IFAMD5 = "";
    public static final String DEFAULT_IP = "";
    public static final String DEFAULT_IPV6 = "";
    public static final String DEFAULT_LANGUAGE = "";
    public static final String DEFAULT_MAC = "";
    public static final String DEFAULT_MACMD5 = "";
    public static final String DEFAULT_MAKE = "";
    public static final String DEFAULT_MODEL = "";
    public static final String DEFAULT_OID = "";
    public static final String DEFAULT_OIDMD5 = "";
    /**
     * This is still the same boxed 0. DEFAULT_OS takes DEFAULT_H, which leads back through
     * DEFAULT_DEVICETYPE and DEFAULT_CONNECTIONTYPE to DEFAULT_CARRIER.
     */
    public static final Integer DEFAULT_OS = DEFAULT_H;
    public static final String DEFAULT_OSV = "";
    public static final String DEFAULT_PAID_1_4 = "";
    public static final String DEFAULT_PHYSICAL_MEMORY = "";
    public static final Integer DEFAULT_PPI = DEFAULT_OS;
    public static final String DEFAULT_ROM_VERSION = "";
    public static final String DEFAULT_SSID = "";
    public static final String DEFAULT_SYS_COMPILING_TIME = "";
    public static final String DEFAULT_TIME_ZONE = "";
    public static final String DEFAULT_UA = "";
    public static final String DEFAULT_UPDATE_MARK = "";
    public static final String DEFAULT_UPDATE_TIME = "";
    public static final String DEFAULT_WIFI_MAC = "";
    /**
     * Last link of the Integer chain. DEFAULT_W reads DEFAULT_PPI, declared above it, and ends up
     * as the same boxed 0 as DEFAULT_CARRIER.
     */
    public static final Integer DEFAULT_W = DEFAULT_PPI;
    private static final long serialVersionUID = 0;
    /**
     * Each WireField annotation records a field's protobuf tag and the adapter named for it.
     * DeviceAdapter's decode cases and its encode and encodedSize calls hard-code the same numbers
     * instead of reading these annotations, so a tag changed here must be changed in all three
     * places by hand.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 1)
    public final Integer carrier;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 2)
    public final Integer connectiontype;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 3)
    public final Integer devicetype;
    /**
     * STRING fields such as this one start as the empty string in a Builder. The decode case with
     * the same tag number calls the matching setter, so only the last occurrence of the tag
     * survives.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 4)
    public final String did;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 5)
    public final String didmd5;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 6)
    public final String ifamd5;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 7)
    public final String dpid;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 8)
    public final String dpidmd5;
    /**
     * Nested message under tag 9, encoded and decoded with Geo's own adapter. It is the only
     * singular field whose Builder default is null rather than 0 or an empty string. A decoded
     * message that lacks tag 9 therefore keeps geo null, and redact checks for that before
     * redacting it.
     */
    @WireField(adapter = "com.milavex.sdk.base.models.rtb.Geo#ADAPTER", tag = 9)
    public final Geo geo;
    /**
     * INT32 fields like this one (tags 1, 2, 3, 10, 19, 21 and 23) are boxed Integers. A Builder
     * starts them at 0, but a setter may store null, which hashCode maps to 0 and toString leaves
     * out.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 10)
    public final Integer h;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 11)
    public final String hwv;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 12)
    public final String ip;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 13)
    public final String oid;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 14)
    public final String oidmd5;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 15)
    public final String ifa;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 16)
    public final String ipv6;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 17)
    public final String make;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 18)
    public final String model;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 19)
    public final Integer os;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 20)
    public final String osv;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 21)
    public final Integer ppi;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 22)
    public final String ua;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 23)
    public final Integer w;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 24)
    public final String mac;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 25)
    public final String macmd5;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 26)
    public final String ssid;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 27)
    public final String wifi_mac;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 28)
    public final String rom_version;
    /**
     * The only repeated field. Each tag-29 entry on the wire becomes one list element, in the
     * order the entries arrive. The constructor copies this list, and equals, hashCode and
     * toString call methods on it without a null check, unlike every other field.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REPEATED, tag = 29)
    public final List<String> installed_app;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 30)
    public final String update_mark;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 31)
    public final String update_time;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 32)
    public final String boot_mark;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 33)
    public final String boot_time;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 34)
    public final String sys_compiling_time;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 35)
    public final String birth_time;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 36)
    public final String paid_1_4;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 37)
    public final String hms_ver;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 38)
    public final String hwag_ver;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 39)
    public final String caid;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 40)
    public final String caid_md5;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 41)
    public final String caid_version;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 42)
    public final String device_name_md5;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 43)
    public final String hardware_machine;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 44)
    public final String physical_memory;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 45)
    public final String hard_disk_size;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 46)
    public final String country;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 47)
    public final String language;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 48)
    public final String time_zone;
    /**
     * Highest tag in use. A new field has to appear in the Builder, its constructor and build,
     * both Device constructors, decode, encode, encodedSize, equals, hashCode, newBuilder and
     * toString, because each of them lists the fields explicitly.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 49)
    public final String cpu_num;

    /**
     * Mutable holder with public fields. Each setter assigns a value and returns this for
     * chaining. decode fills the Builder through the same setters before calling build, while
     * newBuilder and redact write the fields directly, which skips the element check in the
     * installed_app setter.
     */
    public static final class Builder extends Message.Builder<Device, Builder> {
        public String birth_time;
        public String boot_mark;
        public String boot_time;
        public String caid;
        public String caid_md5;
        public String caid_version;
        public Integer carrier;
        public String country;
        public String cpu_num;
        public String device_name_md5;
        public Integer connectiontype;
        public Integer devicetype;
        public String did;
        public String didmd5;
        public String dpid;
        public String dpidmd5;
        public Geo geo;
        public Integer h;
        public String hard_disk_size;
        public String hardware_machine;
        public String hms_ver;
        public String hwag_ver;
        public String hwv;
        public String ifa;
        public String ifamd5;
        public List<String> installed_app;
        public String ip;
        public String ipv6;
        public String language;
        public String mac;
        public String macmd5;
        public String make;
        public String model;
        public String oid;
        public String oidmd5;
        public Integer os;
        public String osv;
        public String paid_1_4;
        public String physical_memory;
        public Integer ppi;
        public String rom_version;
        public String ssid;
        public String sys_compiling_time;
        public String time_zone;
        public String ua;
        public String update_mark;
        public String update_time;
        public Integer w;
        public String wifi_mac;

        /**
         * Starts every INT32 field at 0, every string at the empty string and installed_app at a
         * new mutable list, leaving only geo null. As a result, new Builder().build() gives a
         * message whose toString lists every field except geo and installed_app, beginning
         * Device{carrier=0, connectiontype=0, devicetype=0, did=, ...}.
         */
        public Builder() {
            // One boxed 0 is shared by all seven Integer fields. Sharing it has no side effect
            // because an Integer cannot change.
            Integer num = 0;
            this.carrier = num;
            this.connectiontype = num;
            this.devicetype = num;
            this.did = "";
            this.didmd5 = "";
            this.ifamd5 = "";
            this.dpid = "";
            this.dpidmd5 = "";
            this.h = num;
            this.hwv = "";
            this.ip = "";
            this.oid = "";
            this.oidmd5 = "";
            this.ifa = "";
            this.ipv6 = "";
            this.make = "";
            this.model = "";
            this.os = num;
            this.osv = "";
            this.ppi = num;
            this.ua = "";
            this.w = num;
            this.mac = "";
            this.macmd5 = "";
            this.ssid = "";
            this.wifi_mac = "";
            this.rom_version = "";
            // This list must be mutable: decode appends tag-29 elements straight into it with add
            // rather than through the installed_app setter.
            this.installed_app = ObjectsUtil.newMutableList();
            this.update_mark = "";
            this.update_time = "";
            this.boot_mark = "";
            this.boot_time = "";
            this.sys_compiling_time = "";
            this.birth_time = "";
            this.paid_1_4 = "";
            this.hms_ver = "";
            this.hwag_ver = "";
            this.caid = "";
            this.caid_md5 = "";
            this.caid_version = "";
            this.device_name_md5 = "";
            this.hardware_machine = "";
            this.physical_memory = "";
            this.hard_disk_size = "";
            this.country = "";
            this.language = "";
            this.time_zone = "";
            this.cpu_num = "";
        }

        /**
         * Setters do no validation and accept null. A null replaces the empty-string default; it
         * is then skipped by toString and hashed as 0.
         */
        public Builder birth_time(String birth_time) {
            this.birth_time = birth_time;
            return this;
        }

        public Builder boot_mark(String boot_mark) {
            this.boot_mark = boot_mark;
            return this;
        }

        public Builder boot_time(String boot_time) {
            this.boot_time = boot_time;
            return this;
        }

        /**
         * Every path to a message ends here, including decode, redact and direct callers. The
         * unknown fields collected by addUnknownField or addUnknownFields are handed to the
         * constructor through buildUnknownFields.
         */
        @Override
        public Device build() {
            // Passes all 49 fields in the exact parameter order of the full constructor, then the
            // unknown fields. Forty of those parameters are Strings, so swapping two of them still
            // compiles but silently stores each value under the other field's name and tag.
            return new Device(this.carrier, this.connectiontype, this.devicetype, this.did, this.didmd5, this.ifamd5, this.dpid, this.dpidmd5, this.geo, this.h, this.hwv, this.ip, this.oid, this.oidmd5, this.ifa, this.ipv6, this.make, this.model, this.os, this.osv, this.ppi, this.ua, this.w, this.mac, this.macmd5, this.ssid, this.wifi_mac, this.rom_version, this.installed_app, this.update_mark, this.update_time, this.boot_mark, this.boot_time, this.sys_compiling_time, this.birth_time, this.paid_1_4, this.hms_ver, this.hwag_ver, this.caid, this.caid_md5, this.caid_version, this.device_name_md5, this.hardware_machine, this.physical_memory, this.hard_disk_size, this.country, this.language, this.time_zone, this.cpu_num, buildUnknownFields());
        }

        public Builder caid(String caid) {
            this.caid = caid;
            return this;
        }

        public Builder caid_md5(String caid_md5) {
            this.caid_md5 = caid_md5;
            return this;
        }

        public Builder caid_version(String caid_version) {
            this.caid_version = caid_version;
            return this;
        }

        /**
         * Stores the boxed value as given. Passing null overrides the 0 default; after that, the
         * built message's hashCode counts 0 for carrier and toString omits it.
         */
        public Builder carrier(Integer carrier) {
            this.carrier = carrier;
            return this;
        }

        public Builder connectiontype(Integer connectiontype) {
            this.connectiontype = connectiontype;
            return this;
        }

        public Builder country(String country) {
            this.country = country;
            return this;
        }

        public Builder cpu_num(String cpu_num) {
            this.cpu_num = cpu_num;
            return this;
        }

        public Builder device_name_md5(String device_name_md5) {
            this.device_name_md5 = device_name_md5;
            return this;
        }

        public Builder devicetype(Integer devicetype) {
            this.devicetype = devicetype;
            return this;
        }

        public Builder did(String did) {
            this.did = did;
            return this;
        }

        public Builder didmd5(String didmd5) {
            this.didmd5 = didmd5;
            return this;
        }

        public Builder dpid(String dpid) {
            this.dpid = dpid;
            return this;
        }

        public Builder dpidmd5(String dpidmd5) {
            this.dpidmd5 = dpidmd5;
            return this;
        }

        /**
         * Keeps the nested message by reference. newBuilder and redact assign builder.geo directly
         * instead of calling this setter.
         */
        public Builder geo(Geo geo) {
            this.geo = geo;
            return this;
        }

        public Builder h(Integer h) {
            this.h = h;
            return this;
        }

        public Builder hard_disk_size(String hard_disk_size) {
            this.hard_disk_size = hard_disk_size;
            return this;
        }

        public Builder hardware_machine(String hardware_machine) {
            this.hardware_machine = hardware_machine;
            return this;
        }

        public Builder hms_ver(String hms_ver) {
            this.hms_ver = hms_ver;
            return this;
        }

        public Builder hwag_ver(String hwag_ver) {
            this.hwag_ver = hwag_ver;
            return this;
        }

        public Builder hwv(String hwv) {
            this.hwv = hwv;
            return this;
        }

        public Builder ifa(String ifa) {
            this.ifa = ifa;
            return this;
        }

        public Builder ifamd5(String ifamd5) {
            this.ifamd5 = ifamd5;
            return this;
        }

        /**
         * Runs ObjectsUtil.checkElementsNotNull on the list before storing it; decode's direct add
         * to the list does not pass through this check.
         */
        public Builder installed_app(List<String> installed_app) {
            ObjectsUtil.checkElementsNotNull(installed_app);
            // Assigns the caller's list object itself, not a copy, so changes the caller makes to
            // it before build are seen by build. It also replaces the default list along with
            // anything decode or earlier code added to it.
            this.installed_app = installed_app;
            return this;
        }

        public Builder ip(String ip) {
            this.ip = ip;
            return this;
        }

        public Builder ipv6(String ipv6) {
            this.ipv6 = ipv6;
            return this;
        }

        public Builder language(String language) {
            this.language = language;
            return this;
        }

        public Builder mac(String mac) {
            this.mac = mac;
            return this;
        }

        public Builder macmd5(String macmd5) {
            this.macmd5 = macmd5;
            return this;
        }

        public Builder make(String make) {
            this.make = make;
            return this;
        }

        public Builder model(String model) {
            this.model = model;
            return this;
        }

        public Builder oid(String oid) {
            this.oid = oid;
            return this;
        }

        public Builder oidmd5(String oidmd5) {
            this.oidmd5 = oidmd5;
            return this;
        }

        public Builder os(Integer os) {
            this.os = os;
            return this;
        }

        public Builder osv(String osv) {
            this.osv = osv;
            return this;
        }

        public Builder paid_1_4(String paid_1_4) {
            this.paid_1_4 = paid_1_4;
            return this;
        }

        public Builder physical_memory(String physical_memory) {
            this.physical_memory = physical_memory;
            return this;
        }

        public Builder ppi(Integer ppi) {
            this.ppi = ppi;
            return this;
        }

        public Builder rom_version(String rom_version) {
            this.rom_version = rom_version;
            return this;
        }

        public Builder ssid(String ssid) {
            this.ssid = ssid;
            return this;
        }

        public Builder sys_compiling_time(String sys_compiling_time) {
            this.sys_compiling_time = sys_compiling_time;
            return this;
        }

        public Builder time_zone(String time_zone) {
            this.time_zone = time_zone;
            return this;
        }

        public Builder ua(String ua) {
            this.ua = ua;
            return this;
        }

        public Builder update_mark(String update_mark) {
            this.update_mark = update_mark;
            return this;
        }

        public Builder update_time(String update_time) {
            this.update_time = update_time;
            return this;
        }

        public Builder w(Integer w) {
            this.w = w;
            return this;
        }

        public Builder wifi_mac(String wifi_mac) {
            this.wifi_mac = wifi_mac;
            return this;
        }
    }

    /**
     * Converts Device to and from protobuf bytes. LENGTH_DELIMITED is the wire type a message
     * takes when embedded in another message. The four methods must stay in step: a field added to
     * encode but not to encodedSize gives a wrong length, and a tag missing from decode ends up
     * kept only as an unknown field.
     */
    public static final class DeviceAdapter extends ProtoAdapter<Device> {
        public DeviceAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, Device.class);
        }

        @Override
        public Device decode(ProtoReader reader) throws IOException {
            // Starting from a fresh Builder means any field absent from the bytes keeps its
            // Builder default: 0, the empty string, an empty list, or null for geo.
            Builder builder = new Builder();
            // The token from beginMessage is passed to endMessage once the loop finishes, pairing
            // the two calls around this message's fields.
            long token = reader.beginMessage();
            while (true) {
                // The loop ends only when nextTag returns -1 or a read throws IOException. Every
                // other value, known or not, is consumed by one switch branch.
                int tag = reader.nextTag();
                if (tag == -1) {
                    break;
                }
                // When a singular field appears more than once, each later value overwrites the
                // earlier one through its setter, so the last occurrence wins. Example: bytes
                // carrying tag 12 twice, first "a" and then "b", leave ip as "b".
                switch (tag) {
                    // Each case label matches the WireField tag of one field above. INT32 fields
                    // read through ProtoAdapter.INT32 and text fields through ProtoAdapter.STRING,
                    // matching their annotations and the adapters encode uses for the same tags.
                    case 1:
                        builder.carrier(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 2:
                        builder.connectiontype(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 3:
                        builder.devicetype(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 4:
                        builder.did(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 5:
                        builder.didmd5(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 6:
                        builder.ifamd5(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 7:
                        builder.dpid(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 8:
                        builder.dpidmd5(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 9:
                        // Decodes the nested Geo with its own adapter. A second tag 9 replaces the
                        // first Geo rather than merging into it.
                        builder.geo(Geo.ADAPTER.decode(reader));
                        break;
                    case 10:
                        builder.h(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 11:
                        builder.hwv(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 12:
                        builder.ip(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 13:
                        builder.oid(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 14:
                        builder.oidmd5(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 15:
                        builder.ifa(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 16:
                        builder.ipv6(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 17:
                        builder.make(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 18:
                        builder.model(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 19:
                        builder.os(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 20:
                        builder.osv(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 21:
                        builder.ppi(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 22:
                        builder.ua(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 23:
                        builder.w(ProtoAdapter.INT32.decode(reader));
                        break;
                    case 24:
                        builder.mac(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 25:
                        builder.macmd5(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 26:
                        builder.ssid(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 27:
                        builder.wifi_mac(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 28:
                        builder.rom_version(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 29:
                        // Appends directly to the Builder's list instead of calling the setter.
                        // Entries "x" then "y" under tag 29 therefore give [x, y]. This depends on
                        // the Builder constructor having created a mutable list.
                        builder.installed_app.add(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 30:
                        builder.update_mark(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 31:
                        builder.update_time(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 32:
                        builder.boot_mark(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 33:
                        builder.boot_time(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 34:
                        builder.sys_compiling_time(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 35:
                        builder.birth_time(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 36:
                        builder.paid_1_4(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 37:
                        builder.hms_ver(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 38:
                        builder.hwag_ver(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 39:
                        builder.caid(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 40:
                        builder.caid_md5(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 41:
                        builder.caid_version(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 42:
                        builder.device_name_md5(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 43:
                        builder.hardware_machine(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 44:
                        builder.physical_memory(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 45:
                        builder.hard_disk_size(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 46:
                        builder.country(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 47:
                        builder.language(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 48:
                        builder.time_zone(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 49:
                        builder.cpu_num(ProtoAdapter.STRING.decode(reader));
                        break;
                    // Tags outside the known range are kept rather than dropped. The encoding of
                    // the pending field is peeked, its raw value is read with that encoding's
                    // adapter, and the tag, encoding and value are stored in the Builder, so
                    // encode can write them back after the known fields.
                    default: {
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        break;
                    }
                }
            }
            reader.endMessage(token);
            // build gathers the unknown fields recorded above and hands them to the constructor
            // along with the decoded values.
            return builder.build();
        }

        @Override
        public void encode(ProtoWriter writer, Device value) throws IOException {
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.carrier);
            ProtoAdapter.INT32.encodeWithTag(writer, 2, value.connectiontype);
            ProtoAdapter.INT32.encodeWithTag(writer, 3, value.devicetype);
            ProtoAdapter.STRING.encodeWithTag(writer, 4, value.did);
            ProtoAdapter.STRING.encodeWithTag(writer, 5, value.didmd5);
            ProtoAdapter.STRING.encodeWithTag(writer, 6, value.ifamd5);
            ProtoAdapter.STRING.encodeWithTag(writer, 7, value.dpid);
            ProtoAdapter.STRING.encodeWithTag(writer, 8, value.dpidmd5);
            // Writes Geo under tag 9 with its own adapter. encodedSize uses Geo.ADAPTER for the
            // same tag, so the counted size covers the nested bytes.
            Geo.ADAPTER.encodeWithTag(writer, 9, value.geo);
            ProtoAdapter.INT32.encodeWithTag(writer, 10, value.h);
            ProtoAdapter.STRING.encodeWithTag(writer, 11, value.hwv);
            ProtoAdapter.STRING.encodeWithTag(writer, 12, value.ip);
            ProtoAdapter.STRING.encodeWithTag(writer, 13, value.oid);
            ProtoAdapter.STRING.encodeWithTag(writer, 14, value.oidmd5);
            ProtoAdapter.STRING.encodeWithTag(writer, 15, value.ifa);
            ProtoAdapter.STRING.encodeWithTag(writer, 16, value.ipv6);
            ProtoAdapter.STRING.encodeWithTag(writer, 17, value.make);
            ProtoAdapter.STRING.encodeWithTag(writer, 18, value.model);
            ProtoAdapter.INT32.encodeWithTag(writer, 19, value.os);
            ProtoAdapter.STRING.encodeWithTag(writer, 20, value.osv);
            ProtoAdapter.INT32.encodeWithTag(writer, 21, value.ppi);
            ProtoAdapter.STRING.encodeWithTag(writer, 22, value.ua);
            ProtoAdapter.INT32.encodeWithTag(writer, 23, value.w);
            ProtoAdapter.STRING.encodeWithTag(writer, 24, value.mac);
            ProtoAdapter.STRING.encodeWithTag(writer, 25, value.macmd5);
            ProtoAdapter.STRING.encodeWithTag(writer, 26, value.ssid);
            ProtoAdapter.STRING.encodeWithTag(writer, 27, value.wifi_mac);
            ProtoAdapter.STRING.encodeWithTag(writer, 28, value.rom_version);
            // The repeated form of the STRING adapter writes the whole list under tag 29. decode
            // reads it back one entry at a time, appending each to installed_app.
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 29, value.installed_app);
            ProtoAdapter.STRING.encodeWithTag(writer, 30, value.update_mark);
            ProtoAdapter.STRING.encodeWithTag(writer, 31, value.update_time);
            ProtoAdapter.STRING.encodeWithTag(writer, 32, value.boot_mark);
            ProtoAdapter.STRING.encodeWithTag(writer, 33, value.boot_time);
            ProtoAdapter.STRING.encodeWithTag(writer, 34, value.sys_compiling_time);
            ProtoAdapter.STRING.encodeWithTag(writer, 35, value.birth_time);
            ProtoAdapter.STRING.encodeWithTag(writer, 36, value.paid_1_4);
            ProtoAdapter.STRING.encodeWithTag(writer, 37, value.hms_ver);
            ProtoAdapter.STRING.encodeWithTag(writer, 38, value.hwag_ver);
            ProtoAdapter.STRING.encodeWithTag(writer, 39, value.caid);
            ProtoAdapter.STRING.encodeWithTag(writer, 40, value.caid_md5);
            ProtoAdapter.STRING.encodeWithTag(writer, 41, value.caid_version);
            ProtoAdapter.STRING.encodeWithTag(writer, 42, value.device_name_md5);
            ProtoAdapter.STRING.encodeWithTag(writer, 43, value.hardware_machine);
            ProtoAdapter.STRING.encodeWithTag(writer, 44, value.physical_memory);
            ProtoAdapter.STRING.encodeWithTag(writer, 45, value.hard_disk_size);
            ProtoAdapter.STRING.encodeWithTag(writer, 46, value.country);
            ProtoAdapter.STRING.encodeWithTag(writer, 47, value.language);
            ProtoAdapter.STRING.encodeWithTag(writer, 48, value.time_zone);
            ProtoAdapter.STRING.encodeWithTag(writer, 49, value.cpu_num);
            // Appends the bytes preserved by decode's default branch or added to a Builder, so
            // tags this class does not know pass through a decode followed by an encode. redact
            // empties these bytes before building.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public int encodedSize(Device value) {
            // Example of one term: a STRING under tag 12 holding "abc" takes one key byte ((12 <<
            // 3) | 2 = 98, below 128), one length byte and three data bytes, five in all, when
            // written. Tags 16 and above need a two-byte key, since 16 << 3 is already 128.
            return ProtoAdapter.INT32.encodedSizeWithTag(1, value.carrier)
                    + ProtoAdapter.INT32.encodedSizeWithTag(2, value.connectiontype)
                    + ProtoAdapter.INT32.encodedSizeWithTag(3, value.devicetype)
                    + ProtoAdapter.STRING.encodedSizeWithTag(4, value.did)
                    + ProtoAdapter.STRING.encodedSizeWithTag(5, value.didmd5)
                    + ProtoAdapter.STRING.encodedSizeWithTag(6, value.ifamd5)
                    + ProtoAdapter.STRING.encodedSizeWithTag(7, value.dpid)
                    + ProtoAdapter.STRING.encodedSizeWithTag(8, value.dpidmd5)
                    + Geo.ADAPTER.encodedSizeWithTag(9, value.geo)
                    + ProtoAdapter.INT32.encodedSizeWithTag(10, value.h)
                    + ProtoAdapter.STRING.encodedSizeWithTag(11, value.hwv)
                    + ProtoAdapter.STRING.encodedSizeWithTag(12, value.ip)
                    + ProtoAdapter.STRING.encodedSizeWithTag(13, value.oid)
                    + ProtoAdapter.STRING.encodedSizeWithTag(14, value.oidmd5)
                    + ProtoAdapter.STRING.encodedSizeWithTag(15, value.ifa)
                    + ProtoAdapter.STRING.encodedSizeWithTag(16, value.ipv6)
                    + ProtoAdapter.STRING.encodedSizeWithTag(17, value.make)
                    + ProtoAdapter.STRING.encodedSizeWithTag(18, value.model)
                    + ProtoAdapter.INT32.encodedSizeWithTag(19, value.os)
                    + ProtoAdapter.STRING.encodedSizeWithTag(20, value.osv)
                    + ProtoAdapter.INT32.encodedSizeWithTag(21, value.ppi)
                    + ProtoAdapter.STRING.encodedSizeWithTag(22, value.ua)
                    + ProtoAdapter.INT32.encodedSizeWithTag(23, value.w)
                    + ProtoAdapter.STRING.encodedSizeWithTag(24, value.mac)
                    + ProtoAdapter.STRING.encodedSizeWithTag(25, value.macmd5)
                    + ProtoAdapter.STRING.encodedSizeWithTag(26, value.ssid)
                    + ProtoAdapter.STRING.encodedSizeWithTag(27, value.wifi_mac)
                    + ProtoAdapter.STRING.encodedSizeWithTag(28, value.rom_version)
                    + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(29, value.installed_app)
                    + ProtoAdapter.STRING.encodedSizeWithTag(30, value.update_mark)
                    + ProtoAdapter.STRING.encodedSizeWithTag(31, value.update_time)
                    + ProtoAdapter.STRING.encodedSizeWithTag(32, value.boot_mark)
                    + ProtoAdapter.STRING.encodedSizeWithTag(33, value.boot_time)
                    + ProtoAdapter.STRING.encodedSizeWithTag(34, value.sys_compiling_time)
                    + ProtoAdapter.STRING.encodedSizeWithTag(35, value.birth_time)
                    + ProtoAdapter.STRING.encodedSizeWithTag(36, value.paid_1_4)
                    + ProtoAdapter.STRING.encodedSizeWithTag(37, value.hms_ver)
                    + ProtoAdapter.STRING.encodedSizeWithTag(38, value.hwag_ver)
                    + ProtoAdapter.STRING.encodedSizeWithTag(39, value.caid)
                    + ProtoAdapter.STRING.encodedSizeWithTag(40, value.caid_md5)
                    + ProtoAdapter.STRING.encodedSizeWithTag(41, value.caid_version)
                    + ProtoAdapter.STRING.encodedSizeWithTag(42, value.device_name_md5)
                    + ProtoAdapter.STRING.encodedSizeWithTag(43, value.hardware_machine)
                    + ProtoAdapter.STRING.encodedSizeWithTag(44, value.physical_memory)
                    + ProtoAdapter.STRING.encodedSizeWithTag(45, value.hard_disk_size)
                    + ProtoAdapter.STRING.encodedSizeWithTag(46, value.country)
                    + ProtoAdapter.STRING.encodedSizeWithTag(47, value.language)
                    + ProtoAdapter.STRING.encodedSizeWithTag(48, value.time_zone)
                    + ProtoAdapter.STRING.encodedSizeWithTag(49, value.cpu_num)
                    + value.unknownFields().size();
        }

        @Override
        public Device redact(Device value) {
            Builder builder = value.newBuilder();
            // geo is the one field that can be null even in a default Builder. This check keeps
            // null from being passed to Geo.ADAPTER.redact.
            if (builder.geo != null) {
                builder.geo = Geo.ADAPTER.redact(builder.geo);
            }
            // newBuilder has just added the unknown fields, so clearing them here, before build,
            // is what leaves the redacted message without them.
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Shorter form with no unknown fields. It delegates with ByteString.EMPTY, so the result's
     * unknownFields() adds nothing to encode's output.
     */
    public Device(Integer carrier, Integer connectiontype, Integer devicetype, String did, String didmd5, String ifamd5, String dpid, String dpidmd5, Geo geo, Integer h, String hwv, String ip, String oid, String oidmd5, String ifa, String ipv6, String make, String model, Integer os, String osv, Integer ppi, String ua, Integer w, String mac, String macmd5, String ssid, String wifi_mac, String rom_version, List<String> installed_app, String update_mark, String update_time, String boot_mark, String boot_time, String sys_compiling_time, String birth_time, String paid_1_4, String hms_ver, String hwag_ver, String caid, String caid_md5, String caid_version, String device_name_md5, String hardware_machine, String physical_memory, String hard_disk_size, String country, String language, String time_zone, String cpu_num) {
        this(carrier, connectiontype, devicetype, did, didmd5, ifamd5, dpid, dpidmd5, geo, h, hwv, ip, oid, oidmd5, ifa, ipv6, make, model, os, osv, ppi, ua, w, mac, macmd5, ssid, wifi_mac, rom_version, installed_app, update_mark, update_time, boot_mark, boot_time, sys_compiling_time, birth_time, paid_1_4, hms_ver, hwag_ver, caid, caid_md5, caid_version, device_name_md5, hardware_machine, physical_memory, hard_disk_size, country, language, time_zone, cpu_num, ByteString.EMPTY);
    }

    /**
     * Full constructor, used by build and by the shorter constructor. Its parameter order fixes
     * the order in which build must pass values. Every argument except installed_app is stored as
     * given, nulls included.
     */
    public Device(Integer carrier, Integer connectiontype, Integer devicetype, String did, String didmd5, String ifamd5, String dpid, String dpidmd5, Geo geo, Integer h, String hwv, String ip, String oid, String oidmd5, String ifa, String ipv6, String make, String model, Integer os, String osv, Integer ppi, String ua, Integer w, String mac, String macmd5, String ssid, String wifi_mac, String rom_version, List<String> installed_app, String update_mark, String update_time, String boot_mark, String boot_time, String sys_compiling_time, String birth_time, String paid_1_4, String hms_ver, String hwag_ver, String caid, String caid_md5, String caid_version, String device_name_md5, String hardware_machine, String physical_memory, String hard_disk_size, String country, String language, String time_zone, String cpu_num, ByteString unknownFields) {
        // Hands ADAPTER and the unknown bytes to AndroidMessage. unknownFields() and the cached
        // hashCode field used below come from that superclass.
        super(ADAPTER, unknownFields);
        this.carrier = carrier;
        this.connectiontype = connectiontype;
        this.devicetype = devicetype;
        this.did = did;
        this.didmd5 = didmd5;
        this.ifamd5 = ifamd5;
        this.dpid = dpid;
        this.dpidmd5 = dpidmd5;
        this.geo = geo;
        this.h = h;
        this.hwv = hwv;
        this.ip = ip;
        this.oid = oid;
        this.oidmd5 = oidmd5;
        this.ifa = ifa;
        this.ipv6 = ipv6;
        this.make = make;
        this.model = model;
        this.os = os;
        this.osv = osv;
        this.ppi = ppi;
        this.ua = ua;
        this.w = w;
        this.mac = mac;
        this.macmd5 = macmd5;
        this.ssid = ssid;
        this.wifi_mac = wifi_mac;
        this.rom_version = rom_version;
        // installed_app is the only argument not stored directly: it goes through
        // ObjectsUtil.immutableCopyOf along with its field name. equals, hashCode and toString
        // call methods on this list without a null check, so they depend on it being non-null
        // here.
        this.installed_app = ObjectsUtil.immutableCopyOf("installed_app", installed_app);
        this.update_mark = update_mark;
        this.update_time = update_time;
        this.boot_mark = boot_mark;
        this.boot_time = boot_time;
        this.sys_compiling_time = sys_compiling_time;
        this.birth_time = birth_time;
        this.paid_1_4 = paid_1_4;
        this.hms_ver = hms_ver;
        this.hwag_ver = hwag_ver;
        this.caid = caid;
        this.caid_md5 = caid_md5;
        this.caid_version = caid_version;
        this.device_name_md5 = device_name_md5;
        this.hardware_machine = hardware_machine;
        this.physical_memory = physical_memory;
        this.hard_disk_size = hard_disk_size;
        this.country = country;
        this.language = language;
        this.time_zone = time_zone;
        this.cpu_num = cpu_num;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // Device is final, so this test accepts exactly Device instances and returns false for
        // null.
        if (!(other instanceof Device)) {
            return false;
        }
        Device o = (Device) other;
        // installed_app is compared with its own equals, element by element and in order, with no
        // null guard. Every other field goes through ObjectsUtil.equals, since setters and
        // constructors let those fields be null.
        if (unknownFields().equals(o.unknownFields()) && ObjectsUtil.equals(this.carrier, o.carrier) && ObjectsUtil.equals(this.connectiontype, o.connectiontype) && ObjectsUtil.equals(this.devicetype, o.devicetype) && ObjectsUtil.equals(this.did, o.did) && ObjectsUtil.equals(this.didmd5, o.didmd5) && ObjectsUtil.equals(this.ifamd5, o.ifamd5) && ObjectsUtil.equals(this.dpid, o.dpid) && ObjectsUtil.equals(this.dpidmd5, o.dpidmd5) && ObjectsUtil.equals(this.geo, o.geo) && ObjectsUtil.equals(this.h, o.h) && ObjectsUtil.equals(this.hwv, o.hwv) && ObjectsUtil.equals(this.ip, o.ip) && ObjectsUtil.equals(this.oid, o.oid) && ObjectsUtil.equals(this.oidmd5, o.oidmd5) && ObjectsUtil.equals(this.ifa, o.ifa) && ObjectsUtil.equals(this.ipv6, o.ipv6) && ObjectsUtil.equals(this.make, o.make) && ObjectsUtil.equals(this.model, o.model) && ObjectsUtil.equals(this.os, o.os) && ObjectsUtil.equals(this.osv, o.osv) && ObjectsUtil.equals(this.ppi, o.ppi) && ObjectsUtil.equals(this.ua, o.ua) && ObjectsUtil.equals(this.w, o.w) && ObjectsUtil.equals(this.mac, o.mac) && ObjectsUtil.equals(this.macmd5, o.macmd5) && ObjectsUtil.equals(this.ssid, o.ssid) && ObjectsUtil.equals(this.wifi_mac, o.wifi_mac) && ObjectsUtil.equals(this.rom_version, o.rom_version) && this.installed_app.equals(o.installed_app) && ObjectsUtil.equals(this.update_mark, o.update_mark) && ObjectsUtil.equals(this.update_time, o.update_time) && ObjectsUtil.equals(this.boot_mark, o.boot_mark) && ObjectsUtil.equals(this.boot_time, o.boot_time) && ObjectsUtil.equals(this.sys_compiling_time, o.sys_compiling_time) && ObjectsUtil.equals(this.birth_time, o.birth_time) && ObjectsUtil.equals(this.paid_1_4, o.paid_1_4) && ObjectsUtil.equals(this.hms_ver, o.hms_ver) && ObjectsUtil.equals(this.hwag_ver, o.hwag_ver) && ObjectsUtil.equals(this.caid, o.caid) && ObjectsUtil.equals(this.caid_md5, o.caid_md5) && ObjectsUtil.equals(this.caid_version, o.caid_version) && ObjectsUtil.equals(this.device_name_md5, o.device_name_md5) && ObjectsUtil.equals(this.hardware_machine, o.hardware_machine) && ObjectsUtil.equals(this.physical_memory, o.physical_memory) && ObjectsUtil.equals(this.hard_disk_size, o.hard_disk_size) && ObjectsUtil.equals(this.country, o.country) && ObjectsUtil.equals(this.language, o.language) && ObjectsUtil.equals(this.time_zone, o.time_zone) && ObjectsUtil.equals(this.cpu_num, o.cpu_num)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // A cached value of 0 means the hash has not been computed yet. A message whose hash
        // really is 0 is recomputed on every call, and each call still returns the same 0.
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        result = unknownFields().hashCode();
        // Example: if unknownFields().hashCode() is 2 and carrier is 5, whose Integer hash is its
        // value, result becomes 2 * 37 + 5 = 79. int arithmetic wraps silently on overflow as more
        // fields are folded in.
        result = result * 37 + (this.carrier != null ? this.carrier.hashCode() : 0);
        result = result * 37 + (this.connectiontype != null ? this.connectiontype.hashCode() : 0);
        result = result * 37 + (this.devicetype != null ? this.devicetype.hashCode() : 0);
        result = result * 37 + (this.did != null ? this.did.hashCode() : 0);
        result = result * 37 + (this.didmd5 != null ? this.didmd5.hashCode() : 0);
        result = result * 37 + (this.ifamd5 != null ? this.ifamd5.hashCode() : 0);
        result = result * 37 + (this.dpid != null ? this.dpid.hashCode() : 0);
        result = result * 37 + (this.dpidmd5 != null ? this.dpidmd5.hashCode() : 0);
        result = result * 37 + (this.geo != null ? this.geo.hashCode() : 0);
        result = result * 37 + (this.h != null ? this.h.hashCode() : 0);
        result = result * 37 + (this.hwv != null ? this.hwv.hashCode() : 0);
        result = result * 37 + (this.ip != null ? this.ip.hashCode() : 0);
        result = result * 37 + (this.oid != null ? this.oid.hashCode() : 0);
        result = result * 37 + (this.oidmd5 != null ? this.oidmd5.hashCode() : 0);
        result = result * 37 + (this.ifa != null ? this.ifa.hashCode() : 0);
        result = result * 37 + (this.ipv6 != null ? this.ipv6.hashCode() : 0);
        result = result * 37 + (this.make != null ? this.make.hashCode() : 0);
        result = result * 37 + (this.model != null ? this.model.hashCode() : 0);
        result = result * 37 + (this.os != null ? this.os.hashCode() : 0);
        result = result * 37 + (this.osv != null ? this.osv.hashCode() : 0);
        result = result * 37 + (this.ppi != null ? this.ppi.hashCode() : 0);
        result = result * 37 + (this.ua != null ? this.ua.hashCode() : 0);
        result = result * 37 + (this.w != null ? this.w.hashCode() : 0);
        result = result * 37 + (this.mac != null ? this.mac.hashCode() : 0);
        result = result * 37 + (this.macmd5 != null ? this.macmd5.hashCode() : 0);
        result = result * 37 + (this.ssid != null ? this.ssid.hashCode() : 0);
        result = result * 37 + (this.wifi_mac != null ? this.wifi_mac.hashCode() : 0);
        result = result * 37 + (this.rom_version != null ? this.rom_version.hashCode() : 0);
        // This is the only line without a null guard; it relies on the constructor having set
        // installed_app to a list.
        result = result * 37 + this.installed_app.hashCode();
        result = result * 37 + (this.update_mark != null ? this.update_mark.hashCode() : 0);
        result = result * 37 + (this.update_time != null ? this.update_time.hashCode() : 0);
        result = result * 37 + (this.boot_mark != null ? this.boot_mark.hashCode() : 0);
        result = result * 37 + (this.boot_time != null ? this.boot_time.hashCode() : 0);
        result = result * 37 + (this.sys_compiling_time != null ? this.sys_compiling_time.hashCode() : 0);
        result = result * 37 + (this.birth_time != null ? this.birth_time.hashCode() : 0);
        result = result * 37 + (this.paid_1_4 != null ? this.paid_1_4.hashCode() : 0);
        result = result * 37 + (this.hms_ver != null ? this.hms_ver.hashCode() : 0);
        result = result * 37 + (this.hwag_ver != null ? this.hwag_ver.hashCode() : 0);
        result = result * 37 + (this.caid != null ? this.caid.hashCode() : 0);
        result = result * 37 + (this.caid_md5 != null ? this.caid_md5.hashCode() : 0);
        result = result * 37 + (this.caid_version != null ? this.caid_version.hashCode() : 0);
        result = result * 37 + (this.device_name_md5 != null ? this.device_name_md5.hashCode() : 0);
        result = result * 37 + (this.hardware_machine != null ? this.hardware_machine.hashCode() : 0);
        result = result * 37 + (this.physical_memory != null ? this.physical_memory.hashCode() : 0);
        result = result * 37 + (this.hard_disk_size != null ? this.hard_disk_size.hashCode() : 0);
        result = result * 37 + (this.country != null ? this.country.hashCode() : 0);
        result = result * 37 + (this.language != null ? this.language.hashCode() : 0);
        result = result * 37 + (this.time_zone != null ? this.time_zone.hashCode() : 0);
        result = result * 37 + (this.cpu_num != null ? this.cpu_num.hashCode() : 0);
        // Stores the value so later calls return it from the check at the top.
        this.hashCode = result;
        return result;
    }

    /**
     * Copies every field into a fresh Builder, so a caller can change a few fields and build a
     * modified copy; redact uses it this way.
     */
    @Override
    public Builder newBuilder() {
        // new Builder() first fills in its defaults, and the lines below overwrite them one field
        // at a time. A field left out here would silently revert to 0, the empty string or null in
        // the copy.
        Builder builder = new Builder();
        builder.carrier = this.carrier;
        builder.connectiontype = this.connectiontype;
        builder.devicetype = this.devicetype;
        builder.did = this.did;
        builder.didmd5 = this.didmd5;
        builder.ifamd5 = this.ifamd5;
        builder.dpid = this.dpid;
        builder.dpidmd5 = this.dpidmd5;
        // geo is assigned by reference rather than copied, so the Builder and this message point
        // to the same nested object until something replaces it.
        builder.geo = this.geo;
        builder.h = this.h;
        builder.hwv = this.hwv;
        builder.ip = this.ip;
        builder.oid = this.oid;
        builder.oidmd5 = this.oidmd5;
        builder.ifa = this.ifa;
        builder.ipv6 = this.ipv6;
        builder.make = this.make;
        builder.model = this.model;
        builder.os = this.os;
        builder.osv = this.osv;
        builder.ppi = this.ppi;
        builder.ua = this.ua;
        builder.w = this.w;
        builder.mac = this.mac;
        builder.macmd5 = this.macmd5;
        builder.ssid = this.ssid;
        builder.wifi_mac = this.wifi_mac;
        builder.rom_version = this.rom_version;
        // installed_app is passed through ObjectsUtil.copyOf rather than assigned directly, unlike
        // every other field. The Builder's list is one that decode-style code may add to in place.
        builder.installed_app = ObjectsUtil.copyOf("installed_app", this.installed_app);
        builder.update_mark = this.update_mark;
        builder.update_time = this.update_time;
        builder.boot_mark = this.boot_mark;
        builder.boot_time = this.boot_time;
        builder.sys_compiling_time = this.sys_compiling_time;
        builder.birth_time = this.birth_time;
        builder.paid_1_4 = this.paid_1_4;
        builder.hms_ver = this.hms_ver;
        builder.hwag_ver = this.hwag_ver;
        builder.caid = this.caid;
        builder.caid_md5 = this.caid_md5;
        builder.caid_version = this.caid_version;
        builder.device_name_md5 = this.device_name_md5;
        builder.hardware_machine = this.hardware_machine;
        builder.physical_memory = this.physical_memory;
        builder.hard_disk_size = this.hard_disk_size;
        builder.country = this.country;
        builder.language = this.language;
        builder.time_zone = this.time_zone;
        builder.cpu_num = this.cpu_num;
        // Carries the unknown bytes over, so building from this Builder keeps them. redact clears
        // them afterward.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.carrier != null) {
            builder.append(", carrier=");
            builder.append(this.carrier);
        }
        if (this.connectiontype != null) {
            builder.append(", connectiontype=");
            builder.append(this.connectiontype);
        }
        if (this.devicetype != null) {
            builder.append(", devicetype=");
            builder.append(this.devicetype);
        }
        if (this.did != null) {
            builder.append(", did=");
            builder.append(this.did);
        }
        if (this.didmd5 != null) {
            builder.append(", didmd5=");
            builder.append(this.didmd5);
        }
        if (this.ifamd5 != null) {
            builder.append(", ifamd5=");
            builder.append(this.ifamd5);
        }
        if (this.dpid != null) {
            builder.append(", dpid=");
            builder.append(this.dpid);
        }
        if (this.dpidmd5 != null) {
            builder.append(", dpidmd5=");
            builder.append(this.dpidmd5);
        }
        if (this.geo != null) {
            builder.append(", geo=");
            builder.append(this.geo);
        }
        if (this.h != null) {
            builder.append(", h=");
            builder.append(this.h);
        }
        if (this.hwv != null) {
            builder.append(", hwv=");
            builder.append(this.hwv);
        }
        if (this.ip != null) {
            builder.append(", ip=");
            builder.append(this.ip);
        }
        if (this.oid != null) {
            builder.append(", oid=");
            builder.append(this.oid);
        }
        if (this.oidmd5 != null) {
            builder.append(", oidmd5=");
            builder.append(this.oidmd5);
        }
        if (this.ifa != null) {
            builder.append(", ifa=");
            builder.append(this.ifa);
        }
        if (this.ipv6 != null) {
            builder.append(", ipv6=");
            builder.append(this.ipv6);
        }
        if (this.make != null) {
            builder.append(", make=");
            builder.append(this.make);
        }
        if (this.model != null) {
            builder.append(", model=");
            builder.append(this.model);
        }
        if (this.os != null) {
            builder.append(", os=");
            builder.append(this.os);
        }
        if (this.osv != null) {
            builder.append(", osv=");
            builder.append(this.osv);
        }
        if (this.ppi != null) {
            builder.append(", ppi=");
            builder.append(this.ppi);
        }
        if (this.ua != null) {
            builder.append(", ua=");
            builder.append(this.ua);
        }
        if (this.w != null) {
            builder.append(", w=");
            builder.append(this.w);
        }
        if (this.mac != null) {
            builder.append(", mac=");
            builder.append(this.mac);
        }
        if (this.macmd5 != null) {
            builder.append(", macmd5=");
            builder.append(this.macmd5);
        }
        if (this.ssid != null) {
            builder.append(", ssid=");
            builder.append(this.ssid);
        }
        if (this.wifi_mac != null) {
            builder.append(", wifi_mac=");
            builder.append(this.wifi_mac);
        }
        if (this.rom_version != null) {
            builder.append(", rom_version=");
            builder.append(this.rom_version);
        }
        // The list is tested for emptiness rather than null, so an empty list is left out in the
        // same way as a null field.
        if (!this.installed_app.isEmpty()) {
            builder.append(", installed_app=");
            builder.append(this.installed_app);
        }
        if (this.update_mark != null) {
            builder.append(", update_mark=");
            builder.append(this.update_mark);
        }
        if (this.update_time != null) {
            builder.append(", update_time=");
            builder.append(this.update_time);
        }
        if (this.boot_mark != null) {
            builder.append(", boot_mark=");
            builder.append(this.boot_mark);
        }
        if (this.boot_time != null) {
            builder.append(", boot_time=");
            builder.append(this.boot_time);
        }
        if (this.sys_compiling_time != null) {
            builder.append(", sys_compiling_time=");
            builder.append(this.sys_compiling_time);
        }
        if (this.birth_time != null) {
            builder.append(", birth_time=");
            builder.append(this.birth_time);
        }
        if (this.paid_1_4 != null) {
            builder.append(", paid_1_4=");
            builder.append(this.paid_1_4);
        }
        if (this.hms_ver != null) {
            builder.append(", hms_ver=");
            builder.append(this.hms_ver);
        }
        if (this.hwag_ver != null) {
            builder.append(", hwag_ver=");
            builder.append(this.hwag_ver);
        }
        if (this.caid != null) {
            builder.append(", caid=");
            builder.append(this.caid);
        }
        if (this.caid_md5 != null) {
            builder.append(", caid_md5=");
            builder.append(this.caid_md5);
        }
        if (this.caid_version != null) {
            builder.append(", caid_version=");
            builder.append(this.caid_version);
        }
        if (this.device_name_md5 != null) {
            builder.append(", device_name_md5=");
            builder.append(this.device_name_md5);
        }
        if (this.hardware_machine != null) {
            builder.append(", hardware_machine=");
            builder.append(this.hardware_machine);
        }
        if (this.physical_memory != null) {
            builder.append(", physical_memory=");
            builder.append(this.physical_memory);
        }
        if (this.hard_disk_size != null) {
            builder.append(", hard_disk_size=");
            builder.append(this.hard_disk_size);
        }
        if (this.country != null) {
            builder.append(", country=");
            builder.append(this.country);
        }
        if (this.language != null) {
            builder.append(", language=");
            builder.append(this.language);
        }
        if (this.time_zone != null) {
            builder.append(", time_zone=");
            builder.append(this.time_zone);
        }
        if (this.cpu_num != null) {
            builder.append(", cpu_num=");
            builder.append(this.cpu_num);
        }
        // replace(0, 2, ...) overwrites the leading ", " of the first pair, so ", carrier=0, os=1"
        // becomes "Device{carrier=0, os=1}". If nothing was appended, the buffer is empty,
        // StringBuilder.replace clamps the end to length 0, and the result is "Device{}".
        return builder.replace(0, 2, "Device{").append('}').toString();
    }
}
