/*
 * Runnable that, when run, calls syncState on the drawer toggle held by the given navigation
 * drawer fragment.
 */
package info.mimetor.toiletwall;

class DrawerRefreshTask implements Runnable {

	final NavigationDrawerFragment nav;

	DrawerRefreshTask(final NavigationDrawerFragment nav) {
		this.nav = nav;
	}

	@Override
	public void run() {
		nav.drawerToggle.syncState();
	}

}
