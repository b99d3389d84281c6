package com.zhy.http.okhttp.request;

// Stand-in for okhttputils' RequestCall: enqueues one built request, parses the reply on OkHttp's
// worker thread and reports the result, then onAfter, on the main looper.

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public class RequestCall {

    private final Call call;

    public RequestCall(Call call) {
        this.call = call;
    }

    public <T> void execute(final Callback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        // Every hook gets id 0, while okhttputils passes the id set on the builder, and this
        // stub's builders have no id setter.
        callback.onBefore(call.request(), 0);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    if (!r.isSuccessful()) {
                        throw new IOException("request failed, response code " + r.code());
                    }
                    final T result = callback.parseNetworkResponse(r, 0);
                    main.post(() -> {
                        callback.onResponse(result, 0);
                        callback.onAfter(0);
                    });
                } catch (Exception e) {
                    fail(call, e);
                }
            }

            private void fail(final Call call, final Exception e) {
                main.post(() -> {
                    callback.onError(call, e, 0);
                    callback.onAfter(0);
                });
            }
        });
    }
}
