/*
 * Writes one bean property as JSON. The constructor reads the field annotation into feature flags,
 * a date format and the null-map flag, and pre-renders the quoted name. writeName emits that name,
 * getValue reads the property by field or getter, and writeValue emits the value. The value
 * serializer is looked up from the first value's class, cached, and reused while later values have
 * that same class. Instances are ordered by their FieldInfo, so sorting a list of them follows
 * compareWith.
 */
package com.quamenia.ad;

import com.insightvision.openadsdk.fastjson.JSONException;
import com.insightvision.openadsdk.fastjson.serializer.SerializerFeature;

import java.io.IOException;
import java.lang.reflect.Member;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;

public final class FieldSerializer implements Comparable {
    /**
     * Null until the first writeValue call without a format; then holds the serializer found for
     * that call's class, which is the declared field class when the value was null.
     */
    public CachedSerializer cachedSerializer;
    public final FieldInfo fieldInfo;
    public final int features;
    public final String format;
    public char[] nameChars;
    public final boolean writeMapNull;

    /**
     * Pairs a value serializer with the class it was looked up for, so writeValue can check
     * whether a later value matches.
     */
    public static final class CachedSerializer {
        public Class<?> clazz;
        public ValueSerializer serializer;

        public CachedSerializer(ValueSerializer valueSerializer, Class<?> cls) {
            this.serializer = valueSerializer;
            this.clazz = cls;
        }
    }

    @Override
    public final int compareTo(Object obj) {
        // Any argument that is not a FieldSerializer fails here with ClassCastException.
        FieldSerializer other = (FieldSerializer) obj;
        return this.fieldInfo.compareWith(other.fieldInfo);
    }

    public FieldSerializer(FieldInfo fieldInfo) {
        this.fieldInfo = fieldInfo;
        int features = 0;
        boolean writeMapNulls = false;
        FieldAnnotation annotation = fieldInfo.getAnnotation();
        String format = null;
        if (annotation != null) {
            for (SerializerFeature feature : annotation.serializeFeatures()) {
                if (feature == SerializerFeature.WriteMapNullValue) {
                    writeMapNulls = true;
                }
            }
            // A blank or whitespace-only format becomes null, so writeValue takes the
            // cached-serializer path instead of the format path.
            format = annotation.format();
            format = format.trim();
            if (format.length() == 0) {
                format = null;
            }
            // All annotation features are folded into one bitmask that writeValue tests with each
            // feature's mask.
            features = SerializerFeature.of(annotation.serializeFeatures());
        }
        this.features = features;
        this.writeMapNull = writeMapNulls;
        this.format = format;
        // Pre-rendered field name in the form "name":
        String fieldName = fieldInfo.name;
        int fieldName_length = fieldName.length();
        // Name length plus three slots for the opening quote, closing quote and colon; a name "id"
        // gives five chars: quote, i, d, quote, colon.
        this.nameChars = new char[(fieldName_length + 3)];
        // Copying starts at index 1, leaving index 0 for the opening quote.
        fieldName.getChars(0, fieldName.length(), this.nameChars, 1);
        char[] chars = this.nameChars;
        chars[0] = '\"';
        chars[fieldName_length + 1] = '\"';
        chars[fieldName_length + 2] = ':';
    }

    public final Object getValue(Object obj) {
        try {
            FieldInfo fieldInfo = this.fieldInfo;
            if (fieldInfo.fieldAccess) {
                return fieldInfo.field.get(obj);
            }
            return fieldInfo.method.invoke(obj);
        } catch (Exception e) {
            FieldInfo fieldInfo = this.fieldInfo;
            Member member = fieldInfo.method;
            if (member == null) {
                member = fieldInfo.field;
            }
            StringBuilder nameBuilder = new StringBuilder();
            nameBuilder.append(member.getDeclaringClass().getName());
            nameBuilder.append(".");
            nameBuilder.append(member.getName());
            String memberName = nameBuilder.toString();
            StringBuilder messageBuilder = new StringBuilder();
            messageBuilder.append("get property error。 ");
            messageBuilder.append(memberName);
            throw new JSONException(messageBuilder.toString(), e);
        }
    }

    public final void writeValue(JsonSerializer serializer, Object obj) throws IOException {
        // With a format set, Date values are written as formatted strings and other values go
        // through the serializer's general write; the cache is neither read nor filled.
        if (this.format != null) {
            if (obj instanceof Date) {
                DateFormat simpleDateFormat = serializer.getDateFormat();
                // The serializer's own date format wins; only when it has none is a
                // SimpleDateFormat built from this field's pattern, with the serializer's locale
                // and time zone, on every call.
                if (simpleDateFormat == null) {
                    simpleDateFormat = new SimpleDateFormat(this.format, serializer.locale);
                    simpleDateFormat.setTimeZone(serializer.timeZone);
                }
                Date date = (Date) obj;
                String format = simpleDateFormat.format(date);
                serializer.out.writeString(format);
                return;
            }
            serializer.write(obj);
            return;
        }
        if (this.cachedSerializer == null) {
            // For a null first value the declared field class decides which serializer gets
            // cached.
            Class cls = obj == null ? this.fieldInfo.fieldClass : obj.getClass();
            ValueSerializer valueSerializer = serializer.config.getSerializer(cls);
            this.cachedSerializer = new CachedSerializer(valueSerializer, cls);
        }
        CachedSerializer cached = this.cachedSerializer;
        if (obj == null) {
            // Null defaults are tried in order: number as 0, Boolean as false, collection as [];
            // the class tested is the cached one, which may come from an earlier non-null value.
            if ((this.features & SerializerFeature.WriteNullNumberAsZero.mask) != 0 && Number.class.isAssignableFrom(cached.clazz)) {
                // writes the character '0'
                serializer.out.write(48);
                return;
            }
            int i = this.features;
            if ((SerializerFeature.WriteNullBooleanAsFalse.mask & i) != 0) {
                if (Boolean.class == cached.clazz) {
                    serializer.out.write("false");
                    return;
                }
            }
            if ((i & SerializerFeature.WriteNullListAsEmpty.mask) != 0 && Collection.class.isAssignableFrom(cached.clazz)) {
                serializer.out.write("[]");
                return;
            }
            // When no default applies, the cached serializer decides how null is written.
            cached.serializer.write(serializer, null, this.fieldInfo.name, cached.clazz);
            return;
        }
        Class valueClass = obj.getClass();
        ValueSerializer cacheValueSerializer;
        // A value of another class gets a fresh lookup each time without replacing the cache, so
        // only the first class seen is served from cache.
        if (valueClass == cached.clazz) {
            cacheValueSerializer = cached.serializer;
            FieldInfo fieldInfo = this.fieldInfo;
            cacheValueSerializer.write(serializer, obj, fieldInfo.name, fieldInfo.fieldType);
            return;
        }
        cacheValueSerializer = serializer.config.getSerializer(valueClass);
        FieldInfo fieldInfo = this.fieldInfo;
        cacheValueSerializer.write(serializer, obj, fieldInfo.name, fieldInfo.fieldType);
    }

    public final void writeName(JsonSerializer serializer) {
        SerializeOutput out = serializer.out;
        // The pre-rendered chars use double quotes, so they fit only when QuoteFieldNames is on
        // and UseSingleQuotes is off; otherwise writeFieldName does the quoting.
        if ((out.features & SerializerFeature.QuoteFieldNames.mask) == 0 || (out.features & SerializerFeature.UseSingleQuotes.mask) != 0) {
            out.writeFieldName(this.fieldInfo.name, true);
        } else {
            char[] chars = this.nameChars;
            out.write(chars, 0, chars.length);
        }
    }
}
