/*
 * Keeps one process-wide MediaPlayer. pause acts only when a player is set and playing, so a null
 * or stopped player is left as it is.
 */
package com.solvito.newer.tiku.util;

import android.media.MediaPlayer;

/**
 * The app's other audio player. MusicPlayService pauses it before it starts a stream of its own.
 */
public class KaoBaPlayManager {

	public static MediaPlayer player;

	public static void pause() {
		if (player != null && player.isPlaying()) {
			player.pause();
		}
	}
}
