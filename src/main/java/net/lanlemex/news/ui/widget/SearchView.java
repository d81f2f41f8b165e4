/*
 * A search bar with a type label and two content modes: an editable field or tappable text.
 * Tapping the type area shows a popup list of the three types; choosing one updates the label and
 * closes the popup, and getType returns the label. Every change to the edit field is posted as a
 * sticky InputChangeEvent on the default EventBus, and tapping the text mode opens SearchActivity.
 * The popup and its ListView are built once and reused, so the list's click handler and showPopup
 * share popSearchType.
 */
package net.lanlemex.news.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.socks.library.KLog;

import net.lanlemex.news.R;
import net.lanlemex.news.eventbus.InputChangeEvent;
import net.lanlemex.news.popup.SearchTypePopup;
import net.lanlemex.news.ui.activity.SearchActivity;
import net.lanlemex.news.ui.adapter.SearchTypeAdapter;
import net.lanlemex.news.util.ScreenUtils;

import org.greenrobot.eventbus.EventBus;

public class SearchView extends RelativeLayout {


    public static  final int LAYOUT_TYPE_EDITTEXT=1; //  编辑框模式
    public static  final int LAYOUT_TYPE_TEXTVIEW=2; // 文本模式
    /**
     * These match the entries of searchTypes, so getType's result can be compared against them.
     */
    public static  final String SEARCH_TYPE_INFO ="资讯";
    public static  final String SEARCH_TYPE_LIVING ="直播";
    public static  final String SEARCH_TYPE_VIDEO ="视频";

    @BindView(R.id.search_tv_type)
    TextView searchTvType;
    @BindView(R.id.search_et_content)
    EditText searchEtContent;
    @BindView(R.id.search_tv_content)
    TextView searchTvContent;
    @BindView(R.id.search_ll_root)
    LinearLayout searchLlRoot;
    @BindView(R.id.search_ll_select_type)
    LinearLayout searchLlSelectType;
    /**
     * The order sets both the popup rows and the default label, which is the first entry.
     */
    private String[] searchTypes={"资讯","直播","视频"};

    private Context context;
    private SearchTypePopup popSearchType;
    private ListView searchTypeList;
    /**
     * The one-argument constructor reaches this one with null attributes.
     */
    public SearchView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context =context;
        View.inflate(context, R.layout.view_search, this);
        ButterKnife.bind(this);
        searchTvType.setText(searchTypes[0]);
        init();//初始化数据
    }

    public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SearchView(Context context) {
        this(context,null);

    }


    private void init(){

        searchTypeList = new ListView(context);
        searchTypeList.setAdapter(new SearchTypeAdapter(context,searchTypes));
        searchTypeList.setBackgroundColor(Color.WHITE);
        searchTypeList.setDivider(null);
        searchTypeList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        searchTypeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes searchTypes because the adapter was built from the same array.
                searchTvType.setText(searchTypes[position]);
                // popSearchType is assigned before the list can be shown, so it is non-null
                // whenever a row can be tapped.
                popSearchType.dismiss();
            }
        });

        editChange();
    }

    private void editChange() {
        searchEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // before is the count of characters replaced, so the flag is true when text was
                // only added and false when characters were removed or replaced. Because the event
                // is sticky, the latest one is kept for subscribers that register later.
                EventBus.getDefault().postSticky(new InputChangeEvent(s,before==0));//0为输入   1 为删除
                KLog.e("qweqweqwe="+start+"="+before+"="+count);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void setInputType(int type){
        if(type==LAYOUT_TYPE_EDITTEXT){
            searchEtContent.setVisibility(VISIBLE);
            searchTvContent.setVisibility(GONE);
        }else if(type==LAYOUT_TYPE_TEXTVIEW){
            searchEtContent.setVisibility(GONE);
            searchTvContent.setVisibility(VISIBLE);
        }
    }

    public String getType() {
        return searchTvType.getText().toString().trim();
    }

    /**
     * Cached popup size; zero means it has not been computed yet.
     */
    int  width;
    int  height;

    public void setOnKeyDown(View.OnKeyListener onKeyDown) {
        KLog.e("dfgdfg"+searchEtContent.getId());
        searchEtContent.setOnKeyListener(onKeyDown);

    }

    public void restoreBgForm() {
        searchLlRoot.setBackgroundResource(R.drawable.shape_search_bg);
    }

    @OnClick({R.id.search_tv_content, R.id.search_ll_select_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_tv_content:
                SearchActivity.startActivity(context);
                break;
            case R.id.search_ll_select_type:
                showPopup();
                break;
        }
    }

    private void showPopup() {
        // Squares off the root's bottom-right corner while the list hangs below it. restoreBgForm
        // puts the rounded shape back, and this class does not call it itself.
        searchLlRoot.setBackgroundResource(R.drawable.shape_search_no_right_bottom_radius_bg);
        // Read on the first show, because the view has no width until it has been laid out.
        if(width==0)
        width = searchLlSelectType.getWidth();

        if(height==0)
        height=(int)ScreenUtils.dpToPx(context,30.0F)*3;


        if(popSearchType==null)
            popSearchType = new SearchTypePopup(searchTypeList,width,ViewGroup.LayoutParams.WRAP_CONTENT);


        popSearchType.setFocusable(true);
        popSearchType.setOutsideTouchable(true);
        // Together with the two flags above, a background drawable lets the popup be dismissed by
        // touching outside it.
        popSearchType.setBackgroundDrawable(new ColorDrawable());
        popSearchType.showAsDropDown(searchLlSelectType);

    }



}
