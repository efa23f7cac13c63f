/*
 * Handles the reply to a packs request. A network failure shows the formatted error, and a reply
 * that decodes successfully stores the pack list in a static field of the packs screen and then
 * opens that screen for a result. A failed decode shows the server message: as an alert wired to
 * the fragment's data handler for the two login-lost messages, and as a toast otherwise. Every
 * path dismisses the progress dialog when one exists.
 */
package unnamed;

import android.content.Intent;

import com.example.dezhiwkc.clas.Packs_Special_Activity;
import com.example.dezhiwkc.jsonfor.JsonForPacksList;
import com.example.dezhiwkc.left_right.FragmentClassList;
import com.example.dezhiwkc.net.Err;
import com.example.dezhiwkc.net.PostManager;
import com.example.dezhiwkc.utils.MyUtil;
import com.example.dezhiwkc.utils.P;
import com.example.dezhiwkc.utils.TispToastFactory;

public class PacksListCallback implements PostManager.ICallBack {

	final FragmentClassList fragment;

	public PacksListCallback(FragmentClassList fragment) {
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
		P.systemOut("推广界面数据 ==>" + responseJson);
		JsonForPacksList json = new JsonForPacksList();
		if (json.decodeVido(responseJson)) {
			Packs_Special_Activity.PACKS_LIST_DATA = json.getPacks_List_Data();
			//需要等初始化好数据以后，再启动打开了
			Intent intent = new Intent(fragment.getActivity(), Packs_Special_Activity.class);
			// Request code 888 marks this screen's result when it returns to the fragment's
			// onActivityResult.
			fragment.startActivityForResult(intent, 888);

			if (FragmentClassList.getProgressDialog(fragment) != null) {
				FragmentClassList.getProgressDialog(fragment).dismiss();

			}

		} else {
			// The text must match exactly; any other wording, including a variant of these two,
			// gets a toast.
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
