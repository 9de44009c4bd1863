package com.ralvato.bodochat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

/**
 * City page (pager position 3).
 */
public class CompleteFragment4 extends Fragment {

    //private vars
    private EditText city_edittext;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_complete4, container, false);

        //init vars
        city_edittext = view.findViewById(R.id.city_edittext);

        //get user city from activity var def_city
        String def_city = ((CompleteActivity)requireActivity()).def_city;
        // Prefill happens only if the server data arrived before this view was built.
        if(Globals.isMeaningfulString(def_city)){
            city_edittext.setText(def_city);
        }

        //init objects
        view.findViewById(R.id.next_btn).setOnClickListener(v -> onNextClick(v));
        view.findViewById(R.id.prev_btn).setOnClickListener(v -> onPrevClick(v));


        return view;
    }




    /**
     * this method called when user press prev btn for return to back of fragments
     * @param v prev button itself
     */
    private void onPrevClick(View v){
        //set current viewpager item to prev fragment
        ((CompleteActivity)requireActivity()).SetCurrentViewpagerItem(2);
    }
    /**
     * this method called when user press next btn for continued to next frame (next fragment)
     * @param v next button itself
     */
    private void onNextClick(View v){
        //get typed city
        String city = getCityEdittextValue();

        //check city for validation and forbidden words
        if(((CompleteActivity)requireActivity()).IsValidCity(city)) {
            //test successfully
            //set current viewpager item to next fragment
            ((CompleteActivity) requireActivity()).SetCurrentViewpagerItem(4);
        }
    }




    /**
     * get value of city_edittext
     * @return edittext text
     */
    public String getCityEdittextValue(){
        // The returned text is trimmed. city_edittext is set only in onCreateView, so this must
        // not be called before the view exists.
        return city_edittext.getText().toString().trim();
    }
}
