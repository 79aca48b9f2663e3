/*
 * Formats an EditText for phone numbers by capping input at 11 characters and attaching SpaceSpan
 * markers at character positions 3 and 7. A text watcher clears any error on each edit and
 * re-places the markers after every change.
 */
package com.evmebex.android.lib.utils;

import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.widget.EditText;

public class EditTextFormator {

	public static void formatPhoneEditText(EditText edt) {
		// setFilters replaces any input filters the field already had.
		edt.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
		setUpEdtText(edt, new int[] { 3, 7 });
	}

	private static void setUpEdtText(final EditText edt, final int[] point) {
		edt.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				edt.setError(null);
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable editable) {
				if (point != null) {
					insertSpaceToCharSequence(editable, point);
				}
			}
		});
		// Marks the existing text immediately, since the watcher only fires on later edits.
		insertSpaceToCharSequence(edt.getText(), point);
	}

	private static void insertSpaceToCharSequence(Editable editable,
			int[] points) {
		// Old spans are removed first so markers do not pile up across edits.
		SpaceSpan[] spans = editable.getSpans(0, editable.length(),
				SpaceSpan.class);
		for (SpaceSpan span : spans) {
			editable.removeSpan(span);
		}
		for (int p : points) {
			// A point is marked only when the text extends past it: with 5 characters only
			// position 3 is marked, and with 8 both are.
			if (editable.length() > p) {
				editable.setSpan(new SpaceSpan(), p, p + 1,
						Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			}
		}
	}
}
