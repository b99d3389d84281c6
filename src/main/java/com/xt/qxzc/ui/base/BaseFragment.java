/*
 * Serves as the base for fragments that wrap a subclass layout in a shared shell and keep that
 * view when the fragment's view is recreated. onCreateView inflates the shell and the subclass
 * layout once and caches the root; onViewCreated runs initData and initView only the first time.
 * Helpers start activities through the host activity with a left slide and hide the soft keyboard.
 */
package com.xt.qxzc.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.xt.qxzc.MyApplication;
import com.xt.qxzc.R;
import com.xt.qxzc.common.utils.SoftInputUtils;

import java.util.Calendar;
import java.util.Date;

public abstract class BaseFragment extends Fragment{

    /**
     * Taken from BaseFragment itself, so every subclass shares this tag unless it assigns its own.
     */
    protected String TAG = BaseFragment.class.getSimpleName();
    private Unbinder mUnbinder;
    protected Context mContext;
    protected MyApplication mApplication;
    private LinearLayout mRootView;
    protected FrameLayout mViewContent;
    /**
     * Cleared on the first onViewCreated so the init hooks run once per fragment instance.
     */
    protected boolean mIsFirstInitData = true;
    protected Activity mActivity;

    protected abstract int getLayoutId();

    protected void initData(){};

    protected void initView(){};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState) {
        // 直接使用已经缓存的view.
        if(mRootView == null){
            // mContext and mActivity are set only on the first creation; the helpers below rely on
            // them.
            mContext = getActivity();
            mActivity = getActivity();
            mRootView = (LinearLayout) inflater.inflate(R.layout.fragment_main, container, false);
            SoftInputUtils.setupUI(mRootView, mContext);
            if(mViewContent == null){
                mViewContent = mRootView.findViewById(R.id.view_content);
                // The content frame is looked up and filled once; ButterKnife binds against it.
                setRealContentView();
            }
        }else if(mRootView.getParent() != null){
            // A cached root may still sit in its old container; it is detached because a view that
            // has a parent cannot be added to another one.
            ViewGroup viewGroup = (ViewGroup)mRootView.getParent();
            viewGroup.removeView(mRootView);
        }
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (mIsFirstInitData) {  // 如果是第一次加载.
            mIsFirstInitData = false;
            // Assumes the host's Application is MyApplication; the cast throws otherwise.
            mApplication = (MyApplication)(getActivity().getApplication());
            initData();
            initView();
        }
    }

    /**
     * attachToRoot true makes inflate return mViewContent, so the bindings resolve within the
     * content frame.
     */
    private void setRealContentView() {
        //设置真实的页面内容
        mUnbinder = ButterKnife.bind(this, LayoutInflater.from(mContext).inflate(getLayoutId(), mViewContent, true));
    }

    /**
     * The intent is built from the given context but started from this fragment, while the
     * animation and the optional finish act on the host activity. Returns false when an exception
     * is thrown.
     */
    public boolean openActivity(Context context, Class<?> clz, Bundle bundle, boolean finish) {
        boolean result = true;
        try {
            Intent intent = new Intent(context, clz);
            if (null != bundle) {
                intent.putExtras(bundle);
            }

            startActivity(intent);

            mActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

            if (finish){
                mActivity.finish();
            }

        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        }

        return result;
    }

    public boolean openActivity(Context context, Class<?> clz, boolean finish) {
        return openActivity(context, clz, null,finish);
    }

    protected boolean openActivityForResult(Class<?> clz, int requestCode) {
        return openActivityForResult(clz, null, requestCode);
    }

    protected boolean openActivityForResult(Class<?> clz, Bundle bundle, int requestCode) {
        boolean result = true;
        try {
            Intent intent = new Intent(mActivity, clz);
            if (null != bundle) {
                intent.putExtras(bundle);
            }
            // Started from the host activity, so the result reaches the activity's
            // onActivityResult rather than this fragment's.
            mActivity.startActivityForResult(intent, requestCode);

            mActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        }
        return result;
    }

    protected void hideKeyboard() {
        // Needs mContext and mActivity from onCreateView; acts only when a view in the host holds
        // focus.
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && imm.isActive() && mActivity.getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Same mapping as in BaseActivity: Sunday, DAY_OF_WEEK 1, gives index 0 and "周日".
     */
    public static String getWeekOfDate(Date date) {
        String[] weekDays = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        Calendar cal = Calendar.getInstance();
        if (date != null) {
            cal.setTime(date);
        }
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0) {
            w = 0;
        }
        return weekDays[w];
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
