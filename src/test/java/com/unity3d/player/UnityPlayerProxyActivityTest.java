/*
 * Robolectric tests that launch UnityPlayerProxyActivity with a level extra, send push broadcasts
 * through the real receiver, read the posted notification and replay its tap through
 * ClickReceiver. Each test first clears the static listener list and recorded feedback, since both
 * outlive a single test.
 */
package com.unity3d.player;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.abc.abc.*;
import com.igexin.sdk.PushManager;

import java.util.List;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerProxyActivityTest {

	private UnityPlayerProxyActivity proxy;

	@Before
	public void launch() {
		ListenerManager.notificationListener.clear();
		PushManager.feedback.clear();
		proxy = Robolectric.buildActivity(UnityPlayerProxyActivity.class,
				new Intent().putExtra("level", 3)).setup().get();
	}

	/**
	 * Sends a push with fixed message id m, runs queued main-looper work so the receiver executes,
	 * and returns notification 110, or null if none was posted.
	 */
	private Notification push(String payload, String taskid) {
		Intent intent = new Intent("com.igexin.sdk.action.PUSH_APP_ID");
		// A null payload leaves the extra absent, which exercises the receiver's early return.
		if (payload != null)
			intent.putExtra("payload", payload.getBytes());
		proxy.sendBroadcast(intent.putExtra("taskid", taskid).putExtra("messageid", "m"));
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(proxy.getSystemService(NotificationManager.class)).getNotification(110);
	}

	/**
	 * Builds ClickReceiver from the intent saved in the notification's content PendingIntent and
	 * returns the activity it started, or null if it started none.
	 */
	private Intent click(Notification notification) {
		shadowOf(proxy).clearNextStartedActivities();
		Activity click = Robolectric.buildActivity(ClickReceiver.class,
				shadowOf(notification.contentIntent).getSavedIntent()).setup().get();
		assertTrue(click.isFinishing());
		return shadowOf(click).getNextStartedActivity();
	}

	@Test
	public void launchStartsUnityPlayer() {
		Intent started = shadowOf(proxy).getNextStartedActivity();
		assertEquals(UnityPlayerNativeActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(3, started.getIntExtra("level", 0));
		assertEquals(Intent.FLAG_ACTIVITY_NO_ANIMATION, started.getFlags());
		// Creating and destroying a second proxy must leave the list holding only the first one.
		Robolectric.buildActivity(proxy.getClass()).setup().destroy();
		assertEquals(List.of(proxy), ListenerManager.notificationListener);
		assertSame(UnityPlayerProxyActivity.windowView, PushDemoReceiver.MainWindowView);
	}

	@Test
	public void pushBecomesNotification() {
		Notification notification = push("{title:'T',info:'I'}", "t");
		assertEquals("T I", shadowOf(notification).getContentTitle() + " "
				+ shadowOf(notification).getContentText());
		assertEquals(ClickReceiver.class.getName(), shadowOf(notification.contentIntent)
				.getSavedIntent().getComponent().getClassName());
		// Posting records one feedback entry in task/message/90002 form.
		assertEquals(List.of("t/m/90002"), PushManager.feedback);
		assertEquals("T\nI", PushDemoReceiver.MainWindowView.getText().toString());
	}

	@Test
	public void noPayloadBadJsonAndBoxWithGameCenterPostNothing() {
		PackageInfo gameCenter = new PackageInfo();
		gameCenter.packageName = "com.m4399.gamecenter";
		shadowOf(proxy.getPackageManager()).installPackage(gameCenter);
		// With that package installed, a missing payload, bad JSON and a box subType each post
		// nothing and send no feedback, while another subType still posts.
		assertNull(push(null, "t"));
		assertNull(push("not json", "t"));
		assertNull(push("{subType:'box'}", "t"));
		assertEquals(List.of(), PushManager.feedback);
		assertNotNull(push("{subType:'news'}", "t"));
	}

	@Test
	public void clickOpensUrlAndReportsItsOwnMessage() {
		Intent view = click(push("{url:'http://a'}", "t"));
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://a", view.getDataString());
		// An empty url starts no activity, yet feedback still lists each push's 90002 followed by
		// its click's 90003.
		assertNull(click(push("{}", "t2")));
		assertEquals(List.of("t/m/90002", "t/m/90003", "t2/m/90002", "t2/m/90003"),
				PushManager.feedback);
	}
}
