/*
 * Buy-member button of the download refusal dialog: it calls ToMember on the class list's hosting
 * activity, which must be a MainActivity or the cast throws.
 */
package unnamed;

import android.content.DialogInterface;

import com.example.dezhiwkc.MainActivity;

class DownloadBuyMemberListener implements DialogInterface.OnClickListener {
	final DownloadClickListener listener;

	DownloadBuyMemberListener(DownloadClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		((MainActivity) listener.adapter.list
				.getActivity()).ToMember();
	}
}
