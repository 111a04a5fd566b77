// Stand-in for the support library's action bar, as the app calls it: each member hands on to the
// platform action bar.
package android.support.v7.a;

import android.app.ActionBar;
import android.content.Context;

public class a_2 {

	final ActionBar actionBar;

	a_2(ActionBar actionBar) {
		this.actionBar = actionBar;
	}

	/** Home as up. */
	public void a(boolean enabled) {
		actionBar.setDisplayHomeAsUpEnabled(enabled);
	}

	/** Home button. */
	public void c(boolean enabled) {
		actionBar.setHomeButtonEnabled(enabled);
	}

	/** Show the title. */
	public void b(boolean enabled) {
		actionBar.setDisplayShowTitleEnabled(enabled);
	}

	/** Navigation mode. */
	public void a(int mode) {
		actionBar.setNavigationMode(mode);
	}

	/** Title. */
	public void a(CharSequence title) {
		actionBar.setTitle(title);
	}

	/** Themed context. */
	public Context b() {
		return actionBar.getThemedContext();
	}
}
