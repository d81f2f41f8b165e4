/*
 * Gates HomeActivity's camera and storage actions behind runtime permissions. Each
 * WithPermissionCheck method runs the action at once if the permission is held, and otherwise
 * requests it under its own request code. HomeActivity then passes the result back through
 * onRequestPermissionsResult.
 */
package net.lanlemex.news.ui.activity;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class HomeActivityPermissionsDispatcher {
  /**
   * Codes 3 and 4 tell the two requests apart when results return, so they must stay distinct.
   */
  private static final int REQUEST_SHOWCAMERA = 3;

  private static final int REQUEST_SHOWSDCARD = 4;

  private static final String[] PERMISSION_SHOWCAMERA = new String[] {"android.permission.CAMERA"};

  private static final String[] PERMISSION_SHOWSDCARD = new String[] {"android.permission.READ_EXTERNAL_STORAGE"};

  private HomeActivityPermissionsDispatcher() {
  }

  static void showCameraWithPermissionCheck(HomeActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWCAMERA)) {
      target.showCamera();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_SHOWCAMERA, REQUEST_SHOWCAMERA);
    }
  }

  static void showSDCardWithPermissionCheck(HomeActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWSDCARD)) {
      target.showSDCard();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_SHOWSDCARD, REQUEST_SHOWSDCARD);
    }
  }

  static void onRequestPermissionsResult(HomeActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SHOWCAMERA:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.showCamera();
        } else {
          target.onCameraDenied();
        }
        break;
      case REQUEST_SHOWSDCARD:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.showSDCard();
        } else {
          // A denial for which no rationale should be shown is treated as never-ask-again;
          // otherwise it counts as a plain denial. The camera case has no such split.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWSDCARD)) {
            target.onSDCardNeverAskAgain();
          } else {
            target.onSDCardDenied();
          }
        }
        break;
      default:
        break;
    }
  }
}
