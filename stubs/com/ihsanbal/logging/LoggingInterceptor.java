// Stand-in for com.github.ihsanbal:LoggingInterceptor 3.0.0 (served by JitPack only, not the
// registry): the Builder calls the wallet makes, handing on to OkHttp's own HttpLoggingInterceptor,
// which writes to android.util.Log at the chosen priority under the request and response tags.
package com.ihsanbal.logging;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class LoggingInterceptor implements Interceptor {

    private final HttpLoggingInterceptor delegate;

    private LoggingInterceptor(Builder builder) {
        // Only OkHttp's lines that begin with "<--" go under the response tag; response headers
        // and body go under the request tag, whereas the library writes each whole response under
        // its response tag.
        delegate = new HttpLoggingInterceptor(message ->
                Log.println(builder.type, message.startsWith("<--") ? builder.responseTag : builder.requestTag, message));
        delegate.setLevel(builder.isDebug ? HttpLoggingInterceptor.Level.valueOf(builder.level.name())
                : HttpLoggingInterceptor.Level.NONE);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return delegate.intercept(chain);
    }

    public static class Builder {
        private boolean isDebug;
        private Level level = Level.BASIC;
        private int type = Log.DEBUG;
        private String requestTag = "LoggingI";
        private String responseTag = "LoggingI";

        public Builder loggable(boolean isDebug) {
            this.isDebug = isDebug;
            return this;
        }

        public Builder setLevel(Level level) {
            this.level = level;
            return this;
        }

        public Builder log(int type) {
            this.type = type;
            return this;
        }

        public Builder request(String tag) {
            this.requestTag = tag;
            return this;
        }

        public Builder response(String tag) {
            this.responseTag = tag;
            return this;
        }

        public LoggingInterceptor build() {
            return new LoggingInterceptor(this);
        }
    }
}
