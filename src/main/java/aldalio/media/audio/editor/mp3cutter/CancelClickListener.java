/*
 * Click handler that dismisses its SaveFileDialog without filling or sending the dialog's callback
 * Message.
 */
package aldalio.media.audio.editor.mp3cutter;

import android.view.View;

final class CancelClickListener implements View.OnClickListener{
    final SaveFileDialog dialog;

    CancelClickListener(SaveFileDialog receiver){this.dialog = receiver;}

    public final void onClick(View view) { this.dialog.dismiss(); }
}
