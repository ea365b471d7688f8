/*
 * Tests the seven dialogs that SettingActivity's entries 9 to 15 open, with the default user
 * registered before each test. Most tests first confirm with missing or out-of-range input and
 * expect a toast and no SMS. Each then sets values, confirms and checks the SMS to HOSTNUM through
 * sent, which also closes the progress dialog. Reopening the dialog checks what was stored, and
 * the query button sends the same text without a value. Picker values are set by opening the
 * picker from the dialog and finding its views with AppDriver.views.
 */
package com.elrilor.proteus;

import static com.elrilor.proteus.AppDriver.NAME;
import static com.elrilor.proteus.AppDriver.assertNoSms;
import static com.elrilor.proteus.AppDriver.dialog;
import static com.elrilor.proteus.AppDriver.ok;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.elrilor.DB.DBUtil;
import com.elrilor.bean.UserBean;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The host settings dialogs of SettingActivity (entries 9 to 15): CID, notices, reply, siren, time, vibrate. */
@RunWith(RobolectricTestRunner.class)
public class HostDialogsTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void register() {
		AppDriver.register();
	}

	private static void click(Dialog dialog, int... ids) {
		for (int id : ids) {
			// Clicks run in the given order, which matters where one box clears others.
			dialog.findViewById(id).performClick();
		}
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	/** The checked state of the boxes, "1" or "0" each. */
	private static String boxes(Dialog dialog, int... ids) {
		StringBuilder s = new StringBuilder();
		for (int id : ids) {
			// One character per id in the order given, so "1010" means the first and third boxes
			// are checked.
			s.append(((CompoundButton) dialog.findViewById(id)).isChecked() ? "1" : "0");
		}
		return s.toString();
	}

	/**
	 * Asserts the last SMS, then closes the "sending" box it opened, so that the box's own 3 s
	 * thread finds it closed and posts nothing into a later test.
	 */
	private static void sent(String text) {
		AppDriver.assertSms(text);
		((ProgressDialog) ShadowDialog.getLatestDialog()).dismiss();
	}

	private void assertToast(int id) {
		assertEquals(context.getString(id), ShadowToast.getTextOfLatestToast());
	}

	private UserBean stored() {
		// A fresh DBUtil reads what the dialog wrote, not any state the dialog holds.
		return new DBUtil(context).selectUser(new UserBean(NAME));
	}

	/** Clicks the button that opens a DateTimePick and returns the picker's views of type. */
	private static <T extends View> List<T> picker(Dialog dialog, int button, Class<T> type) {
		click(dialog, button);
		// Idling lets work posted by the click run, so the latest dialog is the picker when its
		// views are collected.
		ShadowLooper.idleMainLooper();
		return AppDriver.views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), type);
	}

	/** Picks m:s in the siren time dialog. */
	private static void pickSiren(Dialog dialog, int minutes, int seconds) {
		// In layout order the first NumberPicker takes minutes and the second seconds.
		List<NumberPicker> pickers = picker(dialog, R.id.soundTime, NumberPicker.class);
		pickers.get(0).setValue(minutes);
		pickers.get(1).setValue(seconds);
		ok();
	}

	@Test
	public void cidNumberIsSavedAndSent() {
		Dialog cid = dialog(9);
		click(cid, R.id.cidSure);
		// An empty CID gets cid_can_not_null and three digits get input_four_number, so only four
		// digits pass.
		assertToast(R.string.cid_can_not_null);
		((TextView) cid.findViewById(R.id.cidnum)).setText("567");
		click(cid, R.id.cidSure);
		assertToast(R.string.input_four_number);
		assertNoSms();

		((TextView) cid.findViewById(R.id.cidnum)).setText("5678");
		click(cid, R.id.cidSure);
		// The SMS ends with the CID, and the reopened dialog shows 5678, so it was stored.
		sent("1234255678");
		cid = dialog(9);
		assertEquals("5678", text(cid, R.id.cidnum));
		click(cid, R.id.cidSearch);
		sent("123425");
	}

	@Test
	public void disarmNoticeNoNoticeExcludesTheOthers() {
		int[] ids = { R.id.armingMess, R.id.disarmingMess, R.id.stay_behindMess, R.id.disarmingnoMess };
		Dialog notice = dialog(10);
		click(notice, R.id.disarmMessSure);
		assertToast(R.string.choose_option);
		assertNoSms();

		// Checking stay-behind and arming gives "1010" in the ids order, and the SMS ends in "13".
		click(notice, R.id.stay_behindMess, R.id.armingMess, R.id.disarmMessSure);
		sent("12342813");
		notice = dialog(10);
		assertEquals("1010", boxes(notice, ids));
		// Checking the no-notice box clears the other three, and confirming it sends the text
		// ending in "0".
		click(notice, R.id.disarmingnoMess);
		assertEquals("0001", boxes(notice, ids));
		click(notice, R.id.disarmMessSure);
		sent("1234280");
		notice = dialog(10);
		assertEquals("0001", boxes(notice, ids));
		String[] only = { "1000", "0100", "0010" };
		// Each other box in turn clears the no-notice box, and checking no-notice again clears it
		// back.
		for (int i = 0; i < 3; i++) {
			click(notice, ids[i]);
			assertEquals(only[i], boxes(notice, ids));
			click(notice, R.id.disarmingnoMess);
			assertEquals("0001", boxes(notice, ids));
		}
		click(notice, R.id.disarmMessSearch);
		sent("123428");
	}

	@Test
	public void disarmUploadIsSavedAndSent() {
		int[] ids = { R.id.disarmingupload, R.id.armingupload, R.id.stay_behindupload, R.id.disupload };
		Dialog upload = dialog(11);
		click(upload, R.id.disarmSure);
		assertToast(R.string.choose_disarming_option);
		assertNoSms();

		// Same rule as the notice dialog: two boxes give the text ending in "13", and the
		// exclusive box gives "0".
		click(upload, R.id.stay_behindupload, R.id.disarmingupload, R.id.disarmSure);
		sent("12342613");
		upload = dialog(11);
		assertEquals("1010", boxes(upload, ids));
		click(upload, R.id.disupload, R.id.disarmSure);
		sent("1234260");
		upload = dialog(11);
		assertEquals("0001", boxes(upload, ids));
		click(upload, R.id.disarmSearch);
		sent("123426");
	}

	@Test
	public void smsReplyIsSavedAndSent() {
		Dialog reply = dialog(12);
		((RadioGroup) reply.findViewById(R.id.replyMessRadio)).clearCheck();
		click(reply, R.id.disarmReplySure);
		assertToast(R.string.please_choose_type);
		assertNoSms();

		click(reply, R.id.replyMess, R.id.disarmReplySure);
		sent("1234311");
		reply = dialog(12);
		// Reply sends "1" and no reply sends "0", and the reopened dialog shows the stored choice.
		assertEquals("10", boxes(reply, R.id.replyMess, R.id.unreplyMess));
		click(reply, R.id.unreplyMess, R.id.disarmReplySure);
		sent("1234310");
		assertEquals("01", boxes(dialog(12), R.id.replyMess, R.id.unreplyMess));
	}

	@Test
	public void sirenTimeTakesFiveTo1200Seconds() {
		Dialog siren = dialog(13);
		// 0:04 is 4 s, below 5, so timesmall; 20:01 is 1201 s, above 1200, so timeout. The field
		// reads 5 after both refusals.
		pickSiren(siren, 0, 4);
		assertToast(R.string.timesmall);
		pickSiren(siren, 20, 1);
		assertToast(R.string.timeout);
		assertEquals("5", text(siren, R.id.soundTime));
		assertNoSms();

		// 1:30 gives 90 s, so the field and the stored length show "90".
		pickSiren(siren, 1, 30);
		assertEquals("90", text(siren, R.id.soundTime));
		click(siren, R.id.soundSure);
		sent("12342290");
		assertEquals("90", stored().getCalltimelengthString());

		siren = dialog(13);
		pickSiren(siren, 0, 7);
		click(siren, R.id.soundSure);
		// Seven seconds is stored as "7" but sent as "07", padded to two digits.
		sent("12342207");
		assertEquals("7", stored().getCalltimelengthString());
	}

	@Test
	public void sirenDialogOfAMissingUserSendsNothing() {
		// The name was never registered, so neither query nor confirm sends anything.
		Intent intent = new Intent(context, SettingActivity.class).putExtra("name", "nobody");
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
		((ListView) settings.findViewById(R.id.settinglist)).performItemClick(null, 13, 13);
		click(ShadowDialog.getLatestDialog(), R.id.soundSearch, R.id.soundSure);
		assertNoSms();
	}

	@Test
	public void systemTimeIsSavedAndSent() {
		Dialog time = dialog(14);
		// DatePicker months are zero-based, so month 2 shows as "03", giving March 7.
		picker(time, R.id.sysdate, DatePicker.class).get(0).updateDate(2024, 2, 7);
		ok();
		assertEquals("03/07/2024", text(time, R.id.sysdate));
		click(time, R.id.systime);
		TimePickerDialog clock = (TimePickerDialog) ShadowDialog.getLatestDialog();
		clock.updateTime(9, 5);
		clock.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		// Seconds default to 00 when the time is picked.
		assertEquals("09:05:00", text(time, R.id.systime));

		click(time, R.id.systimeSure);
		// The SMS ends with date and time run together, 20240307 and 090500. They are stored apart
		// as "2024-03-07" and "09:05:00".
		sent("12342020240307090500");
		assertEquals("2024-03-07", stored().getDateString());
		assertEquals("09:05:00", stored().getTimeString());
		click(dialog(14), R.id.systimeSearch);
		sent("123420");
	}

	@Test
	public void vibrateIsSavedAndSent() {
		Dialog vibrate = dialog(15);
		List<NumberPicker> pickers = picker(vibrate, R.id.vibrateTime, NumberPicker.class);
		// The vibrate picker is one NumberPicker topping out at 20.
		assertTrue(pickers.size() == 1 && pickers.get(0).getMaxValue() == 20);
		pickers.get(0).setValue(20);
		ok();
		click(vibrate, R.id.vibrateSure);
		sent("12342320");

		vibrate = dialog(15);
		assertEquals("20", text(vibrate, R.id.vibrateTime));
		picker(vibrate, R.id.vibrateTime, NumberPicker.class).get(0).setValue(7);
		ok();
		click(vibrate, R.id.vibrateSure);
		// 7 is sent as "07" but shown as "7" when reopened; 20 went out unchanged.
		sent("12342307");
		vibrate = dialog(15);
		assertEquals("7", text(vibrate, R.id.vibrateTime));
		click(vibrate, R.id.vibrateSearch);
		sent("123423");
	}
}
