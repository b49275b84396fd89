/*
 * Replaces Robolectric's check of intents used to start or stop a service. An app targeting
 * Lollipop or later still gets the stock check; for older targets every intent passes.
 */
package com.obnoria.djp;

import android.content.Intent;
import android.os.Build;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * Host behaviour of Android: an app that targets an SDK before Lollipop may start and stop its
 * services with implicit intents (this app starts UpgradeService by its action). Robolectric
 * refuses them for every target; this shadow lets them through for such apps, as Android does.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME)
public class LegacyServiceIntents extends ShadowContextImpl {

	@Override
	protected void validateServiceIntent(Intent intent) {
		// The target SDK comes from the running application's info and is read on each call.
		if (RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
			super.validateServiceIntent(intent);
		}
	}
}
