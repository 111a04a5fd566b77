package info.mimetor.toiletwall.fragment.wall;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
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
 * Wall of recent messages, loaded page by page. The list, page, adapter and view are static so the
 * listeners and handlers of this package reach them through the class.
 */
public class AdPagedWallFragment extends Fragment {
    // A data structure to dynamically store an unspecified amount of messages
    public static List<Nachricht> messages = new LinkedList<Nachricht>();
    // The index of the current page
    public static int page = 0;
    // Flag to indicate whether the page loader may load another page
    boolean loading = false;
    // Reference to the listview adapter
    public static MessageAdapter adapter;
    /**
     * Reassigned on every onCreateView; the handlers use whichever view was created last.
     */
    public static PullToRefreshListView listView;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup parent, final Bundle savedInstanceState) {
        // Inflate the view and retrieve the listview...
        final LinearLayout mainLayout = (LinearLayout) inflater.inflate(R.layout.wall, parent,false);
        // Initialize the listview
        adapter = new MessageAdapter(getActivity(), R.layout.entry, messages);


        // bring in ads
        final AdView adView = (AdView) mainLayout.findViewById(R.id.adView);
        // Ads load only when the first nearby message has a non-null spam value. An empty
        // nearbyMessages list hides the ad view.
        final boolean showAds = Nachrichtenservice.nearbyMessages.size() > 0 && Nachrichtenservice.nearbyMessages.get(0).spam != null;
        if(showAds) {
            // The emulator and the device id below get test ads.
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                    .addTestDevice("TEST_DEVICE_ID")
                    .build();
            adView.loadAd(adRequest);
        }else{
            adView.setVisibility(View.GONE);
        }



        listView = (PullToRefreshListView) mainLayout.findViewById(R.id.msglist);

        // Listen to 'pull to refresh' events
        final PullToRefreshListView.OnRefreshListener listener = new AdPagedRefreshListener(this);
        listView.setOnRefreshListener(listener);

        // Listen to scrolling events
        final AbsListView.OnScrollListener scrolllistener = new AdPagedScrollListener(this);
        listView.setOnScrollListener(scrolllistener);

        // Listen to clicks on messages in the list
        final AdapterView.OnItemClickListener clicklistener = new AdPagedItemClickListener(this);
        listView.setOnItemClickListener(clicklistener);

        // Assign the adapter to the listview
        if (adapter != null) {
            listView.setAdapter(adapter);
        }
        adapter.notifyDataSetChanged();

        // Retrieve the current page of messages
        Nachrichtenservice.loaded = false;
        // page is static and only a refresh resets it, so a recreated view asks again for the page
        // it had reached.
        Nachrichtenservice.requestRecent(getActivity(), page);

        // Wait until the data has been retrieved
        final Handler handler = new AdPagedDataHandler(this);
        // The handler is built on the main thread, so the adapter update and setSelection run
        // there once loaded turns true.
        final TimerTask task = new AdPagedLoadWaitTask(this, handler);
        (new Timer()).schedule(task, 200L);


        return mainLayout;
    }
}
