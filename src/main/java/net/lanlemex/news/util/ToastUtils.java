package net.lanlemex.news.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Toast;

import net.lanlemex.news.app.AppContext;

/**
 * Toast统一管理类
 *   
 */

public class ToastUtils {

    /**
     * One shared Toast. A new message replaces the current text instead of queueing another toast.
     */
    public static Toast toast;

    @SuppressLint("ShowToast")
    private static void getToast() {
        if (toast == null) {
            // Built with the application context so the shared toast holds no Activity.
            toast = Toast.makeText(AppContext.getInstance(), "", Toast.LENGTH_SHORT);
        } 
    }

    /**
     * Toast 展示字符串
     * @param text
     */
    public static void show(String text) {
        getToast();
        toast.setText(text);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Toast展示字符串
     * @param resource
     */
    public static void show(int resource) {
        getToast();
        toast.setText(resource);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    /**  
     * 显示Toast
     * @param context  
     * @param content  
     */  
    public static void showToast(Context context, String content) {
        // The shared toast outlives screens, so it is made with the application's context, and
        // only when no toast exists yet. After that, the stored toast is reused.
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), content, Toast.LENGTH_SHORT);
        } else {
            toast.setText(content);
        }
        toast.show();
    }
}
