/*
 * Bottom bar for an article: in its normal state it shows collection, comment and share icons, and
 * when the comment box gains focus it hides them and shows a send button. Clicks and reply removal
 * are reported to one OnOptionClickListener, and focus changes go to an optional
 * OnEditTextFocusChanged. viewStatus tracks the mode so back() can leave input mode, and clearView
 * returns the bar to the normal state, also dropping any reply tag and hiding the keyboard. The
 * host reads the typed comment through getText.
 */
package net.lanlemex.news.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.socks.library.KLog;

import net.lanlemex.news.R;
import net.lanlemex.news.util.StringUtil;

public class BottomCommentView extends LinearLayout {

    @BindView(R.id.iv_bottom_collection)
    ImageView ivBottomCollection;
    @BindView(R.id.iv_bottom_comment)
    ImageView ivBottomComment;
    @BindView(R.id.iv_bottom_share)
    ImageView ivBottomShare;
    @BindView(R.id.rl_comment_options)
    RelativeLayout rlCommentOptions;
    @BindView(R.id.et_info_comment)
    EditText etInfoComment;
    @BindView(R.id.tv_reply_name)
    TextView tvReplyName;
    @BindView(R.id.ll_info_bottom_comment_send)
    LinearLayout llInfoBottomCommentSend;

    private final int STATUS_NORMAL = 0;
    private final int STATUS_INPUT = 1;
    private final int STATUS_SHARE = 2;
    /**
     * Only STATUS_NORMAL and STATUS_INPUT are ever assigned here; the focus listener sets input
     * mode and clearView sets normal.
     */
    private int viewStatus = STATUS_NORMAL;
    private OnOptionClickListener onOptionClickListener;


    private final String REPLY_HEADER = "@";
    private final String REPLY_FOOTER = "";

    /**
     * These are the values setSaveState accepts; any other value leaves the icon unchanged.
     */
    private final int STATE_UN_SAVE = 0;
    private final int STATE_SAVE = 1;


    public BottomCommentView(Context context) {
        this(context, null);
    }

    public BottomCommentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        View.inflate(context, R.layout.view_bottom_comment, this);
        ButterKnife.bind(this);

        initView();
    }


    private void initView() {
        tvReplyName.setVisibility(GONE);
        etInfoComment.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only gaining focus changes the layout; losing focus keeps input mode until
                // clearView runs.
                if (hasFocus) {
                    KLog.d("etInfoComment.onFocusChange");
                    rlCommentOptions.setVisibility(GONE);
                    llInfoBottomCommentSend.setVisibility(VISIBLE);
                    viewStatus = STATUS_INPUT;
                }

                // The focus callback fires on both gain and loss, after the layout change above.
                if (onEditTextFocusChanged != null) {
                    onEditTextFocusChanged.onFocusChanged(hasFocus);
                }
            }
        });

        // Applies StringUtil's filter to the box with a limit of 50.
        StringUtil.setEditTextCharFilterWithLength(etInfoComment, 50);

        //输入框为空时按删除键，移除回复对象
        etInfoComment.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean consumed = false;
                // Only the key-down of delete is examined. On an empty box with a reply tag shown,
                // it hides the tag, reports the removal and consumes the key; otherwise it returns
                // false so the box deletes a character as usual.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (TextUtils.isEmpty(etInfoComment.getText().toString()) && tvReplyName.getVisibility() == VISIBLE) {
                        tvReplyName.setVisibility(GONE);
                        if (onOptionClickListener != null) {
                            onOptionClickListener.onRemoveReply();
                        }
                        consumed = true;
                    } else {
                        consumed = false;
                    }
                }
                return consumed;
            }
        });

    }

    /**
     * 点击回复的时候
     */
    public void setEditTextFocus() {
        // Makes the bar focusable, then focuses the box, which runs the focus listener and
        // switches to input mode before the keyboard opens.
        setFocusable(true);
        etInfoComment.requestFocus();
        KeyboardUtils.showSoftInput(etInfoComment);
    }

    public void setCommentReplyName(String name) {
        // Focus comes first, so the reply tag is shown in input mode; any earlier tag text is
        // replaced.
        setEditTextFocus();
        tvReplyName.setText(REPLY_HEADER + name + REPLY_FOOTER);
        tvReplyName.setVisibility(VISIBLE);
    }

    public boolean back() {
        boolean consumed = false;
        // Only input mode is consumed: it is cleared and true is returned so the caller stops
        // handling back; normal and share return false.
        switch (viewStatus) {
            case STATUS_NORMAL:
                break;
            case STATUS_INPUT:
                clearView();
                consumed = true;
                break;
            case STATUS_SHARE:
                break;
        }
        return consumed;
    }

    @OnClick({R.id.iv_bottom_collection, R.id.iv_bottom_comment, R.id.iv_bottom_share, R.id.ll_info_bottom_comment_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_bottom_collection:
                KLog.d("iv_bottom_collection");
                if (onOptionClickListener != null) {
                    onOptionClickListener.onCollectionCLick();
                }
                //具体实现由上一层完成
                break;
            case R.id.iv_bottom_comment:
                KLog.d("iv_bottom_comment");
                if (onOptionClickListener != null) {
                    onOptionClickListener.onToCommentCLick();
                }
                break;
            case R.id.iv_bottom_share:
                KLog.d("iv_bottom_share");
                if (onOptionClickListener != null) {
                    onOptionClickListener.onShareCLick();
                }
                break;

            case R.id.ll_info_bottom_comment_send:
                KLog.d("ll_info_bottom_comment_send");

                // Without a connection a toast is shown and the text is kept. With one, the
                // listener is told first, so it can still read getText, and only then is the box
                // cleared.
                if (!NetworkUtils.isConnected()) {
                    Toast.makeText(getContext(), R.string.public_default_no_internet, Toast.LENGTH_SHORT).show();
                } else {
                    if (onOptionClickListener != null) {
                        onOptionClickListener.onSendCLick();
                    }
                    clearView();
                }
                break;
        }
    }

    public void setOnOptionClickListener(OnOptionClickListener onOptionClickListener) {
        this.onOptionClickListener = onOptionClickListener;
    }

    public interface OnOptionClickListener {
        void onShareCLick();

        void onToCommentCLick();

        void onCollectionCLick();

        void onSendCLick();
        void onRemoveReply();
    }


    public void clearView() {
        rlCommentOptions.setVisibility(VISIBLE);
        llInfoBottomCommentSend.setVisibility(GONE);
        etInfoComment.setText("");
        etInfoComment.clearFocus();
        viewStatus = STATUS_NORMAL;

        // The reply tag is hidden and reported only when a listener is set; with none, the tag
        // stays visible.
        if (tvReplyName.getVisibility() == VISIBLE && onOptionClickListener != null) {
            tvReplyName.setVisibility(GONE);
            onOptionClickListener.onRemoveReply();
        }
        KeyboardUtils.hideSoftInput(etInfoComment);
    }

    public String getText() {
        // Trimmed, so "  hi " gives "hi" and a blank box gives an empty string.
        return etInfoComment.getText().toString().trim();
    }

    /**
     * 设置收藏按钮的图标状态
     * @param saveState 保存状态
     */
    public void setSaveState(int saveState) {
        if (saveState == STATE_UN_SAVE) {
            ivBottomCollection.setImageResource(R.mipmap.bottom_comment_collection_normal);
        } else if (saveState == STATE_SAVE) {
            ivBottomCollection.setImageResource(R.mipmap.bottom_comment_collection_selected);
        }
    }


    public void showInputSoft(){
        KeyboardUtils.showSoftInput(etInfoComment);
    }


    public interface OnEditTextFocusChanged{
        void onFocusChanged(boolean isFocus);
    }

    /**
     * Public and nullable; the focus listener checks it before each call.
     */
    public OnEditTextFocusChanged onEditTextFocusChanged;

    public void setOnEditTextFocusChanged(OnEditTextFocusChanged onEditTextFocusChanged){
        this.onEditTextFocusChanged = onEditTextFocusChanged;
    }

    public void hideCollection(){
        ivBottomCollection.setVisibility(GONE);
    }

    public void showCollection(){
        ivBottomCollection.setVisibility(VISIBLE);
    }
}
