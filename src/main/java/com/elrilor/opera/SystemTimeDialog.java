/*
 * Shows a dialog prefilled with the device's current date as MM/DD/YYYY and time as HH:MM:SS. The
 * user can change both, then store them for a named user and pass them to `SendMess` for the host
 * number. Picker callbacks never touch the views themselves. They post a `Message` to `handler`,
 * which writes into the date or time button according to `msg.what`. The date button opens a
 * `DateTimePick` whose listener decides its target from `action`, the mode set by the button that
 * opened it. The time button uses the platform `TimePickerDialog` instead. Search and Sure each
 * send, then close the dialog and show a progress dialog that a worker thread dismisses after
 * three seconds.
 */
package com.elrilor.opera;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.app.TimePickerDialog.OnTimeSetListener;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TimePicker;

import com.elrilor.DB.DBUtil;
import com.elrilor.Utils.SendMess;
import com.elrilor.bean.UserBean;
import com.elrilor.g15.datapick.DateTimePick;
import com.elrilor.proteus.R;

import java.util.Calendar;

public class SystemTimeDialog {
	/**
	 * These are static and shared across instances, so `handler` updates whichever dialog was
	 * opened last.
	 */
	private static Button sysdate;
	private static Button systime;
	private static Button systimeSure;
	private static Button systimeSearch;
	private ProgressDialog pDialog;
	SendMess sendMess;
	UserBean userBean;
	DBUtil dbUtil;
	private ImageButton systime_close;
	private Context _context;
	private DateTimePick dateTimePick;
	/**
	 * Holds "ymd" or "hms". It must be set before a picker is shown, because the date listener
	 * reads it to pick the `EDIT_*` code.
	 */
	private String action = "";
	private static final int EDIT_DATE = 1;
	private static final int EDIT_TIME = 2;
	/**
	 * Never reassigned in this class. The `endNum` parameter of `setDateTime` shadows it, so the
	 * listener's switch sees 0.
	 */
	private int endNum = 0;
	private Activity ac;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case EDIT_DATE:
				sysdate.setText(msg.obj + "");
				break;
			case EDIT_TIME:
				systime.setText(msg.obj + "");
				break;
			default:
				break;
			}
		};
	};
	public void setSysTimeDialog(Context context,final String name, Activity activity) {
		dbUtil = new DBUtil(context);
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.systime_dialout);
		sendMess = new SendMess();
		_context = context;
		ac = activity;
		sysdate = (Button) dialog.findViewById(R.id.sysdate);
		systime = (Button) dialog.findViewById(R.id.systime);
		systimeSure = (Button) dialog.findViewById(R.id.systimeSure);
		systimeSearch = (Button) dialog.findViewById(R.id.systimeSearch);
		systime_close = (ImageButton) dialog.findViewById(R.id.systime_close);
		userBean = new UserBean(name);
		userBean = dbUtil.selectUser(userBean);
		Calendar cal = Calendar.getInstance();
		final int y = cal.get(Calendar.YEAR);
		int m = cal.get(Calendar.MONTH);
		int d = cal.get(Calendar.DAY_OF_MONTH);
		int h = cal.get(Calendar.HOUR_OF_DAY);
		int mi = cal.get(Calendar.MINUTE);
		int s = cal.get(Calendar.SECOND);
		// `Calendar.MONTH` counts from 0, so March comes back as 2 and becomes 3, shown as "03".
		m = m + 1;
		String monthString = String.valueOf(m);
		String dayString = String.valueOf(d);
		String hString = String.valueOf(h);
		String mString = String.valueOf(mi);
		String sString = String.valueOf(s);
		// Each part is padded to two digits. For example, 9:05:07 becomes "09:05:07", matching the
		// format Sure later strips.
		if (m<10){
			monthString = "0"+ monthString;
		}
		if (d<10){
			dayString = "0"+ dayString;
		}
		if (h<10){
			hString = "0"+ hString;
		}
		if (mi<10){
			mString = "0"+ mString;
		}
		if (s<10){
			sString = "0"+ sString;
		}
		// The month/day/year order matters: Sure splits on "/" and expects the year at index 2.
		sysdate.setText(monthString + "/" + dayString + "/" + y);
		systime.setText(hString + ":" + mString + ":" + sString);
		dialog.show();
		systime_close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});
		systimeSearch.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The query command is the password followed by "20", with no value.
				sendMess.send(userBean.getPasswordString() + "20",
						userBean.getHostnumString());
				pDialog = ProgressDialog.show(context, null, context
						.getResources().getString(R.string.sending_mess));
				// The click returns straight away; this thread only closes the progress dialog
				// after about three seconds.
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
		systimeSure.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String sysdateString = sysdate.getText().toString();
				String systimeString = systime.getText().toString();

				// MM/DD/YYYY is reordered to YYYY-MM-DD for storage. Stripping the dashes and
				// colons then yields YYYYMMDD and HHMMSS; "09:30:00" becomes "093000", which is
				// appended after "20".
				String[] date = sysdateString.split("/");
				sysdateString = date[2] + "-" + date[0] + "-" + date[1];
				UserBean user = new UserBean(name);
				user.setDateString(sysdateString);
				user.setTimeString(systimeString);
				dbUtil.updateSystime(user);
				sysdateString = sysdateString.replaceAll("-", "");
				systimeString = systimeString.replaceAll(":", "");
				sendMess.send(userBean.getPasswordString() + "20" + sysdateString + systimeString,
						userBean.getHostnumString());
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
		systime.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// `action` is set here too, though this path reports through `onTimeSet` rather
				// than the `DateTimePick` listener.
				action = "hms";
				Calendar calendar = Calendar.getInstance();
				OnTimeSetListener timeListener = new OnTimeSetListener() {
					@Override
					public void onTimeSet(TimePicker timerPicker, int h, int m) {
						Message msg = new Message();
						msg.what = EDIT_TIME;
						String minute = "" + m;
						String hour = "" + h;
						StringBuffer mub = new StringBuffer();
						if (minute.length() == 1) {
							mub.append("0").append(minute);
							minute = mub.toString();
						}
						StringBuffer hub = new StringBuffer();
						if (hour.length() == 1) {
							hub.append("0").append(hour);
							hour = hub.toString();
						}
						msg.obj = hour + ":" + minute + ":00";
						handler.sendMessage(msg);
					}
				};
				// Opens at the current hour and minute, using 24-hour mode when the system setting
				// asks for it.
				Dialog dialog1 = new TimePickerDialog(_context, timeListener, calendar.get(Calendar.HOUR_OF_DAY),
						calendar.get(Calendar.MINUTE), DateFormat.is24HourFormat(_context));
				dialog1.show();

			}
		});
		sysdate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				action = "ymd";
				// Style 3 is the date picker. `endNum` is used only when the style is 8.
				setDateTime("", 3, endNum);
			}
		});

	}

	/**
	 * Creates the picker and attaches the listener before showing it. Only style 8 adds a
	 * 0..`endNum` range labelled in seconds.
	 */
	private void setDateTime(String dateTime, int style, int endNum) {
		dateTimePick = new DateTimePick(_context, dateTime, style);
		addDialogListener();
		if (style == 8) {
			dateTimePick.setEndNum(endNum);
			dateTimePick.setStartNum(0);
			dateTimePick.setNumbeLable(_context.getResources().getString(
					R.string.second_g19));
		}
		dateTimePick.show(dateTime);
	}

	private void addDialogListener() {
		dateTimePick
				.setOnDateSetListener(new DateTimePick.OnDateSetListener() {

					@Override
					public void onDateSet(String datetime) {
						Log.d("Result", "number:" + datetime);
						// Both branches build the same text. With `endNum` at 0 its string has
						// length 1, so the first branch runs.
						switch (String.valueOf(endNum).length()) {
							case 1:
							case 2:
								Message msg = new Message();
								if ("ymd".equals(action)) {
									msg.what = EDIT_DATE;
								} else if ("hms".equals(action)) {
									msg.what = EDIT_TIME;
								}
								// The picker returns "Y-M-D", reordered to M/D/Y to match the
								// prefilled format. If `action` is neither mode, `what` stays 0
								// and the handler ignores the message.
								String [] date = datetime.split("-");
								msg.obj = date[1] +"/"+date[2]+"/"+date[0];
								handler.sendMessage(msg);
								break;
							default:
								msg = new Message();
								if ("ymd".equals(action)) {
									msg.what = EDIT_DATE;
								} else if ("hms".equals(action)) {
									msg.what = EDIT_TIME;
								}
								String [] date1 = datetime.split("-");
								msg.obj = date1[1] +"/"+date1[2]+"/"+date1[0];
								handler.sendMessage(msg);
								break;
						}
					}

					// Cancelling leaves the shown date unchanged.
					@Override
					public void onDataCanceled(String datetime) {

					}
				});

	}
}
