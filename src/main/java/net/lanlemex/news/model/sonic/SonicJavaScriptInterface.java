/*
 * Turns calls from an article page's script into app events: each bridge method packs its
 * arguments into an event and posts it on the default EventBus, where the screen that owns the
 * WebView picks it up. Only one piece of state is kept, the last saved state, so the screen can
 * read it back without waiting for an event. The network check is the one call that works
 * something out before it posts.
 */
package net.lanlemex.news.model.sonic;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import net.lanlemex.news.app.AppContext;
import net.lanlemex.news.controller.RoomController;
import net.lanlemex.news.eventbus.NetworkStateEvent;
import net.lanlemex.news.eventbus.ReplyCommentEvent;
import net.lanlemex.news.eventbus.SaveStateEvent;
import net.lanlemex.news.eventbus.WebShareEvent;
import net.lanlemex.news.eventbus.WebShowLoginPopEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * The native side of the article pages, added to their WebView as the JavaScript object
 * "android". A page calls:
 * <ul>
 * <li>android.setSaveState(state): the article's saved state, 1 saved and 0 not, on load and
 * after CONTENT.save()/CONTENT.unsave(); kept for getSaveState and posted as SaveStateEvent;</li>
 * <li>android.shareArticle(title, thumb): the article to share, in answer to
 * returnArticleInfo(); posted as WebShareEvent (the screen adds the page URL);</li>
 * <li>android.replyComment(commentId, userName): the comment the user replies to; posted as
 * ReplyCommentEvent;</li>
 * <li>android.showLoginPop(): an action on the page needs a login; posts WebShowLoginPopEvent;</li>
 * <li>android.checkNetworkState(): before playing a video; posts NetworkStateEvent with 1 on
 * Wi-Fi, 0 on mobile data and 2 offline, and the screen answers with wifiNotice(..).</li>
 * </ul>
 * The page calls arrive on the WebView's bridge thread; the screens take the events on the main
 * thread.
 */
public class SonicJavaScriptInterface {

    /**
     * The two values the page is expected to send to setSaveState; the field starts at
     * SAVE_STATE_NOT_SAVED until the page reports.
     */
    public static final int SAVE_STATE_NOT_SAVED = 0;
    public static final int SAVE_STATE_SAVED = 1;

    private final Context context;
    /**
     * Volatile because the page writes it on the bridge thread while the screen reads it through
     * getSaveState on another thread.
     */
    private volatile int saveState = SAVE_STATE_NOT_SAVED;

    /**
     * @param context the context network checks are made with; null uses the application
     * @param intent  the screen's launch intent; the bridge reads nothing from it
     */
    public SonicJavaScriptInterface(Context context, Intent intent) {
        // May be null; checkNetworkState then falls back to the application context.
        this.context = context;
    }

    /**
     * The saved state the page last reported: 0 not saved, 1 saved.
     */
    public int getSaveState() {
        return saveState;
    }

    @JavascriptInterface
    public void setSaveState(int state) {
        // Stored before the event is posted, so a subscriber that calls getSaveState sees the new
        // value; the number is kept as sent, with no check that it is 0 or 1.
        saveState = state;
        EventBus.getDefault().post(new SaveStateEvent(state));
    }

    @JavascriptInterface
    public void shareArticle(String title, String thumb) {
        WebShareEvent event = new WebShareEvent();
        event.setTitle(title);
        // The screens test the thumb with startsWith, so a missing one is passed as "".
        event.setThumb(thumb == null ? "" : thumb);
        EventBus.getDefault().post(event);
    }

    @JavascriptInterface
    public void replyComment(String commentId, String userName) {
        EventBus.getDefault().post(new ReplyCommentEvent(commentId, userName));
    }

    @JavascriptInterface
    public void showLoginPop() {
        EventBus.getDefault().post(new WebShowLoginPopEvent());
    }

    @JavascriptInterface
    public void checkNetworkState() {
        // Any other answer, null included, ends as 2, because equals is called on the literals and
        // not on the returned string.
        String state = RoomController.checkNetState(context != null ? context : AppContext.getInstance());
        int networkState;
        if ("WIFI".equals(state)) {
            networkState = 1;
        } else if ("MOBILE".equals(state)) {
            networkState = 0;
        } else {
            networkState = 2;
        }
        EventBus.getDefault().post(new NetworkStateEvent(networkState));
    }
}
