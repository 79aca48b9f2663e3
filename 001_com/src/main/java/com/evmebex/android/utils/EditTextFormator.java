/*
 * Formats a phone-number field by capping it at 11 characters and marking positions 3 and 7 with
 * SpaceSpan spans. The text itself is never altered; only the spans are removed and re-placed
 * after every edit.
 */
package com.evmebex.android.utils;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

public class EditTextFormator {

	public static void formatPhoneEditText(EditText edt) {
		edt.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
		setUpEdtText(edt, new int[] { 3, 7 });
	}

	private static void setUpEdtText(final EditText edt, final int[] point) {
		edt.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Any typing clears a previously shown error on the field.
				edt.setError(null);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (point != null) {
					insertSpaceToCharSequence(s, point);
				}
			}
		});
		// The watcher only fires on later edits, so spans are applied once here to any text
		// already in the field.
		insertSpaceToCharSequence(edt.getText(), point);
	}

	/**
	 * Old spans are removed first so that positions stay right after deletions. A span is set only
	 * when the text is longer than its index: for "1381", of length 4, index 3 gets a span but
	 * index 7 does not.
	 */
	private static void insertSpaceToCharSequence(Editable s, int[] point) {
		SpaceSpan[] spaceSpans = s.getSpans(0, s.length(), SpaceSpan.class);
		for (SpaceSpan span : spaceSpans) {// 清除格式字符
			s.removeSpan(span);
		}
		for (int i : point) {
			if (s.length() > i) {
				s.setSpan(new SpaceSpan(), i, i + 1,
						Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			}
		}
	}
}
