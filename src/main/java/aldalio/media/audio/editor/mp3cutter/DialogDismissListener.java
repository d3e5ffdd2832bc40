/*
 * Click handler that cancels the Dialog given at construction; the dialog is fixed for each
 * listener and is not taken from the clicked view.
 */
package aldalio.media.audio.editor.mp3cutter;

import android.app.Dialog;
import android.view.View;

final class DialogDismissListener implements View.OnClickListener{

    final HomeScreen screen;
    final Dialog dialog;

    DialogDismissListener(HomeScreen receiver, Dialog dialog) {
        this.screen = receiver;
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        this.dialog.cancel();
    }
}
