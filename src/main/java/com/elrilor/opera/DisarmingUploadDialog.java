/*
 * Shows a dialog of four checkboxes tied to four "0"/"1" flags in a named user's stored record.
 * The unupdownload flag's box excludes the other three. The flags are read through DBUtil and
 * copied onto the boxes, and click listeners keep the exclusive box and the others apart. The
 * search button sends password + "26". The confirm button saves the four flags with
 * updatedisarmingupload and sends password + "26" + digits for the checked boxes. Each send shows
 * a progress dialog that a background thread dismisses after three seconds, and closes the
 * settings dialog.
 */
package com.elrilor.opera;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.Toast;

import com.elrilor.DB.DBUtil;
import com.elrilor.Utils.SendMess;
import com.elrilor.bean.UserBean;
import com.elrilor.proteus.R;

public class DisarmingUploadDialog {
	/**
	 * These are static fields, so all instances share them, and they are rebound for each new
	 * dialog.
	 */
	private static CheckBox stay_behindupload, armingupload,
	disarmingupload, disupload;
	private static Button disarmSearch, disarmSure;
	private ImageButton disarmuploadButton;
	
	private ProgressDialog pDialog;
	DBUtil dbUtil;// 数据库操作类
	SendMess sendMess;
	UserBean userBean;

	public void SetDisarmingUploadDialog(final Context context,
			final String nameString) {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除标题
		dialog.setContentView(R.layout.disarm_upload_dialout);

		sendMess = new SendMess();
		dbUtil = new DBUtil(context);
		userBean = new UserBean(nameString);
		userBean = dbUtil.selectUser(userBean);

		stay_behindupload = (CheckBox) dialog.findViewById(R.id.stay_behindupload);
		armingupload = (CheckBox) dialog.findViewById(R.id.armingupload);
		disarmingupload = (CheckBox) dialog.findViewById(R.id.disarmingupload);
		disupload = (CheckBox) dialog.findViewById(R.id.disupload);
		disarmSearch = (Button) dialog.findViewById(R.id.disarmSearch);
		disarmSure = (Button) dialog.findViewById(R.id.disarmSure);
		disarmuploadButton = (ImageButton) dialog
				.findViewById(R.id.disarm_upload_close);
		// Only "1" counts as exclusive here. Any other value takes the else branch, which copies
		// the three per-box flags, and values other than "0"/"1" leave a box at its layout
		// default.
		if (userBean.getUnupdownloadBoolean().equals("1")) {
			disupload.setChecked(true);
		} else {
			if (userBean.getDisarmingBoolean().equals("0")) {
				disarmingupload.setChecked(false);
			}
			if (userBean.getDisarmingBoolean().equals("1")) {
				disarmingupload.setChecked(true);
			}
			if (userBean.getStayBoolean().equals("0")) {
				stay_behindupload.setChecked(false);
			}
			if (userBean.getStayBoolean().equals("1")) {
				stay_behindupload.setChecked(true);
			}
			if (userBean.getArmingBoolean().equals("0")) {
				armingupload.setChecked(false);
			}
			if (userBean.getArmingBoolean().equals("1")) {
				armingupload.setChecked(true);
			}
		}
		disarmuploadButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		disarmSearch.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The search button sends the bare code with no digits and saves nothing to the
				// database.
				sendMess.send(userBean.getPasswordString() + "26",
						userBean.getHostnumString());
				pDialog = ProgressDialog.show(context, null,
						context.getResources().getString(R.string.sending_mess));
				Thread thread = new Thread() {
					@Override
					public void run() {
						try {
							sleep(3000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						// Dismissed after three seconds, or sooner if the sleep is interrupted.
						pDialog.dismiss();
					}
				};
				thread.start();
				dialog.dismiss();
			}
		});

		// Clicking the exclusive box clears the other three. Unchecking it leaves all four clear.
		disupload.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				stay_behindupload.setChecked(false);
				armingupload.setChecked(false);
				disarmingupload.setChecked(false);
			}
		});
		// Clicking any of the three per-box options clears the exclusive box. The arming and
		// disarming listeners below do the same.
		stay_behindupload.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				disupload.setChecked(false);
			}
		});
		armingupload.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				disupload.setChecked(false);
			}
		});
		disarmingupload.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				disupload.setChecked(false);
			}
		});
		disarmSure.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String disuploadString = "0";
				String disarminguploadString = "0";
				String arminguploadString = "0";
				String stay_behinduploadString = "0";
				String automesString = "";
				// With no box checked, a toast asks for a choice and nothing is saved or sent.
				if (!disupload.isChecked() && !armingupload.isChecked()
						&& !disarmingupload.isChecked()
						&& !stay_behindupload.isChecked()) {
					Toast.makeText(
							context,
							context.getResources().getString(
									R.string.choose_disarming_option),
							Toast.LENGTH_SHORT).show();
				} else {
					// The exclusive box yields code "0", and the other three flags stay "0".
					if (disupload.isChecked()) {
						disuploadString = "1";
						automesString = "0";
					}
					if (!disupload.isChecked()) {
						// The digit order is disarming "1", arming "2", stay "3". This differs
						// from the disarm-message dialog, where arming comes first. Arming and
						// stay together give "23".
						if (disarmingupload.isChecked()) {
							disarminguploadString = "1";
							automesString += "1";
						}
						if (armingupload.isChecked()) {
							arminguploadString = "1";
							automesString += "2";
						}
						if (stay_behindupload.isChecked()) {
							stay_behinduploadString = "1";
							automesString += "3";
						}
					}

					// Only the name and the four flags are set before updatedisarmingupload. The
					// loaded userBean keeps its old flags.
					UserBean sUserBean = new UserBean(nameString);

					sUserBean.setUnupdownloadBoolean(disuploadString);
					sUserBean.setDisarmingBoolean(disarminguploadString);
					sUserBean.setArmingBoolean(arminguploadString);
					sUserBean.setStayBoolean(stay_behinduploadString);
					dbUtil.updatedisarmingupload(sUserBean);

					// With all three options checked, the message is password + "26123".
					sendMess.send(userBean.getPasswordString() + "26"
							+ automesString, userBean.getHostnumString());
					pDialog = ProgressDialog.show(
							context,
							null,
							context.getResources().getString(
									R.string.sending_mess));
					Thread thread = new Thread() {
						@Override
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
					// Closes right away while the progress dialog is still showing.
					dialog.dismiss();
				}
			}
		});
		dialog.show();

	}
}
