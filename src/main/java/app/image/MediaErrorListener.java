/*
 * Frees a media player that reported an error. Returning true tells the player the error was
 * handled, so its completion listener is not called.
 */
package app.image;

import android.media.MediaPlayer;

/**
 * Releases the feedback player when it reports an error, and marks the error handled.
 */
public final class MediaErrorListener implements MediaPlayer.OnErrorListener
{
    @Override
    public final boolean onError(MediaPlayer player, int what, int extra)
    {
        player.release();
        return true;
    }
}
