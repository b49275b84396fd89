/*
 * Checks that VoiceDialog.setResult joins the recognized texts in list order and inserts them at
 * the EditText's cursor.
 */
package com.obnoria.djp.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;

import com.iflytek.speech.RecognizerResult;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VoiceDialogTest {

	@Test
	public void resultTextGoesIntoTheTextBoxAtTheCursor() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		EditText editText = new EditText(activity);
		editText.setText("我在");
		// The cursor sits at 2, after both existing characters, so "北京" and "。" are expected to
		// follow them.
		editText.setSelection(2);
		ArrayList<RecognizerResult> results = new ArrayList<RecognizerResult>();
		results.add(new RecognizerResult("北京", 90));
		results.add(new RecognizerResult("。", 90));
		new VoiceDialog(activity).setResult(results, editText);
		assertEquals("我在北京。", editText.getText().toString());
	}
}
