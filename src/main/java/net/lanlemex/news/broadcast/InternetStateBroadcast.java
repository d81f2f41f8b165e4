/*
 * Turns every connectivity or Wi-Fi broadcast into at most one event. It asks RoomController for
 * the current state and compares the answer with the state held in this receiver instance. A newly
 * created receiver starts with no state, so its first broadcast always posts.
 */
package net.lanlemex.news.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import net.lanlemex.news.controller.RoomController;
import net.lanlemex.news.eventbus.OnInternetChangeEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Registered by HomeActivity for connectivity and Wi-Fi state changes. Each time the network
 * state changes it posts OnInternetChangeEvent with "WIFI", "MOBILE" or "NO".
 */
public class InternetStateBroadcast extends BroadcastReceiver {

    /**
     * The state last posted. Several actions arrive for one change, so a state equal to the last
     * one is not posted again.
     */
    private String lastState;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent and its extras are never read. The state is queried fresh each time, so every
        // action type takes the same path.
        String state = RoomController.checkNetState(context);
        // checkNetState always returns one of three literals, so calling equals on state works
        // even while lastState is still null.
        if (!state.equals(lastState)) {
            // Recorded before posting, so a handler that runs during post already sees this state
            // as the last one.
            lastState = state;
            EventBus.getDefault().post(new OnInternetChangeEvent(state));
        }
    }
}
