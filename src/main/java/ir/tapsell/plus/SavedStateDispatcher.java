/*
 * Supplies a saved-state Bundle to a SavedStateRegistry on behalf of one of several AndroidX
 * owners. The kind code fixed at construction selects both the type the target is cast to and the
 * static method that builds the Bundle.
 */
package ir.tapsell.plus;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.internal.SavedStateHandleImpl;
import androidx.navigation.NavHostController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.savedstate.SavedStateRegistry;

public final class SavedStateDispatcher implements SavedStateRegistry.SavedStateProvider {
  public final int kind;
  
  public final Object target;
  
  public SavedStateDispatcher(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }
  
  @Override
  public final Bundle saveState() {
    // Kinds 0 to 4 map to ComponentActivity, FragmentActivity, FragmentManager, NavHostController
    // and NavHostFragment; any other value treats the target as SavedStateHandleImpl, and a target
    // of the wrong type throws ClassCastException.
    switch (kind) {
      default:
        return SavedStateHandleImpl.a((SavedStateHandleImpl) target);
      case 4:
        return NavHostFragment.b((NavHostFragment) target);
      case 3:
        return NavHostFragment.c((NavHostController) target);
      case 2:
        return FragmentManager.b((FragmentManager) target);
      case 1:
        return FragmentActivity.i((FragmentActivity) target);
      case 0:
        return ComponentActivity.f((ComponentActivity) target);
    }
  }
}
