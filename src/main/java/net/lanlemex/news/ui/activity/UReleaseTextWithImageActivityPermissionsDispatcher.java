/*
 * Runs the activity's permission-guarded actions. Each check method calls the action at once when
 * the permission is already held; otherwise it requests the permission with its own request code.
 * onRequestPermissionsResult routes the answer by that code to the granted action, the
 * never-ask-again handler or the denied handler.
 */
package net.lanlemex.news.ui.activity;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class UReleaseTextWithImageActivityPermissionsDispatcher {
  /**
   * Codes 6 and 7 let onRequestPermissionsResult tell the camera request from the storage request.
   */
  private static final int REQUEST_SHOWCAMERA = 6;

  private static final int REQUEST_SHOWSDCARD = 7;

  private static final String[] PERMISSION_SHOWCAMERA = new String[] {"android.permission.CAMERA"};

  private static final String[] PERMISSION_SHOWSDCARD = new String[] {"android.permission.READ_EXTERNAL_STORAGE"};

  private UReleaseTextWithImageActivityPermissionsDispatcher() {
  }

  static void showCameraWithPermissionCheck(UReleaseTextWithImageActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWCAMERA)) {
      target.showCamera();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_SHOWCAMERA, REQUEST_SHOWCAMERA);
    }
  }

  static void showSDCardWithPermissionCheck(UReleaseTextWithImageActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWSDCARD)) {
      target.showSDCard();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_SHOWSDCARD, REQUEST_SHOWSDCARD);
    }
  }

  static void onRequestPermissionsResult(UReleaseTextWithImageActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SHOWCAMERA:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.showCamera();
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWCAMERA)) {
          target.onCameraNeverAskAgain();
        } else {
          target.onCameraDenied();
        }
        break;
      case REQUEST_SHOWSDCARD:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.showSDCard();
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWSDCARD)) {
          target.onSDCardNeverAskAgain();
        } else {
          target.onSDCardDenied();
        }
        break;
      // Request codes this class did not issue are ignored.
      default:
        break;
    }
  }
}
