/*
 * Click handler that calls HomeScreen.openColorApp for the screen it was created with.
 */
package aldalio.media.audio.editor.mp3cutter;

import android.view.View;

final class HomeMenuClickListener implements View.OnClickListener{

    final HomeScreen screen;

    HomeMenuClickListener(HomeScreen receiver) { this.screen = receiver;}

    public final void onClick(View view) {
        HomeScreen.openColorApp(this.screen);
    }
}
