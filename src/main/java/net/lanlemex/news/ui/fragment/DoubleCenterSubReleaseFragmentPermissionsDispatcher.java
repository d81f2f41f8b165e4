/*
 * Checks and requests the fragment's camera and storage permissions, then calls back into the
 * fragment. Each WithPermissionCheck method runs the fragment's action at once when the permission
 * is already held, and otherwise asks the system using its own request code. The fragment forwards
 * the answer to onRequestPermissionsResult, which uses that code to pick the action or a denial
 * handler.
 */
package net.lanlemex.news.ui.fragment;

import android.Manifest;

import permissions.dispatcher.PermissionUtils;

final class DoubleCenterSubReleaseFragmentPermissionsDispatcher {
  /**
   * The distinct codes 1 and 2 let onRequestPermissionsResult tell the two requests apart; any
   * other code falls to default and does nothing.
   */
  private static final int REQUEST_SHOWCAMERA = 1;

  private static final String[] PERMISSION_SHOWCAMERA = new String[] {Manifest.permission.CAMERA};

  private static final int REQUEST_SHOWSDCARD = 2;

  private static final String[] PERMISSION_SHOWSDCARD = new String[] {Manifest.permission.READ_EXTERNAL_STORAGE};

  private DoubleCenterSubReleaseFragmentPermissionsDispatcher() {
  }

  static void showCameraWithPermissionCheck(DoubleCenterSubReleaseFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_SHOWCAMERA)) {
      target.showCamera();
    } else {
      target.requestPermissions(PERMISSION_SHOWCAMERA, REQUEST_SHOWCAMERA);
    }
  }

  static void showSDCardWithPermissionCheck(DoubleCenterSubReleaseFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_SHOWSDCARD)) {
      target.showSDCard();
    } else {
      target.requestPermissions(PERMISSION_SHOWSDCARD, REQUEST_SHOWSDCARD);
    }
  }

  static void onRequestPermissionsResult(DoubleCenterSubReleaseFragment target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SHOWCAMERA:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.showCamera();
        } else {
          // A refusal for which no rationale should be shown is treated as never ask again;
          // otherwise it is a plain denial.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWCAMERA)) {
            target.onCameraNeverAskAgain();
          } else {
            target.onCameraDenied();
          }
        }
        break;
      case REQUEST_SHOWSDCARD:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.showSDCard();
        } else {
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
