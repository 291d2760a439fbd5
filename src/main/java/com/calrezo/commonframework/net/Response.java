/*
 * Each parserObject variant calls parse with a Kind that decides how the data member is read.
 * parse fills the fields of this same instance and returns it, so an instance is meant to hold a
 * single parsed reply.
 */
package com.calrezo.commonframework.net;

import com.ea.net.response.IResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A reply of the app's API, {"state": 0, "msg": "...", "data": ...}: state 0 is success, data is
 * the content. A body that is not such an object parses to null (left to Gson).
 */
public class Response<T> implements IResponse<T> {

    private int code;
    private String message;
    private T content;

    @SuppressWarnings("unchecked")
    private Response<T> parse(String data, Kind kind) {
        try {
            JSONObject json = new JSONObject(data);
            // optInt returns 0 when state is missing, so a reply without state counts as success
            // in isSuccess; optString likewise turns a missing msg into an empty string.
            code = json.optInt("state");
            message = json.optString("msg");
            // isNull is true for both a missing key and JSON null. For example,
            // {"state":0,"data":null} yields success with null content.
            if (!json.isNull("data")) {
                // Because of erasure the cast is not checked here, so a T that does not match the
                // Kind fails later, as a ClassCastException where the caller uses the content.
                content = (T) kind.read(json);
            }
            return this;
        } catch (JSONException e) {
            return null;
        }
    }

    private enum Kind {
        STRING, INTEGER, BOOLEAN, DOUBLE, LONG, OBJECT;

        Object read(JSONObject json) throws JSONException {
            switch (this) {
                case STRING:
                    return json.getString("data");
                case INTEGER:
                    return json.getInt("data");
                case BOOLEAN:
                    return json.getBoolean("data");
                case DOUBLE:
                    return json.getDouble("data");
                case LONG:
                    return json.getLong("data");
                default:
                    // OBJECT returns the raw org.json value, which can be a JSONObject, a
                    // JSONArray, a String, a Number or a Boolean.
                    return json.get("data");
            }
        }
    }

    @Override
    public IResponse<T> parserObject2String(String data) {
        return parse(data, Kind.STRING);
    }

    @Override
    public IResponse<T> parserObject2Integer(String data) {
        return parse(data, Kind.INTEGER);
    }

    @Override
    public IResponse<T> parserObject2Boolean(String data) {
        return parse(data, Kind.BOOLEAN);
    }

    @Override
    public IResponse<T> parserObject2Double(String data) {
        return parse(data, Kind.DOUBLE);
    }

    @Override
    public IResponse<T> parserObject2Long(String data) {
        return parse(data, Kind.LONG);
    }

    @Override
    public IResponse<T> parserObject(String data) {
        return parse(data, Kind.OBJECT);
    }

    @Override
    public T getContent() {
        return content;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public boolean isSuccess() {
        // Only 0 counts as success; every other state, negative ones included, is a failure.
        return code == 0;
    }
}
