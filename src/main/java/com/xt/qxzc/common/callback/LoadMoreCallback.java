/*
 * Parses a paged list response into a typed bean and drives a BaseQuickAdapter's load-more state.
 * The constructor resolves the subclass's type argument so Gson can parse the body. The parsed
 * bean, or null, reaches onResponse, which checks its code and then does one of three things:
 * hands the next page number to onSuccess, ends or fails loading more, or sends the user back to
 * login.
 */
package com.xt.qxzc.common.callback;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.internal.$Gson$Types;
import com.xt.qxzc.bean.AppBean;
import com.xt.qxzc.common.utils.AppManager;
import com.xt.qxzc.common.utils.ToastUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

/**
 * @描述：分页加载
 */
public abstract class LoadMoreCallback<T extends AppBean> extends Callback<T> {

    public Type mType;

    private Context mContext;
    private BaseQuickAdapter adapter;
    private int curPage;
    /**
     * Page size; must be non-zero, since onResponse divides by it.
     */
    private int limit;

    public LoadMoreCallback(Context context, int curPage, int limit, BaseQuickAdapter adapter) {
        mContext = context;
        this.curPage=curPage;
        this.limit = limit;
        this.adapter = adapter;
        // getClass() must extend this class directly with a concrete argument, as in an anonymous
        // new LoadMoreCallback<ListBean>(...) {}, or getSuperclassTypeParameter throws.
        mType = getSuperclassTypeParameter(getClass());
    }

    static Type getSuperclassTypeParameter(Class<?> subclass) {
        Type superclass = subclass.getGenericSuperclass();
        if (superclass instanceof Class)
            throw new RuntimeException("Missing type parameter.");
        ParameterizedType parameterized = (ParameterizedType) superclass;
        return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
    }

    public abstract void onSuccess(T t, int curPage);

    @Override
    public T parseNetworkResponse(Response response, int id) throws Exception {
        String jsonSource = response.body().string();
        // An empty body, a JsonParseException (after a toast) or any other exception all give
        // null, which onResponse treats as a failed load.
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
        }
        return null;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        Log.e("TAG", "onError: " + e.getMessage());
        adapter.loadMoreFail();
    }

    @Override
    public void onResponse(T t, int id) {
        if (t != null) {
            if (t.code == 200) {
                // Ceiling division of the total item count by page size. Count 45 with limit 10
                // gives (45+9)/10 = 5 pages, so curPage 6 ends loading, while curPage 5 is
                // advanced and passed to onSuccess as 6.
                int pageCount = (t.count + limit - 1) / limit;
                if (curPage > pageCount) {
                    adapter.loadMoreEnd();
                }else{
                    curPage+=1;
                    onSuccess(t,curPage);
                }
            } else {
                // Codes 400 and 100 go to login and leave the adapter's load-more state as it is.
                if (t.code == 400) {
                    AppManager.exceptionExitToLogin(mContext, t.msg);
                }else{
                    if (t.code == 100) {
                        AppManager.exceptionExitToLogin(mContext, "您已在其他设备上登录，请重新登录");
                    }else {
                        ToastUtils.show(mContext, t.msg);
                        adapter.loadMoreFail();
                    }
                }
            }
        }else{
            adapter.loadMoreFail();
        }
    }
}
