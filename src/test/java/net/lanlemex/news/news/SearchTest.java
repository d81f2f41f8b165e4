/*
 * Exercises the search screen. Enter runs a search and saves the text to the cached history, the
 * type popup switches which result adapter is used, and typing filters the history list. search
 * and pickType are the shared steps. The history persists in CacheUtils under SEARCH_HISTORY
 * across screen instances.
 */
package net.lanlemex.news.news;

import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.blankj.utilcode.util.CacheUtils;

import net.lanlemex.news.R;
import net.lanlemex.news.bean.SearchHistoryBean;
import net.lanlemex.news.ui.activity.SearchActivity;
import net.lanlemex.news.ui.adapter.SearchHistoryAdapter;
import net.lanlemex.news.ui.adapter.SearchResultInfoAdapter;
import net.lanlemex.news.ui.adapter.SearchResultVideoAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchTest extends JobTest {

    private static SearchActivity open() {
        return Robolectric.buildActivity(SearchActivity.class).setup().get();
    }

    private static void search(SearchActivity screen, String text) {
        EditText field = screen.findViewById(R.id.search_et_content);
        // Clearing first makes the text always change, even when the same query is typed twice.
        field.setText("");
        field.setText(text);
        // Enter is sent as a down event and an up event, the way a hardware key press arrives.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    private static void pickType(SearchActivity screen, int position) {
        tap(screen, R.id.search_ll_select_type);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView types = (ListView) popup.getContentView();
        // performItemClick needs a row view, so the adapter builds the view for that position,
        // which is passed in with the position used as both index and id.
        types.performItemClick(types.getAdapter().getView(position, null, types), position, position);
        assertFalse(popup.isShowing());
        // the box gets its round corners back
        assertEquals(R.drawable.shape_search_bg, shadowOf(screen.findViewById(R.id.search_ll_root).getBackground()).getCreatedFromResId());
    }

    @Test
    public void enterSavesTheHistoryAndShowsTheResultsOfTheTypeChosenInThePopup() {
        SearchActivity screen = open();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        search(screen, "城市绿道");
        assertTrue(list.getAdapter() instanceof SearchResultInfoAdapter);
        assertEquals(10, list.getAdapter().getItemCount());
        // Popup position 2 makes the next search use the video adapter.
        pickType(screen, 2);
        search(screen, "航拍");
        assertTrue(list.getAdapter() instanceof SearchResultVideoAdapter);

        @SuppressWarnings("unchecked")
        List<SearchHistoryBean> saved = (List<SearchHistoryBean>) CacheUtils.getInstance().getSerializable("SEARCH_HISTORY");
        // Newest first: the later query sits at index 0.
        assertEquals("航拍", saved.get(0).getContent());
        assertEquals("城市绿道", saved.get(1).getContent());
        // a later visit lists them
        RecyclerView history = open().findViewById(R.id.recyclerView);
        // A new SearchActivity reads the same cache, and its row 0 holds the newest entry.
        assertEquals(Arrays.asList("航拍"), row(history, 0));
    }

    @Test
    public void historyIsFilteredWhileTypingAsItWasEntered() {
        SearchActivity screen = open();
        search(screen, "Android新闻");
        search(screen, "体育直播");
        search(screen, "android studio");
        EditText field = screen.findViewById(R.id.search_et_content);
        field.setText("");
        // AND matches both entries containing android regardless of case and leaves out 体育直播. The
        // two matches come newest first.
        field.setText("AND");
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertTrue(list.getAdapter() instanceof SearchHistoryAdapter);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(Arrays.asList("android studio"), row(list, 0));
        assertEquals(Arrays.asList("Android新闻"), row(list, 1));
        // Clearing the field brings back all three history entries.
        field.setText("");
        assertEquals(3, list.getAdapter().getItemCount());
    }
}
