/*
 * Builder behind OkHttpUtils.get() and post(). It holds a URL and ordered params, and build()
 * turns them into a query string or a form body.
 */
package com.torlenor.library.net;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;

/** Collects the URL and params of one GET or POST. */
public class RequestBuilder {

    private final boolean mPost;
    /**
     * Params keep insertion order, and a repeated key replaces the earlier value.
     */
    private final Map<String, String> mParams = new LinkedHashMap<>();
    private String mUrl;

    RequestBuilder(boolean post) {
        mPost = post;
    }

    public RequestBuilder url(String url) {
        mUrl = url;
        return this;
    }

    public RequestBuilder addParams(String key, String value) {
        mParams.put(key, value);
        return this;
    }

    public RequestCall build() {
        Request.Builder request = new Request.Builder();
        if (mPost) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : mParams.entrySet()) {
                form.add(e.getKey(), e.getValue());
            }
            // The request URL is parsed here, so an invalid URL fails in build().
            request.url(mUrl).post(form.build());
        } else {
            HttpUrl.Builder url = HttpUrl.get(mUrl).newBuilder();
            for (Map.Entry<String, String> e : mParams.entrySet()) {
                url.addQueryParameter(e.getKey(), e.getValue());
            }
            request.url(url.build());
        }
        return new RequestCall(request.build());
    }
}
