// Stand-in for Google's ad view: it loads and shows no ads.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Loads no ad. */
	public void loadAd(AdRequest request) {
	}
}
