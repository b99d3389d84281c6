/*
 * Serves as the base for screens that share one shell layout: a toolbar in an app bar above a
 * frame into which each subclass's own layout is inflated. onCreate registers the activity with
 * AppManager, runs the onActivityCreate hook, sets up the shell and status bar, inflates and binds
 * the subclass layout, then calls initData and initView in that order. It also offers helpers for
 * toolbar buttons, for starting other activities with a left slide, and for leaving with a right
 * slide that first hides the soft keyboard.
 */
package com.xt.qxzc.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;
import com.xt.qxzc.R;
import com.xt.qxzc.common.CustomToolbar;
import com.xt.qxzc.common.utils.AppManager;
import com.xt.qxzc.common.utils.ScreenUtils;
import com.xt.qxzc.common.utils.SoftInputUtils;
import com.xt.qxzc.common.utils.TextViewUtils;

import java.util.Calendar;
import java.util.Date;

public abstract class BaseActivity extends AppCompatActivity{

    /**
     * Uses the runtime class, so each subclass logs under its own simple name.
     */
    protected final String TAG = getClass().getSimpleName();
    private Unbinder mUnbinder;
    protected Context mContext;
    protected Activity mActivity;
    private LinearLayout mRootView;
    protected AppBarLayout mAppBar;
    protected CustomToolbar mToolbar;
    protected TextView tvLeft, tvRight;
    protected FrameLayout mViewContent;

    /**
     * Layout resource placed inside the shell's view_content frame; read once during onCreate.
     */
    protected abstract int getLayoutId();

    protected void initData(){};

    protected void initView(){};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens before any layout work, and onActivityCreate runs before the shell
        // layout is set.
        AppManager.addActivity(this);
        onActivityCreate();
        setContentView(R.layout.activity_base);

        mRootView = findViewById(R.id.rootView);
        mAppBar= findViewById(R.id.appBar);
        mToolbar= findViewById(R.id.toolbar);
        tvRight = findViewById(R.id.tv_right);
        tvLeft = findViewById(R.id.tv_left);
        mViewContent = findViewById(R.id.view_content);

        // On KitKat and later the status bar is made translucent, so the window draws under it;
        // pushing the toolbar down by the status bar height keeps it visible below the bar.
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.KITKAT){
            //Android4.4以上沉浸式状态栏
            setTranslucentStatus(true);
            AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) mToolbar.getLayoutParams();
            layoutParams.setMargins(0,ScreenUtils.getStatusHeight(this),0,0);
            mToolbar.setLayoutParams(layoutParams);
        }

        // mContext must be set before setRealContentView, which builds its inflater from it.
        mActivity = this;
        mContext = this;

            setRealContentView();
        // The subclass hooks run after the layout is bound, so fields injected by ButterKnife are
        // ready in initData and initView.
        initData();
        initView();
    }

    private void setRealContentView() {
        // With attachToRoot true, inflate returns mViewContent rather than the inflated layout, so
        // ButterKnife and SoftInputUtils work on the whole content frame.
        View view = LayoutInflater.from(mContext).inflate(getLayoutId(),mViewContent,true);
        mUnbinder = ButterKnife.bind(this, view);
        SoftInputUtils.setupUI(view, mContext);
    }

    /**
     * 初始化返回按钮
     *
     * @param toolbar
     */
    protected void initToolbarBack(CustomToolbar toolbar) {
        //返回
        toolbar.setTvLeftDrawable(mContext.getResources().getDrawable(R.mipmap.base_back_white));
        // Uses the CustomToolbar's own left view, not the tvLeft field found in onCreate.
        TextView tvLeft = toolbar.getTvLeft();
        tvLeft.setVisibility(View.VISIBLE);
        tvLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // finish, overridden below, hides the keyboard and sets the right-slide transition
                // before closing.
                BaseActivity.this.finish();
                BaseActivity.this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        });
    }

    protected void initToolbarMenu(Toolbar toolbar,int idRes){
        toolbar.inflateMenu(idRes);
    }

    /**
     * 设置右边按钮
     *
     * @param toolbar
     */
    protected void initTvRight(CustomToolbar toolbar, int titleId) {
        // Resolves the string resource and hands it to the text version.
        initTvRight(toolbar, getString(titleId));
    }

    /**
     * 设置右边按钮,自定义文字
     *
     * @param toolbar
     * @param text
     */
    protected void initTvRight(CustomToolbar toolbar, String text) {
        toolbar.setTvRightText(text);
        // Clicks go to onTvRightClicked, which subclasses override; the default does nothing.
        toolbar.getTvRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseActivity.this.onTvRightClicked();
            }
        });
    }

    protected void onTvRightClicked(){}
    protected void onTvLeftClicked(){}

    /**
     * 设置右边按钮，自定义文字，以及icon
     *
     * @param toolbar
     * @param iconId  居右侧显示
     */
    protected void initTvRightText(CustomToolbar toolbar, String text, Integer iconId) {
        TextView tvRight = toolbar.getTvRight();
        tvRight.setText(text);
        tvRight.setTextSize(TextViewUtils.getTextSize(mContext,R.dimen.font_15));
        if (iconId != null) {
            Drawable drawable = ContextCompat.getDrawable(mContext, iconId);
            // Bounds must be set because setCompoundDrawables, unlike its WithIntrinsicBounds
            // variant, draws a drawable only within bounds already set; the icon is a square as
            // wide as the text size in pixels.
            drawable.setBounds(0, 0, (int) tvRight.getTextSize(), (int) tvRight.getTextSize());
            tvRight.setCompoundDrawables(null, null, drawable, null);
        }
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseActivity.this.onTvRightClicked();
            }
        });
        tvRight.setVisibility(View.VISIBLE);
    }

    protected boolean openActivity(Class<?> clz) {
        return openActivity(clz, null,false);
    }

    public boolean openActivity(Class<?> clz, boolean finish) {
        return openActivity(clz, null,finish);
    }

    /**
     * Returns false only when building or starting the intent throws; the exception is printed,
     * not rethrown. With finish true the current activity closes after the new one is started.
     */
    public boolean openActivity(Class<?> clz, Bundle bundle, boolean finish) {
        boolean result = true;
        try {
            Intent intent = new Intent(this, clz);
            if (null != bundle) {
                intent.putExtras(bundle);
            }

            startActivity(intent);

            BaseActivity.this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

            if (finish){
                finish();
            }

        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        }

        return result;
    }

    protected boolean openActivityForResult(Class<?> clz, int requestCode) {
        return openActivityForResult(clz, null, requestCode);
    }

    /**
     * Works like openActivity, but the result comes back to this activity's onActivityResult under
     * requestCode, and this activity is not finished.
     */
    protected boolean openActivityForResult(Class<?> clz, Bundle bundle, int requestCode) {
        boolean result = true;
        try {
            Intent intent = new Intent(this, clz);
            if (null != bundle) {
                intent.putExtras(bundle);
            }
            startActivityForResult(intent, requestCode);

            BaseActivity.this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        }
        return result;
    }

    public void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        // Sets or clears only the translucent-status bit, leaving the other window flags as they
        // were.
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, the overridden finish hides the keyboard and sets the
        // right-slide transition.
        super.onBackPressed();
        BaseActivity.this.finish();
        BaseActivity.this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    protected void hideKeyboard() {
        if(mContext!=null){
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides the keyboard only when the input method is active and some view holds focus,
            // since that view's window token is needed.
            if (imm != null && imm.isActive() && getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    public void finish() {
        // Runs before super.finish so the focused view is still present when the keyboard is
        // hidden.
        hideKeyboard();
        this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        super.finish();
    }

    protected void onActivityCreate() {
    }

    /**
     * Maps Calendar's DAY_OF_WEEK, 1 for Sunday through 7 for Saturday, to an index into weekDays:
     * for a Wednesday, 4 - 1 = 3 gives "周三". A null date uses the current time.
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
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

}
