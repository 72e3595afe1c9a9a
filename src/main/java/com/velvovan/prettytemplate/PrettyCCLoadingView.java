package com.velvovan.prettytemplate;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.velvovan.cocos2DiPhoneToAndroid.CCLabel_iPhone;
import com.velvovan.dcgraphicengine.DCSprite;
import com.velvovan.dcgraphicengine.DCTextureManager;
import com.velvovan.dcgt.CCBaseView;
import com.velvovan.dcgt.GameSetting;
import com.velvovan.dcgt.RootActivity;
import com.velvovan.dcgt.gamesystem.GameUnit;
import com.velvovan.iPhoneToAndroid.NSMutableDictionary;
import com.velvovan.iPhoneToAndroid.NSObject;
import com.velvovan.text.TextFormat;

import org.cocos2d.types.CGPoint;

import java.util.Arrays;
import java.util.List;

/**
 * Loading screen: background, loading bar, icon and text from the paths the game configures.
 * The preload steps (on a worker thread) queue the images the game's data names; the bar shows
 * how much of the queue is loaded, and once the steps and the queue are done the root activity
 * moves on. Fields are set in initView, which runs inside the base constructor, so none has an
 * initializer.
 */
public abstract class PrettyCCLoadingView extends CCBaseView {
	private static final List<String> STAGE_SECTIONS = Arrays.asList("facilities", "obstacles", "facilityUsers", "staffs");
	private static final int TEXTURES_PER_TICK = 4;

	protected String bgPath, loadingBarBgPath, loadingBarPath, loadingCharPath, loadingIconPath, titlePath;
	protected TextFormat loadingTextFormat;
	protected DCSprite iBg, iLoadingBarBg, iLoadingBar, iLoadingIcon;
	protected CCLabel_iPhone iLoadingText;
	protected Handler mUIThreadHandler;
	protected String[] soundArray;
	/** Set on the UI thread once the steps and the work they posted have run. */
	private boolean stepsFinished;
	private int loadedAtStart;

	public PrettyCCLoadingView(Activity activity) {
	}

	@Override
	protected void initView() {
		mUIThreadHandler = new Handler(Looper.getMainLooper());
		DCTextureManager.sharedManager().STOP = false;
		loadedAtStart = DCTextureManager.sharedManager().loadedFiles.size();
		onConfigureImagePaths();
		iBg = addSprite(bgPath, 0);
		iLoadingBarBg = addSprite(loadingBarBgPath, 1);
		iLoadingBar = addSprite(loadingBarPath, 2);
		iLoadingIcon = addSprite(loadingIconPath, 3);
		if (loadingTextFormat != null) {
			iLoadingText = CCLabel_iPhone.makeLabel("LOADING", loadingTextFormat);
			addChild(iLoadingText, 3);
		}
		setPosition();
		updateLoading(0);
		schedule("updateLoading", 0);
		preloadPlist();
	}

	private DCSprite addSprite(String path, int z) {
		if (path == null || path.isEmpty()) {
			return null;
		}
		DCSprite sprite = new DCSprite(path);
		addChild(sprite, z);
		return sprite;
	}

	/** Lays the view out: background centred, the bar near the bottom (filling from its left end), the text above it. */
	public void setPosition() {
		float unit = GameUnit.getImageScale().height;
		CGPoint barPos = posFromXIB(240, 285);
		if (iBg != null) {
			iBg.setPosition(screenCenter());
		}
		if (iLoadingBarBg != null) {
			iLoadingBarBg.setScale(unit);
			iLoadingBarBg.setPosition(barPos);
		}
		if (iLoadingBar != null) {
			iLoadingBar.setAnchorPoint(0, 0.5f);
			iLoadingBar.setScaleY(unit);
			iLoadingBar.setPosition(barPos.x - iLoadingBar.getContentSize().width * unit / 2, barPos.y);
		}
		if (iLoadingIcon != null) {
			iLoadingIcon.setScale(unit);
		}
		if (iLoadingText != null) {
			iLoadingText.setPosition(posFromXIB(240, 260));
		}
	}

	/** Loads some queued textures, shows the progress, and moves on once the steps and the queue are done. */
	public void updateLoading(float dt) {
		DCTextureManager textures = DCTextureManager.sharedManager();
		textures.loadQueuedTextures(TEXTURES_PER_TICK);
		int loaded = textures.loadedFiles.size() - loadedAtStart, waiting = textures.getQueueCount();
		float progress = loaded + waiting == 0 ? (stepsFinished ? 1 : 0) : (float) loaded / (loaded + waiting);
		if (iLoadingBar != null) {
			float full = iLoadingBarBg != null ? iLoadingBarBg.getScaledSize().width / iLoadingBar.getContentSize().width
					: GameUnit.getImageScale().width;
			iLoadingBar.setScaleX(progress * full);
			if (iLoadingIcon != null) {
				iLoadingIcon.setPosition(iLoadingBar.getPosition().x + iLoadingBar.getScaledSize().width, iLoadingBar.getPosition().y);
			}
		}
		if (stepsFinished && waiting == 0) {
			unschedule("updateLoading");
			mUIThreadHandler.post(() -> ((RootActivity) NSObject.sharedActivity).onLoadingFinished());
		}
	}

	/** Leaving the loading screen stops the preloading. */
	@Override
	public void cleanup() {
		DCTextureManager.sharedManager().STOP = true;
		super.cleanup();
	}

	/** Runs the preload steps, preloadSound last, on a worker thread so the view shows at once; the game gives the order. */
	public abstract void preloadPlist();

	/** No step: SoundEngine keeps no sound data. */
	public void preloadAudio() {
	}

	/** No step: this game has no effect data. */
	public void preloadEffects() {
	}

	/** No step: this game has no dialogue data. */
	public void preloadDialogues() {
	}

	public void preloadStagePList() {
		preloadStages(null);
	}

	public void preloadObstacles() {
		preloadStages("obstacles");
	}

	public void preloadFacilitiesUsers() {
		preloadStages("facilityUsers");
	}

	public void preloadFacilities() {
		preloadStages("facilities");
	}

	public void preloadStaffs() {
		preloadStages("staffs");
	}

	/** The last step (SoundEngine keeps no sound data): marks the steps finished once the work they posted has run. */
	public void preloadSound(String[] sounds) {
		mUIThreadHandler.post(() -> stepsFinished = true);
	}

	/** Queues the images of one section of every stage in StageDNA.plist, or (section null) of the stages' own fields. */
	private void preloadStages(String section) {
		NSMutableDictionary stages = (NSMutableDictionary) PrettyManager.sharedManager().getDNADict("StageDNA.plist").getData("DNADict");
		for (Object id : stages.allKeys()) {
			NSMutableDictionary stage = (NSMutableDictionary) stages.getData((String) id);
			for (Object key : stage.allKeys()) {
				if (section == null ? !STAGE_SECTIONS.contains(key) : section.equals(key)) {
					queueImages(stage.getData((String) key));
				}
			}
		}
	}

	/** Queues every image name (a .png/.jpg string) in a plist value, walking dictionaries and arrays. */
	protected void queueImages(Object value) {
		if (value instanceof NSMutableDictionary) {
			for (Object key : ((NSMutableDictionary) value).allKeys()) {
				queueImages(((NSMutableDictionary) value).getData((String) key));
			}
		} else if (value instanceof List) {
			for (Object item : (List<?>) value) {
				queueImages(item);
			}
		} else if (value instanceof String && ((String) value).matches("(?i).*\\.(png|jpg)")) {
			DCTextureManager.sharedManager().addFileToPreloadTextureQueue(GameSetting.getAssetPath("image", (String) value));
		}
	}
}
