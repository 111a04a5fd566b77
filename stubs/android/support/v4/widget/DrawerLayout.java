// Stand-in for the support library's drawer layout, as the app calls it: a frame whose children
// with layout_gravity "start" are drawers. Drawers start closed; opening shows the drawer over the
// content, closing hides it, and the listener hears of each change once the layout has run, as the
// drawer's animation would end. The shadow is not drawn.
package android.support.v4.widget;

import android.content.Context;
import android.support.v4.app.a_2;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {

	a_2 listener;
	int lockMode;

	public DrawerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		View drawer = drawerView();
		if (drawer != null) {
			drawer.setVisibility(GONE);
		}
	}

	/** The first drawer child, or null; the stand-in's own lookup. */
	public View drawerView() {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (((LayoutParams) child.getLayoutParams()).gravity == Gravity.START) {
				return child;
			}
		}
		return null;
	}

	/** Drawer shadow, not drawn here. */
	public void a(int shadowRes, int gravity) {
	}

	public void setDrawerLockMode(int lockMode) {
		this.lockMode = lockMode;
	}

	public void setDrawerListener(a_2 listener) {
		this.listener = listener;
	}

	/** Opens the drawer. */
	public void h(final View drawer) {
		if (!j(drawer)) {
			drawer.setVisibility(VISIBLE);
			drawer.bringToFront();
			post(new Runnable() {
				public void run() {
					if (listener != null) {
						listener.a(drawer);
					}
				}
			});
		}
	}

	/** Closes the drawer. */
	public void i(final View drawer) {
		if (j(drawer)) {
			drawer.setVisibility(GONE);
			post(new Runnable() {
				public void run() {
					if (listener != null) {
						listener.b(drawer);
					}
				}
			});
		}
	}

	/** Whether the drawer is open. */
	public boolean j(View drawer) {
		return drawer.getVisibility() == VISIBLE;
	}
}
