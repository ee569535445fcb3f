/*
 * Defines the response message for a bid: an id, a bid id, one nested SeatBid and three Integer
 * fields (code, nbs, nbt), along with a Builder and a ProtoAdapter. The adapter decodes tags 1 to
 * 6 into a fresh Builder and then builds the message. encode and encodedSize walk the same six
 * tags in order and then add the unknown fields kept from decoding. newBuilder copies a message
 * back into a Builder so it can be changed and rebuilt, and redact uses that path to redact only
 * the SeatBid and drop the unknown fields.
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

public final class BidResponse extends AndroidMessage<BidResponse, BidResponse.Builder> {
  public static final ProtoAdapter<BidResponse> ADAPTER = new BidResponseAdapter();

  public static final Parcelable.Creator<BidResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_ID = "";

  public static final String DEFAULT_BIDID = "";

  /**
   * The Builder starts from these constants, so a response decoded without tags 4 to 6 reports 0
   * for code, nbs and nbt rather than null.
   */
  public static final Integer DEFAULT_CODE = 0;

  public static final Integer DEFAULT_NBS = 0;

  public static final Integer DEFAULT_NBT = 0;

  @ProtoField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String id;

  @ProtoField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String bidid;

  @ProtoField(
      tag = 3,
      adapter = "com.milavex.sdk.base.models.rtb.SeatBid#ADAPTER"
  )
  public final SeatBid seatbid;

  /**
   * Sent as protobuf int32, where a negative value takes ten bytes on the wire.
   */
  @ProtoField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer code;

  @ProtoField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer nbs;

  @ProtoField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer nbt;

  public BidResponse(String id, String bidid, SeatBid seatbid, Integer code, Integer nbs,
      Integer nbt) {
    // Convenience form with no preserved unknown fields.
    this(id, bidid, seatbid, code, nbs, nbt, ByteString.EMPTY);
  }

  public BidResponse(String id, String bidid, SeatBid seatbid, Integer code, Integer nbs,
      Integer nbt, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.id = id;
    this.bidid = bidid;
    this.seatbid = seatbid;
    this.code = code;
    this.nbs = nbs;
    this.nbt = nbt;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof BidResponse)) return false;
    BidResponse o = (BidResponse) other;
    // Unknown fields count toward equality just as known fields do, and any field may be null on
    // both sides.
    return unknownFields().equals(o.unknownFields())
        && ObjectsUtil.equal(id, o.id)
        && ObjectsUtil.equal(bidid, o.bidid)
        && ObjectsUtil.equal(seatbid, o.seatbid)
        && ObjectsUtil.equal(code, o.code)
        && ObjectsUtil.equal(nbs, o.nbs)
        && ObjectsUtil.equal(nbt, o.nbt);
  }

  @Override
  public int hashCode() {
    // The hash is cached the same way as in the other messages: 0 means "not computed", so a true
    // hash of 0 is recomputed on every call. The cache stays valid because every field is final.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (id != null ? id.hashCode() : 0);
      result = result * 37 + (bidid != null ? bidid.hashCode() : 0);
      result = result * 37 + (seatbid != null ? seatbid.hashCode() : 0);
      result = result * 37 + (code != null ? code.hashCode() : 0);
      result = result * 37 + (nbs != null ? nbs.hashCode() : 0);
      result = result * 37 + (nbt != null ? nbt.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public BidResponse.Builder newBuilder() {
    // seatbid is shared by reference, and there are no list fields to copy.
    Builder builder = new Builder();
    builder.id = id;
    builder.bidid = bidid;
    builder.seatbid = seatbid;
    builder.code = code;
    builder.nbs = nbs;
    builder.nbt = nbt;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Because the Builder defaults are "" and 0 rather than null, new Builder().build() prints
    // "BidResponse{id=, bidid=, code=0, nbs=0, nbt=0}"; only seatbid is left out until it is set.
    if (id != null) builder.append(", id=").append(id);
    if (bidid != null) builder.append(", bidid=").append(bidid);
    if (seatbid != null) builder.append(", seatbid=").append(seatbid);
    if (code != null) builder.append(", code=").append(code);
    if (nbs != null) builder.append(", nbs=").append(nbs);
    if (nbt != null) builder.append(", nbt=").append(nbt);
    // Replaces the leading ", " of the first piece with the class prefix.
    return builder.replace(0, 2, "BidResponse{").append('}').toString();
  }

  public static final class Builder extends Message2.MessageBuilder<BidResponse, Builder> {
    public String id;

    public String bidid;

    public SeatBid seatbid;

    public Integer code;

    public Integer nbs;

    public Integer nbt;

    /**
     * id and bidid start empty and the three Integer fields start at 0, while seatbid stays null
     * until it is set.
     */
    public Builder() {
      id = "";
      bidid = "";
      code = DEFAULT_CODE;
      nbs = DEFAULT_NBS;
      nbt = DEFAULT_NBT;
    }

    public Builder bidid(String bidid) {
      this.bidid = bidid;
      return this;
    }

    @Override
    public BidResponse build() {
      // Passes along whatever unknown fields were gathered by decode or by newBuilder.
      return new BidResponse(id, bidid, seatbid, code, nbs, nbt, super.buildUnknownFields());
    }

    public Builder code(Integer code) {
      this.code = code;
      return this;
    }

    public Builder id(String id) {
      this.id = id;
      return this;
    }

    public Builder nbs(Integer nbs) {
      this.nbs = nbs;
      return this;
    }

    public Builder nbt(Integer nbt) {
      this.nbt = nbt;
      return this;
    }

    public Builder seatbid(SeatBid seatbid) {
      this.seatbid = seatbid;
      return this;
    }
  }

  public static final class BidResponseAdapter extends ProtoAdapter<BidResponse> {
    public BidResponseAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, BidResponse.class);
    }

    @Override
    public BidResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage has to be handed back to endMessage once nextTag returns -1.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Repeated singular tags overwrite the earlier value, so the last occurrence wins.
          case 1: builder.id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.bidid(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.seatbid(SeatBid.ADAPTER.decode(reader)); break;
          case 4: builder.code(ProtoAdapter.INT32.decode(reader)); break;
          case 5: builder.nbs(ProtoAdapter.INT32.decode(reader)); break;
          case 6: builder.nbt(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            // An unrecognised tag is kept as raw bytes of its wire encoding and written out again
            // by encode.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public void encode(ProtoWriter writer, BidResponse value) throws IOException {
      // Fields are written in tag order 1 to 6, followed by the unknown fields.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.bidid);
      SeatBid.ADAPTER.encodeWithTag(writer, 3, value.seatbid);
      ProtoAdapter.INT32.encodeWithTag(writer, 4, value.code);
      ProtoAdapter.INT32.encodeWithTag(writer, 5, value.nbs);
      ProtoAdapter.INT32.encodeWithTag(writer, 6, value.nbt);
      writer.writeUnknownFields(value.unknownFields());
    }

    @Override
    public int encodedSize(BidResponse value) {
      // This has to mirror encode field for field, so the computed size matches the bytes encode
      // writes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.bidid)
          + SeatBid.ADAPTER.encodedSizeWithTag(3, value.seatbid)
          + ProtoAdapter.INT32.encodedSizeWithTag(4, value.code)
          + ProtoAdapter.INT32.encodedSizeWithTag(5, value.nbs)
          + ProtoAdapter.INT32.encodedSizeWithTag(6, value.nbt)
          + value.unknownFields().size();
    }

    @Override
    public BidResponse redact(BidResponse value) {
      // Only the nested SeatBid is redacted; the ids and Integer fields are kept, and the unknown
      // fields are dropped.
      Builder builder = value.newBuilder();
      if (builder.seatbid != null) builder.seatbid = SeatBid.ADAPTER.redact(builder.seatbid);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
