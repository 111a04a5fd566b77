/*
 * Shows the static welcome layout with no behavior of its own; the view is inflated without
 * attaching it to the container, which the fragment manager does.
 */
package info.mimetor.toiletwall.fragment.welcome;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import info.mimetor.toiletwall.R;

public class WelcomeFragment extends Fragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		return inflater.inflate(R.layout.welcome, container, false);
	}
}
