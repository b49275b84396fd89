/*
 * Shows a speech recognizer dialog for dictation and writes the recognized text into an EditText.
 * The dialog is made once and reused. Its listener receives the results, and setResult puts them
 * at the cursor.
 */
package com.obnoria.djp.activity;

import android.content.Context;
import android.widget.EditText;

import com.iflytek.speech.RecognizerResult;
import com.iflytek.ui.RecognizerDialog;
import com.iflytek.ui.RecognizerDialogListener;

import java.util.ArrayList;

/**
 * 语音输入: opens the speech recognizer dialog and puts what it recognizes into the text box.
 */
public class VoiceDialog {
	private static final String APPID = "appid=YOUR_IFLYTEK_APPID";
	private Context context;
	private RecognizerDialogListener listener;
	private RecognizerDialog iatDialog;

	public VoiceDialog(Context context) {
		this.context = context;
	}

	public void setListener(RecognizerDialogListener listener) {
		this.listener = listener;
	}

	/** Shows the recognizer for dictation into editText. */
	public void showIatDialog(EditText editText) {
		if (iatDialog == null) {
			iatDialog = new RecognizerDialog(context, APPID);
			// The listener is handed over only when the dialog is made, so setListener must come
			// before the first showIatDialog.
			iatDialog.setListener(listener);
		}
		iatDialog.setEngine("sms", null, null);
		editText.requestFocus();
		iatDialog.show();
	}

	/** Inserts the recognized texts at the cursor of editText. */
	public void setResult(ArrayList<RecognizerResult> results, EditText editText) {
		StringBuilder text = new StringBuilder();
		for (RecognizerResult result : results) {
			text.append(result.text);
		}
		// Selection values are -1 when the box has no cursor, so they are raised to 0. min and max
		// then order a backward selection, so 5 to 2 becomes 2 to 5, and the selected text is
		// replaced.
		int start = Math.max(editText.getSelectionStart(), 0);
		int end = Math.max(editText.getSelectionEnd(), 0);
		editText.getText().replace(Math.min(start, end), Math.max(start, end), text);
	}
}
