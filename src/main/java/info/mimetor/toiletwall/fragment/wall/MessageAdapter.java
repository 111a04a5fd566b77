/*
 * Renders messages as list rows and keeps the static lists of the four wall fragments in step with
 * the service's lists. getView inflates a new row on each call, showing text, a decoded image,
 * colours and a distance, and wires a map button; a shared placeholder object becomes a loading
 * row instead. notifyDataSetChanged copies each of the four service lists into its fragment's
 * list, appends the placeholder to lists of more than three messages, ends any pull-to-refresh in
 * progress, then lets ArrayAdapter redraw.
 */
package info.mimetor.toiletwall.fragment.wall;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.ImageDecoder;

import domain.Nachricht;

import info.mimetor.toiletwall.Nachrichtenservice;
import info.mimetor.toiletwall.R;

import java.util.List;

public class MessageAdapter extends ArrayAdapter<Nachricht> {
	private final Context			context;
	private final List<Nachricht>	items;

	/**
	 * Compared with equals; placed last in a list to show the loader row, and WallScrollListener
	 * looks for it to load the next page.
	 */
	public static Nachricht	loadingPlaceholder	= new Nachricht("LOADING_NEXT_PAGE", 0, 0);
	/**
	 * Holds the most recently built row.
	 */
	View					lastView			= null;

	public MessageAdapter(final Context context, final int layoutResourceId, final List<Nachricht> items) {
		super(context, layoutResourceId, items);
		this.context = context;
		this.items = items;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Placeholder rows use their own layout and no message fields.
		if (items.get(position).equals(loadingPlaceholder))
			return inflater.inflate(R.layout.endlistloader, parent, false);

		// convertView is not reused, so every call inflates a new row.
		lastView = inflater.inflate(R.layout.entry, parent, false);

		final View listEntry = lastView.findViewById(R.id.listEntry);
		final TextView textviewTitle = (TextView) lastView.findViewById(R.id.textView1);
		final TextView textviewDist = (TextView) lastView.findViewById(R.id.textView2);
		final ImageView firstImage = (ImageView) lastView.findViewById(R.id.imageViewWall);
		final ImageView gotoMap = (ImageView) lastView.findViewById(R.id.gotoMap);

		final Nachricht msg = items.get(position);

		gotoMap.setOnClickListener(new GotoMapClickListener(this, msg));
		int background;
		int textcolor;

		if (null == msg.text)
			textviewTitle.setVisibility(View.GONE);
		else
			textviewTitle.setText(msg.text);

		if (null == msg.stringImage)
			firstImage.setVisibility(View.GONE);
		else {
			// Image messages get a black background and #aaff99 text, written into the message
			// itself so later renders show the same colours.
			firstImage.setImageBitmap(ImageDecoder.decode(msg.stringImage));
			msg.backgroundcolor = "#000000";
			msg.textcolor = "#aaff99";
		}

		// For text-only messages both colour strings must be valid for Color.parseColor.
		background = Color.parseColor(msg.backgroundcolor);
		textcolor = Color.parseColor(msg.textcolor);

		listEntry.setBackgroundColor(background);
		textviewTitle.setTextColor(textcolor);
		textviewDist.setTextColor(textcolor);
		// Kilometres to three decimals, e.g. 1.23456 becomes 1.235 km; String.format uses the
		// default locale, so the separator may be a comma.
		textviewDist.setText(parent.getContext().getString(R.string.distance) + ": " + String.format("%.3f", items.get(position).distance) + " km");

		// A distance of exactly 0.0 hides the line.
		if (items.get(position).distance == 0.0)
			textviewDist.setVisibility(View.GONE);

		return lastView;
	}

	@Override
	public void notifyDataSetChanged() {

		// Refilled in place because each fragment's adapter wraps this same list object.
		PagedWallFragment.messages.clear();
		PagedWallFragment.messages.addAll(Nachrichtenservice.nearbyMessages);

		AdWallFragment.messages.clear();
		AdWallFragment.messages.addAll(Nachrichtenservice.replyMessages);

		AdPagedWallFragment.messages.clear();
		AdPagedWallFragment.messages.addAll(Nachrichtenservice.recentMessages);

		WallFragment.messages.clear();
		WallFragment.messages.addAll(Nachrichtenservice.randomMessages);

		// Three messages give no loader row; four give five rows, the fifth being the loader.
		if (Nachrichtenservice.randomMessages.size() > 3)
			WallFragment.messages.add(loadingPlaceholder);

		if (Nachrichtenservice.recentMessages.size() > 3)
			AdPagedWallFragment.messages.add(loadingPlaceholder);

		if (Nachrichtenservice.nearbyMessages.size() > 3)
			PagedWallFragment.messages.add(loadingPlaceholder);

		// Each listView is null until its fragment's view has been created.
		if (AdPagedWallFragment.listView != null)
			AdPagedWallFragment.listView.onRefreshComplete();
		if (WallFragment.listView != null)
			WallFragment.listView.onRefreshComplete();
		if (PagedWallFragment.listView != null)
			PagedWallFragment.listView.onRefreshComplete();
		if (AdWallFragment.listView != null)
			AdWallFragment.listView.onRefreshComplete();

		// Any adapter refills all four lists, but super only redraws this adapter's own views.
		super.notifyDataSetChanged();
	}
}
