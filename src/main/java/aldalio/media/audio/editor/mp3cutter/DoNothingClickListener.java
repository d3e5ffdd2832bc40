/*
 * Click handler that passes the do-nothing button id to ShareActivity.performAction for the host
 * activity it was built with.
 */
package aldalio.media.audio.editor.mp3cutter;

import android.view.View;

final class DoNothingClickListener implements View.OnClickListener{
    final ShareActivity host;

    DoNothingClickListener(ShareActivity receiver){
        this.host = receiver;
    }

    public final void onClick(View view) {
        ShareActivity.performAction(this.host, R.id.button_do_nothing);
    }
}
