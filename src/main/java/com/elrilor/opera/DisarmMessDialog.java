/*
 * Shows a dialog of four checkboxes tied to four "0"/"1" flags in a named user's stored record.
 * One box, the nonotice box, excludes the other three. The flags are read through DBUtil and
 * copied onto the boxes, and click listeners stop the exclusive box and the others from being
 * checked together. The search button sends password + "28". The confirm button writes the four
 * flags back with updatedisarmingmess and sends password + "28" + a digit string built from the
 * checked boxes. Each send shows a progress dialog that a background thread dismisses after three
 * seconds, and closes the settings dialog.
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

public class DisarmMessDialog {
	/**
	 * These are static, so all instances share them, and they are rebound each time a dialog is
	 * built.
	 */
	private static CheckBox disarmingnoMess,disarmingMess,armingMess,stay_behindMess;
	private static Button disarmMessSearch,disarmMessSure;
	private ImageButton disarm_mess_close;
	private ProgressDialog pDialog;
	
	DBUtil dbUtil;// 数据库操作类
	SendMess sendMess;
	UserBean userBean;
	
	public void SetDisarmMessDialog(final Context context, final String nameString){
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//去除标题
		dialog.setContentView(R.layout.disarm_message_dialout);
		
		sendMess = new SendMess();
		dbUtil = new DBUtil(context);
		userBean = new UserBean(nameString);
		userBean=dbUtil.selectUser(userBean);
		
		disarmingMess = (CheckBox) dialog.findViewById(R.id.disarmingMess);
		armingMess = (CheckBox) dialog.findViewById(R.id.armingMess);
		stay_behindMess=(CheckBox) dialog.findViewById(R.id.stay_behindMess);
		disarmMessSearch = (Button) dialog.findViewById(R.id.disarmMessSearch);
		disarmMessSure = (Button) dialog.findViewById(R.id.disarmMessSure);
		disarmingnoMess=(CheckBox) dialog.findViewById(R.id.disarmingnoMess);
		disarm_mess_close=(ImageButton) dialog.findViewById(R.id.disarm_mess_close);
		
		// A "1" in the nonotice flag checks only that box and leaves the other three at their
		// layout defaults. A "0" copies each of the three per-box flags onto its box. Any value
		// other than "0" or "1" leaves a box untouched.
		if(userBean.getNonoticeString().equals("1")){
			disarmingnoMess.setChecked(true);
		}
		if(userBean.getNonoticeString().equals("0")){
			disarmingnoMess.setChecked(false);
			if(userBean.getArmnoticeBoolean().equals("0")){
				armingMess.setChecked(false);
			}
			if(userBean.getArmnoticeBoolean().equals("1")){
				armingMess.setChecked(true);
			}
			if(userBean.getDisarmimgnoticeBoolean().equals("0")){
				disarmingMess.setChecked(false);
			}
			if(userBean.getDisarmimgnoticeBoolean().equals("1")){
				disarmingMess.setChecked(true);
			}
			if (userBean.getStaynoticeBoolean().equals("0")) {
				stay_behindMess.setChecked(false);
			}
			if (userBean.getStaynoticeBoolean().equals("1")) {
				stay_behindMess.setChecked(true);
			}
		}
		disarm_mess_close.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		// Clicking the exclusive box clears the other three. Unchecking it simply leaves all four
		// clear.
		disarmingnoMess.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				disarmingMess.setChecked(false);
				armingMess.setChecked(false);
				stay_behindMess.setChecked(false);
			}
		});
		// Checking any of the three clears the exclusive box. The stay and arming listeners below
		// do the same.
		disarmingMess.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				disarmingnoMess.setChecked(false);
			}
		});
		armingMess.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				disarmingnoMess.setChecked(false);
			}
		});
		stay_behindMess.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				disarmingnoMess.setChecked(false);
			}
		});
		
		disarmMessSearch.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				sendMess.send(userBean.getPasswordString()+"28", userBean.getHostnumString());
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
		});
		disarmMessSure.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Every flag starts at "0" and the code string starts empty, so an unchecked box
				// adds nothing to the message.
				String automesString="";
				String disarmingdmessString="0";
				String armingmessString="0";
				String staynoticeString = "0";
				String nonoticeString="0";
				// With no box checked, a toast asks for a choice, and nothing is saved or sent.
				if(!disarmingMess.isChecked()&&!armingMess.isChecked()&&!stay_behindMess.isChecked()&&!disarmingnoMess.isChecked()){
					Toast.makeText(context, context.getResources().getString(R.string.choose_option), Toast.LENGTH_SHORT).show();
				}
				else {
					// The exclusive box takes precedence. Its code is "0", and the other three
					// flags stay "0".
					if(disarmingnoMess.isChecked()){
						nonoticeString="1";
						automesString="0";
					}
					if(!disarmingnoMess.isChecked()){
						// Digits are added in a fixed order, whatever order the boxes were clicked
						// in: arming "1", disarming "2", stay "3". Arming and stay together give
						// "13", and all three give "123".
						if(armingMess.isChecked()){
							armingmessString="1";
							automesString+="1";
						}
						if(disarmingMess.isChecked()){
							disarmingdmessString="1";
							automesString+="2";
						}
						if (stay_behindMess.isChecked()) {
							staynoticeString = "1";
							automesString += "3";
						}
					}
					// The new bean carries only the name and the four flags. The loaded userBean
					// is not refreshed.
					UserBean sUserBean=new UserBean(nameString);
					sUserBean.setNonoticeString(nonoticeString);
					sUserBean.setDisarmimgnoticeBoolean(disarmingdmessString);
					sUserBean.setArmnoticeBoolean(armingmessString);
					sUserBean.setStaynoticeBoolean(staynoticeString);
					dbUtil.updatedisarmingmess(sUserBean);
					
					// With only disarming checked, the message is password + "282". With the
					// exclusive box checked, it is password + "280".
					sendMess.send(userBean.getPasswordString()+"28"+automesString, userBean.getHostnumString());
					pDialog = ProgressDialog.show(context, null, context.getResources().getString(R.string.sending_mess));
					Thread thread = new Thread() {
						@Override
						public void run() {
							try {
								sleep(3000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							// Runs after three seconds, or earlier if the sleep is interrupted.
							pDialog.dismiss();
						}
					};
					thread.start();			
					dialog.dismiss();
				}
			}
		});
		dialog.show();
		
	}
}
