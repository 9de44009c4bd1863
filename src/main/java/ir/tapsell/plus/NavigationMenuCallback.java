/*
 * Forwards menu item selections from a NavigationView's menu to the listener stored in the view's
 * field j.
 */
package ir.tapsell.plus;

import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;

import com.google.android.material.navigation.NavigationView;

public final class NavigationMenuCallback implements MenuBuilder.Callback {

    public final NavigationView view;

    public NavigationMenuCallback(NavigationView view) {
        this.view = view;
    }

    @Override
    public final boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
        // Read on every selection, so a listener set after construction is used; with none set,
        // false reports the item as not handled.
        NavigationItemListener tempListener = view.j;
        return (tempListener != null && tempListener.onItemSelected(item));
    }

    @Override
    public final void onMenuModeChange(MenuBuilder menu) {
        // No-op
    }
}
