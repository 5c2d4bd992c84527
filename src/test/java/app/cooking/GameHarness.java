/*
 * Runs the game without a window: it builds a headless application once, then replaces Gdx's
 * graphics, GL, input, audio and net with fakes whose activity tests can read back. Each launch
 * clears the saved preferences and the recorded calls, while the backend itself is reused for
 * every later game. Tests drive the game by rendering frames themselves and by feeding taps and
 * keys straight to the input processor the game registered.
 */
package app.cooking;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

import game.order.MenuScreen;

/**
 * Runs the game as the desktop launcher joins it, on libGDX's headless backend: a GL20 that
 * answers 1, a 1280x720 window at 30 frames a second, and audio, input and net that record what
 * the game asks of them. Frames are rendered on the test's own thread.
 */
public final class GameHarness {

	/**
	 * The game last created by launch; every helper renders or reads this instance.
	 */
	public static CookingGame game;
	/**
	 * Set when the game calls Gdx.app.exit, instead of the application actually quitting.
	 */
	public static boolean exited;
	/**
	 * Every URI passed to Gdx.net.openURI since the last launch, in call order.
	 */
	public static final List<String> openedUris = new ArrayList<>();
	/**
	 * Keyed by identity, so the map never calls the sound proxies' own hashCode or equals. Those
	 * would go through the handler, which answers null where a primitive result is needed. The int
	 * array lets a count be bumped in place.
	 */
	private static final Map<Object, int[]> plays = new IdentityHashMap<>();
	/**
	 * The processor the game last registered; tap and key call it directly.
	 */
	private static InputProcessor processor;
	/**
	 * True once the backend is built, so later launches skip setUp.
	 */
	private static boolean up;

	private GameHarness() {
	}

	/**
	 * A new game run through loading to the main menu.
	 */
	public static CookingGame start() {
		launch();
		// the asset manager reads files on its own thread, so loading takes real time
		for (int i = 0; i < 20000 && !(game.getScreen() instanceof MenuScreen); i++)
			pause(1);
		// Gives up after 20000 sleeps of at least one millisecond each, plus the frame rendered
		// after every sleep.
		if (!(game.getScreen() instanceof MenuScreen))
			throw new AssertionError("the main menu never showed");
		// Thirty frames at 1/30 s each give the menu one second of game time before the test acts.
		frames(30);
		return game;
	}

	/**
	 * A new game for a new user (no saved settings), created as the launcher creates it.
	 */
	public static CookingGame launch() {
		setUp();
		// Clearing and flushing the saved preferences makes every launch start as a new user,
		// whatever earlier tests saved.
		Gdx.app.getPreferences("fastfoood2in1").clear();
		Gdx.app.getPreferences("fastfoood2in1").flush();
		openedUris.clear();
		plays.clear();
		exited = false;
		System.setProperty("rate.url", "http://localhost/rate");
		game = new CookingGame(new HostStandIn());
		// create is called by hand because the headless application was built around an empty
		// adapter, not around this game.
		game.create();
		return game;
	}

	private static void setUp() {
		if (up)
			return;
		up = true;
		try {
			// Points user.home at a new temporary directory before the backend starts, so files
			// the backend writes under the home land there.
			System.setProperty("user.home", Files.createTempDirectory("home").toString());
		} catch (java.io.IOException e) {
			throw new RuntimeException(e);
		}
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		config.preferencesDirectory = ".prefs" + File.separator;
		// The application runs an empty listener and exists only to install Gdx.app with its files
		// and preferences. exit is overridden to record the request instead of stopping.
		new HeadlessApplication(new ApplicationAdapter() {
		}, config) {
			@Override
			public void exit() {
				exited = true;
			}
		};
		// Every GL call succeeds: int results are 1, booleans false and strings empty. Any
		// IntBuffer argument gets 1 written at its current position without moving it, so
		// generated handles and queried values read as 1.
		Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] { GL20.class },
				(proxy, method, args) -> {
					if (args != null)
						for (Object arg : args)
							if (arg instanceof IntBuffer)
								((IntBuffer) arg).put(((IntBuffer) arg).position(), 1);
					Class<?> type = method.getReturnType();
					return type == int.class ? 1 : type == boolean.class ? false : type == String.class ? "" : null;
				});
		// Fixed 1/30 s frames tie game time to the number of frames a test renders, not to real
		// time: 30 frames are one second.
		Gdx.graphics = new MockGraphics() {
			@Override
			public float getDeltaTime() {
				return 1 / 30f;
			}

			@Override
			public int getWidth() {
				return 1280;
			}

			@Override
			public int getHeight() {
				return 720;
			}
		};
		// Only the registered processor is kept; touches reach the game through tap and key, not
		// through polling.
		Gdx.input = new MockInput() {
			@Override
			public void setInputProcessor(InputProcessor p) {
				processor = p;
			}

			@Override
			public InputProcessor getInputProcessor() {
				return processor;
			}
		};
		// Every Audio call answers a new Sound proxy. Its play bumps that proxy's counter and
		// returns 1 as the sound id; every other call returns null.
		Gdx.audio = (Audio) Proxy.newProxyInstance(Audio.class.getClassLoader(), new Class<?>[] { Audio.class },
				(proxy, method, args) -> Proxy.newProxyInstance(Sound.class.getClassLoader(),
						new Class<?>[] { Sound.class }, (sound, call, callArgs) -> {
							if (call.getName().equals("play"))
								plays.computeIfAbsent(sound, s -> new int[1])[0]++;
							return call.getReturnType() == long.class ? 1L : null;
						}));
		// openURI is recorded, and every boolean result is true, so the game sees each link as
		// opened.
		Gdx.net = (Net) Proxy.newProxyInstance(Net.class.getClassLoader(), new Class<?>[] { Net.class },
				(proxy, method, args) -> {
					if (method.getName().equals("openURI"))
						openedUris.add((String) args[0]);
					return method.getReturnType() == boolean.class ? true : null;
				});
	}

	/**
	 * Renders one frame after waiting the given milliseconds of real time.
	 */
	public static void pause(long millis) {
		try {
			// Real sleeping gives the asset manager's loading thread time to run between frames.
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
		game.render();
	}

	public static void frames(int count) {
		for (int i = 0; i < count; i++)
			game.render();
	}

	/**
	 * Renders frames until the condition holds, at most maxFrames of them.
	 */
	public static boolean until(BooleanSupplier condition, int maxFrames) {
		for (int i = 0; i < maxFrames; i++) {
			if (condition.getAsBoolean())
				return true;
			game.render();
		}
		// The condition is checked once more after the last frame, so a condition reached on frame
		// maxFrames still counts.
		return condition.getAsBoolean();
	}

	public static Screen screen() {
		return game.getScreen();
	}

	public static int plays(Sound sound) {
		// A sound never played has no entry, so its count is 0.
		int[] count = plays.get(sound);
		return count == null ? 0 : count[0];
	}

	/**
	 * Presses and releases the first finger at the actor's centre, through the input processor
	 * the shown screen registered.
	 */
	public static void tap(Actor actor) {
		// Takes the actor's centre into stage coordinates and then into screen coordinates, whose
		// y axis points down from the top.
		Vector2 point = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		actor.getStage().stageToScreenCoordinates(point);
		// Pointer 0 and button 0: the first finger or the left mouse button.
		processor.touchDown((int) point.x, (int) point.y, 0, 0);
		processor.touchUp((int) point.x, (int) point.y, 0, 0);
	}

	public static void key(int keycode) {
		processor.keyDown(keycode);
		processor.keyUp(keycode);
	}

}
