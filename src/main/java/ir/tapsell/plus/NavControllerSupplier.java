/*
 * Defers a call on a navigation controller until invoke runs. The mode chooses the static
 * controller helper: b for mode 0 and e for any other mode.
 */
package ir.tapsell.plus;

import androidx.navigation.NavController;

public final class NavControllerSupplier implements LazyInitializer {

    public final int mode;
    public final NavController controller;

    public NavControllerSupplier(NavController navController, int mode) {
        this.mode = mode;
        this.controller = navController;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                return NavController.b(controller);
            default:
                return NavController.e(controller);
        }
    }

}
