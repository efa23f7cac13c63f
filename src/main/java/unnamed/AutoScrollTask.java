/*
 * Keeps the fragment's banner scrolling: each run marks it active, schedules the fragment's slide
 * runnable again after 3 seconds, then bumps the center page.
 */
package unnamed;

import com.example.dezhiwkc.left_right.FragmentClassList;

public class AutoScrollTask implements Runnable {

    final FragmentClassList fragment;

    public AutoScrollTask(FragmentClassList fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        FragmentClassList.setActive(true);
        FragmentClassList.getSlideHandler(fragment).postDelayed(FragmentClassList.getSlideRunnable(fragment),
                3000L);// 每隔3秒发送一个handler
        FragmentClassList.setCenterPage(fragment, FragmentClassList.getCenterPage(fragment) + 1);
        // The new center page index itself goes out as the message code.
        FragmentClassList.getRefreshHandler(fragment).sendEmptyMessage(FragmentClassList.getCenterPage(fragment));
    }
}
