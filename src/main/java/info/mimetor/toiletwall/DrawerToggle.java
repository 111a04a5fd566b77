/*
 * Ties the action bar drawer icon to the drawer and reacts to the drawer opening and closing. Both
 * callbacks rebuild the options menu, but only while the fragment is added, because they need its
 * activity.
 */
package info.mimetor.toiletwall;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

	class DrawerToggle extends ActionBarDrawerToggle
	{
		final NavigationDrawerFragment fragment;

		DrawerToggle(
				NavigationDrawerFragment navigationDrawerFragment,
				Activity activity,
				DrawerLayout drawerLayout,
				int drawerImageRes,
				int openRes,
				int closeRes)
		{
			super(activity, drawerLayout, drawerImageRes, openRes, closeRes);
			this.fragment = navigationDrawerFragment;
		}

		@Override
		public void onDrawerOpened(View drawerView)
		{
			super.onDrawerOpened(drawerView);
			if (fragment.isAdded())
			{
				// The first opening records in default preferences that the user has seen the
				// drawer, so setUp stops opening it automatically on later launches.
				if (!fragment.drawerLearned)
				{
					fragment.drawerLearned = true;
					PreferenceManager.getDefaultSharedPreferences(fragment.getActivity())
							.edit()
							.putBoolean("navigation_drawer_learned", true)
							.apply();
				}
				fragment.getActivity().invalidateOptionsMenu();
			}
		}

		@Override
		public void onDrawerClosed(View drawerView)
		{
			super.onDrawerClosed(drawerView);
			if (fragment.isAdded())
			{
				fragment.getActivity().invalidateOptionsMenu();
			}
		}
	}
