package com.ralvato.bodochat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

/**
 * Gender page (pager position 1). Yields "m", "f" or null for none selected.
 */
public class CompleteFragment2 extends Fragment {

    //private vars

    private RadioGroup radioGroup;
    private RadioButton male_rbtn, female_rbtn;


    //life cycle methods
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_complete2, container, false);

        //init vars
        radioGroup = view.findViewById(R.id.radioGroup);
        male_rbtn = view.findViewById(R.id.male_radiobtn);
        female_rbtn = view.findViewById(R.id.female_radiobtn);

        //retrieve user gender if this frg is completed before
        String def_gender = ((CompleteActivity) requireActivity()).def_gender;
        // Prefill happens only if the server data arrived before this view was built. Values other
        // than "m" or "f" leave both buttons unchecked.
        if (Globals.isMeaningfulString(def_gender)) {
            if (def_gender.equals("m")) {
                male_rbtn.setChecked(true);
            } else if (def_gender.equals("f")) {
                female_rbtn.setChecked(true);
            }
        }

        //init objects
        view.findViewById(R.id.next_btn).setOnClickListener(v -> onNextClick(v));
        view.findViewById(R.id.prev_btn).setOnClickListener(v -> onPrevClick(v));


        return view;
    }




    /**
     * this method called when user press next btn for continued to next frame (next fragment)
     * @param v next button itself
     */
    private void onNextClick(View v){
        //get user typed value
        String gender = getGenderValue();

        //check gender for validation
        if(((CompleteActivity)requireActivity()).IsValidGender(gender)) {
            //test successfully
            //set current viewpager item to next fragment
            ((CompleteActivity) requireActivity()).SetCurrentViewpagerItem(2);
        }
    }
    /**
     * this method called when user press prev btn for return to back of fragments
     * @param v prev button itself
     */
    private void onPrevClick(View v){
        //set current viewpager item to prev fragment
        ((CompleteActivity)requireActivity()).SetCurrentViewpagerItem(0);
    }





    /**
     * get value of gender radio group by its checked button
     * @return string m for man, f for woman and null if none of both selected
     */
    public String getGenderValue(){

        // -1 is what RadioGroup reports when no button is checked. Any checked button other than
        // these two also yields null, which IsValidGender rejects.
        if(radioGroup.getCheckedRadioButtonId() == -1){
            // no radio buttons are checked
            return null;
        }
        else {
            // one of the radio buttons is checked
            if(male_rbtn.isChecked())
                return "m";
            else if(female_rbtn.isChecked())
                return "f";
            else
                return null;
        }

    }
}
