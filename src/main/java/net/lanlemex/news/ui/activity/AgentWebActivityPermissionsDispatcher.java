/*
 * Runs showPhone behind the CALL_PHONE runtime permission. showPhoneWithPermissionCheck calls it
 * at once when the permission is held, or else asks the system. onRequestPermissionsResult then
 * routes the answer to the activity's grant, denial or never-ask-again method.
 */
package net.lanlemex.news.ui.activity;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class AgentWebActivityPermissionsDispatcher {

  private static final int REQUEST_SHOWPHONE = 0;

  private static final String[] PERMISSION_SHOWPHONE = new String[] {"android.permission.CALL_PHONE"};

  private AgentWebActivityPermissionsDispatcher() {
  }

  static void showPhoneWithPermissionCheck(AgentWebActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWPHONE)) {
      target.showPhone();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_SHOWPHONE, REQUEST_SHOWPHONE);
    }
  }

  static void onRequestPermissionsResult(AgentWebActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SHOWPHONE:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.showPhone();
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWPHONE)) {
          target.onPhoneNeverAskAgain();
        } else {
          target.onPhoneDenied();
        }
        break;
      default:
        break;
    }
  }
}
