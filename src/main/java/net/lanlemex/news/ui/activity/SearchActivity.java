/*
 * Builds the search screen: it shows saved search history, filters it as the user types, and on
 * Enter records the query and swaps the list to one of three result adapters. Two lists hold the
 * history: fullHistory is the unfiltered, newest-first record that is persisted through CacheUtils
 * under "SEARCH_HISTORY", and searchHistoryData is the list the history adapter shows, which is
 * cleared and refilled in place. Typing reaches the activity as EventBus events. Each event
 * switches back to the history adapter and refilters. The subscription is opened in initView and
 * closed in onDestroy.
 */
package net.lanlemex.news.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.BindView;

import com.blankj.utilcode.util.CacheUtils;
import com.socks.library.KLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.lanlemex.news.R;
import net.lanlemex.news.bean.SearchHistoryBean;
import net.lanlemex.news.bean.SearchInfoBean;
import net.lanlemex.news.bean.SearchLivingBean;
import net.lanlemex.news.bean.SearchVideoBean;
import net.lanlemex.news.eventbus.InputChangeEvent;
import net.lanlemex.news.eventbus.SearchPopupDismissEvent;
import net.lanlemex.news.ui.adapter.SearchHistoryAdapter;
import net.lanlemex.news.ui.adapter.SearchResultInfoAdapter;
import net.lanlemex.news.ui.adapter.SearchResultLivingAdapter;
import net.lanlemex.news.ui.adapter.SearchResultVideoAdapter;
import net.lanlemex.news.ui.base.BaseActivity;
import net.lanlemex.news.ui.widget.SearchView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SearchActivity extends BaseActivity {
    @BindView(R.id.search_view)
    SearchView searchView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    SearchResultVideoAdapter searchResultVideoAdapter;
    SearchResultLivingAdapter searchResultLivingAdapter;
    SearchResultInfoAdapter searchResultInfoAdapter;
    SearchHistoryAdapter searchHistoryAdapter;
    /**
     * Owned by searchHistoryAdapter as its data. It is only ever cleared and refilled, never
     * reassigned after initView, so notifyDataSetChanged is enough for the adapter to see new
     * contents.
     */
    List<SearchHistoryBean> searchHistoryData;
    CacheUtils cache;

    /**
     * Newest entry at index 0; holds each content string once because addHistoryData removes an
     * existing match before inserting.
     */
    private List<SearchHistoryBean> fullHistory;
    /**
     * Consumes only the ENTER key-down; ENTER key-up and every other key return false and fall
     * through to normal handling.
     */
    private View.OnKeyListener onKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            KLog.e("dfgdfg" + keyCode);
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                EditText view = (EditText) v;
                addHistoryData(view.getText().toString().trim());
                // Writes after every submit, so the cache always mirrors fullHistory; the cast
                // holds because fullHistory is created as an ArrayList. searchHistoryData is not
                // touched here, so the shown history changes only on the next filtering pass.
                cache.put("SEARCH_HISTORY", (Serializable) fullHistory);
                KLog.e("dfgdfg" + view.getText().toString().trim());
                // search types: live / info / video
                if (searchView.getType().equals("\u76f4\u64ad")) {
                    recyclerView.setAdapter(searchResultLivingAdapter);
                } else if (searchView.getType().equals("\u8d44\u8baf")) {
                    recyclerView.setAdapter(searchResultInfoAdapter);
                } else if (searchView.getType().equals("\u89c6\u9891")) {
                    recyclerView.setAdapter(searchResultVideoAdapter);
                }
                // Hides the soft keyboard only when the input method reports itself active.
                InputMethodManager manager = ((InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE));
                if (manager.isActive()) {
                    manager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }
                return true;
            } else {
                return false;
            }

        }
    };


    @Override
    public int setLayoutID() {
        return R.layout.activity_search;
    }

    @Override
    public void initView() {
        searchHistoryData = new ArrayList<>();
        cache = CacheUtils.getInstance();
        // Replaces the list created above; getSerializable returns null when nothing has been
        // cached yet, which the next check handles.
        searchHistoryData = (List<SearchHistoryBean>) cache.getSerializable("SEARCH_HISTORY");

        if (searchHistoryData==null){
            searchHistoryData = new ArrayList<>();
        }
       // fullHistory keeps the full history. searchHistoryData is the list performFiltering clears
       // and refills.
       fullHistory = new ArrayList<>();
        // A separate copy, so clearing searchHistoryData during filtering never loses entries from
        // the full history.
        fullHistory.addAll(searchHistoryData);
        KLog.e(searchHistoryData.size() + "ceshifdggd");
        // Must be matched by unregister in onDestroy; popupDismiss and inputChange are the
        // subscriber methods it enables.
        EventBus.getDefault().register(this);
        searchView.setInputType(InputType.TYPE_CLASS_TEXT);
        List<SearchLivingBean> list = new ArrayList<>();
        List<SearchInfoBean> listInfo = new ArrayList<>();
        List<SearchVideoBean> listVideo = new ArrayList<>();
        // Ten beans per result list; the info beans cycle showtype by i % 5, e.g. i = 7 gives 7 %
        // 5 = 2 and showtype "3", so each of "1" to "5" appears twice.
        for (int i = 0; i < 10; i++) {
            SearchLivingBean bean = new SearchLivingBean();
            SearchInfoBean beanInfo = new SearchInfoBean();
            SearchVideoBean beanVideo = new SearchVideoBean();
            if (i % 5 == 0) {
                beanInfo.setShowtype("1");
            } else if (i % 5 == 1) {
                beanInfo.setShowtype("2");
            } else if (i % 5 == 2) {
                beanInfo.setShowtype("3");
            } else if (i % 5 == 3) {
                beanInfo.setShowtype("4");
            } else if (i % 5 == 4) {
                beanInfo.setShowtype("5");
            }
            list.add(bean);
            listInfo.add(beanInfo);
            listVideo.add(beanVideo);
        }

        searchResultLivingAdapter = new SearchResultLivingAdapter(list);
        searchResultInfoAdapter = new SearchResultInfoAdapter(mContext,listInfo);
        searchResultVideoAdapter = new SearchResultVideoAdapter(mContext,listVideo);
        // Shares the searchHistoryData list instance, which is why performFiltering mutates that
        // list rather than assigning a new one.
        searchHistoryAdapter = new SearchHistoryAdapter(mContext, searchHistoryData);

        GridLayoutManager manager = new GridLayoutManager(this,1);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(searchHistoryAdapter);
    }

    @Override
    public void initData() {
        // The key listener goes onto the custom SearchView, which is expected to hand it to its
        // text field, since onKey casts the source view to EditText.
        searchView.setOnKeyDown(onKeyListener);
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, SearchActivity.class);
        context.startActivity(intent);
    }

    /**
     * Moves a repeated query to the front: with history [b, a, c] and content "a", the loop
     * removes index 1 and the insert gives [a, b, c]. Matching is exact and case-sensitive.
     */
    private void addHistoryData(String content) {
        for (int i = 0; i < fullHistory.size(); i++) {
            if (fullHistory.get(i).getContent().equals(content)) {
                fullHistory.remove(i);
                break;
            }
        }
        fullHistory.add(0, new SearchHistoryBean(content));
    }

    @Subscribe
    public void popupDismiss(SearchPopupDismissEvent searchPopupDismissEvent) {
        searchView.restoreBgForm();
    }

    /**
     * Any input change brings the history list back, even if a result adapter was showing.
     */
    @Subscribe
    public void inputChange(InputChangeEvent inputChangeEvent) {
        recyclerView.setAdapter(searchHistoryAdapter);
        searchHistoryAdapter.setFilteringContent(inputChangeEvent.text + "");
        performFiltering(inputChangeEvent.text, inputChangeEvent.isAdd);
    }

    private final Object mLock = new Object();
    /**
     * Caps the number of matches kept; -1, or any value up to 0, means no cap.
     */
    int mMaxMatch = -1;

    /**
     * With a non-empty prefix, keeps the entries whose content contains it ignoring case, anywhere
     * in the string and not only at the start. With null or empty input, it restores the full
     * history. isAdd signals that characters were appended, so the matches must already be inside
     * the current filtered list.
     */
    public void performFiltering(CharSequence prefix, boolean isAdd) {
        KLog.e(fullHistory + "qwwwwq=" + searchHistoryData);
        if (prefix != null && prefix.length() != 0) {

            // When text was deleted, the filtered list may lack entries that now match again, so
            // it is first reset from fullHistory. Example: after "ab" leaves [ab], deleting to "a"
            // restores [ab, ax] before filtering.
            if (!isAdd) {
                searchHistoryData.clear();
                searchHistoryData.addAll(fullHistory);
            }

            final String prefixString = prefix.toString().toLowerCase();

            final ArrayList<SearchHistoryBean> newValues;

                final int count = searchHistoryData.size();
                newValues = new ArrayList<>(count);

                for (int i = 0; i < count; i++) {
                    final String value = searchHistoryData.get(i).getContent();
                    final String valueText = value.toLowerCase();

                    // Each match is copied into a new bean holding only its content string.
                    if (valueText.contains(prefixString)) {
                        newValues.add(new SearchHistoryBean(
                                value));
                    }

                    // With mMaxMatch = 3, the third match makes the size 3 > 2 and the loop stops
                    // early.
                    if (mMaxMatch > 0) {
                        if (newValues.size() > (mMaxMatch - 1)) {
                            break;
                        }
                    }
                }
            KLog.e((fullHistory == searchHistoryData) + "qwwwwq");
                // Refills the shared list in place rather than assigning newValues, keeping the
                // adapter bound to the same instance.
                searchHistoryData.clear();
                searchHistoryData.addAll(newValues);
            KLog.e(fullHistory.size() + "qwwwwq="+searchHistoryData.size());
            } else {
                synchronized (mLock) {
                    searchHistoryData.clear();
                    searchHistoryData.addAll(fullHistory);
                    searchHistoryAdapter.notifyDataSetChanged();
                }
            }

        searchHistoryAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
