/*
 * Keeps a process-wide static stack of open activities and finishes them singly, by class, or all
 * at once. Activities must be pushed with addActivity before any finish method can reach them, and
 * a separate name-keyed map serves the group finish in destoryActivity. exceptionExitToLogin shows
 * one non-cancelable dialog whose OK button clears the stored session keys read by AccountManager
 * and the ad SDK user ID, then finishes every tracked activity and reopens MainActivity.
 * isAvilible looks a package name up in the installed-package list.
 */
package com.xt.qxzc.common.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.mob.adsdk.AdSdk;
import com.xt.qxzc.MyApplication;
import com.xt.qxzc.R;
import com.xt.qxzc.ui.activity.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

/**
 * 应用程序Activity管理类：用于Activity管理和应用程序退出
 */
public class AppManager {
    /**
     * Push order is open order, so the top is the most recently added activity. Entries stay until
     * a finish method removes them or the stack is cleared.
     */
    private static Stack<Activity> activityStack = new Stack<Activity>();
    /**
     * Keyed by the name given to addDestoryActivity. Putting a second activity under a name
     * already used replaces the first.
     */
    private static Map<String, Activity> destoryMap = new HashMap<String, Activity>();

    /**
     * 添加Activity到堆栈
     */
    public static void addActivity(Activity activity) {
        // There is no duplicate check, so adding the same activity twice leaves two entries.
        activityStack.push(activity);
    }

    /**
     * 获取当前Activity（堆栈中最后一个压入的）
     */
    public static Activity currentActivity() {
        // Stack.lastElement throws NoSuchElementException when nothing has been added.
        return activityStack.lastElement();
    }

    /**
     * 结束当前Activity（堆栈中最后一个压入的）
     */
    public static void finishCurrentActivity() {
        // Popping first takes the activity out of the stack before it finishes. An empty stack
        // throws EmptyStackException here.
        Activity activity = activityStack.pop();
        activity.finish();
    }

    /**
     * 结束指定的Activity
     */
    public static void finishActivity(Activity activity) {
        if (activity != null) {
            for (int i = 0; i < activityStack.size(); i++) {
                // Compares by reference, so only this exact instance is removed and other
                // activities of the same class stay.
                if (activityStack.get(i) == activity) {
                    activityStack.remove(activityStack.get(i));
                }
            }
            // Skips finish() for an activity that is already closing.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 按照指定类名结束activity
     */
    public static void finishActivity(Class<?> cls) {
        // From the top down, so removing a match leaves the entries still to visit in place.
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            // Matches the exact runtime class, so a subclass of cls does not match.
            if (activityStack.get(i).getClass().equals(cls)) {
                finishActivity(activityStack.get(i));
            }
        }
    }

    /**
     * 结束所有Activity
     */
    public static void finishAllActivity() {
        for (Activity activity : activityStack) {
            if (activity != null) {
                activity.finish();
            }
        }
        // The stack is cleared after the loop because removing entries inside a for-each over it
        // would throw ConcurrentModificationException.
        activityStack.clear();
    }

    /**
     * 结束除主页面以外所有Activity
     */
    public static void finishAllWithOutAppMain() {
        for (Activity activity : activityStack) {
            if (activity != null) {
                // MainActivity stays open, but the clear below drops it from the stack as well, so
                // later finish calls will not reach it.
                if (activity.getClass() != MainActivity.class) {
                    activity.finish();
                }
            }
        }
        activityStack.clear();
    }

    /**
     * 退出应用程序
     */
    public static void AppExit(Context context) {
        try {
            // The steps run in order: finish activities, kill background processes, then
            // System.exit(0), which ends the process so nothing after it runs. Any exception is
            // printed, and the process keeps running.
            finishAllWithOutAppMain();
            ActivityManager activityMgr = (ActivityManager) context.getSystemService(
                    Context.ACTIVITY_SERVICE);
            activityMgr.killBackgroundProcesses(context.getPackageName());
            System.exit(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True from the moment a dialog is requested until OK is pressed or showing fails.
     */
    private static boolean isExceptionDialogShow = false;
    /**
     * Built lazily from the caller's context. It is set back to null on OK or on failure, so the
     * next dialog is built from the next caller's context.
     */
    private static AlertDialog.Builder exceptionBuilder;

    public static void exceptionExitToLogin(final Context context, String msg) {
        // The flag keeps a second logout dialog from stacking when several requests fail together.
        // The OK button resets it, and so does a dialog that fails to show.
        if (isExceptionDialogShow) {
            return;
        } else {
            isExceptionDialogShow = true;
        }
        String title = context.getResources().getString(R.string.logout_notification);
        try {
            if (exceptionBuilder == null) {
                exceptionBuilder = new AlertDialog.Builder(context);
            }
            exceptionBuilder.setTitle(title);
            exceptionBuilder.setMessage(msg);
            exceptionBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    exceptionBuilder = null;
                    isExceptionDialogShow = false;
                    UtilPreferences.removeKey(MyApplication.getInstance(), "id");
                    UtilPreferences.removeKey(MyApplication.getInstance(), "memberNo");
                    UtilPreferences.removeKey(MyApplication.getInstance(), "type");
                    UtilPreferences.removeKey(MyApplication.getInstance(), "nickName");
                    UtilPreferences.removeKey(MyApplication.getInstance(), "usableGpb");
                    UtilPreferences.removeKey(MyApplication.getInstance(), "frozenGpb");
                    UtilPreferences.removeKey(MyApplication.getInstance(), "inviteCode");
                    UtilPreferences.removeKey(MyApplication.getInstance(), "moneyUrl");
                    UtilPreferences.removeKey(MyApplication.getInstance(), "parentId");
                    UtilPreferences.removeKey(MyApplication.getInstance(), "higherId");
                    UtilPreferences.removeKey(MyApplication.getInstance(), "status");
                    UtilPreferences.removeKey(MyApplication.getInstance(), "remark");
                    UtilPreferences.removeKey(MyApplication.getInstance(), "stateCode");
                    UtilPreferences.removeKey(MyApplication.getInstance(), "xz");
                    UtilPreferences.removeKey(MyApplication.getInstance(), "code");
                    UtilPreferences.removeKey(MyApplication.getInstance(), "contractNum");
                    UtilPreferences.removeKey(MyApplication.getInstance(), "token");

                    //用户退出时，清空广告SDK的用户ID
                    AdSdk.getInstance().setUserId(null);

                    // Every tracked activity is finished before MainActivity starts again.
                    // Starting from the application context rather than an Activity requires
                    // FLAG_ACTIVITY_NEW_TASK.
                    AppManager.finishAllActivity();
                    Intent intent = new Intent(MyApplication.getInstance(), MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    MyApplication.getInstance().startActivity(intent);
                }
            });
            // Back presses and outside touches cannot dismiss the dialog, so OK is the only path
            // that resets the flag and clears the session.
            exceptionBuilder.setCancelable(false);
            exceptionBuilder.create().show();
        } catch (Exception e) {
            // Resets both fields so a later call can try again instead of returning early.
            exceptionBuilder = null;
            isExceptionDialogShow = false;
            Log.e("AppManager", "showExceptionDialog: " + e.getMessage());
        }
    }

    /**
     * 方法作用:销毁集合内所有Activity
     * 如果需要销毁:首先在baseActivity中addDestoryActivity
     * 然后在任何一个方法中destoryActivity()
     */
    public static void addDestoryActivity(Activity activity, String activityName) {
        destoryMap.put(activityName, activity);
    }

    /**
     * 销毁容器中所有Activity
     */
    public static void destoryActivity(String activityName) {
        // Finishes every activity in the map. Entries are not removed, so the map keeps references
        // to them.
        for (String key : destoryMap.keySet()) {
            destoryMap.get(key).finish();
        }
    }

    /**
     * 方法作用:检查手机上是否安装了指定的软件
     *
     * @Param packageName:软件包名
     * @Return: 是否安装
     */
    public static boolean isAvilible(Context context, String packageName) {
        // 获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        // 获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        // 存储所有已安装程序的包名
        List<String> packageNames = new ArrayList<String>();
        // 从pinfo中将包名字逐一取出，压入pName list中
        if (packageInfos != null) {
            // Collects only the package names so the check below is a plain List.contains. A null
            // list leaves the names empty, and the result is then false.
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        // 判断packageNames中是否有目标程序的包名，有TRUE，没有FALSE
        return packageNames.contains(packageName);
    }
}
