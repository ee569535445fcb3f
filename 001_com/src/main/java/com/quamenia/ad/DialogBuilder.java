package com.quamenia.ad;

import android.content.Context;

/**
 * Dialogs of the game-friend screens.
 */
public class DialogBuilder {

    /**
     * Asks for the message sent with a friend request (InputDialog with its input field).
     */
    public static class FriendRequestDialog extends InputDialog.Builder<FriendRequestDialog> {

        public interface FriendRequestListener extends ConfirmListener {
        }

        public FriendRequestDialog(Context context) {
            super(context);
        }
    }
}
