package com.elrilor.Utils;

import android.telephony.SmsManager;

/**
 * Sends one SMS to the alarm host. Callers use it both statically and through an instance.
 */
public class SendMess {
	public static void send(String message, String number) {
		SmsManager.getDefault().sendTextMessage(number, null, message, null, null);
	}
}
