/*
 * Dialog button handler that cancels whichever dialog invoked it, for any button value passed in.
 */
package aldalio.media.audio.editor.mp3cutter;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnClickListener{
    final RingdroidSelectActivity activity;

    DialogCancelListener(RingdroidSelectActivity receiver){ this.activity = receiver; }

    public final void onClick(DialogInterface dialog, int which) { dialog.cancel(); }
}
