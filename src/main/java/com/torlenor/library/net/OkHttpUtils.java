package com.torlenor.library.net;

import okhttp3.OkHttpClient;

/**
 * Holds the one OkHttpClient and starts requests: {@code OkHttpUtils.post().url(..).addParams(..)
 * .build().execute(callback)}.
 */
public class OkHttpUtils {

    private static volatile OkHttpUtils sInstance;
    private final OkHttpClient mOkHttpClient;

    private OkHttpUtils(OkHttpClient client) {
        mOkHttpClient = client;
    }

    /** Installs the client used by every later request. */
    public static OkHttpUtils initClient(OkHttpClient client) {
        sInstance = new OkHttpUtils(client);
        return sInstance;
    }

    public static OkHttpUtils getInstance() {
        if (sInstance == null) {
            synchronized (OkHttpUtils.class) {
                if (sInstance == null) {
                    sInstance = new OkHttpUtils(new OkHttpClient());
                }
            }
        }
        return sInstance;
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    /** A GET; its params are appended to the URL's query. */
    public static RequestBuilder get() {
        return new RequestBuilder(false);
    }

    /** A POST; its params are sent as a form. */
    public static RequestBuilder post() {
        return new RequestBuilder(true);
    }
}
