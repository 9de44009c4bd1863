// Stand-in for the vanniktech Emoji library's EmojiPopup (not served by any registry): a popup at
// the bottom of the screen in place of the keyboard, with a grid of every emoji that
// EmojiManager.INSTANCE holds (all categories, in order). Tapping an emoji puts its unicode at the
// cursor of the EditText (replacing the selection). While it shows, the activity's content is
// padded up by the popup's height so the input stays visible.
package com.vanniktech.emoji;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.vanniktech.emoji.listeners.OnEmojiPopupDismissListener;
import com.vanniktech.emoji.listeners.OnEmojiPopupShownListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class EmojiPopup {
    private final View rootView;
    private final EditText editText;
    private final PopupWindow popupWindow;
    private final int popupHeight;
    private final OnEmojiPopupShownListener onEmojiPopupShownListener;
    private final OnEmojiPopupDismissListener onEmojiPopupDismissListener;
    private View paddedContent;
    private int contentBottomPadding;

    private EmojiPopup(Builder builder, EditText editText) {
        this.rootView = builder.rootView;
        this.editText = editText;
        this.onEmojiPopupShownListener = builder.onEmojiPopupShownListener;
        this.onEmojiPopupDismissListener = builder.onEmojiPopupDismissListener;
        Context context = rootView.getContext();
        float density = context.getResources().getDisplayMetrics().density;
        popupHeight = Math.round(250 * density);

        List<Emoji> emojis = new ArrayList<>();
        EmojiCategory[] categories = EmojiManager.INSTANCE.categories;
        if (categories != null) {
            for (EmojiCategory category : categories) {
                Collections.addAll(emojis, category.getEmojis());
            }
        }
        GridView grid = new GridView(context);
        grid.setNumColumns(GridView.AUTO_FIT);
        grid.setColumnWidth(Math.round(48 * density));
        grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return emojis.size();
            }

            @Override
            public Emoji getItem(int position) {
                return emojis.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
                cell.setGravity(Gravity.CENTER);
                cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
                cell.setMinHeight(Math.round(48 * density));
                cell.setText(emojis.get(position).unicode);
                return cell;
            }
        });
        grid.setOnItemClickListener((parent, view, position, id) -> input(emojis.get(position)));

        TypedValue background = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.colorBackground, background, true);
        popupWindow = new PopupWindow(grid, ViewGroup.LayoutParams.MATCH_PARENT, popupHeight);
        popupWindow.setBackgroundDrawable(new ColorDrawable(background.data));
        popupWindow.setOnDismissListener(() -> {
            if (paddedContent != null) {
                paddedContent.setPadding(paddedContent.getPaddingLeft(), paddedContent.getPaddingTop(),
                        paddedContent.getPaddingRight(), contentBottomPadding);
                paddedContent = null;
            }
            if (onEmojiPopupDismissListener != null) {
                onEmojiPopupDismissListener.onEmojiPopupDismiss();
            }
        });
    }

    private void input(Emoji emoji) {
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), 0);
        editText.getText().replace(Math.min(start, end), Math.max(start, end), emoji.unicode);
    }

    /** Opens the popup when closed, closes it when open. */
    public void toggle() {
        if (isShowing()) {
            dismiss();
        } else {
            show();
        }
    }

    private void show() {
        InputMethodManager imm = (InputMethodManager) rootView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
        paddedContent = rootView.getRootView().findViewById(android.R.id.content);
        if (paddedContent != null) {
            contentBottomPadding = paddedContent.getPaddingBottom();
            paddedContent.setPadding(paddedContent.getPaddingLeft(), paddedContent.getPaddingTop(),
                    paddedContent.getPaddingRight(), contentBottomPadding + popupHeight);
        }
        popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        if (onEmojiPopupShownListener != null) {
            onEmojiPopupShownListener.onEmojiPopupShown();
        }
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public static final class Builder {
        private final View rootView;
        private OnEmojiPopupShownListener onEmojiPopupShownListener;
        private OnEmojiPopupDismissListener onEmojiPopupDismissListener;

        private Builder(View rootView) {
            this.rootView = rootView;
        }

        public static Builder fromRootView(View rootView) {
            return new Builder(rootView);
        }

        public Builder setOnEmojiPopupShownListener(OnEmojiPopupShownListener listener) {
            this.onEmojiPopupShownListener = listener;
            return this;
        }

        public Builder setOnEmojiPopupDismissListener(OnEmojiPopupDismissListener listener) {
            this.onEmojiPopupDismissListener = listener;
            return this;
        }

        public EmojiPopup build(EditText editText) {
            return new EmojiPopup(this, editText);
        }
    }
}
