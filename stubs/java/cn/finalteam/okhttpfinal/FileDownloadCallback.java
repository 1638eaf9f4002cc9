// Stand-in for OkHttpFinal's download callback: each method runs on the main thread and does nothing by default.
package cn.finalteam.okhttpfinal;

public class FileDownloadCallback {
    public void onStart() {
    }

    public void onDone() {
    }

    public void onFailure() {
    }
}
