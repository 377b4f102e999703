/*
 * Decodes a push broadcast's byte payload as JSON and shows its title and info in the shared
 * window view when one is set. It then passes title, info, url, subType and the broadcast's task
 * and message ids to every registered listener, in list order.
 */
package com.abc.abc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

public class PushDemoReceiver extends BroadcastReceiver {

	public interface NotificationListener {
		void onNotificationReceive(String title, String info, String url,
				String subType, PushModel data);
	}

	public static WindowView MainWindowView;

	@Override
	public void onReceive(Context context, Intent intent) {
		byte[] payload = intent.getByteArrayExtra("payload");
		if (payload == null)
			return;
		try {
			// Malformed JSON throws here, so neither the view nor any listener is touched.
			JSONObject json = new JSONObject(new String(payload));
			// optString yields an empty string for a missing key, so a payload of {} still reaches
			// listeners.
			String title = json.optString("title");
			String info = json.optString("info");
			if (MainWindowView != null)
				MainWindowView.setText(title + "\n" + info);
			PushModel data = new PushModel(intent.getStringExtra("taskid"),
					intent.getStringExtra("messageid"));
			for (NotificationListener listener : ListenerManager.notificationListener)
				listener.onNotificationReceive(title, info, json.optString("url"),
						json.optString("subType"), data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
