/*
 * Drives the slot screens under Robolectric and checks what each one refuses, saves, shows and
 * sends as SMS text. Each test opens a screen with AppDriver.open and works its controls through
 * the local helpers. It then checks the toast, the outgoing text through assertSms or assertNoSms,
 * and what a newly opened copy of the same screen shows, which is how saving is proved. The last
 * argument of open is a slot index that appears in the sent command as two digits one higher, so
 * slot 2 gives 03 and slot 11 gives 12.
 */
package com.elrilor.proteus;

import static com.elrilor.proteus.AppDriver.assertNoSms;
import static com.elrilor.proteus.AppDriver.assertSms;
import static com.elrilor.proteus.AppDriver.awaitSms;
import static com.elrilor.proteus.AppDriver.clearSms;
import static com.elrilor.proteus.AppDriver.ok;
import static com.elrilor.proteus.AppDriver.open;
import static com.elrilor.proteus.AppDriver.text;
import static com.elrilor.proteus.AppDriver.type;
import static com.elrilor.proteus.AppDriver.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The slot screens: host number, phone numbers, RFID, timing and remote controllers. */
@RunWith(RobolectricTestRunner.class)
public class SlotScreensTest {

	/**
	 * Runs before each test, so every screen starts from the state AppDriver.register sets up,
	 * such as the stored host number.
	 */
	@Before
	public void setUp() {
		AppDriver.register();
	}

	private static boolean ticked(Activity a, int id) {
		return ((CheckBox) a.findViewById(id)).isChecked();
	}

	/**
	 * Idles the main looper after the click so posted work, such as toasts, dialogs and saves, has
	 * run before the test asserts on it.
	 */
	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Index 0 of the compound drawables is the left one, and the day's chosen or unchosen state is
	 * read from the resource it was created from.
	 */
	private static int drawableOf(Activity a, int day) {
		return shadowOf(((TextView) a.findViewById(day)).getCompoundDrawables()[0]).getCreatedFromResId();
	}

	@Test
	public void hostNumberIsSavedAndBroadcast() {
		Application app = RuntimeEnvironment.getApplication();
		ChangeHostnumActivity a = open(ChangeHostnumActivity.class, 0, -1).get();
		assertEquals(AppDriver.HOSTNUM, text(a, R.id.changehostnumber));
		// An empty number must be refused with a toast, with no broadcast and no SMS, and the
		// stored number must stay unchanged when the screen is reopened.
		type(a, R.id.changehostnumber, "");
		click(a, R.id.hostnusure);
		assertEquals(a.getString(R.string.number_can_not_be_empty), ShadowToast.getTextOfLatestToast());
		assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
		assertNoSms();
		assertEquals(AppDriver.HOSTNUM, text(open(ChangeHostnumActivity.class, 0, -1).get(), R.id.changehostnumber));

		a = open(ChangeHostnumActivity.class, 0, -1).get();
		type(a, R.id.changehostnumber, "5550199");
		click(a, R.id.hostnusure);
		// The last broadcast is checked because earlier ones may already be in the list.
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		assertEquals("changehostnum.action", sent.get(sent.size() - 1).getAction());
		assertEquals("5550199", text(open(ChangeHostnumActivity.class, 0, -1).get(), R.id.changehostnumber));
		// The new host number also reaches SetNumber through the "bd" bundle.
		assertEquals("5550199", open(SetNumber.class, 1, 0).getIntent().getBundleExtra("bd").getString("hostnum"));
	}

	@Test
	public void phoneSlotSendsFlagsInOrderSavesAndQueries() {
		SetNumber a = open(SetNumber.class, 1, 2).get();
		// Slot 2 starts with CallNum ticked, so this click clears it and leaves CallMess and
		// RFIDNotice ticked, and the saved state below shows that.
		type(a, R.id.editNum, "5550111");
		click(a, R.id.CallNum);
		click(a, R.id.CallMess);
		click(a, R.id.RFIDNotice);
		click(a, R.id.setnumSure);
		// The command is a fixed prefix, the slot as 03, the number and then the options after the
		// comma.
		assertSms("12341003" + "5550111,23");

		a = open(SetNumber.class, 1, 2).get();
		assertEquals("5550111", text(a, R.id.editNum));
		assertFalse(ticked(a, R.id.CallNum));
		assertTrue(ticked(a, R.id.CallMess));
		assertTrue(ticked(a, R.id.RFIDNotice));
		assertFalse(ticked(a, R.id.CID));
		// The query sends only the query prefix and the slot, with no number or options.
		click(a, R.id.setnumSearch);
		assertSms("12341103");
	}

	@Test
	public void phoneSlotDefaultsCidExclusionAndEmptyRefusal() {
		// Defaults depend on the slot: slot 5 starts with CallNum ticked, and slot 6 starts with
		// CID ticked instead.
		SetNumber a = open(SetNumber.class, 1, 5).get();
		assertTrue(ticked(a, R.id.CallNum));
		assertFalse(ticked(a, R.id.CID));

		a = open(SetNumber.class, 1, 6).get();
		assertFalse(ticked(a, R.id.CallNum));
		assertTrue(ticked(a, R.id.CID));
		// CID excludes the other three options: ticking any of them clears CID, and ticking CID
		// clears all three.
		click(a, R.id.RFIDNotice);
		assertFalse(ticked(a, R.id.CID));
		click(a, R.id.CallNum);
		click(a, R.id.CallMess);
		click(a, R.id.CID);
		assertTrue(ticked(a, R.id.CID));
		assertFalse(ticked(a, R.id.CallNum) || ticked(a, R.id.CallMess) || ticked(a, R.id.RFIDNotice));

		// With the number left empty, saving is refused, and reopening shows slot 6 with its
		// defaults.
		click(a, R.id.setnumSure);
		assertEquals(a.getString(R.string.number_can_not_be_empty), ShadowToast.getTextOfLatestToast());
		assertNoSms();
		a = open(SetNumber.class, 1, 6).get();
		assertEquals("", text(a, R.id.editNum));
		assertTrue(ticked(a, R.id.CID));
	}

	@Test
	public void rfidTextUsesTwoDigitSlotAndIsSaved() {
		SetRFIDMess a = open(SetRFIDMess.class, 2, 11).get();
		// An empty RFID text shows the R.string.g label filled with the slot plus one, which here
		// is 12.
		assertEquals(a.getString(R.string.g, 12), text(a, R.id.RFIDContent));
		type(a, R.id.RFIDContent, "Door");
		click(a, R.id.RFIDSure);
		assertSms("12343012Door");

		a = open(SetRFIDMess.class, 2, 11).get();
		assertEquals("Door", text(a, R.id.RFIDContent));
		click(a, R.id.RFIDSearch);
		assertSms("12343012");
	}

	@Test
	public void rfidOptionsPanelSavesNoticeAndDisarm() {
		// The options panel starts hidden, and chooserfid switches between it and the text panel.
		SetRFIDMess a = open(SetRFIDMess.class, 2, 2).get();
		assertEquals(View.GONE, a.findViewById(R.id.rfidoption).getVisibility());
		click(a, R.id.chooserfid);
		assertEquals(View.VISIBLE, a.findViewById(R.id.rfidoption).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.rfidcontent).getVisibility());
		click(a, R.id.isNotice);
		click(a, R.id.RFIDSure);
		// Saving from the options panel uses a different command prefix from the text panel,
		// followed by the slot and the two option digits.
		assertSms("1234290301");

		a = open(SetRFIDMess.class, 2, 2).get();
		assertEquals(a.getString(R.string.disnotice), text(a, R.id.notice));
		assertEquals(a.getString(R.string.disarm), text(a, R.id.rfiddisarming));
		click(a, R.id.chooserfid);
		click(a, R.id.isNotice);
		click(a, R.id.isdisarm);
		click(a, R.id.RFIDSure);
		assertSms("1234290310");

		a = open(SetRFIDMess.class, 2, 2).get();
		assertEquals(a.getString(R.string.noticed), text(a, R.id.notice));
		assertEquals(a.getString(R.string.arm), text(a, R.id.rfiddisarming));
		// Two clicks bring back the text panel, and a third shows the options again. The search
		// that follows therefore sends the options query, not the text query seen for slot 11.
		click(a, R.id.chooserfid);
		click(a, R.id.chooserfid);
		assertEquals(View.GONE, a.findViewById(R.id.rfidoption).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.rfidcontent).getVisibility());
		click(a, R.id.chooserfid);
		click(a, R.id.RFIDSearch);
		assertSms("12342903");
	}

	@Test
	public void timingRefusesEmptyFieldsUnsavedThenSavesQueriesAndDeletes() {
		SetTiming a = open(SetTiming.class, 3, 2).get();
		String empty = a.getString(R.string.input_exit_null);
		// Both the socket and the time are needed: with neither, or with only the socket, saving
		// is refused, and the chosen socket is not saved.
		click(a, R.id.timingSure);
		assertEquals(empty, ShadowToast.getTextOfLatestToast());
		assertNoSms();

		click(a, R.id.socketSpinner);
		views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class).get(0).setValue(5);
		ok();
		// The toast is reset so the check below needs a new refusal toast, not the one already
		// shown.
		ShadowToast.reset();
		click(a, R.id.timingSure);
		assertEquals(empty, ShadowToast.getTextOfLatestToast());
		assertNoSms();
		assertEquals("", text(open(SetTiming.class, 3, 2).get(), R.id.socketSpinner));

		click(a, R.id.settiming);
		((TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime(7, 5);
		ok();
		// Tuesday and Saturday start chosen, and these clicks unchoose them.
		click(a, R.id.Tuesday);
		click(a, R.id.Saturday);
		click(a, R.id.myswitch);
		click(a, R.id.timingSure);
		// The parts are slot 03, socket 05, switch 0, time 0705, and the weekday numbers still
		// chosen. With Monday as 1 and Sunday as 7, that leaves 13457, which skips Tuesday (2) and
		// Saturday (6).
		assertSms("12341503" + "05" + "0" + "0705" + "13457");

		a = open(SetTiming.class, 3, 2).get();
		assertEquals("5", text(a, R.id.socketSpinner));
		assertEquals("07:05", text(a, R.id.settiming));
		assertEquals(a.getString(R.string.cut), text(a, R.id.switchtitle));
		assertEquals(R.drawable.choose_weekday, drawableOf(a, R.id.Monday));
		assertEquals(R.drawable.dischoose_weedday, drawableOf(a, R.id.Tuesday));
		assertEquals(R.drawable.dischoose_weedday, drawableOf(a, R.id.Saturday));
		assertEquals(R.drawable.choose_weekday, drawableOf(a, R.id.Sunday));
		click(a, R.id.timingSearch);
		assertSms("12341603");

		a = open(SetTiming.class, 3, 2).get();
		// Deleting sends only the prefix and slot, then clears the socket and time, resets the
		// switch label to shut and chooses every day again.
		click(a, R.id.timingDel);
		assertSms("12341503");
		a = open(SetTiming.class, 3, 2).get();
		assertEquals("", text(a, R.id.socketSpinner));
		assertEquals("", text(a, R.id.settiming));
		assertEquals(a.getString(R.string.shut), text(a, R.id.switchtitle));
		assertEquals(R.drawable.choose_weekday, drawableOf(a, R.id.Tuesday));
	}

	/**
	 * Builds a new row view from the adapter with no view to reuse, so the row shows the adapter's
	 * current data, not a cached on-screen view.
	 */
	private static View row(SetTelecontrollerList a, int position) {
		ListView list = (ListView) a.findViewById(R.id.telecontrollist);
		return list.getAdapter().getView(position, null, list);
	}

	/** Clicks a row button; the screen's progress dialog is closed here so its late close finds nothing to do. */
	private static void clickRow(SetTelecontrollerList a, int position, int button, boolean threaded)
			throws InterruptedException {
		// clearSms runs first so that awaitSms waits for the SMS from this click, not an earlier
		// one.
		clearSms();
		row(a, position).findViewById(button).performClick();
		// Open and close send from another thread, so the test waits for their SMS; select sends
		// in time for the next check without waiting.
		if (threaded) {
			awaitSms();
		}
		ShadowDialog.getLatestDialog().dismiss();
	}

	@Test
	public void remoteControllersQueryOpenAndClose() throws InterruptedException {
		SetTelecontrollerList a = open(SetTelecontrollerList.class, 4, -1).get();
		// The list always has 99 rows, and row 4 is sent as 05.
		assertEquals(99, ((ListView) a.findViewById(R.id.telecontrollist)).getAdapter().getCount());
		clickRow(a, 4, R.id.telecontrolselect, false);
		assertSms("12341305");

		// Closing row 11 sends slot 12 with a trailing 0 and sets the row's sound label to
		// silent_null. The label still shows after reopening, so the state is saved.
		clickRow(a, 11, R.id.telecontrolclose, true);
		assertSms("123413120");
		String silent = a.getString(R.string.silent_null);
		assertEquals(silent, ((TextView) row(a, 11).findViewById(R.id.telecontrolIssound)).getText().toString());
		a = open(SetTelecontrollerList.class, 4, -1).get();
		assertEquals(silent, ((TextView) row(a, 11).findViewById(R.id.telecontrolIssound)).getText().toString());

		// Opening the same row sends a trailing 1 and changes the label to sound_g19.
		clickRow(a, 11, R.id.telecontrolopen, true);
		assertSms("123413121");
		assertEquals(a.getString(R.string.sound_g19),
				((TextView) row(a, 11).findViewById(R.id.telecontrolIssound)).getText().toString());
	}
}
