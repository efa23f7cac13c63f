/*
 * Handles the reply to a course-list request made for the fragment. A network failure shows the
 * formatted error. A reply that decodes successfully copies the pack and banner data into the
 * fragment's static state, redraws the banner and swaps in the new course list. Otherwise the
 * server message is routed: the two login-lost messages get an alert wired to the fragment's data
 * handler, and any other message gets a toast. Each path dismisses the progress dialog when one
 * exists.
 */
package unnamed;

import com.example.dezhiwkc.jsonfor.JsonForClassList;
import com.example.dezhiwkc.left_right.FragmentClassList;
import com.example.dezhiwkc.net.Err;
import com.example.dezhiwkc.net.PostManager;
import com.example.dezhiwkc.utils.MyUtil;
import com.example.dezhiwkc.utils.P;
import com.example.dezhiwkc.utils.TispToastFactory;

public class ClassListCallback implements PostManager.ICallBack {

    final FragmentClassList fragment;

    public ClassListCallback(FragmentClassList fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailed(Integer err_num) {
        TispToastFactory.getToast(FragmentClassList.getListContext(fragment), Err.formatError(err_num)).show();
        if (FragmentClassList.getProgressDialog(fragment) != null) {
            FragmentClassList.getProgressDialog(fragment).dismiss();

        }
    }

    public void onSuccess(String responseJson) {

        P.systemOut("课程列表 ==>" + responseJson);
        // The current search filters are copied into the _temp fields on every reply, before
        // decoding, so they hold the filters of the last answered request even when decoding
        // fails.
        FragmentClassList.PERIOD_XUEDUAN_SEARCH_temp = FragmentClassList.PERIOD_XUEDUAN_SEARCH;
        FragmentClassList.PERIOD_XUEKE_SEARCH_temp = FragmentClassList.PERIOD_XUEKE_SEARCH;
        JsonForClassList json = new JsonForClassList();
        if (json.decodeVido(responseJson)) {
            FragmentClassList.setHasPack(json.getHaspack());
            FragmentClassList.PACK_IMG = json.getPack_img();
            FragmentClassList.setShufflingList(json.getPacks_imgs());
            FragmentClassList.showBannerOf(fragment);
            // The old list is emptied, then the static field is pointed at the decoded list, and
            // only after that is the adapter told to redraw.
            FragmentClassList.data_list.clear();
            FragmentClassList.data_list = json.getData_list();
            FragmentClassList.getAdapter(fragment).notifyDataSetChanged();

            if (FragmentClassList.getProgressDialog(fragment) != null) {
                FragmentClassList.getProgressDialog(fragment).dismiss();

            }
        } else {
            // Only these two exact texts (account logged in on another device, login timed out)
            // get the alert; any other wording falls to the toast branch.
            if (json.getMsg().equals("你的帐号已在其它设备上登录") || json.getMsg().equals("登录超时")) {
                if (FragmentClassList.getProgressDialog(fragment) != null) {
                    FragmentClassList.getProgressDialog(fragment).dismiss();

                }
                MyUtil.showMyAlertDialog(FragmentClassList.getListContext(fragment), json.getMsg(), FragmentClassList.getDataHandler(fragment));
            } else {
                TispToastFactory.getToast(FragmentClassList.getListContext(fragment), json.getMsg()).show();
                if (FragmentClassList.getProgressDialog(fragment) != null) {
                    FragmentClassList.getProgressDialog(fragment).dismiss();
                }
            }
        }
    }
}
