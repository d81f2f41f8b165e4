/*
 * A Robolectric shadow for BroadcastReceiver that swaps the context passed to onReceive before
 * delivering. It looks this receiver up in the application's list of registered receivers and, on
 * a match, uses the registering context's outer context in place of the one Robolectric supplied.
 */
package net.lanlemex.news;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBroadcastReceiver;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.atomic.AtomicBoolean;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part (robolectric.properties): a receiver registered by a context gets that
 * context's outer context in onReceive (an activity gets the activity), as on Android, where
 * Robolectric would hand it the sender's context.
 */
@Implements(BroadcastReceiver.class)
public class ShadowRegisteredReceiver extends ShadowBroadcastReceiver {

    @RealObject
    private BroadcastReceiver self;

    @Override
    public void onReceive(Context context, Intent intent, AtomicBoolean abort) {
        for (ShadowApplication.Wrapper registered : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (registered.broadcastReceiver == self) {
                // getOuterContext is not public API, hence the reflective call. If the same
                // receiver was registered more than once, the first registration found wins.
                context = ReflectionHelpers.callInstanceMethod(registered.context, "getOuterContext");
                break;
            }
        }
        // A receiver not found in the list, such as one declared in the manifest, keeps the
        // context it was given.
        super.onReceive(context, intent, abort);
    }
}
