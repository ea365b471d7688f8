/*
 * Edits a network alarm setting for a named user: an access point, IP, port, six-character account
 * number and an on/off switch. onCreate loads the user and its AddedBean by the "name" string
 * extra and fills the edits and checkbox from the bean. Confirming copies the four fields into the
 * bean and checks them. It then sends one comma-separated command to the host number and saves the
 * bean. The screen stays open after sending.
 */
package com.elrilor.proteus;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.elrilor.DB.DBUtil;
import com.elrilor.Utils.SendMess;
import com.elrilor.bean.AddedBean;
import com.elrilor.bean.UserBean;

/**
 * 网络报警 设置
 */
public class NetworkActivity extends Activity {

	private CheckBox switch_network;
	private TextView switch_view;
	private EditText point;
	private EditText ip;
	private EditText port;
	private EditText accountnum;
	private ImageButton sure;
	private ImageButton back;
	private String nameString;
	private String passwordString, hostnumString;
	UserBean userBean;
	DBUtil dbUtil = new DBUtil(this);

	AddedBean add;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.network);
		nameString = getIntent().getStringExtra("name");
		userBean = new UserBean(nameString);
		// 查询数据库用户信息
		userBean = dbUtil.selectUser(userBean);
		passwordString = userBean.getPasswordString();
		hostnumString = userBean.getHostnumString();
		add = dbUtil.selectAdd(nameString);
		point = (EditText) findViewById(R.id.access_point);
		ip = (EditText) findViewById(R.id.IP);
		port = (EditText) findViewById(R.id.port);
		accountnum = (EditText) findViewById(R.id.account_num);
		switch_network = (CheckBox) findViewById(R.id.illegal_check);
		switch_view = (TextView) findViewById(R.id.network_switch);
		point.setText(add.getNetwork_point());
		ip.setText(add.getNetwork_ip());
		port.setText(add.getNetwork_port());
		accountnum.setText(add.getNetwork_account());
		// The switch flag is stored as the string "1" for on; any other value shows as off.
		switch_network.setChecked(add.getNetwork_switch().equals("1") ? true
				: false);
		switch_view.setText(add.getNetwork_switch().equals("1") ? getResources()
				.getString(R.string.open) : getResources().getString(R.string.close));
		sure = (ImageButton) findViewById(R.id.networksure);
		back = (ImageButton) findViewById(R.id.networkBack);
		// Relabels only; sending waits for the confirm button.
		switch_network
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							switch_view.setText(NetworkActivity.this
									.getResources().getString(R.string.open));
						} else {
							switch_view.setText(NetworkActivity.this
									.getResources().getString(R.string.close));
						}
					}
				});
		sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String accountnumber = accountnum.getText().toString();
				String myport = port.getText().toString();
				String myip = ip.getText().toString();
				String mypoint = point.getText().toString();
				// The bean is updated before the checks, but the database write below happens only
				// when they pass.
				add.setNetwork_account(accountnumber);
				add.setNetwork_ip(myip);
				add.setNetwork_point(mypoint);
				add.setNetwork_port(myport);
				
				// Every field must be non-empty, and the account must be exactly six characters;
				// either failure only shows a toast.
				if(accountnumber.length()==0 || myport.length()==0 || myip.length()==0 || mypoint.length()==0){
					// 判断账户，端口，IP,接入点字符长度是否为0
					Toast.makeText(NetworkActivity.this.getApplication(),
							getResources().getString(R.string.input_exit_null),Toast.LENGTH_SHORT).show();
				}else{
					if (accountnumber.length() != 6) {
						Toast.makeText(NetworkActivity.this.getApplication(),getResources().getString(R.string.accountnum_length_error),Toast.LENGTH_SHORT).show();
					} else {
						if (switch_network.isChecked()) {
							// With the switch on, access point "ap", IP "host", port "9000" and
							// account "123456" give the password followed by
							// "321,ap,,,host,9000,123456"; the off case differs only in "320".
							// Three commas stand between the access point and the IP, leaving two
							// empty fields.
							SendMess.send(
									passwordString + "321," + mypoint + ",,,"
											+ myip + "," + myport + ","
											+ accountnumber, hostnumString);
							add.setNetwork_switch("1");
						} else {
							SendMess.send(
									passwordString + "320," + mypoint + ",,,"
											+ myip + "," + myport + ","
											+ accountnumber, hostnumString);
							add.setNetwork_switch("0");
						}
						dbUtil.updateAdd(add);
						Toast.makeText(
								NetworkActivity.this.getApplication(),
								getResources().getString(R.string.sending_mess),
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
