/*
 * A text area limited to 300 characters, plus a row of thumbnails for picked images. Tapping the
 * add button only notifies the listener. The caller picks images and passes them back through
 * setSelectedImages, which updates the kept list and rebuilds every thumbnail from it. Tapping a
 * thumbnail removes it from both the row and the list, and getSelectedImageItems and getText read
 * the current state.
 */
package net.lanlemex.news.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;

import net.lanlemex.news.R;
import net.lanlemex.news.util.GlideUtil;
import net.lanlemex.news.util.StringUtil;

public class DoubleReleaseInputDetailView extends LinearLayout {


	@BindView(R.id.et_sub_double_center_release_input) EditText etSubDoubleCenterReleaseInput;
	@BindView(R.id.iv_sub_double_center_add_image) ImageView ivSubDoubleCenterAddImage;
	@BindView(R.id.ll_add_image_container) LinearLayout llAddImageContainer;

	private OnAddImageClickListener onAddImageClickListener;
	/**
	 * Must stay in the same order as the thumbnails in llAddImageContainer, because a thumbnail's
	 * child index is used as its list index.
	 */
	private ArrayList<ImageItem> imageItems = new ArrayList<>();

	public DoubleReleaseInputDetailView(Context context) {
		this(context, null);
	}

	public DoubleReleaseInputDetailView(Context context, AttributeSet attrs) {
		super(context, attrs);

		inflate(context, R.layout.view_sub_double_release_input_detail, this);
		ButterKnife.bind(this);
		initView();
	}

	private void initView() {
		// Removes any focus the input may have received during inflation.
		etSubDoubleCenterReleaseInput.clearFocus();

		StringUtil.setEditTextCharFilterWithLength(etSubDoubleCenterReleaseInput,300);
	}

	@OnClick(R.id.iv_sub_double_center_add_image)
	public void onViewClicked() {
		if (onAddImageClickListener != null)onAddImageClickListener.onAddImageClick();
	}

	public void setOnAddImageClickListener(OnAddImageClickListener onAddImageClickListener) {
		this.onAddImageClickListener = onAddImageClickListener;
	}

	public void setHint(int res) {
		etSubDoubleCenterReleaseInput.setHint(res);
	}

	public ArrayList<ImageItem> getSelectedImageItems() {
		return imageItems;
	}

	public void setSelectedImages(ArrayList<ImageItem> images, boolean comeFromCam) {
		if (!comeFromCam) {
			// Gallery results replace the list with the caller's own list object, so later
			// removals change that list too.
			imageItems = images;
		} else {
			// A camera result adds only its first image to the existing ones; an empty result adds
			// nothing, but the row is still rebuilt.
			if (images.size() > 0) {
				imageItems.add(images.get(0));
			}
		}
		// 10dp converted to pixels for the current density, for example 30px at density 3.
		int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, getContext().getResources().getDisplayMetrics());
		int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50f, getContext().getResources().getDisplayMetrics());
		int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50f, getContext().getResources().getDisplayMetrics());
		// The row is rebuilt from scratch on every call, so each image ends up with exactly one
		// thumbnail.
		llAddImageContainer.removeAllViews();
		for (int i = 0; i < imageItems.size(); i++) {
			ImageWithDeleteView image = new ImageWithDeleteView(getContext());
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.leftMargin = margin;
			// tapping a thumbnail removes it together with its selected image
			image.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					// The index is read before removal. With three thumbnails, tapping the second
					// gives 1, removes that view and drops item 1, which keeps the row and the
					// list in step.
					int index = llAddImageContainer.indexOfChild(view);
					llAddImageContainer.removeView(view);
					imageItems.remove(index);
				}
			});
			llAddImageContainer.addView(image, params);
			GlideUtil.load(getContext(), imageItems.get(i).path, image.getImage());

		}
	}
	
	public boolean isContentEmpty() {
		return TextUtils.isEmpty(etSubDoubleCenterReleaseInput.getText().toString().trim());
	}
	
	public String getText() {
		return isContentEmpty() ? "" : etSubDoubleCenterReleaseInput.getText().toString().trim();
	}

	public interface OnAddImageClickListener {
		void onAddImageClick();
	}
}
