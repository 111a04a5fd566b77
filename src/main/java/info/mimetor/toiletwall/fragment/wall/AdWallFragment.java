package info.mimetor.toiletwall.fragment.wall;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.markupartist.android.widget.PullToRefreshListView;

import domain.Nachricht;

import info.mimetor.toiletwall.Nachrichtenservice;
import info.mimetor.toiletwall.R;

import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Wall without paging. No scroll listener is set, so only onCreateView and pull to refresh call
 * refreshReplies.
 */
public class AdWallFragment extends Fragment {
    // A data structure to dynamically store an unspecified amount of messages
    public static List<Nachricht> messages = new LinkedList<Nachricht>();
    // Reference to the listview adapter
    public static MessageAdapter adapter;
    public static PullToRefreshListView listView;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup parent, final Bundle savedInstanceState) {
        // Inflate the view and retrieve the listview...
        final LinearLayout mainLayout = (LinearLayout) inflater.inflate(R.layout.wall, parent, false);
        // Initialize the listview
        adapter = new MessageAdapter(getActivity(), R.layout.entry, messages);

        // bring in ads
        final AdView adView = (AdView) mainLayout.findViewById(R.id.adView);
        // Ads load only when the first nearby message has a non-null spam value. An empty
        // nearbyMessages list hides the ad view.
        final boolean showAds = Nachrichtenservice.nearbyMessages.size() > 0 && Nachrichtenservice.nearbyMessages.get(0).spam != null;
        if(showAds) {
            // The emulator and the device id below get test ads.
            AdRequest request = new AdRequest.Builder()
                    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                    .addTestDevice("TEST_DEVICE_ID")
                    .build();
            adView.loadAd(request);
        }else{
            adView.setVisibility(View.GONE);
        }


        listView = (PullToRefreshListView) mainLayout.findViewById(R.id.msglist);

        // Listen to 'pull to refresh' events
        final PullToRefreshListView.OnRefreshListener listener = new WallRefreshListener2(this);
        listView.setOnRefreshListener(listener);

        // Listen to clicks on messages in the list
        final AdapterView.OnItemClickListener clicklistener = new WallItemClickListener(this);
        listView.setOnItemClickListener(clicklistener);

        // Assign the adapter to the listview
        if (adapter != null) {
            listView.setAdapter(adapter);
        }
        adapter.notifyDataSetChanged();

        // Retrieve a list of messages
        Nachrichtenservice.loaded = false;
        // loaded is cleared before the request so the wait task does not see a stale true and
        // update too early.
        Nachrichtenservice.refreshReplies(getActivity());

        // Wait until the data has been retrieved
        final Handler handler = new WallDataHandler(this);
        // WallDataHandler is built on the main thread; it notifies the adapter and selects
        // position 1.
        final TimerTask task = new LoadWaitTask(this, handler);
        (new Timer()).schedule(task, 200L);

        return mainLayout;
    }
}
