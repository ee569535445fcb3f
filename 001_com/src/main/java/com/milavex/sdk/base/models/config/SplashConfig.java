/*
 * Immutable protobuf message carrying two optional integers: tag 1 encoded as signed INT32 and tag
 * 2 as UINT32. The nested adapter writes and reads the wire form. Decoding feeds each known tag
 * into a Builder and keeps any other tag as an unknown field, which encoding later writes back
 * out. The Parcelable creator is built from that same adapter. equals and hashCode take unknown
 * fields into account, and the hash is cached in the inherited hashCode field.
 */
package com.milavex.sdk.base.models.config;

import android.os.Parcelable;

import com.milavex.sdk.share.proto.AndroidMessage;
import com.milavex.sdk.share.proto.FieldEncoding;
import com.milavex.sdk.share.proto.Message2;
import com.milavex.sdk.share.proto.ProtoAdapter;
import com.milavex.sdk.share.proto.ProtoField;
import com.milavex.sdk.share.proto.buffer.ByteString;
import com.quamenia.ad.ObjectsUtil;
import com.quamenia.ad.ProtoReader;
import com.quamenia.ad.ProtoWriter;

import java.io.IOException;

public final class SplashConfig extends AndroidMessage<SplashConfig, SplashConfig.Builder> {
    private static final long serialVersionUID = 0L;
    public static final ProtoAdapter<SplashConfig> ADAPTER;
    public static final Parcelable.Creator<SplashConfig> CREATOR;

    public static final Integer DEFAULT_CACHETOP;

    public static final Integer DEFAULT_AD_LOAD_TIMEOUT;
    @ProtoField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer cacheTop;
    @ProtoField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer ad_load_timeout;

    /**
     * Starts with no unknown fields, as for a message built directly rather than decoded.
     */
    public SplashConfig(Integer cacheTop, Integer ad_load_timeout) {
        this(cacheTop, ad_load_timeout, ByteString.EMPTY);
    }

    public SplashConfig(Integer cacheTop, Integer ad_load_timeout, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.cacheTop = cacheTop;
        this.ad_load_timeout = ad_load_timeout;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.cacheTop = this.cacheTop;
        builder.ad_load_timeout = this.ad_load_timeout;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof SplashConfig)) {
            return false;
        } else {
            SplashConfig o = (SplashConfig) other;
            // Unknown fields are compared first, then each field with null-safe equality, so equal
            // field values with different unknown bytes still count as unequal.
            return !this.unknownFields().equals(o.unknownFields()) ? false : (!ObjectsUtil.equals(this.cacheTop, o.cacheTop) ? false : ObjectsUtil.equals(this.ad_load_timeout, o.ad_load_timeout));
        }
    }

    @Override
    public int hashCode() {
        // Zero means not yet computed, so a hash that really is 0 is recomputed on each call. With
        // cacheTop=5 and a null timeout, the result is (u*37+5)*37+0, where u is the
        // unknown-fields hash.
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.cacheTop != null ? this.cacheTop.hashCode() : 0);
            result = result * 37 + (this.ad_load_timeout != null ? this.ad_load_timeout.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.cacheTop != null) {
            builder.append(", cacheTop=").append(this.cacheTop);
        }

        if (this.ad_load_timeout != null) {
            builder.append(", ad_load_timeout=").append(this.ad_load_timeout);
        }

        // Swaps the leading ", " for the class prefix, so cacheTop=3 alone gives
        // "SplashConfig{cacheTop=3}" and two null fields give "SplashConfig{}".
        return builder.replace(0, 2, "SplashConfig{").append('}').toString();
    }

    static {
        // ADAPTER must be assigned before CREATOR, because newCreator is given the adapter.
        ADAPTER = new SplashConfigAdapter();
        CREATOR = newCreator(ADAPTER);
        DEFAULT_CACHETOP = 0;
        // Both defaults are 0.
        DEFAULT_AD_LOAD_TIMEOUT = DEFAULT_CACHETOP;
    }

    public static final class Builder extends Message2.Builder<SplashConfig, Builder> {
        /**
         * Fields default to 0 rather than null, so build() with no setter calls yields zeros.
         */
        public Integer cacheTop = 0;
        public Integer ad_load_timeout = SplashConfig.DEFAULT_AD_LOAD_TIMEOUT;

        public SplashConfig.Builder ad_load_timeout(Integer ad_load_timeout) {
            this.ad_load_timeout = ad_load_timeout;
            return this;
        }

        public Builder() {
        }

        public Builder cacheTop(Integer cacheTop) {
            this.cacheTop = cacheTop;
            return this;
        }

        @Override
        public SplashConfig build() {
            // Collects the unknown fields added through addUnknownFields or addUnknownField.
            return new SplashConfig(this.cacheTop, this.ad_load_timeout, super.buildUnknownFields());
        }
    }

    public static final class SplashConfigAdapter extends ProtoAdapter<SplashConfig> {
        public SplashConfigAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, SplashConfig.class);
        }

        @Override
        public int encodedSize(SplashConfig value) {
            // Must agree with encode: the tagged size of each field plus the raw byte count of the
            // unknown fields.
            return com.milavex.sdk.share.proto.ProtoAdapter.INT32.encodedSizeWithTag(1, value.cacheTop) + com.milavex.sdk.share.proto.ProtoAdapter.UINT32.encodedSizeWithTag(2, value.ad_load_timeout) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, SplashConfig value) throws IOException {
            com.milavex.sdk.share.proto.ProtoAdapter.INT32.encodeWithTag(writer, 1, value.cacheTop);
            com.milavex.sdk.share.proto.ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.ad_load_timeout);
            // Unknown fields go after the known ones, which keeps tags this class does not
            // understand when it re-encodes.
            writer.writeUnknownFields(value.unknownFields());
        }

        @Override
        public SplashConfig decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token must be handed back to endMessage when the message ends.
            long token = reader.beginMessage();

            while (true) {
                while (true) {
                    int tag = reader.nextTag();
                    // A tag of -1 signals the end of this message's bytes.
                    if (tag == -1) {
                        reader.endMessage(token);
                        return builder.build();
                    }

                    switch (tag) {
                        case 1:
                            builder.cacheTop(com.milavex.sdk.share.proto.ProtoAdapter.INT32.decode(reader));
                            break;
                        case 2:
                            builder.ad_load_timeout(com.milavex.sdk.share.proto.ProtoAdapter.UINT32.decode(reader));
                            break;
                        default:
                            // Any other tag is read raw according to its wire encoding and stored,
                            // so the data survives a later encode.
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                            builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
        }

        @Override
        public SplashConfig redact(SplashConfig value) {
            // Keeps both known fields and drops only the unknown ones.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
