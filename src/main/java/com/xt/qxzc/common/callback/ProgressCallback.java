/*
 * Parses a response into a typed AppBean and reports progress and errors through a BaseView
 * screen. onBefore shows loading unless isShowProgress is overridden to return false, and
 * parseNetworkResponse yields the bean or null. onResponse treats code 0 as success; on failure it
 * calls onFinishRefresh and shows an error on the view. The view and context come from an Activity
 * or a Fragment, and either one must implement BaseView.
 */
package com.xt.qxzc.common.callback;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.internal.$Gson$Types;
import com.xt.qxzc.bean.AppBean;
import com.xt.qxzc.common.utils.AppManager;
import com.xt.qxzc.common.utils.ToastUtils;
import com.xt.qxzc.ui.base.BaseView;
import com.zhy.http.okhttp.callback.Callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * @描述：带dialog的回调
 */
public abstract class ProgressCallback<T extends AppBean> extends Callback<T> {
    public Type mType;
    private BaseView mView;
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

    public ProgressCallback(Context mContext) {
        this.mContext = mContext;
        // The Context itself is cast to BaseView, so it must be an Activity implementing it, or a
        // ClassCastException is thrown.
        mView = (BaseView) mContext;
        mType = getSuperclassTypeParameter(getClass());
    }

    public ProgressCallback(Fragment fragment) {
        // The context is the fragment's host activity, while the fragment itself serves as the
        // view.
        this.mContext = fragment.getActivity();
        mView = (BaseView) fragment;
        mType = getSuperclassTypeParameter(getClass());
    }

    /**
     * Called on every failure path except code 100; on success it is left to onSuccess.
     */
    public abstract void onFinishRefresh();

    public abstract void onSuccess(T t);

    public boolean isShowProgress() {
        return true;
    }

    @Override
    public T parseNetworkResponse(Response response, int id) throws Exception {
        // An empty body and any parse exception return null, which onResponse shows as a parse
        // error.
        String jsonSource = response.body().string();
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
        onFinishRefresh();
        mView.showError(e.getMessage());
        e.printStackTrace();
    }

    @Override
    public void onAfter(int id) {
    }

    @Override
    public void onBefore(Request request, int id) {
        if (isShowProgress()) {
            mView.showLoading();
        }
    }

    @Override
    public void onResponse(T t, int id) {
        if (t != null) {
            if (t.code == 0) {
                onSuccess(t);
            } else {
                // Code 1 always shows the message, and login values 2, 3 or 4 also send the user
                // back to login.
                if (t.code == 1) {
                    onFinishRefresh();
                    mView.showError(t.msg + "。");
                    if (t.login == 2 || t.login == 3 || t.login == 4) {
                        AppManager.exceptionExitToLogin(mContext, t.msg);
                    }
                } else {
                    // Code 100 goes straight to login, without onFinishRefresh or showError.
                    if (t.code == 100) {
                        AppManager.exceptionExitToLogin(mContext, "您已在其他设备上登录，请重新登录");
                    } else {
                        onFinishRefresh();
                        mView.showError(t.msg + "。");
                    }
                }
            }
        } else {
            onFinishRefresh();
            mView.showError("数据解析错误");
        }
    }
}
