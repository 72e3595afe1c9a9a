package com.velvovan.sound;

import android.content.Context;
import android.content.SharedPreferences;

import com.velvovan.dcgt.GameSetting;

/**
 * Music and sound effects. Sound output is a device the host does not have, so this keeps
 * what would be playing (track, loop, last effect) and the player's on/off choices, and plays nothing.
 */
public class SoundEngine {
	private static SoundEngine sharedManager;

	private String musicTrack;
	private boolean musicTrackLoop;
	private String lastSoundEffect;

	public static SoundEngine sharedManager() {
		if (sharedManager == null) {
			sharedManager = new SoundEngine();
		}
		return sharedManager;
	}

	public void playMusicTrack(String track) {
		musicTrack = track;
		musicTrackLoop = false;
	}

	public void setMusicTrackLoop(boolean loop) {
		musicTrackLoop = loop;
	}

	/** The track that plays now: null when none is started or music is off. */
	public String getPlayingMusicTrack() {
		return isMusicEnabled() ? musicTrack : null;
	}

	public boolean isMusicTrackLoop() {
		return musicTrackLoop;
	}

	public void playSoundEffect(String effect) {
		if (isSoundEnabled()) {
			lastSoundEffect = effect;
		}
	}

	public String getLastSoundEffect() {
		return lastSoundEffect;
	}

	public boolean isSoundEnabled() {
		return prefs().getBoolean("sound", true);
	}

	public void setSoundEnabled(boolean enabled) {
		prefs().edit().putBoolean("sound", enabled).apply();
	}

	public boolean isMusicEnabled() {
		return prefs().getBoolean("music", true);
	}

	public void setMusicEnabled(boolean enabled) {
		prefs().edit().putBoolean("music", enabled).apply();
	}

	private SharedPreferences prefs() {
		return GameSetting.SHARED_CONTEXT.getSharedPreferences("sound", Context.MODE_PRIVATE);
	}
}
