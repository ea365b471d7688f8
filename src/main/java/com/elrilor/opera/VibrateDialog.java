/*
 * Shows a dialog that displays a user's stored vibrate value, lets the user pick a new number,
 * saves it and passes a command to `SendMess` for the host number. `SetVibrateDialog` loads the
 * user row, prefills the value button, wires every button and shows the dialog. The value button
 * opens a `DateTimePick` number wheel whose listener copies the chosen string back into the
 * button. Sure parses that text and sends it padded to two digits; Search sends only the query
 * command. Both then close the dialog and show a progress dialog that a worker thread dismisses
 * after three seconds.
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

import com.elrilor.DB.DBUtil;
import com.elrilor.Utils.SendMess;
import com.elrilor.bean.UserBean;
import com.elrilor.g15.datapick.DateTimePick;
import com.elrilor.proteus.R;

public class VibrateDialog {
	/**
	 * Upper end of the number wheel, passed to `setDateTime` as `endNum`.
	 */
	private int fangquNums = 20;
	private DateTimePick dateTimePick = null;
	private static Button vibrateTime;
	private static Button vibrateSure;
	private static Button vibrateSearch;
	private ImageButton vibrate_close;
	private Context context;
	private ProgressDialog pDialog;
	SendMess sendMess;
	UserBean userBean;
	DBUtil dbUtil;
	public void SetVibrateDialog(Context context, final String nameString) {
		this.context = context;
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.vibrate_dialout);
		sendMess = new SendMess();
		dbUtil = new DBUtil(context);
		userBean = new UserBean(nameString);
		userBean = dbUtil.selectUser(userBean);
		vibrateTime = (Button) dialog.findViewById(R.id.vibrateTime);
		vibrateSure = (Button) dialog.findViewById(R.id.vibrateSure);
		vibrateSearch = (Button) dialog.findViewById(R.id.vibrateSearch);
		vibrate_close = (ImageButton) dialog.findViewById(R.id.vibrate_close);
		// Sure parses this text as an int, so it must hold digits until the picker replaces it.
		vibrateTime.setText(userBean.getVibrateString());
		vibrateTime.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Style 8 with end 20 gives a wheel from 0 to 20 labelled as vibrate.
				setDateTime("", 8, fangquNums);

			}
		});
		vibrate_close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});
		vibrateSearch.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The query command is the password followed by "23", with no value.
				sendMess.send(userBean.getPasswordString() + "23",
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
		vibrateSure.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String vibrateTimeString = vibrateTime.getText().toString();
				UserBean user = new UserBean(nameString);
				user.setVibrateString(vibrateTimeString);
				// The text is stored before parsing, so a non-number would throw after the
				// database write.
				dbUtil.updatevibrate(user);
				int vibratetime = Integer.parseInt(vibrateTimeString);
				// This uses the parsed int, so leading zeros are dropped first. "07" becomes 7 and
				// is sent as "23" + "0" + "7"; 15 is sent as "23" + "15".
				if (vibratetime > 9) {
					sendMess.send(userBean.getPasswordString() + "23"
							+ vibratetime, userBean.getHostnumString());
				}
				if (vibratetime < 10) {
					sendMess.send(userBean.getPasswordString() + "230"
							+ vibratetime, userBean.getHostnumString());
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

	private void setDateTime(String dateTime, int style, int endNum) {

		dateTimePick = new DateTimePick(context, dateTime, style);
		dateTimePick.setmTitle(context.getResources().getString(
				R.string.please_select_fangqu_number));
		addDialogListener();
		// Only style 8 gets the 0..`endNum` range and the vibrate label.
		if (style == 8) {
			dateTimePick.setEndNum(endNum);
			dateTimePick.setStartNum(0);
			dateTimePick.setNumbeLable(context.getResources().getString(
					R.string.vibrate));
		}
		dateTimePick.show(dateTime);

	}

	private void addDialogListener() {

		dateTimePick
				.setOnDateSetListener(new DateTimePick.OnDateSetListener() {

					@Override
					public void onDateSet(String datetime) {
						// The picker's string is stored unchanged; Sure parses it later.
						vibrateTime.setText(datetime);
					}

					@Override
					public void onDataCanceled(String datetime) {

					}
				});

	}
}
