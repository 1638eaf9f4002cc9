// Stand-in for OkHttpFinal's configuration: the timeout of the client OkHttpFinal builds.
package cn.finalteam.okhttpfinal;

public class OkHttpFinalConfiguration {
    final long timeoutMillis;

    private OkHttpFinalConfiguration(Builder builder) {
        timeoutMillis = builder.timeoutMillis;
    }

    public static class Builder {
        private long timeoutMillis = 30_000;

        public OkHttpFinalConfiguration build() {
            return new OkHttpFinalConfiguration(this);
        }
    }
}
