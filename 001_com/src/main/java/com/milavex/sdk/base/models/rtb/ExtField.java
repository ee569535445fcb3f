/*
 * Models a protobuf message that pairs an optional DataType tag with at most one value, which can
 * be an int64, a double, a string, or one of the IntList, DoubleList or StringList messages. The
 * constructor enforces that "one of" rule by throwing when more than one value is non-null. Each
 * builder setter for a value clears the other five, so the last value set wins. ExtFieldAdapter
 * decodes through those setters, which means a stream carrying several value tags yields only the
 * last one read, and it encodes the fields in tag order followed by the unknown bytes. redact
 * removes unknown fields here and, through the nested adapters, inside any list value.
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

public final class ExtField extends AndroidMessage<ExtField, ExtField.ExtFieldBuilder> {
    private static final long serialVersionUID = 0L;

    /**
     * Declared ahead of CREATOR so that CREATOR, which is built from it during static
     * initialisation in text order, does not see null.
     */
    public static final ProtoAdapter<ExtField> ADAPTER = new ExtFieldAdapter();

    public static final Parcelable.Creator<ExtField> CREATOR
            = AndroidMessage.newCreator(ADAPTER);

    public static final DataType DEFAULT_DATA_TYPE = DataType.TYPE_UNKNOWN;

    public static final Long DEFAULT_INT_VAL = 0L;

    public static final Double DEFAULT_DOUBLE_VAL = 0D;

    public static final String DEFAULT_STRING_VAL = "";

    @ProtoField(tag = 1, adapter = "com.milavex.sdk.base.models.rtb.DataType#ADAPTER")
    public final DataType data_type;

    @ProtoField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT64")
    public final Long int_val;

    @ProtoField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#DOUBLE")
    public final Double double_val;

    @ProtoField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String string_val;

    @ProtoField(tag = 5, adapter = "com.milavex.sdk.base.models.rtb.IntList#ADAPTER")
    public final IntList int_list;

    @ProtoField(tag = 6, adapter = "com.milavex.sdk.base.models.rtb.DoubleList#ADAPTER")
    public final DoubleList double_list;

    @ProtoField(tag = 7, adapter = "com.milavex.sdk.base.models.rtb.StringList#ADAPTER")
    public final StringList string_list;

    public ExtField(DataType data_type, Long int_val, Double double_val, String string_val, IntList int_list, DoubleList double_list, StringList string_list) {
        this(data_type, int_val, double_val, string_val, int_list, double_list, string_list, ByteString.EMPTY);
    }

    public ExtField(DataType data_type, Long int_val, Double double_val, String string_val, IntList int_list, DoubleList double_list, StringList string_list, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        // data_type is not counted, so it can be set alongside any one value; for example int_val
        // 5 with double_val 1.5 throws IllegalArgumentException, while int_val 5 with data_type
        // set is accepted.
        if (ObjectsUtil.countNonNull(int_val, double_val, string_val, int_list, double_list, string_list) > 1) {
            throw new IllegalArgumentException("at most one of int_val, double_val, string_val, int_list, double_list, string_list may be non-null");
        }
        this.data_type = data_type;
        this.int_val = int_val;
        this.double_val = double_val;
        this.string_val = string_val;
        this.int_list = int_list;
        this.double_list = double_list;
        this.string_list = string_list;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ExtField)) return false;
        ExtField o = (ExtField) other;
        // Compares the unknown bytes first and then each field null-safely, so two unset fields
        // are equal to each other.
        return unknownFields().equals(o.unknownFields())
                && ObjectsUtil.equal(data_type, o.data_type)
                && ObjectsUtil.equal(int_val, o.int_val)
                && ObjectsUtil.equal(double_val, o.double_val)
                && ObjectsUtil.equal(string_val, o.string_val)
                && ObjectsUtil.equal(int_list, o.int_list)
                && ObjectsUtil.equal(double_list, o.double_list)
                && ObjectsUtil.equal(string_list, o.string_list);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // Cached in the inherited hashCode field with 0 as "unset"; every field folds in as result
        // * 37 plus its hash, a null field contributes 0, and the field order here fixes the
        // result.
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (data_type != null ? data_type.hashCode() : 0);
            result = result * 37 + (int_val != null ? int_val.hashCode() : 0);
            result = result * 37 + (double_val != null ? double_val.hashCode() : 0);
            result = result * 37 + (string_val != null ? string_val.hashCode() : 0);
            result = result * 37 + (int_list != null ? int_list.hashCode() : 0);
            result = result * 37 + (double_list != null ? double_list.hashCode() : 0);
            result = result * 37 + (string_list != null ? string_list.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }


    @Override
    public ExtFieldBuilder newBuilder() {
        // The nested list messages are shared by reference, which is sound because they are
        // immutable messages themselves.
        ExtFieldBuilder builder = new ExtFieldBuilder();
        builder.data_type = this.data_type;
        builder.int_val = this.int_val;
        builder.double_val = this.double_val;
        builder.string_val = this.string_val;
        builder.int_list = this.int_list;
        builder.double_list = this.double_list;
        builder.string_list = this.string_list;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (data_type != null) builder.append(", data_type=").append(data_type);
        if (int_val != null) builder.append(", int_val=").append(int_val);
        if (double_val != null) builder.append(", double_val=").append(double_val);
        if (string_val != null) builder.append(", string_val=").append(string_val);
        if (int_list != null) builder.append(", int_list=").append(int_list);
        if (double_list != null) builder.append(", double_list=").append(double_list);
        if (string_list != null) builder.append(", string_list=").append(string_list);
        // Fields that are null are skipped, and replacing the leading ", " forms the header, so a
        // message with only int_val 7 prints "ExtField{int_val=7}".
        return builder.replace(0, 2, "ExtField{").append('}').toString();
    }

    public static final class ExtFieldAdapter extends ProtoAdapter<ExtField> {
        public ExtFieldAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, ExtField.class);
        }

        @Override
        public ExtField decode(ProtoReader reader) throws IOException {
            ExtFieldBuilder builder = new ExtFieldBuilder();
            long token = reader.beginMessage();
            // Loops until nextTag signals the end with -1; every value tag goes through its
            // builder setter, so a later value tag overwrites an earlier one of a different kind.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        try {
                            // If the number read is not a known DataType constant, the exception
                            // carries that number, and it is stored as an unknown varint under tag
                            // 1; data_type then keeps whatever it held before, which is null for a
                            // fresh builder.
                            builder.data_type(DataType.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    case 2:
                        builder.int_val(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 3:
                        builder.double_val(ProtoAdapter.DOUBLE.decode(reader));
                        break;
                    case 4:
                        builder.string_val(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 5:
                        // Nested messages are decoded by their own adapters, which consume exactly
                        // their length-delimited body.
                        builder.int_list(IntList.ADAPTER.decode(reader));
                        break;
                    case 6:
                        builder.double_list(DoubleList.ADAPTER.decode(reader));
                        break;
                    case 7:
                        builder.string_list(StringList.ADAPTER.decode(reader));
                        break;
                    default:
                        // Unrecognised tags are read raw according to their wire encoding and
                        // kept, so re-encoding reproduces them.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public void encode(ProtoWriter writer, ExtField value) throws IOException {
            // Writes in tag order 1 to 7 and then the raw unknown bytes, while decode accepts tags
            // in any order.
            DataType.ADAPTER.encodeWithTag(writer, 1, value.data_type);
            ProtoAdapter.INT64.encodeWithTag(writer, 2, value.int_val);
            ProtoAdapter.DOUBLE.encodeWithTag(writer, 3, value.double_val);
            ProtoAdapter.STRING.encodeWithTag(writer, 4, value.string_val);
            IntList.ADAPTER.encodeWithTag(writer, 5, value.int_list);
            DoubleList.ADAPTER.encodeWithTag(writer, 6, value.double_list);
            StringList.ADAPTER.encodeWithTag(writer, 7, value.string_list);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public int encodedSize(ExtField value) {
            // Has to mirror encode part by part; adding a field to one of them without the other
            // makes the computed size disagree with the bytes actually written.
            return DataType.ADAPTER.encodedSizeWithTag(1, value.data_type)
                    + ProtoAdapter.INT64.encodedSizeWithTag(2, value.int_val)
                    + ProtoAdapter.DOUBLE.encodedSizeWithTag(3, value.double_val)
                    + ProtoAdapter.STRING.encodedSizeWithTag(4, value.string_val)
                    + IntList.ADAPTER.encodedSizeWithTag(5, value.int_list)
                    + DoubleList.ADAPTER.encodedSizeWithTag(6, value.double_list)
                    + StringList.ADAPTER.encodedSizeWithTag(7, value.string_list)
                    + value.unknownFields().size();
        }

        @Override
        public ExtField redact(ExtField value) {
            ExtField.ExtFieldBuilder builder = value.newBuilder();
            // Redacts any nested list through its own adapter, which strips that list's unknown
            // fields, while the scalar values and data_type pass through unchanged.
            if (builder.int_list != null) builder.int_list = IntList.ADAPTER.redact(builder.int_list);
            if (builder.double_list != null) builder.double_list = DoubleList.ADAPTER.redact(builder.double_list);
            if (builder.string_list != null) builder.string_list = StringList.ADAPTER.redact(builder.string_list);
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class ExtFieldBuilder extends MessageBuilder<ExtField, ExtFieldBuilder> {
        /**
         * The public fields can also be assigned directly, which bypasses the clearing that the
         * setters do; setting two value fields that way makes build() throw.
         */
        public DataType data_type;

        public Long int_val;

        public Double double_val;

        public String string_val;

        public IntList int_list;

        public DoubleList double_list;

        public StringList string_list;

        /**
         * All fields start out null, meaning unset, so an untouched builder produces an ExtField
         * in which every field is absent.
         */
        public ExtFieldBuilder() {
            int_val = null;
            string_val = null;
        }

        public ExtFieldBuilder data_type(DataType data_type) {
            this.data_type = data_type;
            return this;
        }

        /**
         * Setting one value clears the other five, which keeps the constructor's at-most-one rule:
         * int_val(5L) followed by double_val(1.5) leaves int_val null and double_val 1.5.
         */
        public ExtFieldBuilder int_val(Long int_val) {
            this.int_val = int_val;
            this.double_val = null;
            this.string_val = null;
            this.int_list = null;
            this.double_list = null;
            this.string_list = null;
            return this;
        }

        /**
         * Same clearing rule as int_val: only double_val survives.
         */
        public ExtFieldBuilder double_val(Double double_val) {
            this.double_val = double_val;
            this.int_val = null;
            this.string_val = null;
            this.int_list = null;
            this.double_list = null;
            this.string_list = null;
            return this;
        }

        /**
         * Same clearing rule: only string_val survives.
         */
        public ExtFieldBuilder string_val(String string_val) {
            this.string_val = string_val;
            this.int_val = null;
            this.double_val = null;
            this.int_list = null;
            this.double_list = null;
            this.string_list = null;
            return this;
        }

        /**
         * Same clearing rule: only int_list survives.
         */
        public ExtFieldBuilder int_list(IntList int_list) {
            this.int_list = int_list;
            this.int_val = null;
            this.double_val = null;
            this.string_val = null;
            this.double_list = null;
            this.string_list = null;
            return this;
        }

        /**
         * Same clearing rule: only double_list survives.
         */
        public ExtFieldBuilder double_list(DoubleList double_list) {
            this.double_list = double_list;
            this.int_val = null;
            this.double_val = null;
            this.string_val = null;
            this.int_list = null;
            this.string_list = null;
            return this;
        }

        /**
         * Same clearing rule: only string_list survives.
         */
        public ExtFieldBuilder string_list(StringList string_list) {
            this.string_list = string_list;
            this.int_val = null;
            this.double_val = null;
            this.string_val = null;
            this.int_list = null;
            this.double_list = null;
            return this;
        }

        @Override
        public ExtField build() {
            // Passes the public fields as they stand, so the at-most-one check runs here and
            // throws if the fields were assigned directly in a way that breaks it.
            return new ExtField(data_type, int_val, double_val, string_val, int_list, double_list, string_list, super.buildUnknownFields());
        }
    }
}
