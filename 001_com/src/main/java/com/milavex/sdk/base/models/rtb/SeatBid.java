/*
 * Holds one seat's list of Bid messages and converts it to and from protobuf wire bytes. A built
 * SeatBid is not changed in place; edits go through newBuilder, which fills a SeatBidBuilder whose
 * build calls the two-argument constructor. SeatBidAdapter writes field 1 as repeated Bid entries
 * followed by any unknown fields. Its decode fills a fresh builder tag by tag before building, so
 * fields this class does not know are written back out on re-encode.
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
 * Protobuf message holding a repeated list of {@link Bid} objects (tag 1).
 */
public final class SeatBid extends AndroidMessage<SeatBid, SeatBid.SeatBidBuilder> {

  private static final long serialVersionUID = 0L;

  /**
   * The Bid objects of this seat.
   */
  @ProtoField(tag = 1, adapter = "com.milavex.sdk.base.models.rtb.Bid#ADAPTER", label = ProtoField.Label.REPEATED)
  public final List<Bid> bid;

  public SeatBid(List<Bid> bid) {
    this(bid, ByteString.EMPTY);
  }

  /**
   * Stores bid through ObjectsUtil.immutableCopyOf, labelled "bid". unknownFields carries the
   * bytes of tags that decode did not recognise and is handed to the superclass together with
   * ADAPTER.
   */
  public SeatBid(List<Bid> bid, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.bid = ObjectsUtil.immutableCopyOf("bid", bid);
  }


  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SeatBid)) return false;
    SeatBid o = (SeatBid) other;
    return unknownFields().equals(o.unknownFields()) && bid.equals(o.bid);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed, so a
    // message whose hash really is 0 recomputes it on each call. For an unknown-field hash of 5
    // and a list hash of 9, the result is 5*37+9 = 194.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + bid.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public SeatBidBuilder newBuilder() {
    SeatBidBuilder builder = new SeatBidBuilder();
    builder.bid = ObjectsUtil.mutableCopyOf("bid", bid);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Each present field is written with a leading ", ", which replace(0, 2, ...) swaps for the
    // class prefix. A seat with bids prints SeatBid{bid=[...]}. An empty one leaves the builder
    // empty, and the replace then just inserts the prefix, giving SeatBid{}.
    if (!bid.isEmpty()) builder.append(", bid=").append(bid);
    return builder.replace(0, 2, "SeatBid{").append('}').toString();
  }

  public static final ProtoAdapter<SeatBid> ADAPTER = new SeatBidAdapter();

  public static final Parcelable.Creator<SeatBid> CREATOR = AndroidMessage.newCreator(ADAPTER);

  public static final class SeatBidAdapter extends ProtoAdapter<SeatBid> {
    public SeatBidAdapter() {
      super(FieldEncoding.LENGTH_DELIMITED, SeatBid.class);
    }

    @Override
    public int encodedSize(SeatBid value) {
      // Must count exactly the bytes encode writes: the tagged repeated Bid entries plus the raw
      // unknown-field bytes.
      return Bid.ADAPTER.asRepeated().encodedSizeWithTag(1, value.bid)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SeatBid value) throws IOException {
      Bid.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.bid);
      writer.writeUnknownFields(value.unknownFields());
    }

    @Override
    public SeatBid decode(ProtoReader reader) throws IOException {
      SeatBidBuilder builder = new SeatBidBuilder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of the current message, and the token from beginMessage is
      // passed to endMessage to close that scope. Each tag 1 appends one Bid, so repeated
      // occurrences pile up in wire order.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1:
            builder.bid.add(Bid.ADAPTER.decode(reader));
            break;
          default: {
            // Any other tag is read with its own wire encoding and kept as an unknown field, so
            // encode writes it back out.
            FieldEncoding fieldEncoding = reader.readFieldEncoding();
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public SeatBid redact(SeatBid value) {
      // Redaction works on a builder: each Bid goes through Bid.ADAPTER's redaction and the
      // unknown fields are then cleared before building.
      SeatBidBuilder builder = value.newBuilder();
      ObjectsUtil.redactElements(builder.bid, Bid.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class SeatBidBuilder extends Message2.MessageBuilder<SeatBid, SeatBidBuilder> {
    public List<Bid> bid;

    public SeatBidBuilder() {
      bid = ObjectsUtil.newMutableList();
    }

    /**
     * The Bid objects of this seat.
     */
    public SeatBidBuilder bid(List<Bid> bid) {
      // Rejects null through ObjectsUtil.checkNotNull but keeps a reference to the caller's list,
      // so edits made to that list before build still reach the constructor.
      ObjectsUtil.checkNotNull(bid);
      this.bid = bid;
      return this;
    }

    @Override
    public SeatBid build() {
      // Unknown fields collected through addUnknownField or addUnknownFields become the ByteString
      // passed to the constructor.
      return new SeatBid(bid, super.buildUnknownFields());
    }
  }
}
