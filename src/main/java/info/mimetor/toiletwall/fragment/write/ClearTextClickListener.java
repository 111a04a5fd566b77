/*
 * Empties the message text field on the write screen and leaves the chosen text and background
 * colors as they are.
 */
package info.mimetor.toiletwall.fragment.write;

import android.view.View;

class ClearTextClickListener implements View.OnClickListener {
    final WriteFragment writeFragment;

    ClearTextClickListener( WriteFragment writeFragment) {
        this.writeFragment = writeFragment;
    }

    @Override
    public void onClick(View view) {
       writeFragment.editText.setText("");
    }
}
