/*
 * Updates a TextView label from slider changes, with kind choosing the wording. Kinds 0 and 1 show
 * an age range built from the RangeSlider's two values. Any other kind shows a distance in
 * kilometres, or a separate all-distances string when the value is 200. Every label is assembled
 * from the activity's string resources.
 */
package ir.tapsell.plus;

import android.content.Context;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.media3.datasource.cache.SimpleCache;

import com.google.android.material.slider.RangeSlider;
import com.google.android.material.slider.Slider;
import com.ralvato.bodochat.Globals;

/**
 * Kinds 0 and 1 expect a RangeSlider and any other kind expects a Slider. A mismatched kind throws
 * ClassCastException at the cast. The screens register onValueChange as a method reference, which
 * fits both RangeSlider.OnChangeListener and Slider.OnChangeListener.
 */
public final class SliderChangeListener {
    public final int kind;
    public final FragmentActivity activity;
    public final TextView valueView;

    public SliderChangeListener(FragmentActivity activity, TextView textview, int kind) {
        super();
        this.kind = kind;
        this.activity = activity;
        this.valueView = textview;
    }

    public final void onValueChange(Object _slider, float _value, boolean fromUser) {
        switch (this.kind) {
            case 0 : {
                updateAgeRange((RangeSlider) _slider);
                break;
            }
            case 1 : {
                updateAgeRange((RangeSlider) _slider);
                break;
            }
            default : {
                Slider dist_slider = (Slider) _slider;
                SimpleCache cache = Globals.mediaCache;
                // The float is truncated toward zero, so 199.9 shows as 199. Only values from 200
                // up to just under 201 reach the all-distances case.
                int distance = (int) _value;
                Context context = this.activity;
                String distanceLabel = context.getString(com.ralvato.bodochat.R.string.globals_distance);
                String text = distanceLabel + " " + distance + " " + context.getString(com.ralvato.bodochat.R.string.globals_km);
                valueView.setText(text);
                // The km text is set first and then replaced, so at 200 the label shows only the
                // all-distances string.
                if (distance == 200) {
                    valueView.setText(context.getString(com.ralvato.bodochat.R.string.globals_dastance_all));
                }
            }
        }

    }

    public void updateAgeRange(RangeSlider slider) {
        // Both branches build identical text; kind only decides which case runs.
        switch (this.kind) {
            case 0 : {
                SimpleCache cache = Globals.mediaCache;
                Context context = this.activity;
                String ageLabel = context.getString(com.ralvato.bodochat.R.string.globals_age_range);
                // The second value is printed before the first: values [18, 40] give the age-range
                // label followed by "40 - 18".
                String text = ageLabel + " " + ((Number)slider.getValues().get(1)).intValue() + " - " + ((Number)slider.getValues().get(0)).intValue();
                valueView.setText(text);
                break;
            }
            default : {
                SimpleCache cache = Globals.mediaCache;
                Context context = this.activity;
                String ageLabel = context.getString(com.ralvato.bodochat.R.string.globals_age_range);
                String text = ageLabel + " " + ((Number)slider.getValues().get(1)).intValue() + " - " + ((Number)slider.getValues().get(0)).intValue();
                valueView.setText(text);
            }
        }
    }
}
