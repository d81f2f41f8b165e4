/*
 * Runs the CALL_PHONE permission check for InfoArticleWithoutSonicActivity:
 * showPhoneWithPermissionCheck calls showPhone at once if the permission is held, otherwise asks
 * the system under request code 5. The outcome reaches the activity only when it passes its
 * permission result to onRequestPermissionsResult, which then calls showPhone, onPhoneDenied or
 * onPhoneNeverAskAgain.
 */
package net.lanlemex.news.ui.activity;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class InfoArticleWithoutSonicActivityPermissionsDispatcher {
    private static final int REQUEST_SHOWPHONE = 5;

    private static final String[] PERMISSION_SHOWPHONE = new String[]{
            "android.permission.CALL_PHONE"};

    private InfoArticleWithoutSonicActivityPermissionsDispatcher() {
    }

    static void showPhoneWithPermissionCheck(InfoArticleWithoutSonicActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWPHONE)) {
            target.showPhone();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_SHOWPHONE, REQUEST_SHOWPHONE);
        }
    }

    static void onRequestPermissionsResult(InfoArticleWithoutSonicActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_SHOWPHONE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.showPhone();
                } else {
                    // After a denial, a false rationale flag means the user chose not to be asked
                    // again, so the never-ask-again callback runs instead of the plain denial one.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWPHONE)) {
                        target.onPhoneNeverAskAgain();
                    } else {
                        target.onPhoneDenied();
                    }
                }
                break;
            default:
                break;
        }
    }
}
