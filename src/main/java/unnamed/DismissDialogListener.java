package unnamed;

import android.content.DialogInterface;

import com.example.dezhiwkc.left_right.FragmentClassList;

/**
 * Button handler that only closes the dialog it is attached to.
 */
public class DismissDialogListener implements DialogInterface.OnClickListener {
	final FragmentClassList list;

	public DismissDialogListener(FragmentClassList list) {
		this.list = list;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
