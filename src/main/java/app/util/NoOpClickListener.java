/*
 * Dialog click handler that does nothing, so the button only dismisses the dialog.
 */
package app.util;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		// Do nothing
	}
}
