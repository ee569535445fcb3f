package com.quamenia.ad;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.ArrayList;
import java.util.List;

/**
 * 通用数组反序列化器
 */
public final class GenericArrayDeserializer implements Deserializer {
    public static final GenericArrayDeserializer INSTANCE = new GenericArrayDeserializer();

    @SuppressWarnings("unchecked")
    @Override
    public final <T> T deserialize(DeserializationContext context, Type type, Object fieldName) {
        if (type instanceof GenericArrayType) {
            Type componentType = ((GenericArrayType) type).getGenericComponentType();
            if (componentType instanceof TypeVariable) {
                // 类型变量：取第一个边界作为元素类型
                TypeVariable<?> typeVariable = (TypeVariable<?>) componentType;
                Type boundType = typeVariable.getBounds()[0];
                componentType = boundType;
            }
            List<Object> list = new ArrayList<>();
            context.parseArray(componentType, list);

            Object array;
            if (componentType instanceof Class<?>) {
                Class<?> componentClass = (Class<?>) componentType;
                array = Array.newInstance(componentClass, list.size());
                list.toArray((Object[]) array);
            } else {
                array = list.toArray();
            }
            return (T) array;
        }

        return (T) context.parse(fieldName);
    }
}
