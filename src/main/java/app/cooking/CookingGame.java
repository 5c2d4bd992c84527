/*
 * Sets up the game's shared resources and keeps a few player settings between runs. show reloads
 * preferences and builds seven bitmap fonts and eighteen sounds into public statics. It then
 * creates a fixed 1280x720 UI stage and a world stage, and hands the asset manager and UI stage to
 * a LoadingScreen. loadSettings and saveSettings move the sound, music, unlocked-level and help
 * flags between the statics and one Preferences store, read on create and show and written on
 * resume. resize and dispose use uiStage, which exists only once show has run.
 */
package app.cooking;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Stage;

import com.badlogic.gdx.graphics.OrthographicCamera;

import game.order.LoadingScreen;

import java.util.Random;

import com.badlogic.gdx.audio.Sound;
import widgets.UiFactory;
import com.badlogic.gdx.Gdx;
import core.BaseScreen;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.utils.viewport.StretchViewport;

/**
 * Root of the game. show fills the shared static fonts, sounds, stages and instance, so
 * code reading these statics sees values only after show has run.
 */
public class CookingGame extends BaseScreen {

	public static float zoom = 2f;
	public static int stageCount = 100;
	/**
	 * Logical screen size used for the UI viewport, the world camera and the font scale factors;
	 * resize centres the UI camera on (640, 360).
	 */
	public static final float designWidth = 1280, designHeight = 720;
	public static CookingGame instance;
	public static Sound clickSound, passSound, failSound, foodSound, goalSound, wrongSound, boySound, angrySound,
			binSound, eggSound, plateSound, serveSound, tapSound, tastySound, juiceSound, cokeSound, cofSound,
			toastSound;
	public static BitmapFont largeFont, titleFont;
	public static BitmapFont labelFont, smallLabelFont, coinFont;

	public static boolean music, sound;
	public static int openCookLevel;
	public static Random random;
	/**
	 * Folder prefix joined to each font file name in show, giving for example "cooking/ff.fnt".
	 */
	public static String assetPrefix = "cooking/";
	public static BitmapFont hudFont;

	public static BitmapFont smallFont;
	public static boolean helpCooking, helpBurger;
	public static int selectedLevel;
	public static int selectedStage, money;
	public static int unusedScore;
	public static int openLevel;
	public static int levelCount = 150;
	public static Stage stage;
	/**
	 * Handed to the LoadingScreen in show, then cleared and disposed at the very end of dispose.
	 */
	public AssetManager resources = new AssetManager();
	public LevelScene callback;
	private OrthographicCamera camera;
	private Stage uiStage;

	public CookingGame(LevelScene callback) {
		this.callback = callback;
	}

	@Override
	public void create() {
		super.create();
		loadSettings();
	}

	@Override
	public void resume() {
		super.resume();
		// Writes the current setting statics back to the preferences store each time the app
		// resumes.
		saveSettings();
	}

	@Override
	public void resize(int width, int height) {
		uiStage.getViewport().update(width, height);
		// The StretchViewport keeps a 1280x720 world, so placing the camera at half that size puts
		// world (0, 0) at the bottom-left of the screen.
		uiStage.getCamera().position.x = designWidth / 2;
		uiStage.getCamera().position.y = designHeight / 2;
		uiStage.getCamera().update();
	}

	@Override
	public void dispose() {
		super.dispose();
		uiStage.clear();
		uiStage.dispose();
		passSound.dispose();
		clickSound.dispose();
		goalSound.dispose();
		failSound.dispose();
		foodSound.dispose();
		wrongSound.dispose();
		// The remaining sounds are released through a temporary array, so every one of these
		// statics must already be assigned, which holds once show has run.
		for (Sound s : new Sound[] { angrySound, binSound, boySound, eggSound, plateSound, serveSound, tapSound,
				tastySound, juiceSound, cofSound, cokeSound, toastSound })
			s.dispose();
		for (BitmapFont f : new BitmapFont[] { largeFont, smallFont, titleFont, hudFont, labelFont, smallLabelFont, coinFont })
			f.dispose();
		stage.dispose();
		// clear unloads every asset the manager holds before dispose releases the manager itself.
		resources.clear();
		resources.dispose();
	}

	@Override
	public void show() {
		instance = this;
		// Reloads preferences so the statics match the store each time the screen is shown, not
		// only on create.
		loadSettings();
		// The second argument is derived from designWidth: 1280 * 0.0009 = 1.152 here, 0.896 for
		// smallFont, 1.536 for titleFont, 0.768 for hudFont and labelFont, 0.512 for
		// smallLabelFont and 0.64 for coinFont.
		largeFont = UiFactory.createFont(assetPrefix + "ff.fnt", designWidth * 0.0009f);
		smallFont = UiFactory.createFont(assetPrefix + "ff.fnt", designWidth * 0.0007f);
		titleFont = UiFactory.createFont(assetPrefix + "ff.fnt", designWidth * 0.0012f);
		hudFont = UiFactory.createFont(assetPrefix + "ff.fnt", designWidth * 0.0006f);
		labelFont = UiFactory.createFont(assetPrefix + "fc.fnt", designWidth * 0.0006f);
		smallLabelFont = UiFactory.createFont(assetPrefix + "fc.fnt", designWidth * 0.0004f);
		coinFont = UiFactory.createFont(assetPrefix + "coinf.fnt", designWidth * 0.0005f);
		random = new Random();
		// The host is notified only when the constructor was given a callback; with a null
		// callback this step is skipped.
		if (callback != null)
			callback.notifyHost(true, false);
		goalSound = Gdx.audio.newSound(Gdx.files.internal("sound/goal.mp3"));
		failSound = Gdx.audio.newSound(Gdx.files.internal("sound/fail.ogg"));
		foodSound = Gdx.audio.newSound(Gdx.files.internal("sound/food.ogg"));
		passSound = Gdx.audio.newSound(Gdx.files.internal("sound/pass.mp3"));
		clickSound = Gdx.audio.newSound(Gdx.files.internal("sound/click.ogg"));
		wrongSound = Gdx.audio.newSound(Gdx.files.internal("sound/wrong.ogg"));

		angrySound = Gdx.audio.newSound(Gdx.files.internal("soundc/angry.mp3"));
		binSound = Gdx.audio.newSound(Gdx.files.internal("soundc/bin.mp3"));
		boySound = Gdx.audio.newSound(Gdx.files.internal("soundc/boy.mp3"));
		eggSound = Gdx.audio.newSound(Gdx.files.internal("soundc/egg.mp3"));
		plateSound = Gdx.audio.newSound(Gdx.files.internal("soundc/plate.mp3"));
		serveSound = Gdx.audio.newSound(Gdx.files.internal("soundc/serve.ogg"));
		tapSound = Gdx.audio.newSound(Gdx.files.internal("soundc/tap.mp3"));
		tastySound = Gdx.audio.newSound(Gdx.files.internal("soundc/tasty.mp3"));
		juiceSound = Gdx.audio.newSound(Gdx.files.internal("soundc/juice.mp3"));
		cofSound = Gdx.audio.newSound(Gdx.files.internal("soundc/cof.mp3"));
		cokeSound = Gdx.audio.newSound(Gdx.files.internal("soundc/coke.mp3"));
		toastSound = Gdx.audio.newSound(Gdx.files.internal("soundc/toast.ogg"));

		uiStage = new Stage(new StretchViewport(designWidth, designHeight));
		// Sizing the viewport to the design size right away gives the stage a valid projection
		// before the first resize call arrives.
		uiStage.getViewport().update((int) designWidth , (int) designHeight);
		uiStage.getCamera().update();
		stage = new Stage();
		// The world stage swaps its viewport camera for an orthographic one of the design size,
		// centred at (640, 360, 0), so the visible area spans 0..1280 by 0..720.
		camera = new OrthographicCamera(designWidth, designHeight);
		camera.position.set(
				camera.viewportWidth / 2,
				camera.viewportHeight / 2, 0);
		camera.update();
		stage.getViewport().setCamera(camera);
		// Runs last, after every static font, sound and stage is assigned, so the loading screen
		// and the screens after it can read them.
		setScreen(new LoadingScreen(resources, uiStage));
	}

	@Override
	public void pause() {
		super.pause();

	}

	public void loadSettings() {
		// Missing keys fall back to false or 0, so on a fresh install sound and music are off and
		// openLevel and openCookLevel start at 0.
		Preferences prefs = Gdx.app.getPreferences("fastfoood2in1");
		if (prefs != null) {
			sound = (prefs.getBoolean("sound", false));
			music = (prefs.getBoolean("music", false));
			openLevel = prefs.getInteger("open", 0);
			openCookLevel = prefs.getInteger("opencook", 0);
			helpBurger = prefs.getBoolean("helpburger", false);
			helpCooking = prefs.getBoolean("helpcooking", false);
		}
	}

	public void saveSettings() {
		Preferences prefs = Gdx.app.getPreferences("fastfoood2in1");
		prefs.putBoolean("sound", sound);
		prefs.putBoolean("music", music);
		prefs.putInteger("open", openLevel);
		prefs.putInteger("opencook", openCookLevel);
		prefs.putBoolean("helpburger", helpBurger);
		prefs.putBoolean("helpcooking", helpCooking);
		// Without flush the put calls are not guaranteed to reach storage.
		prefs.flush();
	}
}
