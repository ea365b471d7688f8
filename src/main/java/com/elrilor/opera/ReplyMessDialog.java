/*
 * Shows a dialog with two radio buttons that set one stored "0"/"1" reply flag for a named user.
 * The user's record is loaded through DBUtil, and the matching button is preselected. On confirm,
 * the checked button is looked up through the group. Its flag is saved with updatemessreply, and
 * password + "311" or "310" is sent through SendMess. A progress dialog then shows for three
 * seconds, dismissed by a background thread, and the settings dialog closes.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.elrilor.DB.DBUtil;
import com.elrilor.Utils.SendMess;
import com.elrilor.bean.UserBean;
import com.elrilor.proteus.R;

public class ReplyMessDialog {
	/**
	 * These are static fields, so all instances share them, and each new dialog rebinds them.
	 */
	private static RadioGroup replyMessRadio;
	private static RadioButton replyMess;
	private static RadioButton unreplyMess;
	private static RadioButton radioButton;
	private static Button disarmReplySure;
	private ImageButton reply_mess_close;
	private ProgressDialog pDialog;
	
	DBUtil dbUtil;// 数据库操作类
	SendMess sendMess;
	UserBean userBean;
	
	public void SetReplyMessDialog(final Context context, final String nameString) {
		final Dialog dialog = new Dialog(context);
		
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//去除标题
		dialog.setContentView(R.layout.reply_message_dialout);
		sendMess = new SendMess();
		dbUtil = new DBUtil(context);
		userBean = new UserBean(nameString);
		userBean=dbUtil.selectUser(userBean);
		
		replyMessRadio = (RadioGroup) dialog.findViewById(R.id.replyMessRadio);
		replyMess = (RadioButton) dialog.findViewById(R.id.replyMess);
		unreplyMess = (RadioButton) dialog.findViewById(R.id.unreplyMess);
		disarmReplySure = (Button) dialog.findViewById(R.id.disarmReplySure);
		reply_mess_close=(ImageButton) dialog.findViewById(R.id.reply_mess_close);
		
			// Only "1" or "0" preselects a button. Any other stored value leaves both unchecked,
			// and the confirm handler then shows its toast.
			if(userBean.getMessreplyBoolean().equals("1")){
				replyMess.setChecked(true);
			}
			if(userBean.getMessreplyBoolean().equals("0")){
				unreplyMess.setChecked(true);
		}
		reply_mess_close.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		disarmReplySure.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 // When nothing is selected, the group reports no id and the lookup finds no view,
				 // which the null check below catches.
				 radioButton = (RadioButton) dialog.findViewById(replyMessRadio
						.getCheckedRadioButtonId());
				if (radioButton ==null) {
					Toast.makeText(context,context.getResources().getString(R.string.please_choose_type), Toast.LENGTH_SHORT).show();
				}
				else {
					// Buttons are matched by id. Each branch builds a bean with only the name and
					// the flag, saves it, then sends.
					if (radioButton.getId() == replyMess.getId()) {
						UserBean mUserBean=new UserBean(nameString);
						mUserBean.setMessreplyBoolean("1");
						dbUtil.updatemessreply(mUserBean);
						
						// The last digit matches the flag just saved: "311" with reply chosen,
						// "310" with unreply.
						sendMess.send(userBean.getPasswordString()+"311", userBean.getHostnumString());
						
					}
					if (radioButton.getId() == unreplyMess.getId()) {
						UserBean mUserBean=new UserBean(nameString);
						mUserBean.setMessreplyBoolean("0");
						dbUtil.updatemessreply(mUserBean);
						
						sendMess.send(userBean.getPasswordString()+"310", userBean.getHostnumString());
					}
					// Reached for either choice, after the save and the send.
					pDialog = ProgressDialog.show(context, null, context.getResources().getString(R.string.sending_mess));
					Thread thread = new Thread() {
						@Override
						public void run() {
							try {
								sleep(3000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							// Runs after three seconds, or sooner if the sleep is interrupted.
							pDialog.dismiss();
						}
					};
					thread.start();			
					// The settings dialog closes at once, while the progress dialog remains.
					dialog.dismiss();
				}
			}
		});
		dialog.show();
		}
}
