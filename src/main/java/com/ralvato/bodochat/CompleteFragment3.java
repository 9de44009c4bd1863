package com.ralvato.bodochat;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

/**
 * Age page (pager position 2). The picker runs from 17 to 80, where 17 is a placeholder meaning
 * "not chosen yet".
 */
public class CompleteFragment3 extends Fragment {

    //private vars
    private int age = -1;



    /**install listener for age number picker
     * @return view of this fragment
     * */
    @Override
    @SuppressLint("DefaultLocale")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_complete3, container, false);

        //init vars
        final TextView age_title = view.findViewById(R.id.age_title);
        final int int_min = 17;
        // 80 - 17 + 1 = 64 entries, one per picker value. Index i displays i + 17, e.g. index 1 ->
        // "18", index 63 -> "80".
        String[] nums = new String[64];
        for (int i = 0; i < nums.length; i++) {
            nums[i] = String.valueOf(i + int_min);
        }
        // Value 17 shows the "select age" label instead of a number.
        nums[0] = getString(R.string.selectAge);
        final NumberPicker simpleNumberPicker = view.findViewById(R.id.numpicker);
        simpleNumberPicker.setMinValue(int_min);
        simpleNumberPicker.setMaxValue(80);
        simpleNumberPicker.setWrapSelectorWheel(true);
        simpleNumberPicker.setDisplayedValues(nums);
        simpleNumberPicker.setOnValueChangedListener((NumberPicker picker, int oldVal, int newVal) -> {
            age_title.setText(String.format("%s %d", getString(R.string.complete3_frg_age), picker.getValue()));
            age = picker.getValue();
            // Landing on 17 still stores age = 17. Only the title switches to "-", and IsValidAge
            // rejects 17 as below 18.
            if(picker.getValue() == 17) {
                age_title.setText(getString(R.string.complete3_frg_age) + " -");
            }
        });

        //set default value for age
        String def_age = ((CompleteActivity) requireActivity()).def_age;
        // Only server ages 18-80 are applied. A non-numeric def_age makes parseInt throw here.
        if(Globals.isMeaningfulString(def_age) && Integer.parseInt(def_age) > 17 && Integer.parseInt(def_age) < 81) {
            age = Integer.parseInt(def_age);
            simpleNumberPicker.setValue(age);
            age_title.setText(String.format("%s %d", getString(R.string.complete3_frg_age), age));
        }

        //init objects
        view.findViewById(R.id.next_btn).setOnClickListener(v -> onNextClick(simpleNumberPicker, v));
        view.findViewById(R.id.prev_btn).setOnClickListener(v -> onPrevClick(v));

        return view;
    }




    /**
     * this method called when user press next btn for continued to next frame (next fragment)
     * @param v next button itself
     * @param simpleNumberPicker age number picker object
     */
    private void onNextClick(NumberPicker simpleNumberPicker, View v){
        // The picker range is checked first so the placeholder gets a short hint instead of
        // IsValidAge's message.
        if(simpleNumberPicker.getValue() > 17 && simpleNumberPicker.getValue() < 81) {
            if (((CompleteActivity)requireActivity()).IsValidAge(getAgeValue())) {
                //test successfully
                ((CompleteActivity) requireActivity()).SetCurrentViewpagerItem(3);
            }
        }
        else{
            //age val is < 18 || age > 80 so show toast for select valid age
            Toast.makeText(requireActivity(),
                    getString(R.string.selectAgePlease), Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * this method called when user press prev btn for return to back of fragments
     * @param v prev button itself
     */
    private void onPrevClick(View v){
        //set current viewpager item to prev fragment
        ((CompleteActivity)requireActivity()).SetCurrentViewpagerItem(1);
    }




    /**
     * get value of age as integer
     * @return selected age, or -1 if not selected
     */
    public int getAgeValue(){
        return age;
    }
}
