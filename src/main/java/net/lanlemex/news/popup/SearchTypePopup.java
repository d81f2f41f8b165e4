/*
 * A PopupWindow that reports its own closing: the constructor takes the content view and size as
 * PopupWindow does, then installs a dismiss listener that posts an event.
 */
package net.lanlemex.news.popup;

import android.view.View;
import android.widget.PopupWindow;

import net.lanlemex.news.eventbus.SearchPopupDismissEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Drop-down of the search types (资讯/直播/视频) under the search box's type selector. The list
 * and its clicks are set up by SearchView. However it closes (a pick, a tap outside, back), it
 * posts SearchPopupDismissEvent, so the search box gets its rounded background back.
 */
public class SearchTypePopup extends PopupWindow {

    public SearchTypePopup(View contentView, int width, int height) {
        super(contentView, width, height);
        // Set in the constructor, so every instance posts; a later setOnDismissListener call
        // replaces this listener.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                EventBus.getDefault().post(new SearchPopupDismissEvent());
            }
        });
    }
}
