/*
 * Replacement for the maker's base library (com.xingbobase) XingBoUtil, written for this app from
 * its callers (it is also CommonUtil's superclass): the shared loopj client, which sends every
 * request through ServerRedirect, each with a context of its own (a child of the client's, so that
 * overlapping requests never share a connection), the shared Gson, logging, toasts and the app's dialogs.
 */
package com.xingbobase.util;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.ResponseHandlerInterface;
import com.xingbobase.http.ServerRedirect;
import com.xingbobase.view.widget.XingBoAlert;
import com.xingbobase.view.widget.XingBoDialog;
import com.xingbobase.view.widget.XingBoLoadingDialog;

import java.net.URI;

import cz.msebera.android.httpclient.client.methods.HttpRequestBase;
import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.protocol.BasicHttpContext;
import cz.msebera.android.httpclient.protocol.HttpContext;

public class XingBoUtil {

    public static AsyncHttpClient client = new AsyncHttpClient() {
        @Override
        protected RequestHandle sendRequest(DefaultHttpClient client, HttpContext httpContext,
                                            HttpUriRequest uriRequest, String contentType,
                                            ResponseHandlerInterface responseHandler, Context context) {
            ((HttpRequestBase) uriRequest).setURI(URI.create(ServerRedirect.apply(uriRequest.getURI().toString())));
            return super.sendRequest(client, new BasicHttpContext(httpContext), uriRequest, contentType, responseHandler, context);
        }
    };

    public static Gson gson = new Gson();

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void tip(Context context, String msg, int gravity) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }

    public static XingBoAlert alert(Context context, String msg) {
        XingBoAlert alert = new XingBoAlert(context, msg);
        alert.show();
        return alert;
    }

    public static XingBoDialog dialog(Context context, String ok, String cancel, int okColorId, int cancelColorId,
                                      String title, String description, View.OnClickListener listener) {
        XingBoDialog dialog = new XingBoDialog(context, ok, cancel, okColorId, cancelColorId, title, description, listener);
        dialog.show();
        return dialog;
    }

    public static XingBoLoadingDialog showDoing(Context context, String tag, DialogInterface.OnCancelListener listener) {
        XingBoLoadingDialog loading = new XingBoLoadingDialog(context, tag, listener);
        loading.show();
        return loading;
    }
}
