// Stand-in for the pull-to-refresh list: a ListView whose refresh header is row 0 and no item.
// Tapping the header, or pulling down while the top shows, calls the refresh listener;
// onRefreshComplete() ends the refresh.
package com.markupartist.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

public class PullToRefreshListView extends ListView {

	public interface OnRefreshListener {
		void onRefresh();
	}

	static final String PULL = "Pull or tap to refresh";

	final TextView header;
	OnRefreshListener onRefreshListener;
	boolean refreshing;
	float downY = -1;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		header.setPadding(0, 24, 0, 24);
		header.setText(PULL);
		header.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				refresh();
			}
		});
		addHeaderView(header, null, false);
	}

	public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
		this.onRefreshListener = onRefreshListener;
	}

	void refresh() {
		if (!refreshing && onRefreshListener != null) {
			refreshing = true;
			header.setText("Loading…");
			onRefreshListener.onRefresh();
		}
	}

	/** Ends the refresh. */
	public void onRefreshComplete() {
		refreshing = false;
		header.setText(PULL);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downY = getFirstVisiblePosition() == 0 ? event.getY() : -1;
		} else if (event.getAction() == MotionEvent.ACTION_UP && downY >= 0 && event.getY() - downY > header.getHeight()) {
			refresh();
		}
		return super.onTouchEvent(event);
	}
}
