// Stand-in for the support library's drawer toggle, as the app calls it: it shows the drawer image
// as the action bar's home indicator and opens or closes the drawer for the home item.
package android.support.v4.app;

import android.app.ActionBar;
import android.app.Activity;
import android.content.res.Configuration;
import android.support.v4.widget.DrawerLayout;
import android.view.MenuItem;
import android.view.View;

public class a_2 {

	final Activity activity;
	final DrawerLayout drawerLayout;
	final int drawerImageRes;
	final int openRes;
	final int closeRes;

	public a_2(Activity activity, DrawerLayout drawerLayout, int drawerImageRes, int openRes, int closeRes) {
		this.activity = activity;
		this.drawerLayout = drawerLayout;
		this.drawerImageRes = drawerImageRes;
		this.openRes = openRes;
		this.closeRes = closeRes;
	}

	/** Syncs the home indicator with the drawer. */
	public void a() {
		ActionBar actionBar = activity.getActionBar();
		View drawer = drawerLayout.drawerView();
		actionBar.setHomeAsUpIndicator(drawerImageRes);
		actionBar.setHomeActionContentDescription(drawer != null && drawerLayout.j(drawer) ? closeRes : openRes);
	}

	/** The drawer opened. */
	public void a(View drawerView) {
		a();
	}

	/** The drawer closed. */
	public void b(View drawerView) {
		a();
	}

	public void a(Configuration newConfig) {
		a();
	}

	/** Toggles the drawer for the home item; says whether it handled the item. */
	public boolean a(MenuItem item) {
		View drawer = drawerLayout.drawerView();
		if (item == null || item.getItemId() != android.R.id.home || drawer == null) {
			return false;
		}
		if (drawerLayout.j(drawer)) {
			drawerLayout.i(drawer);
		} else {
			drawerLayout.h(drawer);
		}
		return true;
	}
}
