package com.velvovan.dcgraphicengine;

import android.app.Activity;

import com.velvovan.iPhoneToAndroid.NSObject;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Texture preload queue: asset paths are queued once (from any thread) and loaded a few at a
 * time while STOP is off. Loaded textures belong to the activity that loaded them.
 */
public class DCTextureManager {
	private static DCTextureManager sharedManager;

	public volatile boolean STOP;
	/** Asset paths loaded so far, in order. */
	public final List<String> loadedFiles = new ArrayList<String>();
	private final LinkedList<String> queue = new LinkedList<String>();
	private Activity activity;

	public static synchronized DCTextureManager sharedManager() {
		if (sharedManager == null || sharedManager.activity != NSObject.sharedActivity) {
			sharedManager = new DCTextureManager();
			sharedManager.activity = NSObject.sharedActivity;
		}
		return sharedManager;
	}

	/** Queues an asset path unless it is queued or loaded already. */
	public synchronized void addFileToPreloadTextureQueue(String path) {
		if (!queue.contains(path) && !loadedFiles.contains(path)) {
			queue.add(path);
		}
	}

	/** Loads up to count queued textures unless stopped; a file that is missing or no image is an error. */
	public synchronized void loadQueuedTextures(int count) {
		for (; count > 0 && !STOP && !queue.isEmpty(); count--) {
			String path = queue.removeFirst();
			DCSprite.imageSize(path);
			loadedFiles.add(path);
		}
	}

	public synchronized int getQueueCount() {
		return queue.size();
	}
}
