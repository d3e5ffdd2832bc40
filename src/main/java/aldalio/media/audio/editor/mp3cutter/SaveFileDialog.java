/*
 * Dialog that asks for a file name and a sound type before saving. The name field is prefilled
 * with the base name, a space and the selected type label, and TypeSelectedListener rewrites it on
 * each selection unless the user has edited it. The caller's Message is filled and sent only on
 * save.
 */
package aldalio.media.audio.editor.mp3cutter;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Message;
import android.text.Editable;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.ArrayList;

public final class SaveFileDialog extends Dialog {

    EditText fileNameField;
    Spinner typeSpinner;
    Message callback;
    private View.OnClickListener saveListener = new SaveClickListener(this);
    private View.OnClickListener cancelListener = new CancelClickListener(this);
    /**
     * Index 0 to 3 are music, alarm, notification and ringtone; the spinner position and the index
     * sent on save both follow this order.
     */
    private ArrayList typeNames;
    private int selectedIndex;
    private String baseName;


    public SaveFileDialog(Context context, Resources resources, String filename, Message result) {
        super(context);
        setContentView(R.layout.file_save);
        setTitle(resources.getString(R.string.file_save_title));
        this.typeNames = new ArrayList();
        this.typeNames.add(resources.getString(R.string.type_music));
        this.typeNames.add(resources.getString(R.string.type_alarm));
        this.typeNames.add(resources.getString(R.string.type_notification));
        this.typeNames.add(resources.getString(R.string.type_ringtone));
        this.fileNameField = findViewById(R.id.filename);
        this.baseName = filename;
        ArrayAdapter adapter = new ArrayAdapter(context, R.layout.simple_spinner_item, this.typeNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.typeSpinner = findViewById(R.id.ringtone_type);
        this.typeSpinner.setAdapter(adapter);
        // The default is index 3, the ringtone label; selectedIndex must match it so that later
        // comparisons in updateFileName see the name written just below.
        this.typeSpinner.setSelection(3);
        this.selectedIndex = 3;
        updateFileName(false);

        typeSpinner.setOnItemSelectedListener(new TypeSelectedListener(this));
        findViewById(R.id.save).setOnClickListener(this.saveListener);
        findViewById(R.id.cancel).setOnClickListener(this.cancelListener);
        this.callback = result;
    }


    /**
     * Example: with base name song, if the field still reads song plus the old label, it becomes
     * song plus the new label; if the user typed mysong, it is left alone.
     */
    final void updateFileName(boolean fromUserEvent) {
        if (fromUserEvent) {
            Editable fileName = fileNameField.getText();
            // Only replace the name while it still matches the previously generated one
            String newName = baseName + " " + ((String) typeNames.get(selectedIndex));
            if (!newName.contentEquals(fileName)) {
                return;
            }
        }
        int newPosition = typeSpinner.getSelectedItemPosition();
        String newType = (String)typeNames.get(newPosition);
        fileNameField.setText(baseName + " " + newType);
        // Updated only after a rewrite, so a skipped rewrite keeps comparing against the last
        // generated name.
        selectedIndex = typeSpinner.getSelectedItemPosition();
    }


}
