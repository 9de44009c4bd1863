package com.ralvato.bodochat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

/**
 * Name page (pager position 0). The activity reads name_edittext directly to prefill it.
 */
public class CompleteFragment1 extends Fragment {

    //public vars
    public EditText name_edittext;



    //life cycle methods
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_complete1, container, false);

        //init vars
        name_edittext = view.findViewById(R.id.name_edittext);

        //init objects
        view.findViewById(R.id.next_btn).setOnClickListener(v -> onNextClick(v));

        return view;
    }




    /**
     * this method called when user press next btn for continued to next frame (next fragment)
     * @param v next button itself
     */
    private void onNextClick(View v){
        //get typed name
        String name = getNameEdittextValue();

        //check name for validation and forbidden words
        if(((CompleteActivity)requireActivity()).IsValidName(name)) {
            //test successfully
            //set current viewpager item to next fragment
            ((CompleteActivity) requireActivity()).SetCurrentViewpagerItem(1);
        }
    }




    /**
     * get value of name_edittext
     * @return edittext text
     */
    public String getNameEdittextValue(){
        // The returned text is trimmed. name_edittext is set only in onCreateView, so this must
        // not be called before the view exists.
        return name_edittext.getText().toString().trim();
    }
}
