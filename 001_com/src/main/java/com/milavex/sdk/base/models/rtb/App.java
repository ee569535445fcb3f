/*
 * Defines an immutable protocol-buffer message describing an app: four single strings, three
 * repeated string lists and a store version string, with tags 1 to 8. AppAdapter.decode reads tags
 * from a ProtoReader into an AppBuilder and calls build() to create the App. encode and
 * encodedSize walk the same fields in tag order. newBuilder turns an App back into a builder that
 * can be edited. Tags the adapter does not recognize are kept as unknown fields, so re-encoding
 * writes them back out. redact is the one path that drops them.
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

public final class App extends AndroidMessage<App, App.AppBuilder> {
    /**
     * This one adapter instance is passed to the superclass by every constructor, and CREATOR is
     * built from it as well.
     */
    public static final ProtoAdapter<App> ADAPTER = new AppAdapter();

    public static final Parcelable.Creator<App> CREATOR = AndroidMessage.newCreator(ADAPTER);

    private static final long serialVersionUID = 0L;

    /**
     * These empty-string defaults are applied only by AppBuilder. A message built directly through
     * the public constructors can hold null strings, which is why equals, hashCode and toString
     * all check for null.
     */
    public static final String DEFAULT_BUNDLE = "";

    public static final String DEFAULT_ID = "";

    public static final String DEFAULT_NAME = "";

    public static final String DEFAULT_VER = "";

    public static final String DEFAULT_STORE_VER = "";

    /**
     * Each tag number in these annotations must match the numbers hard-coded in AppAdapter's
     * encodedSize, encode and decode. If the two disagree, encoded data is read back into the
     * wrong fields.
     */
    @ProtoField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String bundle;

    @ProtoField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String id;

    @ProtoField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String name;

    @ProtoField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String ver;

    /**
     * A repeated field may appear any number of times on the wire. Each occurrence adds one
     * element, in the order it was read.
     */
    @ProtoField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = ProtoField.Label.REPEATED)
    public final List<String> cat;

    @ProtoField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = ProtoField.Label.REPEATED)
    public final List<String> pagecat;

    @ProtoField(tag = 7, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = ProtoField.Label.REPEATED)
    public final List<String> keywords;

    @ProtoField(tag = 8, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String store_ver;

    public App(String bundle, String id, String name, String ver, List<String> cat,
               List<String> pagecat, List<String> keywords, String store_ver) {
        // A message built without explicit unknown fields starts with ByteString.EMPTY.
        this(bundle, id, name, ver, cat, pagecat, keywords, store_ver, ByteString.EMPTY);
    }

    public App(String bundle, String id, String name, String ver, List<String> cat,
               List<String> pagecat, List<String> keywords, String store_ver, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.bundle = bundle;
        this.id = id;
        this.name = name;
        this.ver = ver;
        // The list arguments go through immutableCopyOf with the field name. The list fields are
        // later used without null checks in equals, hashCode, toString and encoding.
        this.cat = ObjectsUtil.immutableCopyOf("cat", cat);
        this.pagecat = ObjectsUtil.immutableCopyOf("pagecat", pagecat);
        this.keywords = ObjectsUtil.immutableCopyOf("keywords", keywords);
        this.store_ver = store_ver;
    }

    @Override
    public AppBuilder newBuilder() {
        AppBuilder builder = new AppBuilder();
        builder.bundle = bundle;
        builder.id = id;
        builder.name = name;
        builder.ver = ver;
        builder.cat = ObjectsUtil.mutableCopyOf("cat", cat);
        builder.pagecat = ObjectsUtil.mutableCopyOf("pagecat", pagecat);
        builder.keywords = ObjectsUtil.mutableCopyOf("keywords", keywords);
        builder.store_ver = store_ver;
        // The unknown fields are carried over so that a message rebuilt from this builder still
        // encodes the tags it did not recognize.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof App)) return false;
        App o = (App) other;
        // Unknown fields take part in equality. Two messages with identical declared fields but
        // different unrecognized tags are not equal.
        return unknownFields().equals(o.unknownFields())
                && ObjectsUtil.equal(bundle, o.bundle)
                && ObjectsUtil.equal(id, o.id)
                && ObjectsUtil.equal(name, o.name)
                && ObjectsUtil.equal(ver, o.ver)
                && cat.equals(o.cat)
                && pagecat.equals(o.pagecat)
                && keywords.equals(o.keywords)
                && ObjectsUtil.equal(store_ver, o.store_ver);
    }

    @Override
    public int hashCode() {
        // A cached value of 0 means "not yet computed", so the hash is computed once and stored in
        // hashCode. If the combined result itself happens to be 0, it is recomputed on every call.
        // Each step multiplies by 37 and adds the next field's hash, with a null string
        // contributing 0.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (bundle != null ? bundle.hashCode() : 0);
            result = result * 37 + (id != null ? id.hashCode() : 0);
            result = result * 37 + (name != null ? name.hashCode() : 0);
            result = result * 37 + (ver != null ? ver.hashCode() : 0);
            result = result * 37 + cat.hashCode();
            result = result * 37 + pagecat.hashCode();
            result = result * 37 + keywords.hashCode();
            result = result * 37 + (store_ver != null ? store_ver.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        // Each present field is appended with a leading ", ". Null strings and empty lists are
        // left out.
        StringBuilder builder = new StringBuilder();
        if (bundle != null) builder.append(", bundle=").append(bundle);
        if (id != null) builder.append(", id=").append(id);
        if (name != null) builder.append(", name=").append(name);
        if (ver != null) builder.append(", ver=").append(ver);
        if (!cat.isEmpty()) builder.append(", cat=").append(cat);
        if (!pagecat.isEmpty()) builder.append(", pagecat=").append(pagecat);
        if (!keywords.isEmpty()) builder.append(", keywords=").append(keywords);
        if (store_ver != null) builder.append(", store_ver=").append(store_ver);
        // The replace swaps the first ", " for "App{". For example, bundle "a" and id "b" give ",
        // bundle=a, id=b", which becomes "App{bundle=a, id=b}". If nothing was appended, replace
        // on an empty builder yields "App{}".
        return builder.replace(0, 2, "App{").append('}').toString();
    }

    public static final class AppBuilder extends Message2.Builder<App, AppBuilder> {
        public String bundle;
        public String id;
        public String name;
        public String ver;
        public String store_ver;

        public List<String> cat;
        public List<String> pagecat;
        public List<String> keywords;


        /**
         * A new builder starts with every string set to "" and every list set to
         * ObjectsUtil.emptyList(). decode relies on these starting lists when it adds repeated
         * values.
         */
        public AppBuilder() {
            bundle = DEFAULT_BUNDLE;
            id = DEFAULT_ID;
            name = DEFAULT_NAME;
            ver = DEFAULT_VER;
            store_ver = DEFAULT_STORE_VER;
            cat = ObjectsUtil.emptyList();
            pagecat = ObjectsUtil.emptyList();
            keywords = ObjectsUtil.emptyList();
        }

        public AppBuilder bundle(String bundle) {
            this.bundle = bundle;
            return this;
        }

        public AppBuilder id(String id) {
            this.id = id;
            return this;
        }

        public AppBuilder name(String name) {
            this.name = name;
            return this;
        }

        public AppBuilder ver(String ver) {
            this.ver = ver;
            return this;
        }

        public AppBuilder store_ver(String store_ver) {
            this.store_ver = store_ver;
            return this;
        }

        /**
         * The list setters reject null through checkNotNull. The string setters accept null.
         */
        public AppBuilder cat(List<String> cat) {
            ObjectsUtil.checkNotNull(cat);
            this.cat = cat;
            return this;
        }

        public AppBuilder pagecat(List<String> pagecat) {
            ObjectsUtil.checkNotNull(pagecat);
            this.pagecat = pagecat;
            return this;
        }

        public AppBuilder keywords(List<String> keywords) {
            ObjectsUtil.checkNotNull(keywords);
            this.keywords = keywords;
            return this;
        }

        @Override
        public App build() {
            // Any unknown fields collected by the builder through addUnknownField or
            // addUnknownFields are attached to the new message.
            return new App(bundle, id, name, ver, cat, pagecat, keywords, store_ver,
                    super.buildUnknownFields());
        }
    }

    public static final class AppAdapter extends ProtoAdapter<App> {
        public AppAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, App.class);
        }

        @Override
        public int encodedSize(App message) {
            // The sum must cover exactly what encode writes: each field with its tag, the three
            // lists through the repeated adapter, and the raw bytes of the unknown fields.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, message.bundle)
                    + ProtoAdapter.STRING.encodedSizeWithTag(2, message.id)
                    + ProtoAdapter.STRING.encodedSizeWithTag(3, message.name)
                    + ProtoAdapter.STRING.encodedSizeWithTag(4, message.ver)
                    + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(5, message.cat)
                    + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(6, message.pagecat)
                    + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(7, message.keywords)
                    + ProtoAdapter.STRING.encodedSizeWithTag(8, message.store_ver)
                    + message.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, App message) throws IOException {
            // Fields are written in ascending tag order, and the preserved unknown fields come
            // last.
            ProtoAdapter.STRING.encodeWithTag(writer, 1, message.bundle);
            ProtoAdapter.STRING.encodeWithTag(writer, 2, message.id);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, message.name);
            ProtoAdapter.STRING.encodeWithTag(writer, 4, message.ver);
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 5, message.cat);
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 6, message.pagecat);
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 7, message.keywords);
            ProtoAdapter.STRING.encodeWithTag(writer, 8, message.store_ver);
            writer.writeUnknownFields(message.unknownFields());
        }

        @Override
        public App decode(ProtoReader reader) throws IOException {
            AppBuilder builder = new AppBuilder();
            // The token from beginMessage is handed to endMessage after the loop. nextTag returns
            // -1 when the message's fields are used up, which ends the loop.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.bundle(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.id(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.name(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 4:
                        builder.ver(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 5:
                        // The list is extended in place rather than replaced, so three occurrences
                        // of tag 5 give a cat list of three strings.
                        builder.cat.add(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 6:
                        builder.pagecat.add(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 7:
                        builder.keywords.add(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 8:
                        builder.store_ver(ProtoAdapter.STRING.decode(reader));
                        break;
                    default: {
                        // For an unrecognized tag, the value is read with the raw adapter for its
                        // wire encoding. It is then stored on the builder, so build() keeps it for
                        // later re-encoding.
                        FieldEncoding fieldEncoding = reader.readUnknownField();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            // The message is built only after endMessage, so the builder holds every field that
            // was read.
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public App redact(App message) {
            AppBuilder builder = message.newBuilder();
            // Only the unknown fields are removed. All eight declared fields pass through to the
            // redacted copy unchanged.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
