/*
 * Forwards a tapped drawer row position to the fragment's selectItem, which checks the row, closes
 * the drawer and notifies the activity.
 */
package info.mimetor.toiletwall;

import android.view.View;
import android.widget.AdapterView;

	class DrawerItemClickListener implements AdapterView.OnItemClickListener
	{
		final NavigationDrawerFragment fragment;

		DrawerItemClickListener(NavigationDrawerFragment navigationDrawerFragment)
		{
			this.fragment = navigationDrawerFragment;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			fragment.selectItem(position);
		}
	}
