/*
 * Holds one shared SoundPlayer in instance and its current MediaPlayer in mediaPlayer.
 */
package app.image;

import android.media.MediaPlayer;

/**
 * The one player for short feedback sounds; a new sound releases the previous player first.
 */
public final class SoundPlayer
{
    public static SoundPlayer instance;

    public MediaPlayer mediaPlayer;
}
