package com.torlenor.library.net.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Turns a successful response into T (on OkHttp's thread); the results are delivered on the main
 * thread.
 */
public abstract class Callback<T> {

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
