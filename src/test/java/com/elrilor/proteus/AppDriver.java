package com.elrilor.proteus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.telephony.SmsManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSmsManager;

/**
 * Drives the app for the tests as a user does: registers a host through RegisterActivity, opens
 * SettingActivity's entries and reads what was texted to the host.
 */
public final class AppDriver {
	public static final String NAME = "home";
	public static final String PASSWORD = "1234";
	public static final String HOSTNUM = "5550100";

	private AppDriver() {
	}

	/** Registers a user through RegisterActivity's own form; the SMS record starts empty. */
	public static void register(String name, String password, String hostnum) {
		try (ActivityController<RegisterActivity> controller = Robolectric.buildActivity(RegisterActivity.class).setup()) {
			Activity activity = controller.get();
			type(activity, R.id.registerName, name);
			type(activity, R.id.registerPassword, password);
			type(activity, R.id.registerHostnum, hostnum);
			activity.findViewById(R.id.registerSure).performClick();
		}
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		clearSms();
	}

	/** Registers NAME with PASSWORD and HOSTNUM. */
	public static void register() {
		register(NAME, PASSWORD, HOSTNUM);
	}

	public static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The views of type under root, in layout order: the pickers inside a dialog. */
	public static <T extends View> List<T> views(View root, Class<T> type) {
		List<T> found = new ArrayList<>();
		if (type.isInstance(root)) {
			found.add(type.cast(root));
		} else if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				found.addAll(views(((ViewGroup) root).getChildAt(i), type));
			}
		}
		return found;
	}

	/** Presses OK on the latest dialog (a picker) and runs what it posted. */
	public static void ok() {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** Opens SettingActivity for NAME and clicks its entry; for a slot list, also slot (zero-based). */
	public static SettingActivity choose(int entry, int slot) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class).putExtra("name", NAME);
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
		((ListView) settings.findViewById(R.id.settinglist)).performItemClick(null, entry, entry);
		if (slot >= 0) {
			shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(slot);
		}
		return settings;
	}

	/** Starts the screen that SettingActivity's entry (and slot, or -1) opens, with the extras it passes. */
	public static <T extends Activity> ActivityController<T> open(Class<T> screen, int entry, int slot) {
		Intent intent = shadowOf(choose(entry, slot)).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup();
	}

	/** Opens the dialog of SettingActivity's entry. */
	public static Dialog dialog(int entry) {
		choose(entry, -1);
		return ShadowDialog.getLatestDialog();
	}

	/** Asserts that the last SMS went to HOSTNUM with text. */
	public static void assertSms(String text) {
		ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertNotNull("no SMS sent", sms);
		assertEquals(HOSTNUM, sms.getDestinationAddress());
		assertEquals(text, sms.getText());
	}

	public static void assertNoSms() {
		assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
	}

	/** Clears the recorded SMS, so that the next assertion sees only what follows. */
	public static void clearSms() {
		shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
	}

	/** Waits for an SMS that a screen sends from its own thread, then runs what it posted. */
	public static void awaitSms() throws InterruptedException {
		for (int i = 0; i < 100 && shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams() == null; i++) {
			Thread.sleep(50);
		}
		ShadowLooper.idleMainLooper();
	}
}
