/*
 * Cancels the dialog that this listener's button belongs to and does nothing else; it keeps the
 * select activity passed in.
 */
package aldalio.media.audio.editor.mp3cutter;

import android.content.DialogInterface;

final class CancelDeleteListener implements DialogInterface.OnClickListener {
    final RingdroidSelectActivity activity;

    CancelDeleteListener(RingdroidSelectActivity receiver) {
        this.activity = receiver;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
