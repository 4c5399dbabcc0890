/*
 * Each broadcast this receiver gets posts a notification with the default sound, and tapping it
 * starts WelcomeActivity through a PendingIntent built on each call.
 */
package com.ixmerex.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alrorio.baby.R;
import com.ixmerex.tiantiantejia.WelcomeActivity;

public class BroadcastReceiverUtil extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		NotificationManager manager=(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);              
		Notification notifi = new Notification(R.drawable.icon, "来自天天特价的消息", System.currentTimeMillis());
		Intent notifiIntent = new Intent(context,WelcomeActivity.class);
		// Request code 0 and flags 0 make later calls return any matching existing PendingIntent
		// instead of creating a new one.
		PendingIntent intent1 = PendingIntent.getActivity(context, 0, notifiIntent, 0); 
		// 声音
		notifi.defaults =  Notification.DEFAULT_SOUND;
		// 设置铃声属性
		notifi.audioStreamType=-1; // AUDIO_STREAM_DEFAULT, which android-all 15 no longer holds
		// 设置通知显示内容
		notifi.setLatestEventInfo(context, "天天特价", "天天特价开始抢购了，快去看看吧~", intent1); 
		// The fixed id 0 makes each notification replace the previous one rather than add another.
		manager.notify(0, notifi);
	}
}
