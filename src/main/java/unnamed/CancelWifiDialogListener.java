/*
 * Negative-button handler whose only action is to dismiss its own dialog.
 */
package unnamed;

import android.content.DialogInterface;

class CancelWifiDialogListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
