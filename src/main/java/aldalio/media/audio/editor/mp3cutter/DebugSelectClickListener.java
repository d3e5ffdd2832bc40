/*
 * Click handler for RingdroidSelectActivity that prints a marker line to standard output and then
 * opens the promoted app through the activity.
 */
package aldalio.media.audio.editor.mp3cutter;

import android.view.View;

final class DebugSelectClickListener implements View.OnClickListener{

    final RingdroidSelectActivity activity;
    final boolean enabled = false;
    final boolean locked = false;

    DebugSelectClickListener(RingdroidSelectActivity receiver){
        this.activity = receiver;
    }

    public final void onClick(View view) {
        // print adds no line break, so repeated clicks run together on one output line.
        System.out.print(">>>>>>>>>>>>>>>>>>>>>>1111111111111111clickedddddddddddddddddddd");
        // enabled and locked are constant false, so every click opens the promoted app.
        if(!enabled) {
            RingdroidSelectActivity.openPromotedApp(activity);
        } else if(!locked){

        }
    }
}
