/*
 * A layout with a phone label, a divider, and cancel and call buttons, used as the custom body of
 * a MaterialDialog. It inflates its own layout and binds the views in the constructor. Callers
 * then pass the dialog with setDialog and a listener with setOnDialogClickListener. Either button
 * reports to the listener before closing the dialog.
 */
package net.lanlemex.news.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;

import net.lanlemex.news.R;

public class DoubleCenterCallDialogView extends LinearLayout {

	@BindView(R.id.double_center_call_dialog_phone) TextView doubleCenterCallDialogPhone;
	@BindView(R.id.double_center_call_dialog_div) View doubleCenterCallDialogDiv;
	@BindView(R.id.double_center_call_dialog_cancel) TextView doubleCenterCallDialogCancel;
	@BindView(R.id.double_center_call_dialog_call) TextView doubleCenterCallDialogCall;

	private OnDialogClickListener onDialogClickListener;
	/**
	 * Set by setDialog and null until then; while it is null, clicks only notify the listener.
	 */
	MaterialDialog dialog;

	public DoubleCenterCallDialogView(Context context) {
		this(context, null);
	}

	public DoubleCenterCallDialogView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		inflate(context, R.layout.view_dialog_double_center_call, this);
		ButterKnife.bind(this);
	}

	@OnClick({R.id.double_center_call_dialog_cancel, R.id.double_center_call_dialog_call})
	public void onViewClicked(View view) {
		// Each button calls the listener first and then dismisses the dialog, and each of the two
		// steps is skipped on its own when its target is null.
		switch (view.getId()) {
			case R.id.double_center_call_dialog_cancel:
				if (onDialogClickListener != null) onDialogClickListener.onCancelClick();
				if (dialog != null)dialog.dismiss();
				break;
			case R.id.double_center_call_dialog_call:
				if (onDialogClickListener != null) onDialogClickListener.onCallClick();
				if (dialog != null)dialog.dismiss();
				break;
		}
	}

	public void setDialog(MaterialDialog dialog) {
		this.dialog = dialog;
	}

	public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
		this.onDialogClickListener = onDialogClickListener;
	}

	public interface OnDialogClickListener {
		public void onCancelClick();
		public void onCallClick();
	}

}
