/*
 * Configures a two-choice option and an on/off switch for a named user, sends them to the host and
 * stores them in the user's AddedBean. onCreate loads the user and bean by the "name" string
 * extra. It maps the stored option to a spinner position and the stored flag to the checkbox. The
 * spinner listener keeps the chosen position in item, which onClick reads to build the command and
 * the stored values.
 */
package com.elrilor.proteus;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.elrilor.DB.DBUtil;
import com.elrilor.Utils.SendMess;
import com.elrilor.bean.AddedBean;
import com.elrilor.bean.UserBean;

/**
 * 失联设置
 */
public class LinkableActivity extends Activity implements View.OnClickListener {

	private Spinner spinner;
	private CheckBox linkcheck;
	private ImageButton back;
	private ImageButton sure;
	private ArrayAdapter adapter2;
	private TextView linktext;
	private String nameString;
	private String passwordString, hostnumString;
	UserBean userBean;
	DBUtil dbUtil = new DBUtil(this);

	AddedBean add;
	/**
	 * Spinner position: 0 matches stored option "1", and 1 matches "2".
	 */
	private int item = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.linkable);
		String[] mItems = { getResources().getString(R.string.unline_callnum),
				getResources().getString(R.string.unline_socket) };
		nameString = getIntent().getStringExtra("name");
		userBean = new UserBean(nameString);
		// 查询数据库用户信息
		userBean = dbUtil.selectUser(userBean);
		passwordString = userBean.getPasswordString();
		hostnumString = userBean.getHostnumString();
		add = dbUtil.selectAdd(nameString);
		spinner = (Spinner) findViewById(R.id.linkable_spinner);
		linkcheck = (CheckBox) findViewById(R.id.linkable_check);
		linktext = (TextView) findViewById(R.id.linkable_switch);
		back = (ImageButton) findViewById(R.id.linkableBack);
		sure = (ImageButton) findViewById(R.id.linkablesure);

		adapter2 = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, mItems);

		adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter2);
		spinner.setOnItemSelectedListener(new SpinnerSelectedListener());
		spinner.setVisibility(add.getUnline_item().equals("1") ? View.VISIBLE
				: 1);
		// Any stored value other than "1" selects position 1.
		item = add.getUnline_item().equals("1") ? 0 : 1;
		spinner.setSelection(item);
		linkcheck
				.setChecked(add.getUnline_linkable().equals("1") ? true : false);
		linktext.setText(add.getUnline_linkable().equals("1")?getResources().getString(R.string.link_open):getResources().getString(R.string.link_close));
		linkcheck
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							linktext.setText(LinkableActivity.this
									.getResources().getString(
											R.string.link_open));
						} else {
							linktext.setText(LinkableActivity.this
									.getResources().getString(
											R.string.link_close));
						}
					}
				});
		back.setOnClickListener(this);
		sure.setOnClickListener(this);
	}

	/*
	 * 下拉框选择
	 */
	class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener {

		/**
		 * Writes the position into the outer item field, so the confirm handler uses the last
		 * selection made.
		 */
		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			item = position;
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.linkableBack:
			finish();
			break;
		case R.id.linkablesure:
			// The command is the password, "34", the option number and the switch bit. For
			// example, position 1 with the box checked sends the password followed by "3421" and
			// stores option "2" and flag "1".
			if(item == 0){
				add.setUnline_item("1");
				if(linkcheck.isChecked()){
					SendMess.send(passwordString+"3411", hostnumString);
					add.setUnline_linkable("1");
				}else{
					SendMess.send(passwordString+"3410", hostnumString);
					add.setUnline_linkable("0");
				}
			}else if(item == 1){
				add.setUnline_item("2");
				if(linkcheck.isChecked()){
					SendMess.send(passwordString+"3421", hostnumString);
					add.setUnline_linkable("1");
				}else{
					SendMess.send(passwordString+"3420", hostnumString);
					add.setUnline_linkable("0");
				}
			}
			// The bean is saved only after both fields are set, and the toast goes to the
			// application context because the activity finishes next.
			dbUtil.updateAdd(add);
			Toast.makeText(getApplication(),
					getResources().getString(R.string.sending_mess), Toast.LENGTH_SHORT).show();
			finish();
			break;
		default:
			break;
		}
	}
}
