package com.xt.qxzc.ui.activity;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.xt.qxzc.R;
import com.xt.qxzc.ui.base.BaseActivity;
import com.xt.qxzc.ui.fragment.ConstellationFragment;
import com.xt.qxzc.ui.fragment.HomeFragment;
import com.xt.qxzc.ui.fragment.MyFragment;

/**
 * 主页：底部三个tab（首页、星座、我的），切换时只显示对应的fragment，其余隐藏。
 * The fragment container sits inside refreshLayout, which ConstellationFragment looks up here.
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    private Fragment[] mFragments;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fragments take their title in the constructor and cannot be re-created by the
        // system, so no saved fragment state is restored: initView always adds fresh ones.
        super.onCreate(null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        super.initView();
        // Each tab has its own toolbar, so the one of activity_base is hidden.
        mAppBar.setVisibility(View.GONE);
        mSwipeRefreshLayout = findViewById(R.id.refreshLayout);
        // The direct child is the fragment frame, which never scrolls: ask the shown page instead,
        // so a pull down first scrolls its content back to the top.
        mSwipeRefreshLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(SwipeRefreshLayout parent, View child) {
                return canScrollUp(mFragments[1].getView());
            }
        });
        mFragments = new Fragment[]{new HomeFragment("首页"), new ConstellationFragment("星座"), new MyFragment("我的")};
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : mFragments) {
            transaction.add(R.id.fl_content, fragment).hide(fragment);
        }
        transaction.commit();

        RadioGroup tabs = findViewById(R.id.rg_tab);
        // 选中的tab用主题色，其余灰色
        ColorStateList colors = new ColorStateList(new int[][]{{android.R.attr.state_checked}, {}},
                new int[]{getResources().getColor(R.color.base_main_color), 0xff999999});
        for (int i = 0; i < tabs.getChildCount(); i++) {
            ((RadioButton) tabs.getChildAt(i)).setTextColor(colors);
        }
        tabs.setOnCheckedChangeListener(this);
        tabs.check(R.id.rb_home);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int index = group.indexOfChild(group.findViewById(checkedId));
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mFragments.length; i++) {
            if (i == index) {
                transaction.show(mFragments[i]);
            } else {
                transaction.hide(mFragments[i]);
            }
        }
        transaction.commit();
        // Only the constellation tab has pull-to-refresh (its banner).
        mSwipeRefreshLayout.setEnabled(index == 1);
    }

    private static boolean canScrollUp(View view) {
        if (view == null) {
            return false;
        }
        if (view.canScrollVertically(-1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScrollUp(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
