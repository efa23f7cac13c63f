/*
 * Moves the fragment's view pager to the page index carried in msg.what, so a sender picks the
 * page through the message code alone.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.example.dezhiwkc.left_right.FragmentClassList;

public class PageSwitchHandler extends Handler {

    final FragmentClassList fragment;

    public PageSwitchHandler(FragmentClassList fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        FragmentClassList.getViewPager(fragment).setCurrentItem(msg.what);
        super.handleMessage(msg);
    }
}
