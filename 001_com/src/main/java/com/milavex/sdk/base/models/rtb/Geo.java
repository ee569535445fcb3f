/*
 * Models a protobuf message with two optional float fields, lat under tag 1 and lon under tag 2,
 * plus unrecognised fields kept as raw bytes. The message is immutable: newBuilder copies the
 * fields into a GeoBuilder, and build() makes a new Geo from it. GeoAdapter handles the wire form,
 * with decode filling a builder until the message ends and encode writing lat, lon and then the
 * unknown bytes. encodedSize must add up those same parts. No range check is applied to either
 * float.
 */
package com.milavex.sdk.base.models.rtb;

import android.os.Parcelable;

import com.milavex.sdk.share.proto.AndroidMessage;
import com.milavex.sdk.share.proto.Message2.MessageBuilder;
import com.milavex.sdk.share.proto.FieldEncoding;
import com.milavex.sdk.share.proto.ProtoAdapter;
import com.milavex.sdk.share.proto.ProtoField;
import com.milavex.sdk.share.proto.buffer.ByteString;
import com.quamenia.ad.ObjectsUtil;
import com.quamenia.ad.ProtoReader;
import com.quamenia.ad.ProtoWriter;

import java.io.IOException;

public final class Geo extends AndroidMessage<Geo, Geo.GeoBuilder> {
    private static final long serialVersionUID = 0L;

    /**
     * Placed before CREATOR because CREATOR is built from it and static fields initialise in text
     * order.
     */
    public static final ProtoAdapter<Geo> ADAPTER = new GeoAdapter();

    public static final Parcelable.Creator<Geo> CREATOR
            = AndroidMessage.newCreator(ADAPTER);

    public static final Float DEFAULT_LAT = 0F;

    public static final Float DEFAULT_LON = 0F;

    @ProtoField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#FLOAT")
    public final Float lat;

    @ProtoField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#FLOAT")
    public final Float lon;

    public Geo(Float lat, Float lon) {
        this(lat, lon, ByteString.EMPTY);
    }

    /**
     * Either float may be null, which marks the field as absent in equals, hashCode and toString.
     */
    public Geo(Float lat, Float lon, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.lat = lat;
        this.lon = lon;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof Geo)) return false;
        Geo o = (Geo) other;
        // Uses Float equality through ObjectsUtil.equal, and unknown fields take part, so matching
        // coordinates with different unknown bytes do not compare equal.
        return unknownFields().equals(o.unknownFields())
                && ObjectsUtil.equal(lat, o.lat)
                && ObjectsUtil.equal(lon, o.lon);
    }

    @Override
    public int hashCode() {
        // Cached in the inherited hashCode field, with 0 meaning not yet computed; the result is
        // unknownFields hash * 37 + lat hash, then * 37 + lon hash, where a null field counts as
        // 0.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (lat != null ? lat.hashCode() : 0);
            result = result * 37 + (lon != null ? lon.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }


    @Override
    public GeoBuilder newBuilder() {
        GeoBuilder builder = new GeoBuilder();
        builder.lat = this.lat;
        builder.lon = this.lon;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (lat != null) builder.append(", lat=").append(lat);
        if (lon != null) builder.append(", lon=").append(lon);
        // Replacing the leading ", " gives for example "Geo{lat=1.5, lon=2.0}", or "Geo{}" when
        // both fields are null.
        return builder.replace(0, 2, "Geo{").append('}').toString();
    }

    public static final class GeoAdapter extends ProtoAdapter<Geo> {
        public GeoAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, Geo.class);
        }

        @Override
        public Geo decode(ProtoReader reader) throws IOException {
            GeoBuilder builder = new GeoBuilder();
            long token = reader.beginMessage();
            // Reads tags until -1 ends the message; a repeated tag 1 or 2 overwrites the earlier
            // value, so the last one read wins.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.lat(ProtoAdapter.FLOAT.decode(reader));
                        break;
                    case 2:
                        builder.lon(ProtoAdapter.FLOAT.decode(reader));
                        break;
                    default:
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public void encode(ProtoWriter writer, Geo value) throws IOException {
            // Writes lat, then lon, then the stored unknown bytes unchanged.
            ProtoAdapter.FLOAT.encodeWithTag(writer, 1, value.lat);
            ProtoAdapter.FLOAT.encodeWithTag(writer, 2, value.lon);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public int encodedSize(Geo value) {
            // Has to match encode: with both fields set, each float takes one key byte plus four
            // fixed32 bytes, so the result is 10 bytes plus the size of the unknown fields.
            return ProtoAdapter.FLOAT.encodedSizeWithTag(1, value.lat)
                    + ProtoAdapter.FLOAT.encodedSizeWithTag(2, value.lon)
                    + value.unknownFields().size();
        }

        @Override
        public Geo redact(Geo value) {
            // Both floats are kept, and only the unknown fields are removed.
            Geo.GeoBuilder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class GeoBuilder extends MessageBuilder<Geo, GeoBuilder> {
        public Float lat;

        public Float lon;

        public GeoBuilder() {
        }

        /**
         * Plain setters with no null or range check, returning the builder for chaining.
         */
        public GeoBuilder lat(Float lat) {
            this.lat = lat;
            return this;
        }

        public GeoBuilder lon(Float lon) {
            this.lon = lon;
            return this;
        }

        @Override
        public Geo build() {
            // Hands over the fields as they are, together with whatever unknown fields the builder
            // has collected.
            return new Geo(lat, lon, super.buildUnknownFields());
        }
    }
}
