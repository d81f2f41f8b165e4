/*
 * Replacement for the maker's base library (com.xingbobase) BaseResponseModel, written for this app
 * from its callers: the reply envelope {"c": status, "m": message, "d": payload}, read with Gson.
 * A reply model types its payload by extending BaseResponseModel<D> (it declares no field d of its
 * own, which Gson would refuse as a second "d"). Untyped (raw, Object or String), d accepts a JSON
 * object, array or string and keeps it as text, a string as its value, for the caller to parse.
 */
package com.xingbobase.http;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class BaseResponseModel<D> {
    private String c;
    private String m;
    @JsonAdapter(PayloadAdapterFactory.class)
    private D d;

    public String getC() {
        return c;
    }

    public String getM() {
        return m;
    }

    public D getD() {
        return d;
    }

    /**
     * Reads d as the type a subclass gives it, or as text when it is untyped.
     */
    static class PayloadAdapterFactory implements TypeAdapterFactory {
        @Override
        @SuppressWarnings("unchecked")
        public <T> TypeAdapter<T> create(final Gson gson, TypeToken<T> type) {
            if (type.getRawType() != Object.class && type.getRawType() != String.class) {
                return gson.getAdapter(type);
            }
            return (TypeAdapter<T>) new TypeAdapter<Object>() {
                @Override
                public void write(JsonWriter out, Object value) throws IOException {
                    out.value(value == null ? null : value.toString());
                }

                @Override
                public Object read(JsonReader in) throws IOException {
                    JsonElement element = gson.getAdapter(JsonElement.class).read(in);
                    return element.isJsonPrimitive() ? element.getAsString() : element.toString();
                }
            };
        }
    }
}
