/*
 * Gson-backed IGenericsSerializator that GenericsCallback uses to turn a response body into the
 * requested class.
 */
package com.torlenor.library.net;

import com.google.gson.Gson;
import com.torlenor.library.net.callback.IGenericsSerializator;

/** JSON to object with Gson. */
public class JsonGenericsSerializator implements IGenericsSerializator {

    /**
     * One Gson instance serves every transform call.
     */
    private final Gson mGson = new Gson();

    @Override
    public <T> T transform(String response, Class<T> classOfT) {
        return mGson.fromJson(response, classOfT);
    }
}
