/*
 * Tests the delay, illegal-alarm, lost-contact and network screens under Robolectric, registering
 * the default user through AppDriver before each test. Each screen is opened the way
 * SettingActivity opens it (entries 5 to 8). Each test types or toggles values, presses the
 * screen's buttons and checks the SMS recorded for HOSTNUM. It then reopens a fresh screen to
 * check that the values were stored. Refused input must show a toast and send nothing.
 */
package com.elrilor.proteus;

import static com.elrilor.proteus.AppDriver.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The alarm/arming delay, illegal alarm, lost-contact and network alarm screens. */
@RunWith(RobolectricTestRunner.class)
public class AlarmScreensTest {

	@Before
	public void registerUser() {
		AppDriver.register();
	}

	/** Opens SettingActivity's entry and lets the posted layout work (spinner selection) run. */
	private static <T extends Activity> T open(Class<T> screen, int entry) {
		// A slot of -1 clicks no slot list, because entries 5 to 8 open their screens directly.
		T activity = AppDriver.open(screen, entry, -1).get();
		ShadowLooper.idleMainLooper();
		return activity;
	}

	/** Asserts the box and its label show the saved switch. */
	private static void assertSwitch(Activity activity, int boxId, int labelId, boolean on, int onText, int offText) {
		assertEquals(on, ((CheckBox) activity.findViewById(boxId)).isChecked());
		// The label must follow the box: onText when checked, offText when not.
		assertEquals(activity.getString(on ? onText : offText), text(activity, labelId));
	}

	/** Sets the box, presses confirm and asserts the SMS. */
	private static void confirm(Activity activity, int boxId, boolean on, int sureId, String sms) {
		// Clearing first means the assertion sees only the SMS from this press, not one left by an
		// earlier step.
		AppDriver.clearSms();
		((CheckBox) activity.findViewById(boxId)).setChecked(on);
		activity.findViewById(sureId).performClick();
		AppDriver.assertSms(sms);
	}

	/** Presses a button with a typed value that the screen refuses with the toast. */
	private static void assertRefused(Activity activity, int editId, String value, int buttonId, int toast) {
		// Resetting toasts makes the compared toast the one raised by this click. The SMS record
		// must already be empty, as it is after register() or clearSms().
		ShadowToast.reset();
		AppDriver.type(activity, editId, value);
		activity.findViewById(buttonId).performClick();
		assertEquals(activity.getString(toast), ShadowToast.getTextOfLatestToast());
		AppDriver.assertNoSms();
	}

	@Test
	public void delaysAreSavedSentAndQueried() throws InterruptedException {
		DelayDisarmingActivity delay = open(DelayDisarmingActivity.class, 5);
		// Both the empty value and 256 are refused on each field, while 255 is accepted below, so
		// the tests fix the accepted upper bound at 255.
		for (String refused : new String[] { "", "256" }) {
			assertRefused(delay, R.id.delaycalledit, refused, R.id.delaycallset, R.string.input_length_error);
			assertRefused(delay, R.id.delayarmingedit, refused, R.id.delayarmingset, R.string.input_length_error);
		}

		AppDriver.type(delay, R.id.delaycalledit, "255");
		delay.findViewById(R.id.delaycallset).performClick();
		// These buttons send from their own thread, so awaitSms polls up to 100 times at 50 ms (5
		// s) before the assertion.
		AppDriver.awaitSms();
		// The text is the password "1234", then fixed digits, then the typed 255. The query below
		// sends the same text without the value.
		AppDriver.assertSms("1234171255");
		// awaitSms stops as soon as any SMS is recorded, so without clearing it would return at
		// once on the previous one.
		AppDriver.clearSms();
		AppDriver.type(delay, R.id.delayarmingedit, "30");
		delay.findViewById(R.id.delayarmingset).performClick();
		AppDriver.awaitSms();
		AppDriver.assertSms("123417230");
		// No awaitSms here: the assertion that follows passes only if the query click records its
		// SMS before returning.
		delay.findViewById(R.id.delaycallsearch).performClick();
		AppDriver.assertSms("1234171");
		delay.findViewById(R.id.delayarmingsearch).performClick();
		AppDriver.assertSms("1234172");
		// The sending threads dismiss their progress dialogs 3 s later; dismissed now, that is a no-op.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			dialog.dismiss();
		}

		// A fresh screen reads the saved values back, showing that both delays were stored.
		DelayDisarmingActivity reopened = open(DelayDisarmingActivity.class, 5);
		assertEquals("255", text(reopened, R.id.delaycalledit));
		assertEquals("30", text(reopened, R.id.delayarmingedit));
	}

	@Test
	public void illegalAlarmIsSentAndSaved() {
		IllegalActivity illegal = open(IllegalActivity.class, 6);
		// Checked sends the text ending in "1", unchecked the same text ending in "0", as the next
		// confirm shows.
		confirm(illegal, R.id.illegal_switch_check, true, R.id.illegalsure, "1234331");
		illegal = open(IllegalActivity.class, 6);
		assertSwitch(illegal, R.id.illegal_switch_check, R.id.illegal_switch, true, R.string.open, R.string.close);
		confirm(illegal, R.id.illegal_switch_check, false, R.id.illegalsure, "1234330");
		illegal = open(IllegalActivity.class, 6);
		assertSwitch(illegal, R.id.illegal_switch_check, R.id.illegal_switch, false, R.string.open, R.string.close);
	}

	@Test
	public void delayScreenOfAMissingUserSendsNothing() {
		// The intent is built by hand for a name that was never registered, so the screen starts
		// with no stored user.
		Bundle bd = new Bundle();
		bd.putString("name", "nobody");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DelayDisarmingActivity.class).putExtra("bd", bd);
		DelayDisarmingActivity delay = Robolectric.buildActivity(DelayDisarmingActivity.class, intent).setup().get();
		// The delay field stays empty, and the query sends nothing.
		assertEquals("", text(delay, R.id.delaycalledit));
		delay.findViewById(R.id.delaycallsearch).performClick();
		AppDriver.assertNoSms();
	}

	/** Reopens the lost-contact screen and asserts it shows the saved mode (spinner position) and switch. */
	private static LinkableActivity linkable(int mode, boolean on) {
		LinkableActivity link = open(LinkableActivity.class, 7);
		// The spinner position is the mode the screen restored.
		assertEquals(mode, ((Spinner) link.findViewById(R.id.linkable_spinner)).getSelectedItemPosition());
		assertSwitch(link, R.id.linkable_check, R.id.linkable_switch, on, R.string.link_open, R.string.link_close);
		return link;
	}

	private static void chooseMode(Activity link, int mode) {
		((Spinner) link.findViewById(R.id.linkable_spinner)).setSelection(mode);
		// Idling runs the spinner's selection callback before the next confirm reads the mode.
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void lostContactModeAndSwitchAreSentAndSaved() {
		LinkableActivity link = linkable(0, false);
		chooseMode(link, 1);
		// Position 1 is sent as the digit 2 before the switch digit, and position 0 as 1, as the
		// texts below show.
		confirm(link, R.id.linkable_check, true, R.id.linkablesure, "12343421");
		// Reopened in socket mode, confirming again keeps mode 2 without touching the spinner.
		link = linkable(1, true);
		confirm(link, R.id.linkable_check, false, R.id.linkablesure, "12343420");
		link = linkable(1, false);
		chooseMode(link, 0);
		confirm(link, R.id.linkable_check, true, R.id.linkablesure, "12343411");
		link = linkable(0, true);
		confirm(link, R.id.linkable_check, false, R.id.linkablesure, "12343410");
		// The last reopen checks that mode 0 with the switch off was stored.
		linkable(0, false);
	}

	private static NetworkActivity network(String point, String ip, String port, String account) {
		NetworkActivity net = open(NetworkActivity.class, 8);
		// A new user's network fields all start empty.
		assertEquals(point, text(net, R.id.access_point));
		assertEquals(ip, text(net, R.id.IP));
		assertEquals(port, text(net, R.id.port));
		assertEquals(account, text(net, R.id.account_num));
		return net;
	}

	@Test
	public void networkAlarmIsSentAndSavedAndChecked() {
		NetworkActivity net = network("", "", "", "");
		AppDriver.type(net, R.id.access_point, "cmnet");
		AppDriver.type(net, R.id.IP, "127.0.0.1");
		AppDriver.type(net, R.id.account_num, "123456");
		// An empty port is refused with input_exit_null, and a five-digit account with
		// accountnum_length_error; six digits pass.
		assertRefused(net, R.id.port, "", R.id.networksure, R.string.input_exit_null);
		AppDriver.type(net, R.id.port, "8080");
		assertRefused(net, R.id.account_num, "12345", R.id.networksure, R.string.accountnum_length_error);
		AppDriver.type(net, R.id.account_num, "123456");
		// The text is the switch digit and the fields joined by commas. Between the access point
		// and the IP it holds two empty fields this screen does not fill.
		confirm(net, R.id.illegal_check, true, R.id.networksure, "1234321,cmnet,,,127.0.0.1,8080,123456");

		net = network("cmnet", "127.0.0.1", "8080", "123456");
		assertSwitch(net, R.id.illegal_check, R.id.network_switch, true, R.string.open, R.string.close);
		// Changing only the port and switch still resends every field.
		AppDriver.type(net, R.id.port, "9000");
		confirm(net, R.id.illegal_check, false, R.id.networksure, "1234320,cmnet,,,127.0.0.1,9000,123456");
		net = network("cmnet", "127.0.0.1", "9000", "123456");
		assertSwitch(net, R.id.illegal_check, R.id.network_switch, false, R.string.open, R.string.close);
	}
}
