/*
 * Compound input made of an icon, an EditText and a line image, inflated from a layout, that
 * exposes only the pieces callers need. Filters added through its setters are kept in one list and
 * applied together, so a length limit and the letters-and-digits filter can both hold at once.
 * Focus changes are reported with this compound view as the source.
 */
package com.obnerex.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.sqa.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 带图标和下划线的输入框
 */
public class ImageEditext extends LinearLayout {

	private ImageView image_title;
	private EditText image_editext;
	private ImageView image_line;
	private List<InputFilter> filters = new ArrayList<InputFilter>();

	public ImageEditext(Context context, AttributeSet attrs) {
		super(context, attrs);

		// attachToRoot true puts the inflated children inside this layout, so the lookups below
		// find them.
		LayoutInflater.from(context).inflate(R.layout.img_editext, this, true);

		image_title = (ImageView) findViewById(R.id.image_title);
		image_editext = (EditText) findViewById(R.id.image_editext);
		image_line = (ImageView) findViewById(R.id.image_line);
	}

	public void setImagetitleResource(int resId) {
		image_title.setImageResource(resId);
	}

	public void setImagelineResource(int resId) {
		image_line.setImageResource(resId);
	}

	public void setInputTypeNumber(boolean flag) {
		// False leaves the current input type as it is; it does not undo an earlier true.
		if (flag) {
			image_editext.setInputType(InputType.TYPE_CLASS_NUMBER);
		}
	}

	public void setInputTypePassword(boolean flag) {
		if (flag) {
			image_editext.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
	}

	public void setHint(String hint) {
		image_editext.setHint(hint);
	}

	public void setTextSize(int size) {
		image_editext.setTextSize(size);
	}

	public void setMaxLength(int length) {
		addFilter(new InputFilter.LengthFilter(length));
	}

	/**
	 * 只能输入字母和数字
	 */
	public void setKeyListener(boolean flag) {
		if (flag) {
			addFilter(new InputFilter() {
				@Override
				public CharSequence filter(CharSequence source, int start, int end,
						Spanned dest, int dstart, int dend) {
					StringBuilder sb = new StringBuilder();
					for (int i = start; i < end; i++) {
						char c = source.charAt(i);
						if (c < 128 && Character.isLetterOrDigit(c)) {
							sb.append(c);
						}
					}
					// Returning null keeps the typed text unchanged. Otherwise only ASCII letters
					// and digits remain, so pasting a中1 inserts a1.
					return sb.length() == end - start ? null : sb;
				}
			});
		}
	}

	private void addFilter(InputFilter filter) {
		filters.add(filter);
		// setFilters replaces the whole array, so this list is what keeps the earlier filters.
		image_editext.setFilters(filters.toArray(new InputFilter[filters.size()]));
	}

	/**
	 * 焦点变化时把本控件交给监听器，监听器可用v.getId()区分输入框
	 */
	public void setMyFocusListener(final OnFocusChangeListener listener) {
		image_editext.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Passing this view instead of the inner EditText lets the listener tell fields
				// apart by the id from the layout.
				listener.onFocusChange(ImageEditext.this, hasFocus);
			}
		});
	}

	public String getText() {
		return image_editext.getText().toString();
	}

	public void setText(String text) {
		image_editext.setText(text);
	}

	public void setSelection(int index) {
		image_editext.setSelection(index);
	}

	public void error(String error) {
		image_editext.setError(error);
	}

	public void setEditEnable(boolean enable) {
		image_editext.setEnabled(enable);
	}

	@Override
	public void setFocusable(boolean focusable) {
		// This applies only to the EditText; the container's own focusable flag stays as it was.
		image_editext.setFocusable(focusable);
		image_editext.setFocusableInTouchMode(focusable);
	}
}
