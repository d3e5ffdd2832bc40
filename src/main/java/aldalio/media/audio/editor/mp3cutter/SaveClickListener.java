/*
 * Save button handler that sets AnalyticsHelper.flag, puts the typed file name and the chosen type
 * index into the dialog's callback Message, sends it and closes the dialog.
 */
package aldalio.media.audio.editor.mp3cutter;

import android.view.View;

final class SaveClickListener implements View.OnClickListener{

    final SaveFileDialog dialog;

    SaveClickListener(SaveFileDialog receiver){this.dialog = receiver;}

    public final void onClick(View view) {
        try{
            AnalyticsHelper.flag = 1;
        }
        catch(Exception e){
            e.printStackTrace();
        }

        // obj receives the Editable returned by getText, and arg1 is the spinner index, 0 to 3 for
        // the four type labels.
        dialog.callback.obj = dialog.fileNameField.getText();
        dialog.callback.arg1 = dialog.typeSpinner.getSelectedItemPosition();
        dialog.callback.sendToTarget();
        dialog.dismiss();
    }
}
