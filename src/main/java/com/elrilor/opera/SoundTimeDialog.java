/*
 * Shows a dialog where the user picks a sound time in minutes for a stored user, saves it and
 * passes a command built from it to `SendMess` for the user's host number. `SetSoundTimeDialog`
 * loads the user row through `DBUtil`, finds the views and wires every button, then shows the
 * dialog. The time button opens a `DateTimePick`, and `addDialogListener` turns its "H:M" result
 * into minutes and writes them into that button's text. Sure reads that text back, stores it and
 * sends it; Search sends the query command alone. Both show a progress dialog that a worker thread
 * closes after three seconds.
 */
package com.elrilor.opera;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import com.elrilor.DB.DBUtil;
import com.elrilor.Utils.SendMess;
import com.elrilor.bean.UserBean;
import com.elrilor.g15.datapick.DateTimePick;
import com.elrilor.proteus.R;

public class SoundTimeDialog {
	private int fangquNums = 20;
	private DateTimePick dateTimePick = null;
	/**
	 * These buttons are static, so every instance shares them. The picker listener writes into
	 * whichever dialog opened most recently.
	 */
	private static Button soundTime;
	private static Button soundSure;
	private static Button soundSearch;
	private static ImageButton soundtime_close;
	private Context context;
	private ProgressDialog pDialog;
	SendMess sendMess;
	UserBean userBean;
	DBUtil dbUtil;

	public void SetSoundTimeDialog(Context context, final String nameString) {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.soundtime_dialout);
		sendMess = new SendMess();
		dbUtil = new DBUtil(context);
		userBean = new UserBean(nameString);
		// `selectUser` may hand back null; the Search and Sure handlers check for that and do
		// nothing.
		userBean = dbUtil.selectUser(userBean);
		soundTime = (Button) dialog.findViewById(R.id.soundTime);
		soundSure = (Button) dialog.findViewById(R.id.soundSure);
		soundSearch = (Button) dialog.findViewById(R.id.soundSearch);
		soundtime_close = (ImageButton) dialog.findViewById(R.id.soundtime_close);
		this.context = context;
		// The starting text "5" is set, and Search and Sure send, only when the user row was found.
		if (userBean != null){
			soundTime.setText("5");
		}
		soundtime_close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});
		soundTime.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each click builds a new picker, so the listener has to be attached again before
				// `show`, as the next two calls do.
				dateTimePick = new DateTimePick(SoundTimeDialog.this.context, "",
						10);
				dateTimePick.setmTitle(SoundTimeDialog.this.context.getResources()
						.getString(R.string.please_select_fangqu_number));
				addDialogListener();
				dateTimePick.show("");

			}
		});
		soundSearch.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (userBean == null) {
					return;
				}
				// The query command is the password followed by "22", with no value.
				sendMess.send(userBean.getPasswordString() + "22",
						userBean.getHostnumString());
				pDialog = ProgressDialog.show(context, null, context
						.getResources().getString(R.string.sending_mess));
				// The click returns at once and the settings dialog closes immediately, while the
				// progress dialog stays up for about three seconds.
				Thread thread = new Thread() {
					public void run() {
						try {
							sleep(3000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						pDialog.dismiss();
					}
				};
				thread.start();
				dialog.dismiss();

			}
		});
		soundSure.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (userBean == null) {
					return;
				}
				String soundtimeString = soundTime.getText().toString();
				UserBean user = new UserBean(nameString);
				user.setCalltimelengthString(soundtimeString);
				// The raw text is saved before it is parsed. Text that is not a number would throw
				// from `parseInt` after the database write.
				dbUtil.updatesoundvolume(user);
				int soundtime = Integer.parseInt(soundtimeString);
				// Values below 10 are padded to two digits. With text "5", the message is password
				// + "220" + "5"; with "45", it is password + "22" + "45". Between them the two
				// tests cover every integer once.
				if (soundtime < 10) {
					sendMess.send(userBean.getPasswordString() + "220"
							+ soundtimeString, userBean.getHostnumString());
				}
				if (soundtime > 9) {
					sendMess.send(userBean.getPasswordString() + "22"
							+ soundtimeString, userBean.getHostnumString());
				}
				pDialog = ProgressDialog.show(context, null, context
						.getResources().getString(R.string.sending_mess));
				Thread thread = new Thread() {
					public void run() {
						try {
							sleep(3000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						pDialog.dismiss();
					}
				};
				thread.start();
				dialog.dismiss();

			}
		});
		dialog.show();
	}

	/**
	 * Builds a picker of the given style and attaches the listener. Only style 8 sets a
	 * 0..`endNum` number range with a minute label.
	 */
	private void setDateTime(String dateTime, int style, int endNum) {

		dateTimePick = new DateTimePick(context, dateTime, style);
		dateTimePick.setmTitle(context.getResources().getString(
				R.string.please_select_fangqu_number));
		addDialogListener();
		if (style == 8) {
			dateTimePick.setEndNum(endNum);
			dateTimePick.setStartNum(0);
			dateTimePick.setNumbeLable(context.getResources().getString(
					R.string.minute_g19));
		}
		dateTimePick.show(dateTime);

	}

	private void addDialogListener() {

		dateTimePick
				.setOnDateSetListener(new DateTimePick.OnDateSetListener() {

					@Override
					public void onDateSet(String datetime) {
						// The picker returns "H:M". For example, "1:30" gives 1*60+30 = 90
						// minutes. Only 5 to 1200 inclusive is accepted. Anything outside that
						// range shows a toast and leaves the button text unchanged.
						String[] time = datetime.split(":");
						int result = Integer.valueOf(time[0]) * 60
								+ Integer.valueOf(time[1]);
						if (result > 1200) {
							Toast.makeText(
									context,
									context.getResources().getString(
											R.string.timeout),
									Toast.LENGTH_LONG).show();
							return;
						} else if (result < 5) {
							Toast.makeText(
									context,
									context.getResources().getString(
											R.string.timesmall),
									Toast.LENGTH_LONG).show();
							return;
						} else {
							soundTime.setText(String.valueOf(result));
						}
					}

					// Cancelling keeps the current text.
					@Override
					public void onDataCanceled(String datetime) {

					}
				});

	}
}
