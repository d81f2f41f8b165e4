/*
 * Builds and shows the app's dialogs: two MaterialDialog windows that wrap custom views, a plain
 * sign-in layout, and several bottom action sheets. Each action sheet is a plain Dialog in
 * ActionSheetDialogStyle. It gets an inflated layout, one shared click listener that switches on
 * the clicked view's id, and a window pinned to the bottom edge. Every option first dismisses the
 * sheet and then, if a listener was given, calls the matching callback, so with a null listener
 * the options just close the sheet. Each method builds and shows its dialog in one call and
 * returns nothing.
 */
package net.lanlemex.news.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.socks.library.KLog;

import net.lanlemex.news.R;
import net.lanlemex.news.ui.widget.DoubleCenterCallDialogView;
import net.lanlemex.news.ui.widget.DoubleCenterPayDialogView;

public class DialogUtil {

    public static void showDoubleCenterPayDialog(final Context context, final String payMoney, final DoubleCenterPayDialogView.OnDialogClickListener onDialogClickListener) {

        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);


        DoubleCenterPayDialogView doubleCenterPayDialogView = new DoubleCenterPayDialogView(context);
        doubleCenterPayDialogView.setPayMoney(payMoney);
        // false keeps the custom view out of a scroll view wrapper.
        builder.customView(doubleCenterPayDialogView, false);

        builder.contentGravity(GravityEnum.END);

        // The dialog is built before it is handed to the custom view, because setDialog needs the
        // instance the user will see; the listener goes to the view, not to the dialog.
        MaterialDialog dialog = builder.build();

        doubleCenterPayDialogView.setOnDialogClickListener(onDialogClickListener);
        doubleCenterPayDialogView.setDialog(dialog);

        dialog.show();
    }

    /**
     * Uses the same build-then-wire order as the pay dialog, without an amount or content gravity.
     */
    public static void showDoubleCenterCallDialog(final Context context, final DoubleCenterCallDialogView.OnDialogClickListener onDialogClickListener) {

        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);


        DoubleCenterCallDialogView doubleCenterCallDialogView = new DoubleCenterCallDialogView(context);
        builder.customView(doubleCenterCallDialogView, false);

        MaterialDialog dialog = builder.build();

        doubleCenterCallDialogView.setOnDialogClickListener(onDialogClickListener);
        doubleCenterCallDialogView.setDialog(dialog);

        dialog.show();
    }

    public static void showSignInDialog(final Context context) {

        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);


        // Only inflates the layout; this method attaches no click handlers.
        builder.customView(R.layout.dialog_sign_in, false);

        MaterialDialog dialog = builder.build();

        dialog.show();
    }

    /**
     * Callbacks for the bottom pay sheet; each one fires after the sheet is dismissed.
     */
    public interface OnPayDialogClickListener {
        void onAlipayClick();

        void onWeChatPayClick();

        void onCancelClick();
    }

    /**
     * Callbacks for the image source sheet, which has no cancel callback: cancel only dismisses.
     */
    public interface OnImageDialogClickListener {
        void onGalleryClick();

        void onCameraClick();
    }

    public static void showBottomPayDialog(Context context, final OnPayDialogClickListener onPayDialogClickListener) {
        // The style resource controls the sheet's look; this code sets only its content, listeners
        // and position.
        final Dialog dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with a null parent; the dialog supplies the parent when setContentView runs.
        View inflate = inflater.inflate(R.layout.view_double_center_pay_pop_menu, null);
        final TextView tvAlipay = (TextView) inflate.findViewById(R.id.tv_dc_dialog_pay_alipay);
        final TextView tvWeChatPay = (TextView) inflate.findViewById(R.id.tv_dc_dialog_pay_we_chat);
        final TextView tvCancel = (TextView) inflate.findViewById(R.id.tv_dc_dialog_pay_cancel);
        // One listener serves all three options; the switch maps each view id to its callback and
        // ignores any other id.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.tv_dc_dialog_pay_we_chat:
                        // Dismissing before the callback means the sheet is already closing if the
                        // callback opens another screen or dialog.
                        dialog.dismiss();
                        if (onPayDialogClickListener != null) {
                            KLog.d("onWeChatPayClick");
                            onPayDialogClickListener.onWeChatPayClick();
                        }
                        break;
                    case R.id.tv_dc_dialog_pay_alipay:
                        dialog.dismiss();
                        if (onPayDialogClickListener != null) {
                            KLog.d("onAlipay");
                            onPayDialogClickListener.onAlipayClick();
                        }
                        break;
                    case R.id.tv_dc_dialog_pay_cancel:
                        // Cancel dismisses and, unlike the image sheet, still reports
                        // onCancelClick.
                        dialog.dismiss();
                        if (onPayDialogClickListener != null) {
                            KLog.d("onCancelClick");
                            onPayDialogClickListener.onCancelClick();
                        }
                        break;
                }
            }
        };

        tvAlipay.setOnClickListener(onClickListener);
        tvWeChatPay.setOnClickListener(onClickListener);
        tvCancel.setOnClickListener(onClickListener);

        dialog.setContentView(inflate);
        // The window is read after setContentView; its attributes are fetched, changed and written
        // back so the new offset takes effect.
        Window dialogWindow = dialog.getWindow();
        // With bottom gravity the y offset counts up from the bottom edge, so the sheet floats 20
        // px above it.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = 20;
        dialogWindow.setAttributes(lp);
        dialog.show();//显示对话框
    }

    /**
     * Reuses the pay sheet layout and relabels two of its options: the alipay text becomes the
     * upload-from-album label and the we-chat text becomes the take-photo label.
     */
    public static void showBottomImageDialog(Context context, final OnImageDialogClickListener onImageDialogClickListener) {
        final Dialog dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        LayoutInflater inflater = LayoutInflater.from(context);
        View inflate = inflater.inflate(R.layout.view_double_center_pay_pop_menu, null);
        final TextView tvAlipay = (TextView) inflate.findViewById(R.id.tv_dc_dialog_pay_alipay);
        tvAlipay.setText("从相册上传");
        final TextView tvWeChatPay = (TextView) inflate.findViewById(R.id.tv_dc_dialog_pay_we_chat);
        tvWeChatPay.setText("拍照");
        final TextView tvCancel = (TextView) inflate.findViewById(R.id.tv_dc_dialog_pay_cancel);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    // The we-chat id now stands for the camera option and the alipay id for the
                    // album option; the log text still carries the pay names.
                    case R.id.tv_dc_dialog_pay_we_chat:
                        dialog.dismiss();
                        if (onImageDialogClickListener != null) {
                            KLog.d("onWeChatPayClick");
                            onImageDialogClickListener.onCameraClick();
                        }
                        break;
                    case R.id.tv_dc_dialog_pay_alipay:
                        dialog.dismiss();
                        if (onImageDialogClickListener != null) {
                            KLog.d("onAlipay");
                            onImageDialogClickListener.onGalleryClick();
                        }
                        break;
                    // Cancel only closes the sheet; this interface has no callback for it.
                    case R.id.tv_dc_dialog_pay_cancel:
                        dialog.dismiss();
                        break;
                }
            }
        };

        tvAlipay.setOnClickListener(onClickListener);
        tvWeChatPay.setOnClickListener(onClickListener);
        tvCancel.setOnClickListener(onClickListener);

        dialog.setContentView(inflate);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = 20;
        dialogWindow.setAttributes(lp);
        dialog.show();//显示对话框
    }

    /**
     * Shows any view the caller supplies as a bottom sheet; bottomMargin is the window's y offset
     * from the bottom edge in pixels, so 0 puts the sheet flush against the edge.
     */
    public static void showBottomDialog(Context context, View view, int bottomMargin) {
        final Dialog dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        // The view must not already have a parent, because Android refuses to add a view that has
        // one.
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = bottomMargin;
        dialogWindow.setAttributes(lp);
        dialog.show();//显示对话框
    }

    /**
     * Callbacks for the picture display sheet; onTheBogPic answers the tv_st_dialog_best option.
     */
    public interface OnRemindShowPicStyleDialogClickListener {
        void onTheBogPic();

        void onSmartDownloadPic();

        void onCancelClick();
    }

    public static void showBottomSystemRemindShowPicStyleDialog(Context context, final OnRemindShowPicStyleDialogClickListener onRemindShowPicStyleDialogClickListener) {
        final Dialog dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflates the traffic remind layout, whose ids differ from those of the pay layout.
        View inflate = inflater.inflate(R.layout.view_system_traffic_remind, null);
        final TextView tvBest = (TextView) inflate.findViewById(R.id.tv_st_dialog_best);
        final TextView tvSmartDownloadPic = (TextView) inflate.findViewById(R.id.tv_dc_dialog_smart_download_pic);
        final TextView tvCancel = (TextView) inflate.findViewById(R.id.tv_st_dialog_cancel);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Maps cancel to onCancelClick, the best option to onTheBogPic and the smart
                // download option to onSmartDownloadPic, each after dismissing.
                switch (view.getId()) {
                    case R.id.tv_st_dialog_cancel:
                        dialog.dismiss();
                        if (onRemindShowPicStyleDialogClickListener != null) {
                            onRemindShowPicStyleDialogClickListener.onCancelClick();
                        }
                        break;
                    case R.id.tv_st_dialog_best:
                        dialog.dismiss();
                        if (onRemindShowPicStyleDialogClickListener != null) {
                            onRemindShowPicStyleDialogClickListener.onTheBogPic();
                        }
                        break;
                    case R.id.tv_dc_dialog_smart_download_pic:
                        dialog.dismiss();
                        if (onRemindShowPicStyleDialogClickListener != null) {
                            onRemindShowPicStyleDialogClickListener.onSmartDownloadPic();
                        }
                        break;
                }
            }
        };

        tvBest.setOnClickListener(onClickListener);
        tvSmartDownloadPic.setOnClickListener(onClickListener);
        tvCancel.setOnClickListener(onClickListener);

        dialog.setContentView(inflate);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = 20;
        dialogWindow.setAttributes(lp);
        dialog.show();//显示对话框
    }


    /**
     * Callbacks for the playback reminder sheet: remind once, remind every time, or cancel.
     */
    public interface OnPlayRemindTimeDialogClickListener {
        void onOneTime();

        void onEveryTime();

        void onCancelClick();
    }

    public static void showBottomSystemPlayRemindTimeDialog(Context context, final OnPlayRemindTimeDialogClickListener onPlayRemindTimeDialogClickListener) {
        final Dialog dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflates the play remind layout; tv_st_dialog_cancel also appears in the traffic remind
        // sheet, so one id name serves both layouts.
        View inflate = inflater.inflate(R.layout.view_system_play_since_remind, null);
        final TextView tvEveryTime = (TextView) inflate.findViewById(R.id.tv_st_dialog_every_time_remind);
        final TextView tvOneTime = (TextView) inflate.findViewById(R.id.tv_dc_dialog_remind_one);
        final TextView tvCancel = (TextView) inflate.findViewById(R.id.tv_st_dialog_cancel);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Maps the every-time option to onEveryTime and the remind-once id to onOneTime;
                // the ids mix the st and dc prefixes, so check them against the layout when
                // editing.
                switch (view.getId()) {
                    case R.id.tv_st_dialog_every_time_remind:
                        dialog.dismiss();
                        if (onPlayRemindTimeDialogClickListener != null) {
                            onPlayRemindTimeDialogClickListener.onEveryTime();
                        }
                        break;
                    case R.id.tv_dc_dialog_remind_one:
                        dialog.dismiss();
                        if (onPlayRemindTimeDialogClickListener != null) {
                            onPlayRemindTimeDialogClickListener.onOneTime();
                        }
                        break;
                    case R.id.tv_st_dialog_cancel:
                        dialog.dismiss();
                        if (onPlayRemindTimeDialogClickListener != null) {
                            onPlayRemindTimeDialogClickListener.onCancelClick();
                        }
                        break;
                }
            }
        };

        tvEveryTime.setOnClickListener(onClickListener);
        tvOneTime.setOnClickListener(onClickListener);
        tvCancel.setOnClickListener(onClickListener);

        dialog.setContentView(inflate);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        // Uses the same 20 px bottom offset as the other sheets, which keeps all of them at one
        // height.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = 20;
        dialogWindow.setAttributes(lp);
        dialog.show();//显示对话框
    }

}
