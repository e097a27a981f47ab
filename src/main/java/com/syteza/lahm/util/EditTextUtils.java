package com.syteza.lahm.util;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

/**
 * EditText helpers.
 */
public class EditTextUtils {
	public interface EditTextChangedListener {
		void afterTextChanged(Editable s);
	}

	/**
	 * The cleaner image shows while the field has text and empties the field when tapped. Each
	 * change of the text is passed on to the listener.
	 */
	public static void bindCleaner(final EditText editText, final ImageView cleaner,
			final EditTextChangedListener listener) {
		// Sets the starting state now, because the watcher below only runs on later changes.
		cleaner.setVisibility(TextUtils.isEmpty(editText.getText()) ? View.GONE : View.VISIBLE);
		cleaner.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing goes through setText, so the watcher hides the cleaner and passes the
				// empty text to the listener.
				editText.setText("");
			}
		});
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				cleaner.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
				// The listener may be null when only the cleaner behaviour is wanted. Each call to
				// bindCleaner adds another watcher.
				if (listener != null) {
					listener.afterTextChanged(s);
				}
			}
		});
	}
}
