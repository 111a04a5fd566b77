// Stand-in for the support library's action bar activity, as the app calls it: the platform
// activity, its fragment manager and its action bar do the work.
package android.support.v7.a;

import android.app.Activity;
import android.support.v4.app.Fragment;

public class f extends Activity {

	/** The fragment manager. */
	public Manager f() {
		return new Manager();
	}

	/** The action bar. */
	public a_2 h() {
		return new a_2(getActionBar());
	}

	public class Manager {

		/** Begins a transaction. */
		public Transaction a() {
			return new Transaction(getFragmentManager().beginTransaction());
		}

		/** Finds a fragment by id. */
		public android.app.Fragment a(int id) {
			return getFragmentManager().findFragmentById(id);
		}
	}

	public static class Transaction {

		final android.app.FragmentTransaction transaction;

		Transaction(android.app.FragmentTransaction transaction) {
			this.transaction = transaction;
		}

		/** Replaces what the container shows. */
		public Transaction a(int containerId, Fragment fragment) {
			transaction.replace(containerId, fragment);
			return this;
		}

		/** Commits. */
		public int b() {
			return transaction.commit();
		}
	}
}
