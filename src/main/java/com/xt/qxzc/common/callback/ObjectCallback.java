/*
 * Parses a response body into any type T with Gson and does no status-code check, so every
 * non-null result goes to onSuccess. The target type comes from the subclass's type argument, read
 * in the constructor. Network errors show a toast and call onFail, while a null parse result shows
 * a toast and calls onResponseFail.
 */
package com.xt.qxzc.common.callback;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.internal.$Gson$Types;
import com.xt.qxzc.MyApplication;
import com.xt.qxzc.common.utils.ToastUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

public abstract class ObjectCallback<T> extends Callback<T> {
    public Type mType;
    private Context mContext;

    public ObjectCallback(Context mContext) {
        this.mContext = mContext;
        // The concrete class must directly extend ObjectCallback with a concrete type argument, or
        // this throws.
        mType = getSuperclassTypeParameter(this.getClass());
    }

    static Type getSuperclassTypeParameter(Class<?> subclass) {
        Type superclass = subclass.getGenericSuperclass();
        if (superclass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        } else {
            ParameterizedType parameterized = (ParameterizedType) superclass;
            return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
        }
    }

    public abstract void onSuccess(T t);

    /**
     * Empty hook, run after a network error's toast.
     */
    public void onFail() {
    }

    public void onResponseFail() {
    }

    @Override
    public T parseNetworkResponse(Response response, int id) throws Exception {
        String jsonSource = response.body().string();
        // An empty body and any parse exception return null, which onResponse routes to
        // onResponseFail.
        if (!TextUtils.isEmpty(jsonSource)) {
            try {
                Gson gson = new Gson();
                return gson.fromJson(jsonSource, mType);
            } catch (JsonParseException e) {
                Log.e("MyCallback", "JsonParseException: " + e.toString());
                ToastUtils.show(mContext, "数据解析错误");
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        ToastUtils.show(mContext, e.getMessage());
        onFail();
    }

    @Override
    public void onResponse(T result, int id) {
        // Since T is unbounded, no code or msg field is read here, so a bean carrying a server
        // error code still reaches onSuccess.
        if (result != null) {
            onSuccess(result);
        } else {
            ToastUtils.show(MyApplication.getInstance(), "解析错误");
            onResponseFail();
        }
    }

}
