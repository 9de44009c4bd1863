package ir.tapsell.plus;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.RadioButton;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.slider.RangeSlider;
import com.google.android.material.slider.Slider;
import com.ralvato.bodochat.Globals;

/**
 * Save button of NavigateFragment's filter dialog: stores the gender (null for all, "m" or "f"),
 * the age range and the distance, then dismisses the dialog, whose dismiss listener reloads the
 * suggestions.
 */
public final class SuggestFilterSaveListener implements View.OnClickListener {
    public final RadioButton gender0;
    public final FragmentActivity activity;
    public final RadioButton gender1;
    public final RangeSlider ageSlider;
    public final Slider distanceSlider;
    public final Dialog dialog;

    public SuggestFilterSaveListener(RadioButton gender0, FragmentActivity activity, RadioButton gender1, RangeSlider ageSlider, Slider distanceSlider, Dialog dialog) {
        this.gender0 = gender0;
        this.activity = activity;
        this.gender1 = gender1;
        this.ageSlider = ageSlider;
        this.distanceSlider = distanceSlider;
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
        this.activity.getSharedPreferences("SnetworkPrefs", Context.MODE_PRIVATE).edit()
                .putFloat("SrchDfltAge1", this.ageSlider.getValues().get(0))
                .putFloat("SrchDfltAge2", this.ageSlider.getValues().get(1))
                .putInt("SrchDfltDistance", (int) this.distanceSlider.getValue())
                .apply();
        this.dialog.dismiss();
    }
}
