package ir.tapsell.plus;

import android.text.Editable;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.media3.ui.PlayerControlView;
import androidx.navigation.NavDirections;
import androidx.navigation.Navigation;

import com.adivery.sdk.AdiveryNativeAdViewBase;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.ralvato.bodochat.BlocksFragment;
import com.ralvato.bodochat.ChatbgFragment;
import com.ralvato.bodochat.CompleteFragment1;
import com.ralvato.bodochat.CompleteFragment3;
import com.ralvato.bodochat.ContactListActivity;
import com.ralvato.bodochat.ContactsActivity;
import com.ralvato.bodochat.ExploreViewHolder2;
import com.ralvato.bodochat.FaqFragment;
import com.ralvato.bodochat.FollowersActivity;
import com.ralvato.bodochat.FollowingsActivity;
import com.ralvato.bodochat.Game2LayoutListener;
import com.ralvato.bodochat.HtuFragment;
import com.ralvato.bodochat.LanguageActivity;
import com.ralvato.bodochat.LoginFragment1;
import com.ralvato.bodochat.MessagesFragment1;
import com.ralvato.bodochat.MessagesFragment2;
import com.ralvato.bodochat.MyPostsActivity;
import com.ralvato.bodochat.NotifsActivity;
import com.ralvato.bodochat.PostAdapter;
import com.ralvato.bodochat.PostHeartsActivity;
import com.ralvato.bodochat.PrivacyFragment;
import com.ralvato.bodochat.RulesFragment;

public final class ClickDispatcher implements View.OnClickListener {

    public final int kind;
    public final Object target;

    public ClickDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                AdiveryNativeAdViewBase.a((AdiveryNativeAdViewBase) this.target, view);
                return;
            }
            case 1: {
                BlocksFragment.onViewClicked((BlocksFragment) this.target, view);
                return;
            }
            case 2: {
                ChatbgFragment.onViewClicked((ChatbgFragment) this.target, view);
                return;
            }
            case 3: {
                ClearableInput clearableInput = (ClearableInput) this.target;
                EditText editText = clearableInput.editText;
                if (editText != null) {
                    Editable editableText = editText.getText();
                    if (editableText != null) {
                        editableText.clear();
                    }
                    clearableInput.refreshState();
                    return;
                }
                return;
            }
            case 4: {
                CompleteFragment1.onViewClicked((CompleteFragment1) this.target, view);
                return;
            }
            case 5: {
                CompleteFragment3.onViewClicked((CompleteFragment3) this.target, view);
                return;
            }
            case 6: {
                ContactListActivity.onViewClicked((ContactListActivity) this.target, view);
                return;
            }
            case 7: {
                ContactsActivity.onViewClicked((ContactsActivity) this.target, view);
                return;
            }
            case 8: {
                ((DeleteAccountTextWatcher) this.target).billing.purchase("delacnt");
                return;
            }
            case 9: {
                ((Refreshable) this.target).refresh();
                return;
            }
            case 10: {
                ExploreViewHolder2 exploreViewHolder2 = (ExploreViewHolder2) this.target;
                TextView textView = exploreViewHolder2.expandableText;
                // Toggle between a single ellipsized line and the full text
                if (textView.getMaxLines() == 1) {
                    textView.setMaxLines(Integer.MAX_VALUE);
                    textView.setEllipsize(null);
                    return;
                } else {
                    textView.setMaxLines(1);
                    textView.setEllipsize(TextUtils.TruncateAt.END);
                    return;
                }
            }
            case 11: {
                FaqFragment.onViewClicked((FaqFragment) this.target, view);
                return;
            }
            case 12: {
                FollowersActivity.onViewClicked((FollowersActivity) this.target, view);
                return;
            }
            case 13: {
                FollowingsActivity.onViewClicked((FollowingsActivity) this.target, view);
                return;
            }
            case 14: {
                ((Game2LayoutListener) this.target).activity.showNewDialog();
                return;
            }
            case 15: {
                ((PostAdapter) this.target).fragment.fullscreenDialog.dismiss();
                return;
            }
            case 16: {
                HtuFragment.onViewClicked((HtuFragment) this.target, view);
                return;
            }
            case 17: {
                LanguageActivity.onViewClicked((LanguageActivity) this.target, view);
                return;
            }
            case 18: {
                LoginFragment1.onViewClicked((LoginFragment1) this.target, view);
                return;
            }
            case 19: {
                MaterialDatePicker.b((MaterialDatePicker) this.target, view);
                return;
            }
            case 20: {
                MessagesFragment1.onViewClicked((MessagesFragment1) this.target, view);
                return;
            }
            case 21: {
                MessagesFragment2.onViewClicked((MessagesFragment2) this.target, view);
                return;
            }
            case 22: {
                MyPostsActivity.onViewClicked((MyPostsActivity) this.target, view);
                return;
            }
            case 23: {
                Navigation.c((NavDirections) this.target, view);
                return;
            }
            case 24: {
                NotifsActivity.onViewClicked((NotifsActivity) this.target, view);
                return;
            }
            case 25: {
                PasswordToggleHolder passwordToggleHolder = (PasswordToggleHolder) this.target;
                EditText editText = passwordToggleHolder.editText;
                if (editText != null) {
                    // Keep the cursor position while toggling password visibility
                    int selectionEnd = editText.getSelectionEnd();
                    EditText editText2 = passwordToggleHolder.editText;
                    if (editText2 != null && (editText2.getTransformationMethod() instanceof PasswordTransformationMethod)) {
                        passwordToggleHolder.editText.setTransformationMethod(null);
                    } else {
                        passwordToggleHolder.editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    if (selectionEnd >= 0) {
                        passwordToggleHolder.editText.setSelection(selectionEnd);
                    }
                    passwordToggleHolder.refreshState();
                    return;
                }
                return;
            }
            case 26: {
                PlayerControlView.c((PlayerControlView) this.target, view);
                return;
            }
            case 27: {
                PostHeartsActivity.onViewClicked((PostHeartsActivity) this.target, view);
                return;
            }
            case 28: {
                PrivacyFragment.onViewClicked((PrivacyFragment) this.target, view);
                return;
            }
            default: {
                RulesFragment.onViewClicked((RulesFragment) this.target, view);
                return;
            }
        }
    }
}
