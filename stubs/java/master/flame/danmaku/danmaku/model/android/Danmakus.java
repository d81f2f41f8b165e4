/*
 * Replacement for DanmakuFlameMaster's Danmakus, written for this app from its caller
 * (util/CommonUtil.createParser): the parsed danmakus, kept in time order.
 */
package master.flame.danmaku.danmaku.model.android;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class Danmakus {
    private final List<BaseDanmaku> items = new ArrayList<>();

    /**
     * Inserted after every danmaku with the same or an earlier time.
     */
    public void addItem(BaseDanmaku item) {
        int index = items.size();
        while (index > 0 && items.get(index - 1).time > item.time) {
            index--;
        }
        items.add(index, item);
    }

    public int size() {
        return items.size();
    }

    public List<BaseDanmaku> getItems() {
        return Collections.unmodifiableList(items);
    }
}
