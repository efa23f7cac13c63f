package com.example.dezhiwkc;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.dezhiwkc.entity.Global;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import server.CourseServer;

/**
 * The README's start command: the host's part only. Runs the stand-in server, launches the
 * manifest's launcher activity, prints the screen's visible texts and saves it as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		CourseServer server = CourseServer.start(0);
		Global.PLAY_VIDEO_ADDRESS_HEAD = "http://127.0.0.1:" + server.port() + "/";
		Global.GUIDE_IMAGE_ADDRESS = Global.PLAY_VIDEO_ADDRESS_HEAD + "img/guide_one.png";
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.example.dezhiwkc");
		Activity activity = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
				.setup().get();
		View screen = activity.getWindow().getDecorView();
		System.out.println("== " + activity.getClass().getSimpleName());
		print(screen, "");
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream("target/start.png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		server.stop();
	}

	/** Visible views that have an id or a text, indented by depth. */
	private static void print(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView)
			System.out.println(indent + ((TextView) view).getText());
		else if (view.getId() > 0 && view.getId() >>> 24 == 0x7f)
			System.out.println(indent + "[" + view.getResources().getResourceEntryName(view.getId()) + ": "
					+ view.getClass().getSimpleName()
					+ (view instanceof ViewGroup ? " of " + ((ViewGroup) view).getChildCount() : "") + "]");
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i), indent + " ");
	}
}
