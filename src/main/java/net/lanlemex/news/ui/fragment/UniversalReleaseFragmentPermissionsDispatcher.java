/*
 * Checks and requests the storage, camera and audio permissions for UniversalReleaseFragment, one
 * permission per request code. Each WithPermissionCheck method runs the fragment's action at once
 * if the permission is already granted, and otherwise asks the system. The fragment forwards the
 * answer to onRequestPermissionsResult, which runs the action on a grant or one of two denial
 * handlers. The fragment's actions call the next check themselves, so the video flow runs storage,
 * then camera, then audio.
 */
package net.lanlemex.news.ui.fragment;

import permissions.dispatcher.PermissionUtils;

final class UniversalReleaseFragmentPermissionsDispatcher {
    /**
     * Request codes tell the three pending requests apart in onRequestPermissionsResult, so they
     * must differ from any other request code the fragment uses.
     */
    private static final int REQUEST_SHOWAUDIO = 8;

    private static final int REQUEST_SHOWCAMERA = 9;

    private static final int REQUEST_SHOWSDCARD = 10;

    /**
     * One permission per request, matching the annotations on the fragment's methods.
     */
    private static final String[] PERMISSION_SHOWAUDIO = new String[] {"android.permission.RECORD_AUDIO"};

    private static final String[] PERMISSION_SHOWCAMERA = new String[] {"android.permission.CAMERA"};

    private static final String[] PERMISSION_SHOWSDCARD = new String[] {"android.permission.READ_EXTERNAL_STORAGE"};

    /**
     * Holds static helpers only and is never instantiated.
     */
    private UniversalReleaseFragmentPermissionsDispatcher() {
    }

    static void showCameraWithPermissionCheck(UniversalReleaseFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_SHOWCAMERA)) {
            target.showCamera();
        } else {
            // Fragment.requestPermissions delivers the answer to the fragment's
            // onRequestPermissionsResult, not the activity's.
            target.requestPermissions(PERMISSION_SHOWCAMERA, REQUEST_SHOWCAMERA);
        }
    }

    static void showSDCardWithPermissionCheck(UniversalReleaseFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_SHOWSDCARD)) {
            target.showSDCard();
        } else {
            target.requestPermissions(PERMISSION_SHOWSDCARD, REQUEST_SHOWSDCARD);
        }
    }

    static void showAudioWithPermissionCheck(UniversalReleaseFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_SHOWAUDIO)) {
            target.showAudio();
        } else {
            target.requestPermissions(PERMISSION_SHOWAUDIO, REQUEST_SHOWAUDIO);
        }
    }

    static void onRequestPermissionsResult(UniversalReleaseFragment target,
                                           int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_SHOWCAMERA:
                // verifyPermissions counts the request as granted only if every entry in
                // grantResults is granted.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.showCamera();
                } else {
                    // No rationale to show after a refusal means the user chose not to be asked
                    // again, so the never-ask handler runs; otherwise it is a plain denial.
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
            case REQUEST_SHOWAUDIO:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.showAudio();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWAUDIO)) {
                        target.onAudioNeverAskAgain();
                    } else {
                        target.onAudioDenied();
                    }
                }
                break;
            // Codes from other requests are ignored.
            default:
                break;
        }
    }
}
