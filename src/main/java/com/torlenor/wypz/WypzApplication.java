package com.torlenor.wypz;

import android.app.Application;
import android.text.TextUtils;

import com.orhanobut.hawk.Hawk;
import com.torlenor.library.net.OkHttpUtils;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * Sets up what the screens use before the first one opens: Hawk's storage and the HTTP client.
 */
public class WypzApplication extends Application {

    /**
     * System property naming a server (such as http://127.0.0.1:8089) that then receives every
     * request of the app, path and query kept, instead of the hosts written in the code.
     */
    public static final String SERVER_PROPERTY = "wypz.server";

    @Override
    public void onCreate() {
        super.onCreate();
        Hawk.init(this).build();
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        String server = System.getProperty(SERVER_PROPERTY);
        if (!TextUtils.isEmpty(server)) {
            HttpUrl base = HttpUrl.get(server);
            client.addInterceptor(chain -> {
                HttpUrl url = chain.request().url().newBuilder()
                        .scheme(base.scheme()).host(base.host()).port(base.port()).build();
                return chain.proceed(chain.request().newBuilder().url(url).build());
            });
        }
        OkHttpUtils.initClient(client.build());
    }
}
