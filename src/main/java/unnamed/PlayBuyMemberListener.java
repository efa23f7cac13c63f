/*
 * Buy-member button of the play refusal dialog: it calls ToMember on the class list's hosting
 * activity, which must be a MainActivity or the cast throws.
 */
package unnamed;

import android.content.DialogInterface;

import com.example.dezhiwkc.MainActivity;

class PlayBuyMemberListener implements DialogInterface.OnClickListener {
	final PlayUrlCallback2 callback;

	PlayBuyMemberListener(PlayUrlCallback2 callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		((MainActivity) callback.listener.adapter.list
				.getActivity()).ToMember();
	}
}
