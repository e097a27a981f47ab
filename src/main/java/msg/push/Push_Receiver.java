/*
 * Dispatches on the broadcast's action string alone, with the constant on the left of equals, so
 * an intent with no action falls through, as does any action other than the three checked.
 */
package msg.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import home.TabActivity;

/**
 * 极光推送接收：收到通知或自定义消息时显示消息角标，用户点开通知时交给Push_Handler处理。
 */
public class Push_Receiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(action)) {
			Push_Handler.handleMessage(context, intent.getExtras());
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(action)
				|| JPushInterface.ACTION_MESSAGE_RECEIVED.equals(action)) {
			// The intent carries no payload from the push; it only signals whoever listens for
			// this action.
			context.sendBroadcast(new Intent(TabActivity.notice_Action_Visible));
		}
	}
}
