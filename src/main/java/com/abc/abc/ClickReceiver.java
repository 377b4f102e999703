/*
 * Handles a tapped push notification: it reports feedback code 90003 with the intent's task and
 * message ids, opens the url extra in a viewer when it is non-empty, then finishes without showing
 * any screen.
 */
package com.abc.abc;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.igexin.sdk.PushManager;

public class ClickReceiver extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		String url = intent.getStringExtra("url");
		PushManager.getInstance().sendFeedbackMessage(this,
				intent.getStringExtra("getTaskid"),
				intent.getStringExtra("getMessageid"), 90003);
		if (!TextUtils.isEmpty(url))
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		finish();
	}
}
