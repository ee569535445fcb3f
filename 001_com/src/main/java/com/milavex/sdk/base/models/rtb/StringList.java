/*
 * Wraps a list of strings as a protobuf message with one repeated field, tag 1, and converts it to
 * and from wire bytes. A built StringList is not changed in place; edits go through newBuilder
 * into a StringListBuilder, whose build calls the two-argument constructor. StringListAdapter
 * encodes the strings followed by any unknown fields. Its decode rebuilds a message through a
 * fresh builder, so tags it does not recognise are kept and re-encoded.
 */
package com.milavex.sdk.base.models.rtb;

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
import java.util.List;

/**
 * Protobuf message wrapping a repeated string field {@code values} (tag 1).
 */
public final class StringList extends AndroidMessage<StringList, StringList.StringListBuilder> {

  private static final long serialVersionUID = 0L;

  @ProtoField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = ProtoField.Label.REPEATED)
  public final List<String> values;

  public StringList(List<String> values) {
    this(values, ByteString.EMPTY);
  }

  /**
   * Stores values through ObjectsUtil.immutableCopyOf, labelled "values". unknownFields holds
   * undecoded tag bytes and goes to the superclass with ADAPTER.
   */
  public StringList(List<String> values, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.values = ObjectsUtil.immutableCopyOf("values", values);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof StringList)) return false;
    StringList o = (StringList) other;
    return unknownFields().equals(o.unknownFields()) && values.equals(o.values);
  }

  @Override
  public int hashCode() {
    // Caches the hash in the inherited hashCode field, with 0 meaning not yet computed. For an
    // unknown-field hash of 2 and a list hash of 10, the result is 2*37+10 = 84.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + values.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public StringListBuilder newBuilder() {
    StringListBuilder builder = new StringListBuilder();
    builder.values = ObjectsUtil.mutableCopyOf("values", values);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // The leading ", " is replaced by the prefix, giving StringList{values=[a, b]}. With no values
    // the builder is empty, so the result is StringList{}.
    if (!values.isEmpty()) builder.append(", values=").append(values);
    return builder.replace(0, 2, "StringList{").append('}').toString();
  }

  public static final ProtoAdapter<StringList> ADAPTER = new StringListAdapter();

  public static final Parcelable.Creator<StringList> CREATOR = AndroidMessage.newCreator(ADAPTER);

  public static final class StringListAdapter extends ProtoAdapter<StringList> {
    public StringListAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, StringList.class);
    }

    @Override
    public int encodedSize(StringList value) {
      // Must match what encode writes byte for byte: one tagged, length-delimited entry per
      // string, then the raw unknown-field bytes.
      return ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(1, value.values)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, StringList value) throws IOException {
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.values);
      writer.writeUnknownFields(value.unknownFields());
    }

    @Override
    public StringList decode(ProtoReader reader) throws IOException {
      StringListBuilder builder = new StringListBuilder();
      long token = reader.beginMessage();
      // Reads until nextTag returns -1. The beginMessage token handed to endMessage bounds the
      // read to this message. Each tag 1 adds one string, so a list ["a","b"] arrives as two
      // separate tag-1 entries.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1:
            builder.values.add(ProtoAdapter.STRING.decode(reader));
            break;
          default: {
            // Unrecognised tags keep their wire encoding and value as unknown fields, which encode
            // writes back out.
            FieldEncoding fieldEncoding = reader.readFieldEncoding();
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public StringList redact(StringList value) {
      // Unlike SeatBid, no elements are redacted here; the strings are kept and only the unknown
      // fields are cleared.
      StringListBuilder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class StringListBuilder extends Message2.MessageBuilder<StringList, StringListBuilder> {
    public List<String> values;

    public StringListBuilder() {
      values = ObjectsUtil.newMutableList();
    }

    public StringListBuilder values(List<String> values) {
      // Null is rejected, but the caller's list is kept by reference, so edits made to it before
      // build still reach the constructor.
      ObjectsUtil.checkNotNull(values);
      this.values = values;
      return this;
    }

    @Override
    public StringList build() {
      // buildUnknownFields turns everything added through the add methods into the ByteString that
      // the constructor stores.
      return new StringList(values, super.buildUnknownFields());
    }
  }
}
