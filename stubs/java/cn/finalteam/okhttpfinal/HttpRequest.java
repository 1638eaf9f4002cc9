// Stand-in for OkHttpFinal's HttpRequest: a file download through OkHttp, reported to the callback on the main thread.
package cn.finalteam.okhttpfinal;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class HttpRequest {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Writes the body of a successful GET of url into target; any other answer, a bad url or a failed
     * write ends in onFailure.
     */
    public static void download(String url, final File target, final FileDownloadCallback cb) {
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (RuntimeException e) {
            MAIN.post(cb::onFailure);
            return;
        }
        MAIN.post(cb::onStart);
        OkHttpFinal.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MAIN.post(cb::onFailure);
            }

            @Override
            public void onResponse(Call call, Response response) {
                boolean done = false;
                try (Response r = response) {
                    if (r.isSuccessful() && r.body() != null) {
                        File dir = target.getParentFile();
                        if (dir != null) {
                            dir.mkdirs();
                        }
                        try (InputStream in = r.body().byteStream(); OutputStream out = new FileOutputStream(target)) {
                            byte[] buffer = new byte[8192];
                            // Bytes are copied with no progress report, whereas OkHttpFinal's own
                            // download also passes progress and speed to the callback's
                            // onProgress, which this callback does not have.
                            for (int n; (n = in.read(buffer)) > 0; ) {
                                out.write(buffer, 0, n);
                            }
                        }
                        done = true;
                    }
                } catch (IOException e) {
                    done = false;
                }
                MAIN.post(done ? cb::onDone : cb::onFailure);
            }
        });
    }
}
