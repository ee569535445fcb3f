/*
 * Defines an immutable request message that carries app, device and user data, a list of Imp
 * entries, an id, a token and hash strings, along with a mutable Builder and a ProtoAdapter that
 * moves it to and from the wire. Decoding fills a fresh Builder tag by tag and then calls build,
 * which goes through the all-argument constructor. newBuilder goes the other way, so an existing
 * message can be edited and rebuilt. encode and encodedSize walk the same nine tags in the same
 * order and then append the unknown fields kept from decoding, so bytes this class does not
 * recognise survive a round trip.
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

public final class BidRequest extends AndroidMessage<BidRequest, BidRequest.Builder> {
  public static final ProtoAdapter<BidRequest> ADAPTER = new BidRequestAdapter();

  /**
   * CREATOR is built from ADAPTER, so ADAPTER has to stay declared above it.
   */
  public static final Parcelable.Creator<BidRequest> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_ID = "";

  public static final String DEFAULT_TOKEN = "";

  public static final String DEFAULT_CURRENT_HASH = "";

  public static final String DEFAULT_S_VERSION = "";

  /**
   * The tag numbers are the wire identity of each field, and decode, encode and encodedSize repeat
   * them by hand, so changing a tag here means changing it in all three places.
   */
  @ProtoField(
      tag = 1,
      adapter = "com.milavex.sdk.base.models.rtb.App#ADAPTER"
  )
  public final App app;

  @ProtoField(
      tag = 2,
      adapter = "com.milavex.sdk.base.models.rtb.Device#ADAPTER"
  )
  public final Device device;

  @ProtoField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String id;

  @ProtoField(
      tag = 4,
      adapter = "com.milavex.sdk.base.models.rtb.Imp#ADAPTER",
      label = ProtoField.Label.REPEATED
  )
  public final List<Imp> imp;

  @ProtoField(
      tag = 5,
      adapter = "com.milavex.sdk.base.models.rtb.User#ADAPTER"
  )
  public final User user;

  @ProtoField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String token;

  @ProtoField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String current_hash;

  /**
   * Repeated field: every element goes on the wire as its own tag-8 entry, and decode appends each
   * occurrence in the order it arrives.
   */
  @ProtoField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = ProtoField.Label.REPEATED
  )
  public final List<String> s_hash_list;

  @ProtoField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String s_version;

  public BidRequest(App app, Device device, String id, List<Imp> imp, User user, String token,
      String current_hash, List<String> s_hash_list, String s_version) {
    // Convenience form for callers with no unknown fields; it passes ByteString.EMPTY.
    this(app, device, id, imp, user, token, current_hash, s_hash_list, s_version, ByteString.EMPTY);
  }

  public BidRequest(App app, Device device, String id, List<Imp> imp, User user, String token,
      String current_hash, List<String> s_hash_list, String s_version, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.app = app;
    this.device = device;
    this.id = id;
    // The message keeps the list that ObjectsUtil.immutableCopyOf returns, not the caller's, and
    // newBuilder gives each builder a fresh copy.
    this.imp = ObjectsUtil.immutableCopyOf("imp", imp);
    this.user = user;
    this.token = token;
    this.current_hash = current_hash;
    this.s_hash_list = ObjectsUtil.immutableCopyOf("s_hash_list", s_hash_list);
    this.s_version = s_version;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof BidRequest)) return false;
    BidRequest o = (BidRequest) other;
    // Unknown fields are part of equality, so two requests with the same known fields but
    // different preserved unknown bytes are not equal. The list fields call their own equals
    // directly and so assume imp and s_hash_list are non-null.
    return unknownFields().equals(o.unknownFields())
        && ObjectsUtil.equal(app, o.app)
        && ObjectsUtil.equal(device, o.device)
        && ObjectsUtil.equal(id, o.id)
        && imp.equals(o.imp)
        && ObjectsUtil.equal(user, o.user)
        && ObjectsUtil.equal(token, o.token)
        && ObjectsUtil.equal(current_hash, o.current_hash)
        && s_hash_list.equals(o.s_hash_list)
        && ObjectsUtil.equal(s_version, o.s_version);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, and 0 means "not yet computed", so a
    // message whose hash really is 0 recomputes on every call. Each step is result * 37 plus the
    // field's hash, and null counts as 0. For example, if the unknown fields hash to 0, every
    // nullable field is null and both lists are empty (list hash 1), the steps run 0, 0, 0, 0, 1,
    // 37, 1369, 50653, 1874162, 69343994.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (app != null ? app.hashCode() : 0);
      result = result * 37 + (device != null ? device.hashCode() : 0);
      result = result * 37 + (id != null ? id.hashCode() : 0);
      result = result * 37 + imp.hashCode();
      result = result * 37 + (user != null ? user.hashCode() : 0);
      result = result * 37 + (token != null ? token.hashCode() : 0);
      result = result * 37 + (current_hash != null ? current_hash.hashCode() : 0);
      result = result * 37 + s_hash_list.hashCode();
      result = result * 37 + (s_version != null ? s_version.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public BidRequest.Builder newBuilder() {
    // Singular fields are shared by reference. The two lists go through ObjectsUtil.copyOf, and
    // the unknown fields are added back so that build() reproduces them.
    Builder builder = new Builder();
    builder.app = app;
    builder.device = device;
    builder.id = id;
    builder.imp = ObjectsUtil.copyOf("imp", imp);
    builder.user = user;
    builder.token = token;
    builder.current_hash = current_hash;
    builder.s_hash_list = ObjectsUtil.copyOf("s_hash_list", s_hash_list);
    builder.s_version = s_version;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Each present field adds a ", name=value" piece; null fields and empty lists are left out.
    // For example, a request with only id "r1" set gives ", id=r1".
    if (app != null) builder.append(", app=").append(app);
    if (device != null) builder.append(", device=").append(device);
    if (id != null) builder.append(", id=").append(id);
    if (!imp.isEmpty()) builder.append(", imp=").append(imp);
    if (user != null) builder.append(", user=").append(user);
    if (token != null) builder.append(", token=").append(token);
    if (current_hash != null) builder.append(", current_hash=").append(current_hash);
    if (!s_hash_list.isEmpty()) builder.append(", s_hash_list=").append(s_hash_list);
    if (s_version != null) builder.append(", s_version=").append(s_version);
    // Replaces the leading ", " with the class prefix, so ", id=r1" becomes "BidRequest{id=r1}".
    // With nothing appended, the empty buffer becomes "BidRequest{}".
    return builder.replace(0, 2, "BidRequest{").append('}').toString();
  }

  public static final class Builder extends Message2.MessageBuilder<BidRequest, Builder> {
    public App app;

    public Device device;

    public String id;

    /**
     * 广告位信息
     */
    public List<Imp> imp;

    public User user;

    public String token;

    public String current_hash;

    public List<String> s_hash_list;

    public String s_version;

    /**
     * Strings start as "" and lists as new lists, so a Builder-built request has null strings only
     * if a setter was passed null. app, device and user stay null until they are set. decode
     * depends on both lists already existing, because it adds to them directly.
     */
    public Builder() {
      id = "";
      token = "";
      current_hash = "";
      s_version = "";
      imp = ObjectsUtil.newList();
      s_hash_list = ObjectsUtil.newList();
    }

    /**
     * app信息
     */
    public Builder app(App app) {
      this.app = app;
      return this;
    }

    @Override
    public BidRequest build() {
      // build hands the constructor the builder's live lists, so the builder can keep being
      // changed or reused after this call.
      return new BidRequest(app, device, id, imp, user, token, current_hash, s_hash_list, s_version, super.buildUnknownFields());
    }

    public Builder current_hash(String current_hash) {
      this.current_hash = current_hash;
      return this;
    }

    /**
     * 设备信息
     */
    public Builder device(Device device) {
      this.device = device;
      return this;
    }

    /**
     * 请求id
     */
    public Builder id(String id) {
      this.id = id;
      return this;
    }

    public Builder imp(List<Imp> imp) {
      // Unlike the other setters, the list setters reject null, because equals, hashCode and
      // toString call methods on these lists directly.
      ObjectsUtil.checkNotNull(imp);
      // The caller's list is stored as it is, so changes the caller makes to it afterwards are
      // seen by this builder until build.
      this.imp = imp;
      return this;
    }

    public Builder s_hash_list(List<String> s_hash_list) {
      ObjectsUtil.checkNotNull(s_hash_list);
      this.s_hash_list = s_hash_list;
      return this;
    }

    public Builder s_version(String s_version) {
      this.s_version = s_version;
      return this;
    }

    public Builder token(String token) {
      this.token = token;
      return this;
    }

    /**
     * 用户信息
     */
    public Builder user(User user) {
      this.user = user;
      return this;
    }
  }

  public static final class BidRequestAdapter extends ProtoAdapter<BidRequest> {
    public BidRequestAdapter() {
      // LENGTH_DELIMITED means a BidRequest nested inside another message is written as a
      // length-prefixed block of bytes.
      super(FieldEncoding.LENGTH_DELIMITED, BidRequest.class);
    }

    @Override
    public BidRequest decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage has to be passed back to endMessage once the loop ends.
      // nextTag returns -1 when this message's bytes are used up.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // For singular fields, a tag that appears more than once is simply overwritten, so the
          // last occurrence wins.
          case 1: builder.app(App.ADAPTER.decode(reader)); break;
          case 2: builder.device(Device.ADAPTER.decode(reader)); break;
          case 3: builder.id(ProtoAdapter.STRING.decode(reader)); break;
          // Each tag-4 occurrence is decoded and appended, which keeps the wire order of the
          // impressions.
          case 4: builder.imp.add(Imp.ADAPTER.decode(reader)); break;
          case 5: builder.user(User.ADAPTER.decode(reader)); break;
          case 6: builder.token(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.current_hash(ProtoAdapter.STRING.decode(reader)); break;
          case 8: builder.s_hash_list.add(ProtoAdapter.STRING.decode(reader)); break;
          case 9: builder.s_version(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // An unrecognised tag is read with the raw adapter for its wire encoding and stored as
            // an unknown field, and encode writes it out again after the known fields.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public void encode(ProtoWriter writer, BidRequest value) throws IOException {
      // Fields are written in tag order 1 to 9, followed by the unknown fields.
      App.ADAPTER.encodeWithTag(writer, 1, value.app);
      Device.ADAPTER.encodeWithTag(writer, 2, value.device);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.id);
      Imp.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.imp);
      User.ADAPTER.encodeWithTag(writer, 5, value.user);
      ProtoAdapter.STRING.encodeWithTag(writer, 6, value.token);
      ProtoAdapter.STRING.encodeWithTag(writer, 7, value.current_hash);
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 8, value.s_hash_list);
      ProtoAdapter.STRING.encodeWithTag(writer, 9, value.s_version);
      writer.writeUnknownFields(value.unknownFields());
    }

    @Override
    public int encodedSize(BidRequest value) {
      // This sum has to cover exactly the fields and tags that encode writes, plus the raw byte
      // count of the unknown fields, or the size will not match the bytes actually produced.
      return App.ADAPTER.encodedSizeWithTag(1, value.app)
          + Device.ADAPTER.encodedSizeWithTag(2, value.device)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.id)
          + Imp.ADAPTER.asRepeated().encodedSizeWithTag(4, value.imp)
          + User.ADAPTER.encodedSizeWithTag(5, value.user)
          + ProtoAdapter.STRING.encodedSizeWithTag(6, value.token)
          + ProtoAdapter.STRING.encodedSizeWithTag(7, value.current_hash)
          + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(8, value.s_hash_list)
          + ProtoAdapter.STRING.encodedSizeWithTag(9, value.s_version)
          + value.unknownFields().size();
    }

    @Override
    public BidRequest redact(BidRequest value) {
      // Works on a copy, replaces app, device, user and each imp element with their redacted
      // forms, and drops the unknown fields. id, token, the hash strings and s_version pass
      // through unchanged.
      Builder builder = value.newBuilder();
      if (builder.app != null) builder.app = App.ADAPTER.redact(builder.app);
      if (builder.device != null) builder.device = Device.ADAPTER.redact(builder.device);
      ObjectsUtil.redactElements(builder.imp, Imp.ADAPTER);
      if (builder.user != null) builder.user = User.ADAPTER.redact(builder.user);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
