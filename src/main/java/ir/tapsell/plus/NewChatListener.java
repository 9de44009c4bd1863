package ir.tapsell.plus;

import com.ralvato.bodochat.NewChatActivity;

/**
 * Response and error handler for a new-chat request. It keeps isGroup and chatId so that
 * NewChatActivity gets the same context for either outcome.
 */
public final class NewChatListener implements ResponseHandler, ErrorHandler {
    public final NewChatActivity activity;
    public final String chatId;
    public final boolean isGroup;
    public NewChatListener(NewChatActivity newChatActivity, boolean z, String str) {
        this.activity = newChatActivity;
        this.isGroup = z;
        this.chatId = str;
    }

    @Override
    public final void onTextChanged(String str) {
        NewChatActivity.handleFChatResponse(this.activity, this.isGroup, this.chatId, str);
    }

    @Override
    public final void onContactSelected(FailureInfo th) {
        NewChatActivity.onFChatError(this.activity, this.isGroup, this.chatId, th);
    }
}
