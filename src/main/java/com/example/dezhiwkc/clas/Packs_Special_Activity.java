/*
 * Lists each course pack in PACKS_LIST_DATA by inflating one item view per pack into a vertical
 * layout. Each item shows the pack's content, teacher, intro and avatar, plus the names of its
 * courses. Tapping the membership button ends the screen with result code 88 for the caller.
 */
package com.example.dezhiwkc.clas;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.dezhiwkc.R;
import com.example.dezhiwkc.entity.ClassInfo;
import com.example.dezhiwkc.entity.PacksInfo;
import com.example.dezhiwkc.utils.ImageLoader;

import java.util.List;

/**
 * 课程包界面
 *
 */
public class Packs_Special_Activity extends Activity implements View.OnClickListener {

	/**
	 * Set by the caller before this screen starts. Null entries are empty packs and are skipped.
	 */
	public static List<PacksInfo> PACKS_LIST_DATA;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_packs);
		LinearLayout layout = findViewById(R.id.packs_list);
		LayoutInflater inflater = LayoutInflater.from(this);
		// One loader is shared by all pack items.
		ImageLoader imageLoader = new ImageLoader(this);
		// PACKS_LIST_DATA must be set before the screen starts; if it is null, this loop throws.
		for (PacksInfo packs : PACKS_LIST_DATA) {
			if (packs == null) {
				continue;
			}
			// With attachToRoot false the item gets the parent's layout params but is not added
			// yet; addView below adds it.
			View item = inflater.inflate(R.layout.item_pack, layout, false);
			((TextView) item.findViewById(R.id.pack_content)).setText(packs.getPack_content());
			((TextView) item.findViewById(R.id.pack_teacher)).setText(packs.getTch_teacherName());
			((TextView) item.findViewById(R.id.pack_intro)).setText(packs.getTch_intro());
			imageLoader.DisplayImage(packs.getTch_avatar(),
					(ImageView) item.findViewById(R.id.pack_avatar), false);
			// Course names are joined one per line, so courses A, B and C give "A\nB\nC" with no
			// trailing break. A pack whose list is empty shows empty text, and a null list throws.
			StringBuilder courses = new StringBuilder();
			for (ClassInfo info : packs.getList()) {
				if (courses.length() > 0) {
					courses.append("\n");
				}
				courses.append(info.getVideoname());
			}
			((TextView) item.findViewById(R.id.pack_courses)).setText(courses);
			layout.addView(item);
		}
		findViewById(R.id.packs_member).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Result 88 for request 888 makes the list fragment open the membership screen.
		setResult(88);
		// Code 88 reaches the caller only because finish follows setResult.
		finish();
	}

}
