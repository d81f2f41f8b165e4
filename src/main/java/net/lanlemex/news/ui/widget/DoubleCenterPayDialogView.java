/*
 * Custom body for a MaterialDialog that offers a pay-to-view action showing an amount, plus a
 * close button. setPayMoney parses the amount, keeps it, and builds the button label from two
 * string resources placed around the number. The pay click then hands that stored amount to the
 * listener. Both clicks notify the listener and dismiss the dialog, but only when a listener has
 * been set.
 */
package net.lanlemex.news.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;

import net.lanlemex.news.R;

public class DoubleCenterPayDialogView extends LinearLayout {

	@BindView(R.id.tv_double_center_pay_to_look) TextView tvDoubleCenterPayToLook;
	@BindView(R.id.ll_double_center_pay_dialog_close) LinearLayout llDoubleCenterPayDialogClose;

	private OnDialogClickListener onDialogClickListener;
	MaterialDialog dialog;
	/**
	 * Loaded during field initialization, which runs after the superclass constructor, so the
	 * resources are already available.
	 */
	private final String pay_header = getResources().getString(R.string.double_center_dialog_pay_header);
	private final String pay_footer = getResources().getString(R.string.double_center_dialog_pay_footer);
	/**
	 * Stays 0 until setPayMoney runs, and that 0 is what onToPayClick receives in the meantime.
	 */
	private int payMoney = 0;

	public DoubleCenterPayDialogView(Context context) {
		this(context, null);
	}

	public DoubleCenterPayDialogView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		inflate(context, R.layout.view_dialog_double_center_pay, this);
		ButterKnife.bind(this);
    }

	@OnClick({R.id.ll_double_center_pay_dialog_close, R.id.tv_double_center_pay_to_look})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.ll_double_center_pay_dialog_close:
				if (onDialogClickListener != null) {
					onDialogClickListener.onCloseClick();
					if (dialog != null)dialog.dismiss();
				}
				break;
			case R.id.tv_double_center_pay_to_look:
				if (onDialogClickListener != null) {
					onDialogClickListener.onToPayClick(payMoney);
					if (dialog != null)dialog.dismiss();
				}
				break;
		}
	}

	public void setDialog(MaterialDialog dialog) {
		this.dialog = dialog;
	}

	public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
		this.onDialogClickListener = onDialogClickListener;
	}

	public void setPayMoney(String payMoney) {
		// Empty or null text gives 0; any other text must be a plain integer, or parseInt throws
		// NumberFormatException. For "30" the label becomes the header, then 30, then the footer,
		// with no spaces added.
		if (TextUtils.isEmpty(payMoney)) this.payMoney = 0;
		else this.payMoney = Integer.parseInt(payMoney);
		tvDoubleCenterPayToLook.setText(pay_header + this.payMoney + pay_footer);
	}

	public interface OnDialogClickListener {
		public void onCloseClick();
		public void onToPayClick(int money);
	}

}
