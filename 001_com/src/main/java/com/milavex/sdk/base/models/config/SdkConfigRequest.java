/*
 * An immutable protobuf message holding two strings, an app id (tag 1) and an SDK version (tag 2),
 * plus any unknown field bytes. The nested Builder collects values and build() creates the
 * instance. The nested adapter writes the two tags and then the unknown bytes, and reads by
 * looping over tags into a fresh Builder. CREATOR is made from ADAPTER, so parceling uses the same
 * encoding.
 */
package com.milavex.sdk.base.models.config;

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

public final class SdkConfigRequest extends AndroidMessage<SdkConfigRequest, SdkConfigRequest.Builder> {
    /**
     * ADAPTER must be declared before CREATOR, because static fields initialise in order and
     * CREATOR is built from ADAPTER; swapped, CREATOR would receive null.
     */
    public static final ProtoAdapter<SdkConfigRequest> ADAPTER	= new SdkConfigRequestAdapter();
    public static final Parcelable.Creator<SdkConfigRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);
    private static final long serialVersionUID = 0L;
    public static final String DEFAULT_APPID = "";
    public static final String DEFAULT_SDKVERSION = "";
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String appId;
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String sdkVersion;

    public SdkConfigRequest(String appId, String sdkVersion) {
        this(appId, sdkVersion, ByteString.EMPTY);
    }

    public SdkConfigRequest(String appId, String sdkVersion, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.appId = appId;
        this.sdkVersion = sdkVersion;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof SdkConfigRequest)) {
            return false;
        } else {
            SdkConfigRequest o = (SdkConfigRequest)other;
            // Unknown fields take part in equality, so two messages with the same strings but
            // different unknown bytes are unequal; the string comparisons go through ObjectsUtil
            // so null fields compare without throwing.
            return !this.unknownFields().equals(o.unknownFields()) || !ObjectsUtil.equals(this.appId, o.appId) || !ObjectsUtil.equals(this.sdkVersion, o.sdkVersion) ? false : true;
        }
    }

    public int hashCode() {
        // The inherited hashCode field caches the result, with 0 meaning not yet computed, so a
        // hash that really works out to 0 is recomputed on every call. Example: unknown-fields
        // hash h, appId hash a and a null sdkVersion give (h*37+a)*37+0.
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.appId != null ? this.appId.hashCode() : 0);
            result = result * 37 + (this.sdkVersion != null ? this.sdkVersion.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    public SdkConfigRequest.Builder newBuilder() {
        SdkConfigRequest.Builder builder = new SdkConfigRequest.Builder();
        builder.appId = this.appId;
        builder.sdkVersion = this.sdkVersion;
        // Copying the unknown fields means newBuilder().build() gives back an equal message rather
        // than dropping unrecognised data.
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.appId != null) {
            builder.append(", appId=");
            builder.append(this.appId);
        }

        if (this.sdkVersion != null) {
            builder.append(", sdkVersion=");
            builder.append(this.sdkVersion);
        }

        // Each present field starts with ", ", and replacing the first two characters turns the
        // leading separator into the prefix: appId "x" alone gives "SdkConfigRequest{appId=x}".
        // With both fields null the buffer is empty, and the result is "SdkConfigRequest{}".
        return builder.replace(0, 2, "SdkConfigRequest{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<SdkConfigRequest, SdkConfigRequest.Builder> {
        /**
         * Builder fields start as empty strings, so a decoded message missing a tag holds ""
         * there, while the public constructors keep whatever is passed, null included.
         */
        public String appId = "";
        public String sdkVersion = "";

        public Builder() {
        }

        public SdkConfigRequest.Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public SdkConfigRequest.Builder sdkVersion(String sdkVersion) {
            this.sdkVersion = sdkVersion;
            return this;
        }

        public SdkConfigRequest build() {
            return new SdkConfigRequest(this.appId, this.sdkVersion, super.buildUnknownFields());
        }
    }

    public static final class SdkConfigRequestAdapter extends ProtoAdapter<SdkConfigRequest> {
        public SdkConfigRequestAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, SdkConfigRequest.class);
        }

        public int encodedSize(SdkConfigRequest value) {
            // This size has to match exactly the bytes encode writes: the two tagged strings, then
            // the raw unknown-field bytes.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.appId) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.sdkVersion) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, SdkConfigRequest value) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.appId);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, value.sdkVersion);
            writer.writeBytes(value.unknownFields());
        }

        public SdkConfigRequest decode(ProtoReader reader) throws IOException {
            SdkConfigRequest.Builder builder = new SdkConfigRequest.Builder();
            // The value returned here must be passed to endMessage once the last tag is read, so
            // the reader can close this message's boundary.
            long started = reader.beginMessage();

            while (true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    reader.endMessage(started);
                    return builder.build();
                }

                switch (tag) {
                    case 1:
                        // If a tag appears more than once, each decode overwrites the builder
                        // value, so the last occurrence wins.
                        builder.appId(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.sdkVersion(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        // Unrecognized tags are kept as unknown fields
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        // Peeking the wire encoding lets the matching raw adapter consume exactly
                        // this field's bytes before the loop reads the next tag.
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                }
            }
        }

        public SdkConfigRequest redact(SdkConfigRequest value) {
            SdkConfigRequest.Builder builder = value.newBuilder();
            // Redaction keeps both strings unchanged and removes only the unknown fields.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
