/*
 * Stand-in for the iFlytek speech SDK's recognizer dialog (a speech service, not here): there is
 * no recognition service on this machine, so showing it ends at once with a SpeechError.
 */
package com.iflytek.ui;

import android.content.Context;

import com.iflytek.speech.SpeechError;

public class RecognizerDialog {
	public static final int ERROR_NO_SERVICE = 20001;

	private RecognizerDialogListener listener;
	private String engine;

	public RecognizerDialog(Context context, String initParams) {
	}

	public void setListener(RecognizerDialogListener listener) {
		this.listener = listener;
	}

	/**
	 * Only the engine name is kept, for the error text; params and grammar are ignored, whereas
	 * the real SDK passes them on to recognition.
	 */
	public void setEngine(String engine, String params, String grammar) {
		this.engine = engine;
	}

	public void show() {
		if (listener != null) {
			listener.onEnd(new SpeechError(ERROR_NO_SERVICE, "no speech service for " + engine));
		}
	}
}
