/*
 * A labelled text input row: a TextView caption and an EditText whose characters are restricted by
 * StringUtil.setEditTextCharFilter at construction. Callers set the caption from a resource id or
 * a string and read back the trimmed entry.
 */
package net.lanlemex.news.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.socks.library.KLog;

import net.lanlemex.news.R;
import net.lanlemex.news.util.StringUtil;

public class DoubleCenterReleaseItemView extends LinearLayout {
	@BindView(R.id.tv_double_center_release_item) TextView tvDoubleCenterReleaseItem;
	@BindView(R.id.et_sub_double_center_release_item) EditText etSubDoubleCenterReleaseItem;

	public DoubleCenterReleaseItemView(Context context) {
		this(context, null);
	}

	public DoubleCenterReleaseItemView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		inflate(context, R.layout.view_double_center_release_item, this);
		ButterKnife.bind(this);

		init();
	}

	private void init() {
		StringUtil.setEditTextCharFilter(etSubDoubleCenterReleaseItem);
	}

	public void setText(int res) {
		// This overload treats the int as a string resource id, not as a number to display.
		tvDoubleCenterReleaseItem.setText(res);
	}

	public void setText(String str) {
		tvDoubleCenterReleaseItem.setText(str);
	}

	public String getText() {
		// Returns the trimmed input, so "  ab " gives "ab"; blank input gives an empty string.
		return TextUtils.isEmpty(etSubDoubleCenterReleaseItem.getText().toString().trim())
				? "" : etSubDoubleCenterReleaseItem.getText().toString().trim();
	}

	public void setInputType(int type) {
		etSubDoubleCenterReleaseItem.setInputType(type);
	}

	@Override
	protected void onDisplayHint(int hint) {
		// Only logs, then falls through to the default handling.
		KLog.d("onDisplayHint");
		super.onDisplayHint(hint);
	}

}
