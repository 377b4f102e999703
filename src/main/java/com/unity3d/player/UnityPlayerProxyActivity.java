/*
 * Launches the Unity native activity with the launch extras, then stays registered as a push
 * listener so incoming push messages become system notifications. onCreate starts the native
 * activity, initializes PushManager and a WindowView shared through a static field with
 * PushDemoReceiver, and adds itself to ListenerManager's listener list. Pushes arrive through
 * onNotificationReceive, which hands them to showNotification, and onDestroy removes the listener
 * again. Two identical methods compare the package's signing certificates against a fixed hex
 * fragment and end the process on a mismatch.
 */
package com.unity3d.player;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Process;

import com.abc.abc.ClickReceiver;
import com.abc.abc.ListenerManager;
import com.abc.abc.PushDemoReceiver;
import com.abc.abc.PushModel;
import com.abc.abc.WindowView;
import com.abc.abc.util.Util;
import com.heyzap.R;
import com.igexin.sdk.PushManager;

public class UnityPlayerProxyActivity extends Activity implements
		PushDemoReceiver.NotificationListener {

	/**
	 * Static, so code outside this activity can reach the view created in setView; each setView
	 * call replaces it.
	 */
	public static WindowView windowView;

	// Kills the process if any signing certificate does not contain the expected prefix.
	private void verifySignature() {

		String app_signature = "3082034930820231a00302010202045153e98c300d06092a864886f70d01010b05003054310c300a060355040613034348";

		try {
			PackageManager pm = this.getPackageManager();
			String packageName = this.getPackageName();
			int flags = PackageManager.GET_SIGNATURES;
			PackageInfo packageInfo = null;

			packageInfo = pm.getPackageInfo(packageName, flags);
			Signature[] signatures = packageInfo.signatures;

			// Every certificate must contain the fragment; the first one that does not kills the
			// process, so one mismatched signer is enough.
			for (Signature item : signatures) {
				String current_sign = item.toCharsString();

				if (current_sign.contains(app_signature))
					continue;
				else {
					Process.killProcess(Process.myPid());
					return;
				}

			}

		} catch (Throwable e) {
			e.printStackTrace();
		}

	}
	
	// Kills the process if any signing certificate does not contain the expected prefix.
	private void checkSignature(){
		String app_signature = "3082034930820231a00302010202045153e98c300d06092a864886f70d01010b05003054310c300a060355040613034348";

		try {
			PackageManager pm = this.getPackageManager();
			String packageName = this.getPackageName();
			int flags = PackageManager.GET_SIGNATURES;
			PackageInfo packageInfo = null;

			packageInfo = pm.getPackageInfo(packageName, flags);
			Signature[] signatures = packageInfo.signatures;

			for (Signature item : signatures) {
				String current_sign = item.toCharsString();

				if (current_sign.contains(app_signature))
					continue;
				else {
					Process.killProcess(Process.myPid());
					return;
				}

			}

		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = new Intent(this, UnityPlayerNativeActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

		// Extras are copied only when present, so a plain launch starts the native activity with
		// none.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			intent.putExtras(extras);
		}

		startActivity(intent);

		setView();
		registerNotification();

	}

	public void setView() {

		PushManager.getInstance().initialize(this.getApplicationContext());

		windowView = new WindowView(UnityPlayerProxyActivity.this);
		// PushDemoReceiver gets the same view through its static field, so both classes share one
		// instance.
		PushDemoReceiver.MainWindowView = windowView;

	}

	public void showNotification(String title, String info, String url,
			String subType, PushModel data) {

		NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder = new Notification.Builder(
				UnityPlayerProxyActivity.this);
		Intent notificationProxy = new Intent(UnityPlayerProxyActivity.this,
				ClickReceiver.class);
		notificationProxy.putExtra("url", url);
		// data must be non-null, since its task and message ids are read here before any check;
		// the ids and url reach ClickReceiver as extras.
		notificationProxy.putExtra("getTaskid", data.getTaskid());
		notificationProxy.putExtra("getMessageid", data.getMessageid());

		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so each new push
		// overwrites the extras of the previous one.
		PendingIntent contentIntent = PendingIntent.getActivity(
				UnityPlayerProxyActivity.this, 0, notificationProxy,
				PendingIntent.FLAG_UPDATE_CURRENT);

		builder.setContentIntent(contentIntent)
				.setSmallIcon(R.drawable.ic_plusone_tall_off_client)
				.setWhen(System.currentTimeMillis()).setAutoCancel(true)
				.setContentTitle(title).setContentText(info);
		Notification notification = builder.getNotification();
		notification.defaults = Notification.DEFAULT_SOUND;
		// Box messages are left to the game center app when it is installed.
		if (Util.checkApkExist(UnityPlayerProxyActivity.this,
				"com.m4399.gamecenter") && subType.equals("box")) {
		} else {

			// Feedback is sent only for notifications actually posted; skipped box messages send
			// none.
			PushManager.getInstance().sendFeedbackMessage(
					UnityPlayerProxyActivity.this, data.getTaskid(),
					data.getMessageid(), 90002);
			// The fixed id means a newer notification replaces the one already shown instead of
			// stacking.
			mNotificationManager.notify(110, notification);
		}

	}

	private void registerNotification() {

		// The contains check keeps a repeated call from registering the same activity twice.
		if(!ListenerManager.notificationListener.contains(this))
			ListenerManager.notificationListener.add(this);
	}

	@Override
	protected void onDestroy() {
		// Removed before super.onDestroy so the shared list no longer holds or notifies this
		// destroyed activity.
		ListenerManager.notificationListener.remove(this);
		super.onDestroy();
	}

	@Override
	public void onNotificationReceive(String title, String info, String url,
			String subType, PushModel data) {
		showNotification(title, info, url, subType, data);
	}

}
