/*
 * Covers launch and the main frame. WelcomeActivity hands over to MainActivity and schedules a
 * daily repeating alarm aimed at BroadcastReceiverUtil. The four bottom radio buttons switch the
 * TabHost and swap each button's image. The back key opens a confirm dialog whose cancel keeps the
 * app. The receiver posts a notification that reopens WelcomeActivity. Each test builds its own
 * activities, and Robolectric shadows expose the alarm, the pending intents, the drawables and the
 * notification for checking.
 */
package com.ixmerex.tiantiantejia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.RadioButton;

import com.alrorio.baby.R;
import com.ixmerex.ShopTestBase;
import com.ixmerex.util.BroadcastReceiverUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends ShopTestBase {

	@Test
	public void launcherHandsOverToMainAndSetsTheDailyReminder() {
		WelcomeActivity welcome = Robolectric.setupActivity(WelcomeActivity.class);
		Intent next = shadowOf(welcome).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// The welcome screen must finish itself so back does not return to it.
		assertTrue(welcome.isFinishing());

		Context app = RuntimeEnvironment.getApplication();
		// The next scheduled alarm is expected to be the reminder, repeating every full day.
		ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
		assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
		// The pending intent's saved intent shows which receiver the alarm fires.
		Intent sent = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(BroadcastReceiverUtil.class.getName(), sent.getComponent().getClassName());
	}

	@Test
	public void bottomButtonsSwitchTabsAndImages() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		assertEquals(4, main.getTabHost().getTabWidget().getTabCount());
		assertEquals("Tejia", main.getTabHost().getCurrentTabTag());
		// Each row holds the button id, the drawable it shows when selected (the x name) and the
		// one it shows otherwise.
		int[][] buttons = {
				{R.id.radio_tejia, R.drawable.tejiax, R.drawable.tejia},
				{R.id.radio_muying, R.drawable.muyingx, R.drawable.muying},
				{R.id.radio_jiukuaijiu, R.drawable.jiukuaijiux, R.drawable.jiukuaijiu},
				{R.id.radio_geren, R.drawable.gerenx, R.drawable.geren}};
		String[] tags = {"Tejia", "MuYing", "Jkj", "GeRen"};
		// Walks from the last button to the first so every click leaves the current tab; going
		// forward would first click Tejia, which is already selected.
		for (int i = buttons.length - 1; i >= 0; i--) {
			((RadioButton) main.findViewById(buttons[i][0])).performClick();
			assertEquals(tags[i], main.getTabHost().getCurrentTabTag());
			// Confirms that the switch left an activity running under that tag.
			assertNotNull(main.getLocalActivityManager().getActivity(tags[i]));
			for (int[] b : buttons) {
				int shown = shadowOf(main.findViewById(b[0]).getBackground()).getCreatedFromResId();
				// Only the clicked button, found by the identity check b == buttons[i], shows its
				// selected image; every other button shows its plain one.
				assertEquals(b == buttons[i] ? b[1] : b[2], shown);
			}
		}
	}

	@Test
	public void backKeyAsksAndCancelKeepsTheApp() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		// True means the key was consumed, so the activity does not finish on its own.
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("您确定要退出本程序吗？", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// The dialog's dismissal is posted to the main looper, so it must idle before isShowing
		// reads false.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(main.isFinishing());
	}

	@Test
	public void reminderBroadcastPostsNotificationThatOpensWelcome() {
		Context app = RuntimeEnvironment.getApplication();
		// Calls onReceive directly with an intent addressed to the receiver, in place of waiting
		// for the alarm.
		new BroadcastReceiverUtil().onReceive(app, new Intent(app, BroadcastReceiverUtil.class));
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Id 0 is the notification the receiver posts.
		Notification posted = shadowOf(manager).getNotification(0);
		assertEquals("天天特价", shadowOf(posted).getContentTitle().toString());
		assertEquals("天天特价开始抢购了，快去看看吧~", shadowOf(posted).getContentText().toString());
		Intent opens = shadowOf(posted.contentIntent).getSavedIntent();
		assertEquals(WelcomeActivity.class.getName(), opens.getComponent().getClassName());
	}
}
