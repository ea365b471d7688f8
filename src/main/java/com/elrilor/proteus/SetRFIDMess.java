/*
 * Edits one RFID slot of a named host in two panels: a text message for the tag, and its notice
 * and arming switches. onCreate reads the name, zero-based position, password and host number from
 * the "bd" bundle and fills both panels from DBUtil. It then registers a receiver for
 * CustomButton.action that swaps the visible panel and sets chooseBoolean. The Sure and Search
 * buttons branch on chooseBoolean, so they save or query only the panel on show, texting the host
 * through SendMess. Sure also stores the values and broadcasts action before closing, and the
 * receiver is unregistered in onDestroy.
 */
package com.elrilor.proteus;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrilor.DB.DBUtil;
import com.elrilor.Utils.CustomButton;
import com.elrilor.Utils.SendMess;
import com.elrilor.bean.RFIDBean;
import com.elrilor.bean.RFIDMessBean;

public class SetRFIDMess extends Activity{
	public static String action = "setrfidmess.action";
	private ImageButton numberBack;
	private TextView rfidmesstitle;
	private TextView rfiddisarming;//手动布防撤防
	private TextView notice;//是否广播
	private EditText RFIDContent;//编辑信息框
	private Button RFIDSure;
	private Button RFIDSearch;//查询
	private ImageButton isdisarmButton;//是否设防
	private ImageButton isnoticeButton;
	private String nameString;
	private int position;
	private String passwordString;
	private String hostnumString;
	SendMess sendMess;
	private CustomButton customButton;
	RelativeLayout rfidcontentLayout;
	RelativeLayout rfidoptionLayout;
	/**
	 * Current notice switch state, loaded from the stored flag and flipped by isnoticeButton; it
	 * stays true when no row is stored.
	 */
	private Boolean noticeBoolean = true;//false:不能广播；true:可以广播
	/**
	 * Current arming switch state, handled the same way as noticeBoolean but through
	 * isdisarmButton.
	 */
	private Boolean disarmBoolean = true;//false:不能布防；true:可以布防
	/**
	 * Starts true to match the option panel that onCreate hides; only the receiver changes it.
	 */
	private Boolean chooseBoolean = true;//false:选择是否设防界面；true：选择文字界面
	DBUtil dbUtil = new DBUtil(this);
	/**
	 * Reads customButton, which onCreate assigns before registering this receiver, so it is set
	 * whenever onReceive runs.
	 */
	BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Exactly one of the two panels is shown at a time.
			if(!customButton.getPressBoolean()){
				rfidoptionLayout.setVisibility(View.VISIBLE);
				rfidcontentLayout.setVisibility(View.GONE);
				chooseBoolean = false;
			}else {
				rfidoptionLayout.setVisibility(View.GONE);
				rfidcontentLayout.setVisibility(View.VISIBLE);
				chooseBoolean = true;
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_rfid_mess);
		Bundle bd = getIntent().getBundleExtra("bd");
		nameString = bd.getString("name");
		position = bd.getInt("position");
		passwordString = bd.getString("password");
		hostnumString = bd.getString("hostnum");
		sendMess = new SendMess();
		numberBack = (ImageButton)findViewById(R.id.numberBack);
		rfidmesstitle = (TextView) findViewById(R.id.rfidmesstitle);
		RFIDContent = (EditText) findViewById(R.id.RFIDContent);
		RFIDSure = (Button) findViewById(R.id.RFIDSure);
		RFIDSearch = (Button) findViewById(R.id.RFIDSearch);
		isnoticeButton = (ImageButton) findViewById(R.id.isNotice);
		isdisarmButton = (ImageButton) findViewById(R.id.isdisarm);
		rfidcontentLayout = (RelativeLayout) findViewById(R.id.rfidcontent);
		rfidoptionLayout = (RelativeLayout) findViewById(R.id.rfidoption);
		customButton = (CustomButton) findViewById(R.id.chooserfid);
		rfiddisarming = (TextView) findViewById(R.id.rfiddisarming);
		notice = (TextView) findViewById(R.id.notice);
		// Hidden at start so the visible text panel agrees with chooseBoolean being true.
		rfidoptionLayout.setVisibility(View.GONE);
		int position1 = position+1;
		String titleFormat = getResources().getString(R.string.f);
		String title = String.format(titleFormat, position1);
		rfidmesstitle.setText(title);
		RFIDMessBean rfidMessBean = dbUtil.selectrfidmess(position, nameString);
		RFIDBean rfidBean = dbUtil.selectrfid(position, nameString);
		if(rfidMessBean != null){
			RFIDContent.setText(rfidMessBean.getMessString());
		}
		// Without a saved message, the box gets a default text formatted with the one-based slot.
		if(rfidMessBean == null){
			String contentFormat = getResources().getString(R.string.g);
			String content = String.format(contentFormat, position1);
			RFIDContent.setText(content);
		}
		RFIDContent.setSelection(RFIDContent.getText().length());
		if(rfidBean != null){
			// "0" shows the arm icon and text with disarmBoolean false, and "1" shows the disarm
			// ones with it true. With no row, both booleans stay true while the icons keep their
			// layout defaults.
			if(rfidBean.getIsDisarmingBoolean().equals("0")){
				isdisarmButton.setBackgroundResource(R.drawable.arming_set);
				disarmBoolean = false;
				rfiddisarming.setText(getResources().getString(R.string.arm));
			}
			if(rfidBean.getIsDisarmingBoolean().equals("1")){
				isdisarmButton.setBackgroundResource(R.drawable.disarming_set);
				disarmBoolean = true;
				rfiddisarming.setText(getResources().getString(R.string.disarm));
			}
			if(rfidBean.getIsNoticeBoolean().equals("0")){
				isnoticeButton.setBackgroundResource(R.drawable.smartsocket_close);
				noticeBoolean = false;
				notice.setText(getResources().getString(R.string.disnotice));
			}
			if(rfidBean.getIsNoticeBoolean().equals("1")){
				isnoticeButton.setBackgroundResource(R.drawable.smartsocket_open);
				notice.setText(getResources().getString(R.string.noticed));
				noticeBoolean = true;
			}
		}
		RFIDSure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The text panel saves the message; the other branch saves the switches.
				if(chooseBoolean){
					String messString = RFIDContent.getText().toString();
					RFIDMessBean rfidMess= dbUtil.selectrfidmess(position, nameString);
					if(rfidMess == null){
						dbUtil.addrfidmess(position, messString, nameString);
					}
					if(rfidMess != null){
						dbUtil.updaterfidmess(position, messString,nameString);
					}
					int position1 = position+1;
					// Pads the one-based slot to two digits after "30": position 4 sends password
					// + "3005" + text, and position 11 sends password + "3012" + text.
					if(position1 < 10){
						sendMess.send((passwordString + "300"+position1+messString),hostnumString);
					}
					if(position1 >9){
						sendMess.send((passwordString + "30"+position1+messString),hostnumString);
					}
				}else{
					String noticeString = "0";
					String disarmString = "0";
					if(noticeBoolean){
						noticeString = "1";
					}
					if(disarmBoolean){
						disarmString = "1";
					}
					// Re-reads the row so the choice between add and update reflects the current
					// database.
					RFIDBean rfidBean = dbUtil.selectrfid(position, nameString);
					if(rfidBean == null){
						dbUtil.addrfid(position, disarmString, noticeString, nameString);
					}
					if(rfidBean != null){
						dbUtil.updaterfid(position, disarmString, noticeString, nameString);
					}
					// Same two-digit padding after "29", with the notice digit before the disarm
					// digit, though addrfid takes them the other way round. Position 0 with notice
					// on and disarm off sends password + "290110".
					int position1 = position+1;
					if(position1 >9){
						sendMess.send(passwordString+"29"+position1+noticeString+disarmString, hostnumString);
					}
					if(position1 < 10){
						sendMess.send(passwordString+"290"+position1+noticeString+disarmString, hostnumString);
					}
				}
				// Sent after either save branch; Search closes without broadcasting.
				Intent intent = new Intent(action);
				sendBroadcast(intent);
				finish();
			}
		});
		
		RFIDSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int position1 = position+1;
				// Queries send only the padded slot, with "30" for the text panel and "29" for the
				// switches.
				if(chooseBoolean){
					if(position1 < 10){
						sendMess.send((passwordString+"300"+position1),hostnumString);
					}
					if(position1 > 9){
						sendMess.send((passwordString+"30"+position1),hostnumString);
					}
				}else{
					if(position1 < 10){
						sendMess.send((passwordString+"290"+position1),hostnumString);
					}
					if(position1 > 9){
						sendMess.send((passwordString+"29"+position1),hostnumString);
					}
				}
				finish();
			}
		});
		
		isnoticeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles only the in-memory state, icon and label; nothing is stored or sent
				// until Sure is pressed.
				if(noticeBoolean){
					isnoticeButton.setBackgroundResource(R.drawable.smartsocket_close);
					noticeBoolean = false;
					notice.setText(getResources().getString(R.string.disnotice));
				}else {
					isnoticeButton.setBackgroundResource(R.drawable.smartsocket_open);
					noticeBoolean = true;
					notice.setText(getResources().getString(R.string.noticed));
				}
			}
		});
		isdisarmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(disarmBoolean){
					isdisarmButton.setBackgroundResource(R.drawable.arming_set);
					disarmBoolean = false;
					rfiddisarming.setText(getResources().getString(R.string.arm));
				}else{
					isdisarmButton.setBackgroundResource(R.drawable.disarming_set);
					disarmBoolean = true;
					rfiddisarming.setText(getResources().getString(R.string.disarm));
				}
			}
		});
		numberBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		IntentFilter filter = new IntentFilter(CustomButton.action);
		registerReceiver(broadcastReceiver, filter);
	}
	@Override
	protected void onDestroy() {
		// Any exception from unregistering is swallowed so super.onDestroy still runs.
		try {
			unregisterReceiver(broadcastReceiver);
		} catch (Exception e) {}
		super.onDestroy();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning false without calling super skips the Activity's default back-key handling,
		// leaving the numberBack button as the way out.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
}
