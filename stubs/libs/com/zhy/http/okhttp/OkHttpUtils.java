package com.zhy.http.okhttp;

// Stand-in for okhttputils' OkHttpUtils: GET (query), empty-form/multipart POST and string POST
// builders over the OkHttp client given to initClient.

import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class OkHttpUtils {

    private static OkHttpClient client;

    public static void initClient(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    public abstract static class RequestBuilder<B extends RequestBuilder<B>> {
        protected String url;
        // A repeated key keeps the last value.
        protected final Map<String, String> headers = new LinkedHashMap<>();

        @SuppressWarnings("unchecked")
        public B url(String url) {
            this.url = url;
            return (B) this;
        }

        @SuppressWarnings("unchecked")
        public B addHeader(String key, String val) {
            headers.put(key, val);
            return (B) this;
        }

        abstract Request.Builder request();

        public RequestCall build() {
            Request.Builder builder = request();
            for (Map.Entry<String, String> e : headers.entrySet()) {
                builder.header(e.getKey(), e.getValue());
            }
            // Uses the client given to initClient; without that call the client is null and this
            // throws, where okhttputils makes a default OkHttpClient.
            return new RequestCall(client.newCall(builder.build()));
        }
    }

    public static class GetBuilder extends RequestBuilder<GetBuilder> {
        private final Map<String, String> params = new LinkedHashMap<>();

        public GetBuilder addParams(String key, String val) {
            params.put(key, val);
            return this;
        }

        @Override
        Request.Builder request() {
            HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                builder.addQueryParameter(e.getKey(), e.getValue());
            }
            return new Request.Builder().url(builder.build());
        }
    }

    public static class PostFormBuilder extends RequestBuilder<PostFormBuilder> {
        private final List<MultipartBody.Part> files = new ArrayList<>();

        public PostFormBuilder addFile(String name, String filename, File file) {
            files.add(MultipartBody.Part.createFormData(name, filename,
                    RequestBody.create(MediaType.parse("application/octet-stream"), file)));
            return this;
        }

        @Override
        Request.Builder request() {
            // With no files the body is an empty form; this stub has no addParams, unlike
            // okhttputils.
            RequestBody body = new FormBody.Builder().build();
            if (!files.isEmpty()) {
                MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
                for (MultipartBody.Part part : files) {
                    multipart.addPart(part);
                }
                body = multipart.build();
            }
            return new Request.Builder().url(url).post(body);
        }
    }

    public static class PostStringBuilder extends RequestBuilder<PostStringBuilder> {
        private MediaType mediaType;
        private String content;

        public PostStringBuilder mediaType(MediaType mediaType) {
            this.mediaType = mediaType;
            return this;
        }

        public PostStringBuilder content(String content) {
            this.content = content;
            return this;
        }

        @Override
        Request.Builder request() {
            // A null mediaType gives a body with no Content-Type here, while okhttputils falls
            // back to plain text in UTF-8.
            return new Request.Builder().url(url).post(RequestBody.create(mediaType, content));
        }
    }
}
