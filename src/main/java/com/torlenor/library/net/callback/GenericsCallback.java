/*
 * Callback that reads the whole body as a string and hands it to an IGenericsSerializator. The
 * target class is taken from the type argument of the subclass's declaration.
 */
package com.torlenor.library.net.callback;

import java.lang.reflect.ParameterizedType;

import okhttp3.Response;

/**
 * Parses the body into the T of the subclass's type argument,
 * e.g. {@code new GenericsCallback<Bean>(serializator) {...}}.
 */
public abstract class GenericsCallback<T> extends Callback<T> {

    private final IGenericsSerializator mSerializator;

    public GenericsCallback(IGenericsSerializator serializator) {
        mSerializator = serializator;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T parseNetworkResponse(Response response, int id) throws Exception {
        // The body is read to the end; the response is closed by the caller.
        String body = response.body().string();
        // This only works for a direct subclass whose type argument is a plain class. A type
        // variable or a parameterized type fails the cast.
        Class<T> entityClass = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass())
                .getActualTypeArguments()[0];
        return mSerializator.transform(body, entityClass);
    }
}
