/*
 * Click handler that calls HomeScreen.openCartoonGameApp for the screen it was created with.
 */
package aldalio.media.audio.editor.mp3cutter;

import android.view.View;

final class HomeActionClickListener implements View.OnClickListener{
    final HomeScreen screen;

    HomeActionClickListener(HomeScreen receiver){
        this.screen = receiver;
    }

    public final void onClick(View view) {
        HomeScreen.openCartoonGameApp(this.screen);
    }
}
