/*
 * Shows the course held in CURRENT_CLASSINFO: its name, teacher, both introductions and the
 * teacher's avatar. Tapping the membership button ends the screen with a result code for the
 * caller.
 */
package com.example.dezhiwkc.clas;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.dezhiwkc.R;
import com.example.dezhiwkc.entity.ClassInfo;
import com.example.dezhiwkc.utils.ImageLoader;

/**
 * 课程详情界面
 *
 */
public class ClassInfo_Activity extends Activity implements View.OnClickListener {

	/**
	 * Set by the caller before this screen starts.
	 */
	public static ClassInfo CURRENT_CLASSINFO;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_classinfo);
		// CURRENT_CLASSINFO must be set before this screen starts; if it is null, the next line
		// throws.
		ClassInfo info = CURRENT_CLASSINFO;
		((TextView) findViewById(R.id.classinfo_name)).setText(info.getVideoname());
		((TextView) findViewById(R.id.classinfo_teacher)).setText(info.getCourse_teacherName());
		((TextView) findViewById(R.id.classinfo_intro)).setText(info.getIntro());
		((TextView) findViewById(R.id.classinfo_course_intro)).setText(info.getCourse_intro());
		new ImageLoader(this).DisplayImage(info.getTeacherAvatar(),
				(ImageView) findViewById(R.id.classinfo_avatar), false);
		findViewById(R.id.classinfo_member).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Result 77 for request 777 makes the list fragment open the membership screen.
		setResult(77);
		// Finishing right after setResult delivers code 77 to the screen that started this one for
		// a result.
		finish();
	}

}
