/*
 * Checks the app's first screens under Robolectric: the splash, registration, login and the
 * settings list that opens every other screen. splashNext lets the splash's timer run and returns
 * the screen it starts, so it goes to registration on a fresh install and to login afterwards.
 * Registration is checked against the database rows and the "newrun" preference it writes. The
 * settings test clicks each of the 16 list entries on a new SettingActivity. It checks that each
 * entry starts the right screen with the name, host number, password and slot it needs, or else
 * shows a dialog.
 */
package com.elrilor.proteus;

import static com.elrilor.proteus.AppDriver.HOSTNUM;
import static com.elrilor.proteus.AppDriver.NAME;
import static com.elrilor.proteus.AppDriver.PASSWORD;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ListView;

import com.elrilor.DB.DBUtil;
import com.elrilor.bean.UserBean;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The start: splash, registration, login and the function list. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/**
	 * Moves the main looper clock on by two seconds so the splash's delayed start runs, then
	 * returns the intent it started.
	 */
	private static Intent splashNext() {
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		return shadowOf(main).getNextStartedActivity();
	}

	@Test
	public void freshInstallRegistersThenSplashOpensLogin() {
		// With no user registered yet, the splash sends the user to registration.
		assertEquals(RegisterActivity.class.getName(), splashNext().getComponent().getClassName());

		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		AppDriver.type(register, R.id.registerName, NAME);
		AppDriver.type(register, R.id.registerPassword, PASSWORD);
		// Leaving the host number empty refuses registration with a toast, and no screen is
		// started.
		register.findViewById(R.id.registerSure).performClick();
		assertEquals(register.getString(R.string.input_exit_null), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(register).getNextStartedActivity());

		AppDriver.type(register, R.id.registerHostnum, HOSTNUM);
		register.findViewById(R.id.registerSure).performClick();
		assertEquals(loginActivity.class.getName(),
				shadowOf(register).getNextStartedActivity().getComponent().getClassName());
		// A complete registration stores the user with password and host number, sets the added
		// item to "1", marks "newrun" in userConfig and opens login.
		UserBean user = new DBUtil(register).selectUser(new UserBean(NAME));
		assertEquals(PASSWORD, user.getPasswordString());
		assertEquals(HOSTNUM, user.getHostnumString());
		assertEquals("1", new DBUtil(register).selectAdd(NAME).getUnline_item());
		assertEquals("1", register.getSharedPreferences("userConfig", Context.MODE_PRIVATE).getString("newrun", null));

		// Once registered, the same splash opens login instead.
		assertEquals(loginActivity.class.getName(), splashNext().getComponent().getClassName());
	}

	@Test
	public void loginChecksThePassword() {
		AppDriver.register();
		loginActivity login = Robolectric.buildActivity(loginActivity.class).setup().get();
		String fail = login.getString(R.string.loginfail);
		AppDriver.type(login, R.id.loginName, NAME);
		// A missing password, a wrong password and an unknown name all fail. For the unknown name
		// only the absence of a started screen is checked.
		login.findViewById(R.id.loginSure).performClick();
		assertEquals(fail, ShadowToast.getTextOfLatestToast());
		AppDriver.type(login, R.id.loginPassword, "4321");
		login.findViewById(R.id.loginSure).performClick();
		assertEquals(fail, ShadowToast.getTextOfLatestToast());
		AppDriver.type(login, R.id.loginName, "nobody");
		AppDriver.type(login, R.id.loginPassword, PASSWORD);
		login.findViewById(R.id.loginSure).performClick();
		assertNull(shadowOf(login).getNextStartedActivity());

		AppDriver.type(login, R.id.loginName, NAME);
		login.findViewById(R.id.loginSure).performClick();
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
		// A correct login opens SettingActivity and passes the user name as the "name" extra.
		assertEquals(NAME, next.getStringExtra("name"));

		login.findViewById(R.id.loginRegister).performClick();
		assertEquals(RegisterActivity.class.getName(),
				shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void settingEntriesOpenTheirScreensAndDialogs() {
		AppDriver.register();
		Class<?>[] screens = { ChangeHostnumActivity.class, SetNumber.class, SetRFIDMess.class, SetTiming.class,
				SetTelecontrollerList.class, DelayDisarmingActivity.class, IllegalActivity.class,
				LinkableActivity.class, NetworkActivity.class };
		// The first six screens get their details in a bundle, and SetTiming uses the key "bundle"
		// instead of "bd". Later screens get only a "name" extra.
		String[] keys = { "bd", "bd", "bd", "bundle", "bd", "bd" };
		// Entries 1 to 3 first show a slot chooser with 9, 20 and 20 items.
		int[] slots = { 9, 20, 20 };
		for (int entry = 0; entry < 16; entry++) {
			// A new SettingActivity is built for each entry, so getNextStartedActivity only sees
			// the start caused by that entry.
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class).putExtra("name", NAME);
			SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
			((ListView) settings.findViewById(R.id.settinglist)).performItemClick(null, entry, entry);
			// Entries 9 to 15 have no screen in the array, and for them only a showing dialog is
			// expected.
			if (entry >= screens.length) {
				assertTrue(ShadowDialog.getLatestDialog().isShowing());
				continue;
			}
			if (entry >= 1 && entry <= 3) {
				AlertDialog list = (AlertDialog) ShadowDialog.getLatestDialog();
				assertEquals(slots[entry - 1], list.getListView().getCount());
				// The first item is the entry's format string filled with 1. Clicking item 4 must
				// then pass position 4, while entries without a chooser pass 0.
				assertEquals(String.format(settings.getString(new int[] { R.string.c, R.string.f, R.string.k }[entry - 1]), 1),
						list.getListView().getItemAtPosition(0));
				shadowOf(list).clickOnItem(4);
			}
			Intent started = shadowOf(settings).getNextStartedActivity();
			assertEquals(screens[entry].getName(), started.getComponent().getClassName());
			if (entry < keys.length) {
				Bundle bd = started.getBundleExtra(keys[entry]);
				assertEquals(NAME, bd.getString("name"));
				assertEquals(HOSTNUM, bd.getString("hostnum"));
				assertEquals(PASSWORD, bd.getString("password"));
				assertEquals(entry >= 1 && entry <= 3 ? 4 : 0, bd.getInt("position"));
			} else {
				assertEquals(NAME, started.getStringExtra("name"));
			}
		}
	}
}
