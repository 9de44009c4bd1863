/*
 * Adapter that forwards plain window-insets callbacks and padding-aware insets callbacks to
 * SearchView's static methods h and g. Each call passes the wrapped SearchView along with the view
 * and insets and returns whatever those methods return.
 */
package ir.tapsell.plus;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.search.SearchView;

public final class SearchViewInsetsListener implements InsetsPaddingListener, OnApplyWindowInsetsListener {
    public final SearchView searchView;

    public SearchViewInsetsListener(SearchView searchView2) {
        this.searchView = searchView2;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        // The insets returned by h become this listener's result.
        return SearchView.h(this.searchView, view, windowInsetsCompat);
    }

    @Override
    public WindowInsetsCompat onApplyInsetsWithPadding(View view, WindowInsetsCompat windowInsetsCompat, InitialPadding padding) {
        // The initial padding is forwarded unchanged together with the view and insets.
        return SearchView.g(this.searchView, view, windowInsetsCompat, padding);
    }
}
