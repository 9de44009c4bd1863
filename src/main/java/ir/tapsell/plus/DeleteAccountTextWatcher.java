/*
 * Drives the step-by-step account deletion form, with one watcher per input chosen by switchId,
 * showing or hiding the next step's controls as text changes. Step 0 checks a typed confirmation
 * phrase, step 1 a phone number, and any other id a verification code. Each step hides the
 * controls of the later steps, so editing an earlier input resets what follows. Only
 * afterTextChanged changes the screen.
 */
package ir.tapsell.plus;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.ralvato.bodochat.DeleteAccountActivity;

/**
 * Watches one input of {@link DeleteAccountActivity}; switchId picks which one.
 */
public final class DeleteAccountTextWatcher implements TextWatcher {

    public final DeleteAccountActivity activity;
    public final int switchId;

    public DeleteAccountTextWatcher(DeleteAccountActivity activity, int switchId)
    {
        this.switchId = switchId;
        this.activity = activity;
    }

    @Override
    public final void onTextChanged(CharSequence s, int st, int be, int co) {

        switch (this.switchId)
        {
            case 0 : handleInputStart(s,st,be,co); break ;
            case 1 : handleInputCount(s,st,be,co);break;
            default : handleInputBefore(s,st,be,co); break;
        }


    }
    @Override
    public final void beforeTextChanged(CharSequence s, int st, int co, int af) {

        switch (this.switchId)
        {
            case 0 : handleInputBefore(s,st,co,af); break ;
            case 1 : handleInputCount(s,st,co,af);break;
            default : handleInputStart(s,st,co,af); break;
        }
    }

    @Override
    public final void afterTextChanged(Editable editable) {

        switch (this.switchId){
            // Compared case-insensitively, so "delete account" also passes; the phrase field is
            // then disabled, which keeps the user from editing it once it matches.
            case 0 -> {
                if (editable.toString().equalsIgnoreCase("Delete Account"))
                {
                    activity.mobile_edt.setVisibility(View.VISIBLE);
                    activity.delword_edt.setEnabled(false);
                }
                else
                {
                    activity.mobile_edt.setVisibility(View.INVISIBLE);
                }
                // Runs on every change, match or not, so the code and USSD controls stay hidden
                // until the phone step is passed again.
                activity.getcode_btn.setVisibility(View.INVISIBLE);
                activity.vcode_edt.setVisibility(View.INVISIBLE);
                activity.ussd_btn.setVisibility(View.INVISIBLE);
            }
            case 1 -> {
                // Needs exactly 11 characters beginning with 09; a 10- or 12-character entry, or
                // one starting with 08, hides the button.
                if ((editable.toString().length() == 11)&&(editable.toString().startsWith("09")))
                {

                    activity.getcode_btn.setVisibility(View.VISIBLE);
                }
                else
                {
                    activity.getcode_btn.setVisibility(View.INVISIBLE);
                }
                // Hidden on every phone edit, whether or not the number is valid.
                activity.vcode_edt.setVisibility(View.INVISIBLE);
                activity.ussd_btn.setVisibility(View.INVISIBLE);
            }
            default -> {
                // Only the length is checked, not whether the six characters are digits; the
                // submit and USSD controls are shown alternately.
                if ((editable.toString().length() == 6))
                {

                    activity.submit_btn.setVisibility(View.VISIBLE);
                    activity.ussd_btn.setVisibility(View.INVISIBLE);
                    // A six-character code gives the delete button its action.
                    activity.delacnt_btn.setOnClickListener(new ClickDispatcher(this,8));
                }
                else
                {
                    // Otherwise the delete button does nothing.
                    activity.submit_btn.setVisibility(View.INVISIBLE);
                    activity.ussd_btn.setVisibility(View.VISIBLE);
                    activity.delacnt_btn.setOnClickListener(new EmptyClickListener());
                }
            }
        }

    }

    private void handleInputStart(CharSequence s, int st, int be, int co)
    {

    }

    private void handleInputCount(CharSequence s, int st, int be, int co)
    {

    }

    private void handleInputBefore(CharSequence s, int st, int be, int co)
    {

    }
}
