/*
 * Click handler that calls HomeScreen.openCartoonEditorApp for the screen it was created with.
 */
package aldalio.media.audio.editor.mp3cutter;

import android.view.View;

final class HomeOptionClickListener implements View.OnClickListener{

    final HomeScreen screen;

    HomeOptionClickListener(HomeScreen receiver) {
        this.screen = receiver;
    }

    public final void onClick(View view) {
        HomeScreen.openCartoonEditorApp(this.screen);
    }
}
