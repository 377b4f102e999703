/*
 * Shared static list of listeners that PushDemoReceiver calls for each decoded push.
 */
package com.abc.abc;

import java.util.ArrayList;
import java.util.List;

public class ListenerManager {

	public static List<PushDemoReceiver.NotificationListener> notificationListener = new ArrayList<>();
}
