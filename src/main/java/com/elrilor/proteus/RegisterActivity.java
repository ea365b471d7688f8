/*
 * Takes a name, password and host number from the register form and shows a toast if any field is
 * empty. Otherwise it saves the user through DBUtil, sets "newrun" to "1" in the "userConfig"
 * preferences, starts the login screen and finishes itself.
 */
package com.elrilor.proteus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.elrilor.DB.DBUtil;
import com.elrilor.bean.UserBean;

/**
 * 注册主机: stores the user's name with the host's password and phone number, marks the app as
 * registered ("newrun" is "1" in "userConfig") and opens the login screen.
 */
public class RegisterActivity extends Activity {
	private EditText nameEdit, passwordEdit, hostnumEdit;
	private Button sureButton;
	DBUtil dbUtil = new DBUtil(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
		nameEdit = (EditText) findViewById(R.id.registerName);
		passwordEdit = (EditText) findViewById(R.id.registerPassword);
		hostnumEdit = (EditText) findViewById(R.id.registerHostnum);
		sureButton = (Button) findViewById(R.id.registerSure);
		sureButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String nameString = nameEdit.getText().toString();
				String passwordString = passwordEdit.getText().toString();
				String hostnumString = hostnumEdit.getText().toString();
				// Only exactly empty text is refused; a field holding just spaces passes and is
				// stored as typed.
				if (nameString.equals("") || passwordString.equals("") || hostnumString.equals("")) {
					Toast.makeText(RegisterActivity.this, getResources().getString(R.string.input_exit_null),
							Toast.LENGTH_SHORT).show();
				} else {
					UserBean userBean = new UserBean(nameString);
					userBean.setPasswordString(passwordString);
					userBean.setHostnumString(hostnumString);
					// Stores the user together with its row of extra settings.
					dbUtil.adduser(userBean);
					// commit() writes the flag synchronously, so it is on disk before the login
					// screen starts.
					getSharedPreferences("userConfig", Context.MODE_PRIVATE).edit()
							.putString("newrun", "1").commit();
					startActivity(new Intent(RegisterActivity.this, loginActivity.class));
					// Finishing takes the form off the back stack, so Back from the login screen
					// does not return to it.
					finish();
				}
			}
		});
	}
}
