/*
 * Holds a protobuf message with a single repeated double field under tag 1, plus any fields it did
 * not recognise, kept as raw bytes. Instances are immutable: changes go through newBuilder, which
 * loads the values and unknown fields into a DoubleListBuilder, and build() turns that back into a
 * new DoubleList. DoubleListAdapter converts to and from the wire form. Its decode fills a fresh
 * builder tag by tag and builds once the message ends, its encode writes the values and then the
 * raw unknown bytes, and its encodedSize has to add up exactly the same parts.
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
import java.util.List;

public final class DoubleList extends AndroidMessage<DoubleList, DoubleList.DoubleListBuilder> {
    private static final long serialVersionUID = 0L;

    /**
     * Declared before CREATOR because static fields initialise in text order, so CREATOR, which is
     * built from ADAPTER, would otherwise receive null.
     */
    public static final ProtoAdapter<DoubleList> ADAPTER = new DoubleListAdapter();

    public static final Parcelable.Creator<DoubleList> CREATOR
            = AndroidMessage.newCreator(ADAPTER);

    @ProtoField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#DOUBLE", label = ProtoField.Label.REPEATED)
    public final List<Double> values;

    public DoubleList(List<Double> values) {
        this(values, ByteString.EMPTY);
    }

    public DoubleList(List<Double> values, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        // The list passes through ObjectsUtil.immutableCopyOf under the name "values" before it is
        // stored; equals, hashCode, toString and the adapter all read this final field directly.
        this.values = ObjectsUtil.immutableCopyOf("values", values);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof DoubleList)) return false;
        DoubleList o = (DoubleList) other;
        // Unknown fields take part in equality, so two lists with the same doubles but different
        // unrecognised bytes are not equal.
        return unknownFields().equals(o.unknownFields())
                && values.equals(o.values);
    }

    @Override
    public int hashCode() {
        // The inherited hashCode field serves as a cache, with 0 meaning "not yet computed"; a
        // message whose real hash is 0 is simply recomputed on each call and still returns the
        // same value.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + values.hashCode();
            hashCode = result;
        }
        return result;
    }


    @Override
    public DoubleListBuilder newBuilder() {
        DoubleListBuilder builder = new DoubleListBuilder();
        builder.values = ObjectsUtil.mutableCopyOf("values", this.values);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (!values.isEmpty()) builder.append(", values=").append(values);
        // Each part is prefixed with ", ", and replacing the first two characters turns that into
        // the header: [1.0] gives "DoubleList{values=[1.0]}", while an empty list leaves an empty
        // buffer that becomes "DoubleList{}".
        return builder.replace(0, 2, "DoubleList{").append('}').toString();
    }

    public static final class DoubleListAdapter extends ProtoAdapter<DoubleList> {
        public DoubleListAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, DoubleList.class);
        }

        @Override
        public DoubleList decode(ProtoReader reader) throws IOException {
            DoubleListBuilder builder = new DoubleListBuilder();
            long token = reader.beginMessage();
            // Reads tags until nextTag returns -1, which ends this message; beginMessage and
            // endMessage must bracket the loop with the same token.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        // Each occurrence of tag 1 appends one decoded double, so values keep the
                        // order in which they were read.
                        builder.values.add(ProtoAdapter.DOUBLE.decode(reader));
                        break;
                    default:
                        // Any other tag is decoded raw by its wire encoding and kept, so encode
                        // can write it back unchanged.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public void encode(ProtoWriter writer, DoubleList value) throws IOException {
            // The values go out first, then the stored unknown bytes, which are appended verbatim
            // after the known field.
            ProtoAdapter.DOUBLE.asRepeated().encodeWithTag(writer, 1, value.values);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public int encodedSize(DoubleList value) {
            // Must sum the same two parts that encode writes, or length prefixes computed from
            // this size would not match the bytes actually written.
            return ProtoAdapter.DOUBLE.asRepeated().encodedSizeWithTag(1, value.values)
                    + value.unknownFields().size();
        }

        @Override
        public DoubleList redact(DoubleList value) {
            // Keeps every value and drops only the unknown fields.
            DoubleListBuilder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class DoubleListBuilder extends MessageBuilder<DoubleList, DoubleListBuilder> {
        public List<Double> values;

        public DoubleListBuilder() {
            // Starts with a mutable list so that decode can append to it directly without calling
            // the setter.
            values = ObjectsUtil.newMutableList();
        }

        public DoubleListBuilder values(List<Double> values) {
            // Rejects null, then stores the caller's list itself rather than a copy, so later
            // changes to that list show up until build() is called.
            ObjectsUtil.checkNotNull(values);
            this.values = values;
            return this;
        }

        @Override
        public DoubleList build() {
            return new DoubleList(values, super.buildUnknownFields());
        }
    }
}
