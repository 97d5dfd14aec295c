/*
 * Holds the four audio playback states, from Stopped through Paused.
 */
package com.mivorio.dev623844.app709098;

public final class PlayerStates {

	static enum AudioPlaybackState {
		Stopped, Preparing, Playing, Paused;

		private AudioPlaybackState() {
		}
	}
}
