package info.mimetor.toiletwall.fragment.wall;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import domain.Nachricht;

import info.mimetor.toiletwall.MainActivity;
import info.mimetor.toiletwall.R;

/**
 * Click handler for the AdWallFragment list. It does nothing until its static adapter exists.
 */
class WallItemClickListener implements AdapterView.OnItemClickListener {
    final AdWallFragment fragment;

    WallItemClickListener(AdWallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // The list header takes the first position
        pos--;

        // Open the reply screen for the selected message
        if (AdWallFragment.adapter != null) {
            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.answering), Toast.LENGTH_LONG).show();

            Log.d("ok", pos + " " + view.getId());
            // pos indexes messages, so list position 3 reads messages.get(2). There is no
            // placeholder check: every row becomes currentMessage, even one that opens no screen.
            Nachricht m = AdWallFragment.messages.get(pos);
            MainActivity.currentMessage = m;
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
