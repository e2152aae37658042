/*
 * Collects static helpers for the current game Activity and the package. The toasts and confirm
 * dialogs take their Activity from MideNorGame, so SDKManager.onCreate must have run first. Other
 * helpers set window flags for full screen and a hidden navigation bar, get the screen size, read
 * manifest meta-data, apply fade transitions and check whether a service is running. The
 * meta-data, app-name and screen-size lookups catch their exceptions and return a default (null,
 * 0, an empty string or false) instead of throwing.
 */
package com.peldevik.linlongyx.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.peldevik.linlongyx.sdk.MideNorGame;

import java.lang.reflect.Method;
import java.util.List;

/**
 * Common functions
 */
public class Utils {

    /**
     * One Toast is shared, so a new message replaces the one on screen instead of queuing behind
     * it. It stays bound to the Activity that was current when it was first created.
     */
    private static Toast mToast;

    /**
     * Short show toast message
     *
     * @param message 需要显示的消息窗口
     */
    public static void showToastTips(String message) {
        if(mToast == null){
            mToast = Toast.makeText(MideNorGame.getInstance().getActivity(), message, Toast.LENGTH_SHORT);
        }
        // Needed on every call after the first, when makeText is skipped and the cached toast
        // still holds the old text.
        mToast.setText(message);
        mToast.show();
    }

    /**
     * Short show toast message
     *
     * @param resId 需要显示的消息窗口
     */
    public static void showToastTips(int resId) {
        if(mToast == null){
            mToast = Toast.makeText(MideNorGame.getInstance().getActivity(), resId, Toast.LENGTH_SHORT);
        }
        mToast.setText(resId);
        mToast.show();
    }

    /**
     * 调用AlertDialog提示视图
     *
     * @param title 标题
     * @param content 内容
     * @param positive 正面按钮
     * @param negative 反面按钮
     * @param listener 按钮事件
     */
    public static void showDialog(String title, String content, String positive, String negative,
                                  final OnDialogClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(MideNorGame.getInstance().getActivity());
        // The dialog is not cancelable, so back and outside taps do nothing and it closes only
        // through its two buttons. With a null listener the buttons just close it.
        builder.setCancelable(false);
        builder.setTitle(title);
        builder.setMessage(content);
        builder.setPositiveButton(positive, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onConfirm(dialog);
                }
            }
        });
        builder.setNegativeButton(negative, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onCancel(dialog);
                }
            }
        });
        // Showing a dialog on a finishing Activity can fail on its window token, so in that case
        // the dialog is silently dropped and no callback ever runs.
        if (!MideNorGame.getInstance().getActivity().isFinishing()) {
            builder.create().show();
        }
    }

    /**
     * 调用AlertDialog提示视图
     *
     * @param title    标题
     * @param content  内容
     * @param listener 按钮事件
     */
    public static void showDialog(String title, String content, OnDialogClickListener listener) {
        // Fills in the fixed positive and negative labels that all the shorter overloads share.
        showDialog(title, content, "确定", "取消", listener);
    }

    /**
     * 调用AlertDialog提示视图
     *
     * @param title   标题
     * @param content 内容
     */
    public static void showDialog(String title, String content) {
        // No listener is passed, so either button only closes the dialog.
        showDialog(title, content, null);
    }

    /**
     * 调用AlertDialog提示视图
     *
     * @param content 内容
     */
    public static void showDialog(String content) {
        showDialog("提示", content, null);
    }

    /**
     * Dialog 事件处理接口
     */
    public interface OnDialogClickListener {
        /**
         * 点击确定事件
         *
         * @param dialog 弹出实例
         */
        void onConfirm(DialogInterface dialog);

        /**
         * 点击取消事件
         *
         * @param dialog 弹出实例
         */
        void onCancel(DialogInterface dialog);
    }

    /**
     * 设置Activity为全屏
     *
     * @param activity 接口
     */
    public static void setFullScreen(Activity activity) {
        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                // FLAG_FULLSCREEN hides the status bar; the navigation bar needs the separate
                // system UI flags set in hideNavigationBar.
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            hideNavigationBar(activity);
        }
    }

    /**
     * 隐藏导航栏
     *
     * @param activity 接口
     */
    public static void hideNavigationBar(Activity activity) {
        // Below API 11 nothing changes. From API 19, IMMERSIVE_STICKY lets a swipe show the bars
        // briefly before they hide again. Older versions fall back to LOW_PROFILE, which dims the
        // remaining bar icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            Window window = activity.getWindow();
            if (window != null) {
                View decorView = window.getDecorView();
                if (decorView != null) {
                    int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                    } else {
                        uiOptions |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
                    }
                    decorView.setSystemUiVisibility(uiOptions);
                }
            }
        }
    }

    /**
     * 获取手机屏幕尺寸
     *
     * @param activity 接口
     * @return 屏幕长宽
     */
    public static Rect getScreenSize(Activity activity) {
        Rect screen = null;
        if (activity != null) {
            Display dis = activity.getWindowManager().getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            try {
                // getRealMetrics is reached by reflection and reports the full display size,
                // including the system bar areas. Where the method is absent or the call fails,
                // the stack trace is printed and null is returned, as it is for a null activity.
                Method method = Class.forName("android.view.Display").getMethod("getRealMetrics", DisplayMetrics.class);
                method.invoke(dis, dm);
                screen = new Rect(0, 0, dm.widthPixels, dm.heightPixels);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return screen;
    }

    /**
     * 获取设置APP名称
     *
     * @param context 接口
     * @return 应用名称
     */
    public static String getApplicationName(Context context) {
        String applicationName = null;
        try {
            PackageManager packageManager = context.getApplicationContext().getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
            // Any exception, including a failed cast when the label is not a String, leaves the
            // result null.
            applicationName = (String) packageManager.getApplicationLabel(applicationInfo);
        } catch (Exception e) {
        }
        return applicationName;
    }

    /**
     * 获取int类型配置数据
     *
     * @param context 接口
     * @param key Key
     * @return 数据
     */
    public static int getMetaDataOfIntValue(Context context, String key) {
        int value = 0;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            // Returns 0 for a missing key and for a failure alike. For example, a package with no
            // meta-data has a null metaData, and the NullPointerException is caught. A stored 0
            // looks the same.
            value = info.metaData.getInt(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 获取String类型配置数据, 需强制转换.
     *
     * @param context 接口
     * @param key Key
     * @return 数据
     */
    public static String getMetaDataOfStringValue(Context context, String key) {
        String value = "";
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            // A numeric manifest value such as 12345 is stored as an int, so getString gives null
            // and the int branch returns "12345". A missing key returns "0", and a missing
            // meta-data bundle leaves the empty string.
            String stringValue = info.metaData.getString(key);
            if (stringValue == null) {
                value = String.valueOf(info.metaData.getInt(key, 0));
            } else {
                value = stringValue;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 获取boolean类型配置数据
     *
     * @param context 接口
     * @param key Key
     * @return 数据
     */
    public static boolean getMetaDataOfBooleanValue(Context context, String key) {
        boolean value = false;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            // False covers a missing key, a stored false and any lookup failure alike.
            value = info.metaData.getBoolean(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 设置Activity进入动画
     *
     * @param activity 接口
     */
    public static void setActivityAnimIn(Activity activity) {
        if (activity != null) {
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    /**
     * 设置Activity退出动画
     *
     * @param activity 接口
     */
    public static void setActivityAnimOut(Activity activity) {
        if (activity != null) {
            // Uses the same fade pair as setActivityAnimIn. It takes effect only when called right
            // after startActivity or finish.
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    /**
     * 判断服务是否启动
     *
     * @param context 上下文
     * @param className 判断的服务名字：包名＋类名
     * @return true 启动  fasle 没有启动
     */
    public static boolean isServiceRunning(Context context, String className) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service, but on newer Android versions this
        // call reports only the caller's own services.
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager
                .getRunningServices(Integer.MAX_VALUE);
        if (serviceList == null || serviceList.size() == 0) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            // Matches the fully qualified class name exactly and stops at the first hit. The
            // service's package is not compared, and an empty or null list gives false.
            if (className.equals(serviceList.get(i).service.getClassName())) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }
}
