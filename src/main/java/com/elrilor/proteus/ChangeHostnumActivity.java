/*
 * Lets the user edit the stored host number for one named user. onCreate reads the current number
 * and the name from the "bd" bundle extra, which must be present, and shows the number for
 * editing. Confirming writes the new number through DBUtil, broadcasts the action string and
 * closes. Cancelling closes without saving.
 */
package com.elrilor.proteus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.elrilor.DB.DBUtil;
import com.elrilor.bean.UserBean;

/**
 * 修改主机号码
 */

public class ChangeHostnumActivity extends Activity {
	
	private ImageButton sureButton, cancelButton;
	private EditText hostnum;
	/**
	 * Public and static so receivers elsewhere can register for the same action string that the
	 * confirm handler broadcasts.
	 */
	public static String action = "changehostnum.action";
	DBUtil dbUtil;
	String hostnumString = null;
	String nameString = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_hostnum);
		dbUtil = new DBUtil(this);
		sureButton = (ImageButton) findViewById(R.id.hostnusure);
		cancelButton = (ImageButton) findViewById(R.id.numberBack);
		hostnum = (EditText) findViewById(R.id.changehostnumber);
		Bundle bd = getIntent().getBundleExtra("bd");
		hostnumString = bd.getString("hostnum");
		nameString = bd.getString("name");
		hostnum.setText(hostnumString);

		sureButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String hostnumberString = hostnum.getText().toString();
				// Empty input only shows a toast and keeps the screen open; nothing is written or
				// broadcast.
				if (hostnumberString.equals("")) {

					Toast.makeText(ChangeHostnumActivity.this, ChangeHostnumActivity.this.getResources().getString(R.string.number_can_not_be_empty),
							Toast.LENGTH_SHORT).show();
				} else {
					UserBean userBean = new UserBean(nameString);
					userBean.setHostnumString(hostnumberString);
					// The database update runs before the broadcast, so a receiver that reloads
					// from the database sees the new number.
					dbUtil.updatehostnum(userBean);
					Intent intent = new Intent(action);
					sendBroadcast(intent);
					finish();
				}
			}
		});

		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
	}
}
