/*
 * Handles the reply to a banner-count request for one banner position; after a successful decode
 * it opens that banner's link in a new screen. The position given at construction indexes the
 * fragment's static banner list when the reply arrives, not when the request was made. A network
 * failure shows the formatted error, the two login-lost messages get an alert tied to the data
 * handler, and any other message gets a toast; each path dismisses the progress dialog when it
 * exists.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import com.example.dezhiwkc.clas.Shuffling_Activity;
import com.example.dezhiwkc.jsonfor.JsonForShufflingCount;
import com.example.dezhiwkc.left_right.FragmentClassList;
import com.example.dezhiwkc.net.Err;
import com.example.dezhiwkc.net.PostManager;
import com.example.dezhiwkc.utils.MyUtil;
import com.example.dezhiwkc.utils.P;
import com.example.dezhiwkc.utils.TispToastFactory;

public class ShufflingCountCallback implements PostManager.ICallBack {

    /**
     * Index into the static banner list; it must still be in range when onSuccess runs, or get
     * throws IndexOutOfBoundsException.
     */
    private final int position;
    final FragmentClassList fragment;

    public ShufflingCountCallback(FragmentClassList fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onFailed(Integer err_num) {
        TispToastFactory.getToast(FragmentClassList.getListContext(fragment), Err.formatError(err_num)).show();
        if (FragmentClassList.getProgressDialog(fragment) != null) {
            FragmentClassList.getProgressDialog(fragment).dismiss();
        }
    }

    public void onSuccess(String responseJson) {
        P.systemOut("轮播图计数数据 ==>" + responseJson);
        JsonForShufflingCount json = new JsonForShufflingCount();
        if (json.decodeVido(responseJson)) {
            Bundle bundle = new Bundle();
            // Only the link goes to the next screen, under the extra key "link".
            bundle.putString("link", FragmentClassList.getShufflingList().get(position).getLink());
            Intent intent = new Intent(fragment.getActivity(), Shuffling_Activity.class);
            intent.putExtras(bundle);
            // Started without a result, unlike the course and pack screens, so this fragment's
            // onActivityResult gets no result back from it.
            fragment.startActivity(intent);

            if (FragmentClassList.getProgressDialog(fragment) != null) {
                FragmentClassList.getProgressDialog(fragment).dismiss();

            }
        } else {
            // Only these two exact texts (account logged in on another device, login timed out)
            // get the alert; every other message is shown as a toast.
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
