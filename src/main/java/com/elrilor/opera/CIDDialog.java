/*
 * Builds and shows a title-less dialog that edits a four-character value stored with one named
 * user. The user's record is loaded once through DBUtil when the dialog is built, and its stored
 * value prefills the text field. The search button passes the password followed by "25" to
 * SendMess. The confirm button validates the input, saves it with DBUtil.updateCid, then sends
 * password + "25" + the value. Each send shows a progress dialog that a background thread closes
 * after three seconds, and closes this dialog straight away.
 */
package com.elrilor.opera;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.elrilor.DB.DBUtil;
import com.elrilor.Utils.SendMess;
import com.elrilor.bean.UserBean;
import com.elrilor.proteus.R;

public class CIDDialog {
	/**
	 * The widget fields are static, so all instances share them, and they point at the views of
	 * the dialog built last.
	 */
	private static EditText cidnum;
	private static Button cidSearch;
	private static Button cidSure;
	private ImageButton cidclose;
	private ProgressDialog pDialog;
	
	DBUtil dbUtil;// 数据库操作类
	SendMess sendMess;
	UserBean userBean;
	
	public void dialogset(final Context context, final String nameString) {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//去除标题
		dialog.setContentView(R.layout.cid_dialout);
		
		sendMess = new SendMess();
		dbUtil = new DBUtil(context);
		userBean = new UserBean(nameString);
		// The result of selectUser replaces the bean. The listeners below take the password and
		// host number from this loaded record, not from the input.
		userBean=dbUtil.selectUser(userBean);
		
		cidnum  = (EditText) dialog.findViewById(R.id.cidnum);
		cidSearch = (Button) dialog.findViewById(R.id.cidSearch);
		cidSure = (Button) dialog.findViewById(R.id.cidSure);
		cidclose=(ImageButton) dialog.findViewById(R.id.cid_close);
		
		cidnum.setText(userBean.getcIDnumString());
		// Puts the cursor after the prefilled text, so a stored "1234" leaves the caret at
		// position 4 and typing appends.
		cidnum.setSelection(cidnum.getText().length());
		cidclose.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		cidSearch.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				sendMess.send(userBean.getPasswordString()+"25", userBean.getHostnumString());
				// Kept in a field so the thread below can reach it. A second send before it closes
				// overwrites the reference.
				pDialog = ProgressDialog.show(context, null, context.getResources().getString(R.string.sending_mess));
				// The thread only waits three seconds. An interrupt cuts the wait short, and the
				// progress dialog is dismissed anyway.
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
				// The settings dialog closes at once, without waiting for the progress dialog.
				dialog.dismiss();
			}
		});
		cidSure.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String number=cidnum.getText().toString();
				
				// Empty input shows a toast and leaves the dialog open for another try.
				if(number.equals("")){
					Toast.makeText(context, context.getResources().getString(R.string.cid_can_not_null), Toast.LENGTH_SHORT).show();
				}
				else if (number.length()==4) {
					// A fresh bean that carries just the name and the new value goes to updateCid.
					// The loaded userBean keeps its old value until the dialog is built again.
					UserBean sUserBean=new UserBean(nameString);
					sUserBean.setcIDnumString(number);
					dbUtil.updateCid(sUserBean);
					
					// For example, a value of "1234" produces password + "251234".
					sendMess.send(userBean.getPasswordString()+"25"+number, userBean.getHostnumString());
					pDialog = ProgressDialog.show(context, null, context.getResources().getString(R.string.sending_mess));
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
					dialog.dismiss();
				}
				else{
					Toast.makeText(context, context.getResources().getString(R.string.input_four_number), Toast.LENGTH_SHORT).show();
				}
				
			}
		});
		dialog.show();
	}
}
