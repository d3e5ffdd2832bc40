/*
 * Click handler that opens this app's store listing in a new task and then cancels the dialog it
 * was built with.
 */
package aldalio.media.audio.editor.mp3cutter;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class OpenStoreClickListener implements View.OnClickListener{
    final HomeScreen screen;
    final Dialog dialog;

    OpenStoreClickListener(HomeScreen receiver, Dialog dialog) {
        this.screen = receiver;
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        // The package id here is a fixed string and is not taken from getPackageName.
        Uri parse = Uri.parse("https://play.google.com/store/apps/details?id=" + "aldalio.media.audio.editor.mp3cutter");
        Intent intent = new Intent(Intent.ACTION_VIEW, parse);
        // The dialog closes after launch.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // If no activity handles the view intent, startActivity throws and the cancel below never
        // runs, so the dialog stays open.
        this.screen.startActivity(intent);
        this.dialog.cancel();
    }
}
