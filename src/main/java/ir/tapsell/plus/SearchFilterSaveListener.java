package ir.tapsell.plus;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.RadioButton;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.slider.RangeSlider;
import com.ralvato.bodochat.Globals;

/**
 * Save button of SearchFragment's filter dialog. Each group's first button stores null (no
 * restriction); otherwise city "near", gender "m" or "f", status "online" or "new", and prof "1"
 * (only users with a photo). The age range is stored too, then the dialog is dismissed, whose
 * dismiss listener reloads the results.
 */
public final class SearchFilterSaveListener implements View.OnClickListener {
    public final RadioButton city0;
    public final FragmentActivity activity;
    public final RadioButton gender0;
    public final RadioButton gender1;
    public final RadioButton status0;
    public final RadioButton status1;
    public final RadioButton prof0;
    public final RangeSlider ageSlider;
    public final Dialog dialog;

    public SearchFilterSaveListener(RadioButton city0, FragmentActivity activity, RadioButton gender0, RadioButton gender1, RadioButton status0, RadioButton status1, RadioButton prof0, RangeSlider ageSlider, Dialog dialog) {
        this.city0 = city0;
        this.activity = activity;
        this.gender0 = gender0;
        this.gender1 = gender1;
        this.status0 = status0;
        this.status1 = status1;
        this.prof0 = prof0;
        this.ageSlider = ageSlider;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        if (this.gender0.isChecked()) {
            Globals.setSearchDefaultGender(this.activity, null);
        } else if (this.gender1.isChecked()) {
            Globals.setSearchDefaultGender(this.activity, "m");
        } else {
            Globals.setSearchDefaultGender(this.activity, "f");
        }
        if (this.status0.isChecked()) {
            Globals.setSearchDefaultFilter(this.activity, null);
        } else if (this.status1.isChecked()) {
            Globals.setSearchDefaultFilter(this.activity, "online");
        } else {
            Globals.setSearchDefaultFilter(this.activity, "new");
        }
        this.activity.getSharedPreferences("SnetworkPrefs", Context.MODE_PRIVATE).edit()
                .putString("SrchDfltCity", this.city0.isChecked() ? null : "near")
                .putString("SrchDfltProf", this.prof0.isChecked() ? null : "1")
                .putFloat("SrchDfltAge1", this.ageSlider.getValues().get(0))
                .putFloat("SrchDfltAge2", this.ageSlider.getValues().get(1))
                .apply();
        this.dialog.dismiss();
    }
}
