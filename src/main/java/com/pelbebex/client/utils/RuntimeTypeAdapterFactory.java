package com.pelbebex.client.utils;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

/**
 * Reads and writes a class hierarchy as JSON objects that name their subtype in one field, by
 * handing on to gson-extras' factory. The base types here keep that label in a field of their own
 * (GameMode.type), so the label is left on the object both ways rather than added or removed.
 */
public final class RuntimeTypeAdapterFactory<T> implements TypeAdapterFactory {

    private final com.google.gson.typeadapters.RuntimeTypeAdapterFactory<T> factory;

    private RuntimeTypeAdapterFactory(Class<T> baseType, String typeFieldName) {
        // The true keeps the label field in the JSON both ways. With false, writing would add a
        // second field of that name to an object that already carries one.
        this.factory = com.google.gson.typeadapters.RuntimeTypeAdapterFactory.of(baseType, typeFieldName, true);
    }

    public static <T> RuntimeTypeAdapterFactory<T> of(Class<T> baseType, String typeFieldName) {
        return new RuntimeTypeAdapterFactory<>(baseType, typeFieldName);
    }

    public RuntimeTypeAdapterFactory<T> registerSubtype(Class<? extends T> type, String label) {
        // gson-extras rejects a type or label registered twice.
        this.factory.registerSubtype(type, label);
        return this;
    }

    @Override
    public <R> TypeAdapter<R> create(Gson gson, TypeToken<R> type) {
        // Gives null for types outside the hierarchy, so Gson moves on to its next factory.
        return this.factory.create(gson, type);
    }

}
