/*
 * Edits one numbered phone slot of a named host. onCreate reads the name, host number, password
 * and zero-based position from the "bd" bundle, loads any saved TelephoneBean through DBUtil, and
 * shows it in the number field and four checkboxes. The save button writes the slot to the
 * database, texts a command built from the password, slot and ticked options to the host number
 * through SendMess, broadcasts action and closes. The query button only texts a request and
 * closes. Click listeners keep CID from staying ticked alongside the other three options.
 */
package com.elrilor.proteus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.elrilor.DB.DBUtil;
import com.elrilor.Utils.SendMess;
import com.elrilor.bean.TelephoneBean;

public class SetNumber extends Activity{
	/**
	 * Broadcast by the save button after every save attempt, including when the number was left
	 * empty.
	 */
	public static String action = "setnumber.action";
	private ImageButton numberBack;
	private EditText editNum;
	private CheckBox CallNum;//是否打来电
	private CheckBox CallMess;//是否发短信
	private CheckBox CID;//CID报警
	private CheckBox RFIDNotice;//RFID报警
	private Button setnumSure;
	private Button setnumSearch;//查询
	private TextView numtitle;
	SendMess sendMess;
	private String hostnumString = null;
	private String passwordString = null;
	private String nameString;
	/**
	 * Zero-based slot index from the bundle; the title and every sent command use position + 1
	 * instead.
	 */
	private int position;
	ArrayAdapter adapter;
	DBUtil dbUtil = new DBUtil(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_number);
		Bundle bd = getIntent().getBundleExtra("bd");
		nameString = bd.getString("name");
		hostnumString = bd.getString("hostnum");
		passwordString = bd.getString("password");
		position = bd.getInt("position");
		int position1 = bd.getInt("position") + 1;
		sendMess = new SendMess();
		numtitle = (TextView) findViewById(R.id.numtitle);
		editNum = (EditText) findViewById(R.id.editNum);
		CallNum = (CheckBox) findViewById(R.id.CallNum);
		CallMess = (CheckBox) findViewById(R.id.CallMess);
		RFIDNotice = (CheckBox) findViewById(R.id.RFIDNotice);
		CID = (CheckBox) findViewById(R.id.CID);
		setnumSure = (Button) findViewById(R.id.setnumSure);
		setnumSearch = (Button) findViewById(R.id.setnumSearch);
		numberBack = (ImageButton)findViewById(R.id.numberBack);
		String titleFormat = getResources().getString(R.string.c);
		// The resource string is a format taking the one-based slot, so position 0 shows 1.
		String title = String.format(titleFormat, position1);
		numtitle.setText(title);
		//从数据库查询信息，然后做相应的显示
		TelephoneBean telephoneBean = dbUtil.selectnum(position, nameString);
		//如果查询的数据库为空，先设置CID和来电为默认值
		if(telephoneBean == null){
			if(position < 6){
				CallNum.setChecked(true);
			}
			if(position >5){
				CID.setChecked(true);
			}
		}
		if(telephoneBean != null){
			editNum.setText(telephoneBean.getTelephoneString());
			// Each stored flag is "0" or "1"; any other value leaves the box at its layout
			// default.
			if(telephoneBean.getCallMessBoolean().equals("0")){
				CallMess.setChecked(false);
			}
			if(telephoneBean.getCallMessBoolean().equals("1")){
				CallMess.setChecked(true);
			}
			if(telephoneBean.getCallTelephonBoolean().equals("0")){
				CallNum.setChecked(false);
			}
			if(telephoneBean.getCallTelephonBoolean().equals("1")){
				CallNum.setChecked(true);
			}
			if(telephoneBean.getcIDBoolean().equals("0")){
				CID.setChecked(false);
			}
			if(telephoneBean.getcIDBoolean().equals("1")){
				CID.setChecked(true);
			}
			if(telephoneBean.getrFIDNoticeBoolean().equals("0")){
				RFIDNotice.setChecked(false);
			}
			if(telephoneBean.getrFIDNoticeBoolean().equals("1")){
				RFIDNotice.setChecked(true);
			}
		}
		// Puts the cursor after any loaded number.
		editNum.setSelection(editNum.getText().length());
		// Clicking CID clears the other three whatever CID's new state is, and clicking any of the
		// others clears CID.
		CID.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CallNum.setChecked(false);
				CallMess.setChecked(false);
				RFIDNotice.setChecked(false);
			}
		});
		CallNum.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CID.setChecked(false);
			}
		});
		CallMess.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CID.setChecked(false);
			}
		});
		RFIDNotice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CID.setChecked(false);
			}
		});
		setnumSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The query carries only the one-based slot, so index 2 sends password + "1103".
				int position2 = position+1;
				sendMess.send(passwordString+"110"+position2, hostnumString);
				finish();
			}
		});
		setnumSure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String editnumString = editNum.getText().toString();
				String oneString = "";
				String twoString = "";
				String threeString = "";
				String fourString = "";
				String callnum = "0";
				String Callmess = "0";
				String RFIDnotice = "0";
				String cid = "0";
				// Each ticked box sets its stored flag to "1" and adds its own digit, 1 to 4, to
				// the option list in this fixed order.
				if(CallNum.isChecked()) {
					callnum = "1";
					oneString = "1";
				}
				if(CallMess.isChecked()) {
					Callmess = "1";
					twoString = "2";
				}
				if(RFIDNotice.isChecked()) {
					RFIDnotice = "1";
					threeString = "3";
				}
				if(CID.isChecked()) {
					cid = "1";
					fourString = "4";
				}
				if(!(editnumString.equals("")||editnumString == null)) {
					int position1 = position+1;
					//更新或插入一条数据
					if(dbUtil.selectnum(position, nameString) != null){
						dbUtil.updatenum(editnumString, callnum, RFIDnotice, Callmess, cid, nameString, position);
					}
					if(dbUtil.selectnum(position, nameString) == null){
						dbUtil.addnum(position, editnumString, callnum, RFIDnotice, Callmess, cid, nameString);
					}
					// For example, position 0, number 123, calls and SMS ticked sends password +
					// "1001" + "123" + ",12".
					sendMess.send((passwordString +"100"+position1+editnumString+","+oneString+twoString+threeString+fourString), hostnumString);
				}
				// An empty number skips both the database write and the text and shows a toast,
				// but still falls through to the broadcast and finish below.
				if(editnumString.equals("")||editnumString == null) {
					Toast.makeText(SetNumber.this, getResources().getString(R.string.number_can_not_be_empty), Toast.LENGTH_LONG).show();
				}
				Intent intent = new Intent(action);
				sendBroadcast(intent);
				finish();
			}
		});
		numberBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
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
