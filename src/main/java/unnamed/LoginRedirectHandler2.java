/*
 * Handler for the period fragment. A message whose what equals 365 starts LoginActivity and
 * finishes the hosting activity; any other message does nothing beyond the base Handler call.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.example.dezhiwkc.left_right.FragmentPeriod;
import com.example.dezhiwkc.login.LoginActivity;

public class LoginRedirectHandler2 extends Handler {
	final FragmentPeriod period;

	public LoginRedirectHandler2(FragmentPeriod period) {
		this.period = period;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 365:
			final Intent intent = new Intent(FragmentPeriod.getPeriodContext(period),
					LoginActivity.class);
			period.startActivity(intent);
			period.getActivity().finish();
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
