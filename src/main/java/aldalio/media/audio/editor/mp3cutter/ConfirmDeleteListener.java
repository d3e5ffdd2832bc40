/*
 * On a click of its dialog button, calls RingdroidSelectActivity.deleteSelectedFile with the
 * activity given to the constructor, which does the deleting.
 */
package aldalio.media.audio.editor.mp3cutter;

import android.content.DialogInterface;

final class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    final RingdroidSelectActivity activity;

    ConfirmDeleteListener(RingdroidSelectActivity receiver) {
        this.activity = receiver;
    }

    public final void onClick(DialogInterface dialog, int which) {
        RingdroidSelectActivity.deleteSelectedFile(this.activity);
    }
}
