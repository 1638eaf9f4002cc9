// Stand-in for OkHttpFinal: holds the OkHttp client that HttpRequest uses.
package cn.finalteam.okhttpfinal;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class OkHttpFinal {
    private static final OkHttpFinal INSTANCE = new OkHttpFinal();

    private OkHttpClient client = new OkHttpClient();

    public static OkHttpFinal getInstance() {
        return INSTANCE;
    }

    public synchronized void init(OkHttpFinalConfiguration configuration) {
        client = new OkHttpClient.Builder()
                .connectTimeout(configuration.timeoutMillis, TimeUnit.MILLISECONDS)
                .readTimeout(configuration.timeoutMillis, TimeUnit.MILLISECONDS)
                .writeTimeout(configuration.timeoutMillis, TimeUnit.MILLISECONDS)
                .build();
    }

    synchronized OkHttpClient getOkHttpClient() {
        return client;
    }
}
