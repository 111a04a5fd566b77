/*
 * Builds and manages the navigation drawer: a list of nine destinations, whose selection reaches
 * the host activity through IndexListener. The activity calls setUp after its layout exists; setUp
 * creates the DrawerToggle, locks the drawer against swipes and opens it on first use. The
 * selected position survives recreation through saved instance state, and whether the user has
 * opened the drawer before is kept in default preferences.
 */
package info.mimetor.toiletwall;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

	public class NavigationDrawerFragment extends Fragment
	{

		/**
		 * The host activity, set in onAttach and cleared in onDetach; selectItem skips the
		 * callback while it is null.
		 */
		private IndexListener callbacks;
		private ListView drawerListView;
		/**
		 * Created in setUp; onConfigurationChanged and onOptionsItemSelected use it, so they need
		 * setUp to have run.
		 */
		ActionBarDrawerToggle drawerToggle;
		private DrawerLayout drawerLayout;
		private View drawerView;
		public int currentPosition = 0;
		/**
		 * True when the fragment was recreated from saved state, which suppresses the automatic
		 * opening in setUp.
		 */
		private boolean restoredFromState;
		/**
		 * Loaded in onCreate and set by DrawerToggle on the first opening; while it is false,
		 * setUp opens the drawer.
		 */
		boolean drawerLearned;

		/**
		 * Each reference is checked for null because onCreate calls this before onCreateView and
		 * setUp create the list and the drawer, so that first call only reaches the activity.
		 */
		final void selectItem(int position)
		{
			currentPosition = position;
			if (drawerListView != null)
			{
				drawerListView.setItemChecked(position, true);
			}
			if (drawerLayout != null)
			{
				drawerLayout.closeDrawer(drawerView);
			}
			if (callbacks != null)
			{
				callbacks.onIndexSelected(position);
			}
		}

		private void setupActionBar()
		{
			ActionBar actionBar = getActionBarSupport();
			actionBar.setDisplayShowTitleEnabled(true);
			actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
			actionBar.setTitle(getString(R.string.app_name));
		}

		/**
		 * Requires the host to be an ActionBarActivity; any other host throws ClassCastException.
		 */
		private ActionBar getActionBarSupport()
		{
			return ((ActionBarActivity) getActivity()).getSupportActionBar();
		}

		public void setUp(
				int drawerViewId,
				DrawerLayout drawerLayout)
		{
			drawerView = getActivity().findViewById(drawerViewId);
			this.drawerLayout = drawerLayout;
			this.drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);
			// Stops the user from swiping the drawer open or shut; openDrawer below still opens it
			// from code.
			this.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
			ActionBar actionBar = getActionBarSupport();
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setHomeButtonEnabled(true);

			drawerToggle = new DrawerToggle(
					this,
					getActivity(),
					this.drawerLayout,
					R.drawable.ic_drawer,
					R.string.navigation_drawer_open,
					R.string.navigation_drawer_close
					);

			// Opens the drawer only on the first run, and not when the fragment is restored after
			// recreation.
			if (!drawerLearned && !restoredFromState)
			{
				this.drawerLayout.openDrawer(drawerView);
			}

			// Queues DrawerRefreshTask on the drawer's UI thread, after work already posted there.
			this.drawerLayout.post(new DrawerRefreshTask(this));
			// From here on, DrawerToggle receives the drawer's open and close events.
			this.drawerLayout.setDrawerListener(drawerToggle);
		}

		public boolean isDrawerOpen()
		{
			return (drawerLayout != null && drawerLayout.isDrawerOpen(drawerView));
		}

		@Override
		public void onActivityCreated(Bundle savedInstanceState)
		{
			super.onActivityCreated(savedInstanceState);
			setHasOptionsMenu(true);
		}

		@Override
		public void onAttach(Activity activity)
		{
			super.onAttach(activity);
			try
			{
				// Fails at once when the host does not implement IndexListener, since selectItem
				// reports selections through it.
				callbacks = (IndexListener) activity;
			}
			catch (ClassCastException e)
			{
				throw new ClassCastException("Activity must implement IndexListener.");
			}
		}

		@Override
		public void onConfigurationChanged(Configuration newConfig)
		{
			super.onConfigurationChanged(newConfig);
			// Forward the new configuration the drawer toggle component.
			drawerToggle.onConfigurationChanged(newConfig);
		}

		@Override
		public void onCreate(Bundle savedInstanceState)
		{
			super.onCreate(savedInstanceState);

			// Read here, before setUp runs, because setUp uses it to decide whether to open the
			// drawer.
			drawerLearned = PreferenceManager.getDefaultSharedPreferences(getActivity())
					.getBoolean("navigation_drawer_learned", false);

			if (savedInstanceState != null)
			{
				// Restores the last selected row, so the activity shows the same content again
				// after recreation.
				currentPosition = savedInstanceState.getInt("selected_navigation_drawer_position");
				restoredFromState = true;
			}

			// Shows the initial content through the activity; on a fresh start this is position 0.
			selectItem(currentPosition);
		}

		@Override
		public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
		{
			// While the drawer is open, the action bar shows the app title.
			if (drawerLayout != null && isDrawerOpen())
			{
				setupActionBar();
			}
			super.onCreateOptionsMenu(menu, inflater);
		}

		@Override
		public View onCreateView(
				LayoutInflater inflater,
				ViewGroup container,
				Bundle savedInstanceState)
		{
			drawerListView = (ListView) inflater.inflate(
					R.layout.fragment_navigation_drawer,
					container,
					false);
			
			drawerListView.setOnItemClickListener(new DrawerItemClickListener(this));
			// The rows must stay in the order that MainActivity.onIndexSelected maps, because
			// positions are passed through unchanged.
			drawerListView.setAdapter(new ArrayAdapter<String>(
					getActionBarSupport().getThemedContext(),
					android.R.layout.simple_list_item_activated_1,
					android.R.id.text1,
					new String[]
							{
							getString(R.string.start),
							getString(R.string.start_wall),
							getString(R.string.recent),
							getString(R.string.random),
							getString(R.string.start_paint),
							getString(R.string.start_write),
							getString(R.string.map),
							getString(R.string.website),
							getString(R.string.read_replies)
				}));
			// Highlights the restored or default row, because selectItem ran before this list
			// existed.
			drawerListView.setItemChecked(currentPosition, true);
			return drawerListView;
		}

		@Override
		public void onDetach()
		{
			super.onDetach();
			// Stops selectItem from calling into an activity the fragment no longer belongs to.
			callbacks = null;
		}

		@Override
		public boolean onOptionsItemSelected(MenuItem item)
		{
			// Forward the toggle events to the drawer toggle component.
			return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
		}

		@Override
		public void onSaveInstanceState(Bundle outState)
		{
			super.onSaveInstanceState(outState);
			// Read back in onCreate under the same key.
			outState.putInt("selected_navigation_drawer_position", currentPosition);
		}
	}
