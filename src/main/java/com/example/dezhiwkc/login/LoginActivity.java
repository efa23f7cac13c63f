package com.example.dezhiwkc.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.example.dezhiwkc.MainActivity;
import com.example.dezhiwkc.R;
import com.example.dezhiwkc.entity.Global;
import com.example.dezhiwkc.utils.TispToastFactory;

import java.util.UUID;

/**
 * Stand-in for the sign-in service: any non-empty user name signs in with a new session id,
 * which the course server takes as that user's current session.
 */
public class LoginActivity extends Activity implements View.OnClickListener {

	private EditText nameView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		nameView = findViewById(R.id.login_name);
		findViewById(R.id.login_button).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String name = nameView.getText().toString().trim();
		if (name.equals("")) {
			TispToastFactory.getToast(this, "请输入用户名").show();
			return;
		}
		Global.UserID = name;
		Global.PHPSESSID = UUID.randomUUID().toString().replace("-", "");
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}
}
