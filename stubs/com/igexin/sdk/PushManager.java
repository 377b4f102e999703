// Stand-in for the push SDK, which no registry serves: it keeps the feedback the app sends.
package com.igexin.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class PushManager {

	public static List<String> feedback = new ArrayList<>();

	private static final PushManager instance = new PushManager();

	public static PushManager getInstance() {
		return instance;
	}

	public void initialize(Context context) {
	}

	/**
	 * Only records. The SDK sends the feedback instead.
	 */
	public boolean sendFeedbackMessage(Context context, String taskid,
			String messageid, int actionid) {
		return feedback.add(taskid + "/" + messageid + "/" + actionid);
	}
}
