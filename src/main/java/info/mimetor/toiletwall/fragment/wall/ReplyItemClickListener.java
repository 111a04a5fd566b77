/*
 * Turns a tap on the PagedWallFragment list into navigation. The row position, shifted past the
 * header, picks a message from the shared static list. That message is stored in
 * MainActivity.currentMessage, and MainActivity opens a screen chosen by the message content.
 */
package info.mimetor.toiletwall.fragment.wall;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import domain.Nachricht;

import info.mimetor.toiletwall.MainActivity;
import info.mimetor.toiletwall.R;

class ReplyItemClickListener implements AdapterView.OnItemClickListener {
    final PagedWallFragment fragment;

    ReplyItemClickListener(PagedWallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // The list header takes the first position
        pos--;

        // Open the reply screen for the selected message
        if (PagedWallFragment.adapter != null) {
            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.answering), Toast.LENGTH_LONG).show();

            Log.d("ok", pos + " " + view.getId());
            // After the shift, tapping list row 3 reads messages.get(2), so the position must
            // belong to a message row.
            Nachricht m = PagedWallFragment.messages.get(pos);
            // The loading placeholder row is skipped, so tapping the page loader only shows the
            // toast.
            if (!m.equals(MessageAdapter.loadingPlaceholder)) {
                MainActivity.currentMessage = m;
                // Text wins: a message with both text and an image opens screen 5, and one with
                // neither is stored but opens nothing.
                if (m.text != null) {
                    // If message contains text
                    MainActivity.instance.onIndexSelected(5);
                } else if (m.stringImage != null) {
                    // If message contains an image (only)
                    MainActivity.instance.onIndexSelected(4);
                }
            }
        }
    }
}
