/*
 * Fetches an Update bean, parsing it with Gson to the subclass's type argument, and reports the
 * outcome through three hooks. onBefore calls onUpdating as the request starts, and code 0 goes to
 * onSuccess. Every other outcome ends in onUpdateFailed, after a toast or a move to login: a
 * network error, a null parse result or a non-zero code.
 */
package com.xt.qxzc.common.callback;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.internal.$Gson$Types;
import com.xt.qxzc.MyApplication;
import com.xt.qxzc.bean.Update;
import com.xt.qxzc.common.utils.AppManager;
import com.xt.qxzc.common.utils.ToastUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class UpdateCallback<T extends Update> extends Callback<T> {

    public Type mType;
    private Context mContext;

    static Type getSuperclassTypeParameter(Class<?> subclass) {
        Type superclass = subclass.getGenericSuperclass();
        if (superclass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        } else {
            ParameterizedType parameterized = (ParameterizedType) superclass;
            return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
        }
    }

    public UpdateCallback(Context mContext) {
        this.mContext = mContext;
        // Throws unless the concrete class directly extends UpdateCallback with a concrete type
        // argument.
        mType = getSuperclassTypeParameter(this.getClass());
    }

    public abstract void onSuccess(T t);

    public abstract void onUpdateFailed();

    public abstract void onUpdating();

    @Override
    public void onBefore(Request request, int id) {
        // Keeps the base class's onBefore behaviour before signalling that the request has begun.
        super.onBefore(request, id);
        onUpdating();
    }

    @Override
    public T parseNetworkResponse(Response response, int id) throws Exception {
        String jsonSource = response.body().string();
        // An empty body and any parse exception return null, which onResponse treats as a failed
        // update.
        if (!TextUtils.isEmpty(jsonSource)) {
            try {
                Gson gson = new Gson();
                return gson.fromJson(jsonSource, mType);
            } catch (JsonParseException e) {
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
        onUpdateFailed();
    }

    @Override
    public void onResponse(T t, int id) {
        if (t != null) {
            if (t.code == 0) {
                onSuccess(t);
            } else {
                // Codes 400 and 100 send the user to login; any other non-zero code shows the
                // server message.
                if (t.code == 400) {
                    AppManager.exceptionExitToLogin(mContext, t.msg);
                } else {
                    if (t.code == 100) {
                        AppManager.exceptionExitToLogin(mContext, "您已在其他设备上登录，请重新登录");
                    } else {
                        ToastUtils.show(mContext, t.msg);
                    }
                }
                // Runs for every non-zero code, including after the login redirect.
                onUpdateFailed();
            }
        } else {
            // Uses the application instance rather than mContext for this toast.
            ToastUtils.show(MyApplication.getInstance(), "解析错误");
            onUpdateFailed();
        }
    }
}
