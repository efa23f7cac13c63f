/*
 * Sends the user to the login screen when a message with code 365 arrives; every other code is
 * ignored.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.example.dezhiwkc.left_right.FragmentClassList;
import com.example.dezhiwkc.login.LoginActivity;

public class LoginRedirectHandler extends Handler {

    final FragmentClassList fragment;

    public LoginRedirectHandler(FragmentClassList fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 365:
                Intent intent = new Intent(FragmentClassList.getListContext(fragment), LoginActivity.class);
                fragment.startActivity(intent);
                // The hosting activity is finished after the login screen is started, so pressing
                // back does not return to it.
                fragment.getActivity().finish();
                break;
        }
    }
}
