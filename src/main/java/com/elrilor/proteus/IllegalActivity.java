/*
 * Shows and changes one on/off setting for a named user and sends it to the host. onCreate takes
 * the name from the "name" string extra, loads the user and its AddedBean through DBUtil, and
 * shows the stored "1"/"0" flag in the checkbox and its label. Confirming sends the password
 * followed by "331" when the box is checked or "330" when it is not. It then stores the matching
 * flag, saves the bean and closes.
 */
package com.elrilor.proteus;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.elrilor.DB.DBUtil;
import com.elrilor.Utils.SendMess;
import com.elrilor.bean.AddedBean;
import com.elrilor.bean.UserBean;

/**
 * 非法报警设置
 */

public class IllegalActivity extends Activity implements View.OnClickListener {

	private ImageButton sure;
	private ImageButton back;
	private CheckBox switch_illegal;
	private TextView illegaltitle;
	private String nameString;
	private String passwordString,hostnumString;
	UserBean userBean;
	DBUtil dbUtil = new DBUtil(this);
	AddedBean add;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.illegal);
		nameString = getIntent().getStringExtra("name");
		userBean = new UserBean(nameString);
		// 查询数据库用户信息
		userBean = dbUtil.selectUser(userBean);
		 // Getters are called on the looked-up user and bean without checks, so both must exist in
		 // the database for this name.
		 passwordString = userBean.getPasswordString();
		 hostnumString = userBean.getHostnumString();
		add = dbUtil.selectAdd(nameString);
		illegaltitle = (TextView) findViewById(R.id.illegal_switch);
		switch_illegal = (CheckBox) findViewById(R.id.illegal_switch_check);
		sure = (ImageButton) findViewById(R.id.illegalsure);
		back = (ImageButton) findViewById(R.id.illegalBack);

		switch_illegal.setChecked(add.getIllegal_switch().equals("1")?true:false);
		illegaltitle.setText(add.getIllegal_switch().equals("1")?getResources().getString(R.string.open):getResources().getString(R.string.close));
		// The listener only relabels the switch; nothing is sent or saved until the confirm button
		// is pressed.
		switch_illegal.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					illegaltitle.setText(IllegalActivity.this.getResources()
							.getString(R.string.open));
				} else {
					illegaltitle.setText(IllegalActivity.this.getResources()
							.getString(R.string.close));
				}
			}
		});
		sure.setOnClickListener(this);
		back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.illegalsure:
			if (switch_illegal.isChecked()) {
				SendMess.send(passwordString + "331", hostnumString);
				add.setIllegal_switch("1");
			} else {
				SendMess.send(passwordString + "330", hostnumString);
				add.setIllegal_switch("0");
			}
			dbUtil.updateAdd(add);
			// The toast uses the application context because finish() follows at once.
			Toast.makeText(getApplication(),
					getResources().getString(R.string.sending_mess), Toast.LENGTH_SHORT).show();
			finish();
			break;
		case R.id.illegalBack:
			finish();
			break;
		default:
			break;
		}

	}

}
