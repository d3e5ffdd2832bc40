/*
 * Spinner listener for SaveFileDialog: every selection calls updateFileName(true), which replaces
 * the file name only while it still matches the generated one.
 */
package aldalio.media.audio.editor.mp3cutter;

import android.view.View;
import android.widget.AdapterView;

final class TypeSelectedListener implements AdapterView.OnItemSelectedListener{

    final SaveFileDialog dialog;

    TypeSelectedListener(SaveFileDialog receiver){
        this.dialog = receiver;
    }

    public final void onItemSelected(AdapterView adapterView, View view, int position, long id) {
        this.dialog.updateFileName(true);
    }

    public final void onNothingSelected(AdapterView adapterView) {
    }
}
