/*
 * Splash screen that waits two seconds, then opens the login screen when the "newrun" preference
 * in "userConfig" is "1" and the register screen otherwise. It finishes afterwards so Back does
 * not return here.
 */
package com.elrilor.proteus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

/**
 * APP 主程序开机页
 */
public class MainActivity extends Activity {
	private Intent intent;
	private SharedPreferences preferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_g19);
		// 检查用户是否第一次使用
		preferences = getSharedPreferences("userConfig", Context.MODE_PRIVATE);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// A missing key reads as the default "0" and so leads to registration.
				if ("1".equals(preferences.getString("newrun", "0"))) {
					intent = new Intent(MainActivity.this, loginActivity.class);
					startActivity(intent);
					finish();
				} else {
					intent = new Intent(MainActivity.this,
							RegisterActivity.class);
					startActivity(intent);
					finish();
				}
			}
		}, 2000);

	}
}
