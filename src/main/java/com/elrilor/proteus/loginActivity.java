package com.elrilor.proteus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.elrilor.DB.DBUtil;
import com.elrilor.bean.UserBean;

/**
 * 登录: checks the name and password against the stored user and opens the function list for
 * that name. The register button adds another host.
 */
public class loginActivity extends Activity {
	private EditText nameEdit, passwordEdit;
	private Button sureButton, registerButton;
	DBUtil dbUtil = new DBUtil(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		nameEdit = (EditText) findViewById(R.id.loginName);
		passwordEdit = (EditText) findViewById(R.id.loginPassword);
		sureButton = (Button) findViewById(R.id.loginSure);
		registerButton = (Button) findViewById(R.id.loginRegister);
		sureButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String nameString = nameEdit.getText().toString();
				UserBean userBean = dbUtil.selectUser(new UserBean(nameString));
				// An unknown or empty name finds no user; an empty password matches none.
				if (userBean == null || !userBean.getPasswordString().equals(passwordEdit.getText().toString())) {
					Toast.makeText(loginActivity.this, getResources().getString(R.string.loginfail),
							Toast.LENGTH_SHORT).show();
				} else {
					Intent intent = new Intent(loginActivity.this, SettingActivity.class);
					intent.putExtra("name", nameString);
					startActivity(intent);
				}
			}
		});
		registerButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(loginActivity.this, RegisterActivity.class));
			}
		});
	}
}
