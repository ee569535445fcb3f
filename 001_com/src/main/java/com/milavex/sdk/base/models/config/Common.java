/*
 * An immutable protobuf configuration message with adapter-driven binary encoding and Android
 * Parcelable support. CommonAdapter.decode reads tags into a Builder, and Builder.build produces
 * the immutable Common. encode and encodedSize walk the same thirteen fields in tag order and then
 * append the preserved unknown bytes. newBuilder and the Builder setters give a copy-and-modify
 * path. equals, hashCode and toString each cover every field, so a new field has to be added to
 * all of these methods, the constructor and the Builder together.
 */
package com.milavex.sdk.base.models.config;

import android.os.Parcelable;

import com.milavex.sdk.base.models.rtb.ExtField;
import com.milavex.sdk.share.proto.AndroidMessage;
import com.milavex.sdk.share.proto.FieldEncoding;
import com.milavex.sdk.share.proto.Message;
import com.milavex.sdk.share.proto.ProtoAdapter;
import com.milavex.sdk.share.proto.WireField;
import com.milavex.sdk.share.proto.buffer.ByteString;
import com.quamenia.ad.Internal;
import com.quamenia.ad.ProtoReader;
import com.quamenia.ad.ProtoWriter;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public final class Common extends AndroidMessage<Common, Common.Builder> {
    /**
     * Declared before CREATOR because static fields initialise in textual order and newCreator
     * receives this adapter; swapping the two lines would hand it null.
     */
    public static final ProtoAdapter<Common> ADAPTER = new CommonAdapter();
    public static final Parcelable.Creator<Common> CREATOR = AndroidMessage.newCreator(ADAPTER);
    /**
     * These defaults match the Builder's initial values, so a decoded message that lacks tag 1
     * carries 0 rather than null.
     */
    public static final Integer DEFAULT_CONFIGREFRESH = 0;
    public static final Boolean DEFAULT_IS_GDPR_REGION = false;
    public static final Integer DEFAULT_TRACKING_EXPIRATION_TIME = 0;
    public static final Integer DEFAULT_TRACKING_RETRY_INTERVAL = 0;
    public static final Integer DEFAULT_MAX_SEND_LOG_RECORDS = 0;
    public static final Integer DEFAULT_SEND_LOG_INTERVAL = 0;
    public static final Boolean DEFAULT_DISABLE_UP_LOCATION = false;
    private static final long serialVersionUID = 0;

    /**
     * Field order in the class does not affect the wire format; only each annotation's tag number
     * does, and that number must match the case in decode and the tag passed in encode and
     * encodedSize.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#BOOL", tag = 2)
    public final Boolean is_gdpr_region;
    /**
     * Repeated: each tag-7 value read during decode is appended, so the list keeps wire order and
     * may hold duplicates.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#UINT32", label = WireField.Label.REPEATED, tag = 7)
    public final List<Integer> dc_log_blacklist;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#BOOL", tag = 8)
    public final Boolean disable_up_location;
    @WireField(adapter = "com.milavex.sdk.base.models.config.UrlConfig#ADAPTER", tag = 9)
    public final UrlConfig urlConfig;
    @WireField(adapter = "com.milavex.sdk.base.models.config.RvConfig#ADAPTER", tag = 10)
    public final RvConfig rvConfig;
    @WireField(adapter = "com.milavex.sdk.base.models.config.SplashConfig#ADAPTER", tag = 11)
    public final SplashConfig splashConfig;
    @WireField(adapter = "com.milavex.sdk.base.models.config.NativeConfig#ADAPTER", tag = 12)
    public final NativeConfig nativeConfig;
    /**
     * Map field: keys are strings and values are ExtField messages, handled by the shared
     * extAdapter.
     */
    @WireField(adapter = "com.milavex.sdk.base.models.rtb.ExtField#ADAPTER", keyAdapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 13)
    public final Map<String, ExtField> ext;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#UINT32", tag = 1)
    public final Integer configRefresh;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#UINT32", tag = 3)
    public final Integer tracking_expiration_time;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#UINT32", tag = 4)
    public final Integer tracking_retry_interval;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#UINT32", tag = 5)
    public final Integer max_send_log_records;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#UINT32", tag = 6)
    public final Integer send_log_interval;

    public static final class CommonAdapter extends ProtoAdapter<Common> {

        /**
         * Built once per adapter instance and reused by decode, encode and encodedSize, so the
         * three always agree on the map entry layout.
         */
        private final ProtoAdapter<Map<String, ExtField>> extAdapter = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ExtField.ADAPTER);

        public CommonAdapter() {
            // LENGTH_DELIMITED means that when this message is nested inside another, it is
            // written as a length-prefixed byte block.
            super(FieldEncoding.LENGTH_DELIMITED, Common.class);
        }

        @Override
        public Common decode(ProtoReader protoReader) throws IOException {
            Builder builder = new Builder();
            // The token returned here must be passed back to endMessage, which closes this nested
            // read so that an enclosing decoder resumes at the right offset.
            long beginMessage = protoReader.beginMessage();
            while (true) {
                // A return of -1 marks the end of this message's bytes; any other value is the
                // next field's tag.
                int nextTag = protoReader.nextTag();
                if (nextTag == -1) {
                    protoReader.endMessage(beginMessage);
                    return builder.build();
                }
                switch (nextTag) {
                    // A scalar tag that appears twice overwrites the earlier value; for example,
                    // tag 1 read as 10 and then 20 leaves configRefresh at 20.
                    case 1:
                        builder.configRefresh(ProtoAdapter.UINT32.decode(protoReader));
                        break;
                    case 2:
                        builder.is_gdpr_region(ProtoAdapter.BOOL.decode(protoReader));
                        break;
                    case 3:
                        builder.tracking_expiration_time(ProtoAdapter.UINT32.decode(protoReader));
                        break;
                    case 4:
                        builder.tracking_retry_interval(ProtoAdapter.UINT32.decode(protoReader));
                        break;
                    case 5:
                        builder.max_send_log_records(ProtoAdapter.UINT32.decode(protoReader));
                        break;
                    case 6:
                        builder.send_log_interval(ProtoAdapter.UINT32.decode(protoReader));
                        break;
                    case 7:
                        builder.dc_log_blacklist.add(ProtoAdapter.UINT32.decode(protoReader));
                        break;
                    case 8:
                        builder.disable_up_location(ProtoAdapter.BOOL.decode(protoReader));
                        break;
                    // A repeated nested-message tag replaces the earlier object rather than
                    // merging the two.
                    case 9:
                        builder.urlConfig(UrlConfig.ADAPTER.decode(protoReader));
                        break;
                    case 10:
                        builder.rvConfig(RvConfig.ADAPTER.decode(protoReader));
                        break;
                    case 11:
                        builder.splashConfig(SplashConfig.ADAPTER.decode(protoReader));
                        break;
                    case 12:
                        builder.nativeConfig(NativeConfig.ADAPTER.decode(protoReader));
                        break;
                    case 13:
                        // Each map entry arrives as its own tag-13 record decoded into a one-entry
                        // map; putAll merges them, so when a key repeats, the later entry wins.
                        builder.ext.putAll(this.extAdapter.decode(protoReader));
                        break;
                    default:
                        // Unknown tags are decoded raw by their wire encoding and kept on the
                        // builder, so encode can write them back and a newer sender's fields
                        // survive a round trip.
                        FieldEncoding peekFieldEncoding = protoReader.peekFieldEncoding();
                        builder.addUnknownField(nextTag, peekFieldEncoding, peekFieldEncoding.rawProtoAdapter().decode(protoReader));
                        break;
                }
            }
        }

        @Override
        public void encode(ProtoWriter protoWriter, Common common) throws IOException {
            // Fields are written in ascending tag order, 1 through 13; encodedSize must sum
            // exactly the same terms, or the length prefix written for a nested message will not
            // match the bytes.
            ProtoAdapter.UINT32.encodeWithTag(protoWriter, 1, common.configRefresh);
            ProtoAdapter.BOOL.encodeWithTag(protoWriter, 2, common.is_gdpr_region);
            ProtoAdapter.UINT32.encodeWithTag(protoWriter, 3, common.tracking_expiration_time);
            ProtoAdapter.UINT32.encodeWithTag(protoWriter, 4, common.tracking_retry_interval);
            ProtoAdapter.UINT32.encodeWithTag(protoWriter, 5, common.max_send_log_records);
            ProtoAdapter.UINT32.encodeWithTag(protoWriter, 6, common.send_log_interval);
            ProtoAdapter.UINT32.asRepeated().encodeWithTag(protoWriter, 7, common.dc_log_blacklist);
            ProtoAdapter.BOOL.encodeWithTag(protoWriter, 8, common.disable_up_location);
            UrlConfig.ADAPTER.encodeWithTag(protoWriter, 9, common.urlConfig);
            RvConfig.ADAPTER.encodeWithTag(protoWriter, 10, common.rvConfig);
            SplashConfig.ADAPTER.encodeWithTag(protoWriter, 11, common.splashConfig);
            NativeConfig.ADAPTER.encodeWithTag(protoWriter, 12, common.nativeConfig);
            this.extAdapter.encodeWithTag(protoWriter, 13, common.ext);
            // Unknown fields kept during decode are emitted last, after all the known tags.
            protoWriter.writeBytes(common.unknownFields());
        }

        @Override
        public Common redact(Common common) {
            // Redaction works on a builder copy, so the original message is left unchanged.
            Builder newBuilder = common.newBuilder();
            UrlConfig urlConfig = newBuilder.urlConfig;
            // Each nested config is redacted through its own adapter; a null stays null.
            if (urlConfig != null) {
                newBuilder.urlConfig = UrlConfig.ADAPTER.redact(urlConfig);
            }
            RvConfig rvConfig = newBuilder.rvConfig;
            if (rvConfig != null) {
                newBuilder.rvConfig = RvConfig.ADAPTER.redact(rvConfig);
            }
            SplashConfig splashConfig = newBuilder.splashConfig;
            if (splashConfig != null) {
                newBuilder.splashConfig = SplashConfig.ADAPTER.redact(splashConfig);
            }
            NativeConfig nativeConfig = newBuilder.nativeConfig;
            if (nativeConfig != null) {
                newBuilder.nativeConfig = NativeConfig.ADAPTER.redact(nativeConfig);
            }
            // Redacts each ExtField value in the builder's map, which newBuilder made as a
            // separate copy.
            Internal.redactElements(newBuilder.ext, ExtField.ADAPTER);
            // Unknown fields are dropped, because their content cannot be inspected for redaction;
            // the scalar fields are kept.
            newBuilder.clearUnknownFields();
            return newBuilder.build();
        }

        @Override
        public int encodedSize(Common common) {
            // One term per field plus the raw unknown bytes, in the same order as encode.
            return ProtoAdapter.UINT32.encodedSizeWithTag(1, common.configRefresh) + ProtoAdapter.BOOL.encodedSizeWithTag(2, common.is_gdpr_region) + ProtoAdapter.UINT32.encodedSizeWithTag(3, common.tracking_expiration_time) + ProtoAdapter.UINT32.encodedSizeWithTag(4, common.tracking_retry_interval) + ProtoAdapter.UINT32.encodedSizeWithTag(5, common.max_send_log_records) + ProtoAdapter.UINT32.encodedSizeWithTag(6, common.send_log_interval) + ProtoAdapter.UINT32.asRepeated().encodedSizeWithTag(7, common.dc_log_blacklist) + ProtoAdapter.BOOL.encodedSizeWithTag(8, common.disable_up_location) + UrlConfig.ADAPTER.encodedSizeWithTag(9, common.urlConfig) + RvConfig.ADAPTER.encodedSizeWithTag(10, common.rvConfig) + SplashConfig.ADAPTER.encodedSizeWithTag(11, common.splashConfig) + NativeConfig.ADAPTER.encodedSizeWithTag(12, common.nativeConfig) + this.extAdapter.encodedSizeWithTag(13, common.ext) + common.unknownFields().size();
        }
    }

    /**
     * Convenience form that attaches no unknown fields (ByteString.EMPTY).
     */
    public Common(Integer configRefresh, Boolean is_gdpr_region, Integer tracking_expiration_time, Integer tracking_retry_interval, Integer max_send_log_records, Integer send_log_interval, List<Integer> list, Boolean disable_up_location, UrlConfig urlConfig, RvConfig rvConfig, SplashConfig splashConfig, NativeConfig nativeConfig, Map<String, ExtField> map) {
        this(configRefresh, is_gdpr_region, tracking_expiration_time, tracking_retry_interval, max_send_log_records, send_log_interval, list, disable_up_location, urlConfig, rvConfig, splashConfig, nativeConfig, map, ByteString.EMPTY);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Common)) {
            return false;
        }
        Common common = (Common) obj;
        // Unknown fields are compared first. Internal.equals handles nullable fields, while the
        // list and the map are compared by calling equals on them directly, so both are expected
        // to be non-null.
        return unknownFields().equals(common.unknownFields()) && Internal.equals(this.configRefresh, common.configRefresh) && Internal.equals(this.is_gdpr_region, common.is_gdpr_region) && Internal.equals(this.tracking_expiration_time, common.tracking_expiration_time) && Internal.equals(this.tracking_retry_interval, common.tracking_retry_interval) && Internal.equals(this.max_send_log_records, common.max_send_log_records) && Internal.equals(this.send_log_interval, common.send_log_interval) && this.dc_log_blacklist.equals(common.dc_log_blacklist) && Internal.equals(this.disable_up_location, common.disable_up_location) && Internal.equals(this.urlConfig, common.urlConfig) && Internal.equals(this.rvConfig, common.rvConfig) && Internal.equals(this.splashConfig, common.splashConfig) && Internal.equals(this.nativeConfig, common.nativeConfig) && this.ext.equals(common.ext);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited hashCode field, where 0 means not yet computed; a
        // message whose real hash is 0 is recomputed on every call.
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        // Fields are folded in tag order with multiplier 37, and a null counts as 0. For example,
        // with unknown-field hash u, configRefresh 5 and is_gdpr_region false (Boolean hash 1237),
        // this step gives (u*37+5)*37+1237.
        int hashCode = (((unknownFields().hashCode() * 37) + (this.configRefresh != null ? this.configRefresh.hashCode() : 0)) * 37) + (this.is_gdpr_region != null ? this.is_gdpr_region.hashCode() : 0);
        int hashCode2 = ((((((((((hashCode * 37) + (this.tracking_expiration_time != null ? this.tracking_expiration_time.hashCode() : 0)) * 37) + (this.tracking_retry_interval != null ? this.tracking_retry_interval.hashCode() : 0)) * 37) + (this.max_send_log_records != null ? this.max_send_log_records.hashCode() : 0)) * 37) + (this.send_log_interval != null ? this.send_log_interval.hashCode() : 0)) * 37) + this.dc_log_blacklist.hashCode()) * 37;
        int hashCode3 = ((((((((((hashCode2 + (this.disable_up_location != null ? this.disable_up_location.hashCode() : 0)) * 37) + (this.urlConfig != null ? this.urlConfig.hashCode() : 0)) * 37) + (this.rvConfig != null ? this.rvConfig.hashCode() : 0)) * 37) + (this.splashConfig != null ? this.splashConfig.hashCode() : 0)) * 37) + (this.nativeConfig != null ? this.nativeConfig.hashCode() : 0)) * 37) + this.ext.hashCode();
        // Caching is acceptable because every field is final, so the value cannot change once
        // computed.
        this.hashCode = hashCode3;
        return hashCode3;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.configRefresh = this.configRefresh;
        builder.is_gdpr_region = this.is_gdpr_region;
        builder.tracking_expiration_time = this.tracking_expiration_time;
        builder.tracking_retry_interval = this.tracking_retry_interval;
        builder.max_send_log_records = this.max_send_log_records;
        builder.send_log_interval = this.send_log_interval;
        // The list and the map are given to the builder through Internal.copyOf, so edits made to
        // the builder do not reach this message's collections; the nested config objects are
        // assigned by reference.
        builder.dc_log_blacklist = Internal.copyOf("dc_log_blacklist", this.dc_log_blacklist);
        builder.disable_up_location = this.disable_up_location;
        builder.urlConfig = this.urlConfig;
        builder.rvConfig = this.rvConfig;
        builder.splashConfig = this.splashConfig;
        builder.nativeConfig = this.nativeConfig;
        builder.ext = Internal.copyOf("ext", this.ext);
        // Unknown fields are carried over so that a message rebuilt from this builder re-emits
        // them.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Each present field is prefixed with ", "; the replace step at the end turns the first
        // prefix into the class name.
        if (this.configRefresh != null) {
            sb.append(", configRefresh=");
            sb.append(this.configRefresh);
        }
        if (this.is_gdpr_region != null) {
            sb.append(", is_gdpr_region=");
            sb.append(this.is_gdpr_region);
        }
        if (this.tracking_expiration_time != null) {
            sb.append(", tracking_expiration_time=");
            sb.append(this.tracking_expiration_time);
        }
        if (this.tracking_retry_interval != null) {
            sb.append(", tracking_retry_interval=");
            sb.append(this.tracking_retry_interval);
        }
        if (this.max_send_log_records != null) {
            sb.append(", max_send_log_records=");
            sb.append(this.max_send_log_records);
        }
        if (this.send_log_interval != null) {
            sb.append(", send_log_interval=");
            sb.append(this.send_log_interval);
        }
        // Empty collections are omitted, just as null scalars are.
        if (!this.dc_log_blacklist.isEmpty()) {
            sb.append(", dc_log_blacklist=");
            sb.append(this.dc_log_blacklist);
        }
        if (this.disable_up_location != null) {
            sb.append(", disable_up_location=");
            sb.append(this.disable_up_location);
        }
        if (this.urlConfig != null) {
            sb.append(", urlConfig=");
            sb.append(this.urlConfig);
        }
        if (this.rvConfig != null) {
            sb.append(", rvConfig=");
            sb.append(this.rvConfig);
        }
        if (this.splashConfig != null) {
            sb.append(", splashConfig=");
            sb.append(this.splashConfig);
        }
        if (this.nativeConfig != null) {
            sb.append(", nativeConfig=");
            sb.append(this.nativeConfig);
        }
        if (!this.ext.isEmpty()) {
            sb.append(", ext=");
            sb.append(this.ext);
        }
        // Swaps the leading ", " for "Common{". With only configRefresh=30 set, the result is
        // "Common{configRefresh=30}". When nothing is appended, the builder is empty, replace
        // clamps its end index to 0, and the result is "Common{}".
        StringBuilder replace = sb.replace(0, 2, "Common{");
        replace.append('}');
        return replace.toString();
    }

    public Common(Integer configRefresh, Boolean is_gdpr_region, Integer tracking_expiration_time, Integer tracking_retry_interval, Integer max_send_log_records, Integer send_log_interval, List<Integer> list, Boolean disable_up_location, UrlConfig urlConfig, RvConfig rvConfig, SplashConfig splashConfig, NativeConfig nativeConfig, Map<String, ExtField> map, ByteString byteString) {
        // The unknown-field bytes are passed to the superclass, which also binds this message to
        // ADAPTER.
        super(ADAPTER, byteString);
        this.configRefresh = configRefresh;
        this.is_gdpr_region = is_gdpr_region;
        this.tracking_expiration_time = tracking_expiration_time;
        this.tracking_retry_interval = tracking_retry_interval;
        this.max_send_log_records = max_send_log_records;
        this.send_log_interval = send_log_interval;
        // The list and the map are stored as the results of Internal.immutableCopyOf, so callers
        // must not expect to modify them afterwards.
        this.dc_log_blacklist = Internal.immutableCopyOf("dc_log_blacklist", list);
        this.disable_up_location = disable_up_location;
        this.urlConfig = urlConfig;
        this.rvConfig = rvConfig;
        this.splashConfig = splashConfig;
        this.nativeConfig = nativeConfig;
        this.ext = Internal.immutableCopyOf("ext", map);
    }

    /**
     * Mutable staging area for a Common: decode fills it through the setters and direct collection
     * access, and build snapshots it. Scalars start at the message defaults, and the nested
     * configs start as null.
     */
    public static final class Builder extends Message.Builder<Common, Builder> {
        public NativeConfig nativeConfig;
        public RvConfig rvConfig;
        public SplashConfig splashConfig;
        public UrlConfig urlConfig;
        public Integer configRefresh = 0;
        public Boolean is_gdpr_region = false;
        public Integer tracking_expiration_time = 0;
        public Integer tracking_retry_interval = 0;
        public Integer max_send_log_records = 0;
        public Integer send_log_interval = 0;
        /**
         * Starts as a mutable list so that decode can add to it directly.
         */
        public List<Integer> dc_log_blacklist = Internal.newMutableList();
        public Boolean disable_up_location = false;
        public Map<String, ExtField> ext = Internal.newMutableMap();

        public Builder configRefresh(Integer configRefresh) {
            this.configRefresh = configRefresh;
            return this;
        }

        @Override
        public Common build() {
            // buildUnknownFields collects the fields added through addUnknownField during decode
            // or carried over by newBuilder.
            return new Common(this.configRefresh, this.is_gdpr_region, this.tracking_expiration_time, this.tracking_retry_interval, this.max_send_log_records, this.send_log_interval, this.dc_log_blacklist, this.disable_up_location, this.urlConfig, this.rvConfig, this.splashConfig, this.nativeConfig, this.ext, super.buildUnknownFields());
        }

        public Builder dc_log_blacklist(List<Integer> list) {
            // Rejects null elements up front. The list itself is stored as given, so the caller's
            // later edits affect this builder until build is called.
            Internal.checkElementsNotNull(list);
            this.dc_log_blacklist = list;
            return this;
        }

        public Builder disable_up_location(Boolean disable_up_location) {
            this.disable_up_location = disable_up_location;
            return this;
        }

        public Builder ext(Map<String, ExtField> map) {
            // Same contract as dc_log_blacklist: null entries are checked here, and the given map
            // is stored without being wrapped.
            Internal.checkElementsNotNull(map);
            this.ext = map;
            return this;
        }

        public Builder is_gdpr_region(Boolean is_gdpr_region) {
            this.is_gdpr_region = is_gdpr_region;
            return this;
        }

        public Builder max_send_log_records(Integer max_send_log_records) {
            this.max_send_log_records = max_send_log_records;
            return this;
        }

        public Builder nativeConfig(NativeConfig nativeConfig) {
            this.nativeConfig = nativeConfig;
            return this;
        }

        public Builder rvConfig(RvConfig rvConfig) {
            this.rvConfig = rvConfig;
            return this;
        }

        public Builder send_log_interval(Integer send_log_interval) {
            this.send_log_interval = send_log_interval;
            return this;
        }

        public Builder splashConfig(SplashConfig splashConfig) {
            this.splashConfig = splashConfig;
            return this;
        }

        public Builder tracking_expiration_time(Integer tracking_expiration_time) {
            this.tracking_expiration_time = tracking_expiration_time;
            return this;
        }

        public Builder tracking_retry_interval(Integer tracking_retry_interval) {
            this.tracking_retry_interval = tracking_retry_interval;
            return this;
        }

        public Builder urlConfig(UrlConfig urlConfig) {
            this.urlConfig = urlConfig;
            return this;
        }
    }
}
