/*
 * Drives the game through the static GameHarness helpers and checks it from outside, by screen
 * type, actor names, settings and recorded side effects. Each test first calls launch() or
 * start(). It then acts through tap or key, advances time with frames, pause or until, and reads
 * results from plays, openedUris and exited. The tests read static CookingGame fields directly, so
 * each test sets or checks the values it depends on.
 */
package game.order;

import static app.cooking.GameHarness.*;
import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;

import org.junit.jupiter.api.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;

import app.cooking.CookingGame;
import app.cooking2.CustomerOrderScreen;
import widgets.HorizontalGauge;

class MainMenuTest {

	@Test
	void loadingBarFillsThenTheMenuShows() throws Exception {
		launch();
		LoadingScreen loading = (LoadingScreen) screen();
		// progressBar is read by reflection; setAccessible lets the test read it whatever its
		// declared access.
		Field field = LoadingScreen.class.getDeclaredField("progressBar");
		field.setAccessible(true);
		HorizontalGauge bar = (HorizontalGauge) field.get(loading);
		// Two frames give the bar a partly drawn width to use as the baseline in early.
		frames(2);
		float early = bar.drawWidth;
		assertTrue(loading.progress < 1);
		// the app is sent to the background and brought back while loading
		game.pause();
		game.resume();
		// The loop stops as soon as progress reaches 1, and 20000 single pauses cap the wait if it
		// never does.
		for (int i = 0; i < 20000 && loading.progress < 1; i++)
			pause(1);
		// One more frame makes the bar redraw at full progress before its width is compared, with
		// a tolerance of 0.01.
		frames(1);
		assertTrue(bar.drawWidth > early);
		assertEquals(bar.fullWidth, bar.drawWidth, 0.01f);
		assertTrue(until(() -> screen() instanceof MenuScreen, 60));
	}

	@Test
	void settingsAreSavedAndReadBack() {
		start();
		// These values are true or nonzero so they can be told apart from the reset values written
		// before loadSettings.
		CookingGame.sound = true;
		CookingGame.music = true;
		CookingGame.openLevel = 7;
		CookingGame.openCookLevel = 4;
		CookingGame.helpBurger = true;
		CookingGame.helpCooking = true;
		game.saveSettings();
		// The preferences name must be the one saveSettings writes to, or getInteger returns its
		// default of 0.
		Preferences prefs = Gdx.app.getPreferences("fastfoood2in1");
		assertEquals(7, prefs.getInteger("open"));
		assertEquals(4, prefs.getInteger("opencook"));
		CookingGame.sound = CookingGame.music = CookingGame.helpBurger = CookingGame.helpCooking = false;
		CookingGame.openLevel = CookingGame.openCookLevel = 0;
		game.loadSettings();
		assertTrue(CookingGame.sound && CookingGame.music && CookingGame.helpBurger && CookingGame.helpCooking);
		assertEquals(7, CookingGame.openLevel);
		assertEquals(4, CookingGame.openCookLevel);
	}

	@Test
	void speakerIconMutesAndUnmutes() {
		start();
		MenuScreen menu = (MenuScreen) screen();
		Image speaker = menu.stage.getRoot().findActor("son");
		// Sound starts off here, and the icon is then named son; a tap turns sound on and renames
		// the icon soff.
		assertFalse(CookingGame.sound);
		tap(speaker);
		assertTrue(until(() -> "soff".equals(speaker.getName()), 30));
		assertTrue(CookingGame.sound);
		// The only click counted so far comes from the tap that turned sound on.
		assertEquals(1, plays(CookingGame.clickSound));
		assertSame(game.resources.get("cooking/soff.png", Texture.class),
				((SpriteDrawable) speaker.getDrawable()).getSprite().getTexture());
		// muted: this tap makes no click
		tap(speaker);
		assertTrue(until(() -> "son".equals(speaker.getName()), 30));
		assertFalse(CookingGame.sound);
		assertEquals(1, plays(CookingGame.clickSound));
		tap(menu.stage.getRoot().findActor("exit"));
		assertEquals(2, plays(CookingGame.clickSound));
	}

	@Test
	void exitDialogClosesRatesAndExits() {
		start();
		MenuScreen menu = (MenuScreen) screen();
		tap(menu.stage.getRoot().findActor("exit"));
		// The dialog counts as ready only once it exists and its children accept touches.
		assertTrue(until(() -> menu.dialogGroup != null && menu.dialogGroup.getTouchable() == Touchable.childrenOnly, 60));
		tap(menu.dialogGroup.findActor("not"));
		assertTrue(until(() -> menu.dialogGroup == null, 60));
		// Closing the dialog must give touches back to the menu's children.
		assertEquals(Touchable.childrenOnly, menu.menuGroup.getTouchable());

		// ESCAPE, and BACK below, open the same exit dialog that the exit icon opens.
		key(Keys.ESCAPE);
		assertTrue(until(() -> menu.dialogGroup != null && menu.dialogGroup.getTouchable() == Touchable.childrenOnly, 60));
		tap(menu.dialogGroup.findActor("rate"));
		assertTrue(until(() -> menu.dialogGroup == null, 60));
		assertEquals("http://localhost/rate", openedUris.get(0));

		key(Keys.BACK);
		assertTrue(until(() -> menu.dialogGroup != null && menu.dialogGroup.getTouchable() == Touchable.childrenOnly, 60));
		Actor yes = menu.dialogGroup.findActor("yes");
		assertFalse(exited);
		tap(yes);
		assertTrue(until(() -> exited, 60));
	}

	@Test
	void playAndCookingIconsOpenTheirLists() {
		start();
		tap(((MenuScreen) screen()).stage.getRoot().findActor("play"));
		assertTrue(until(() -> screen() instanceof ShopScreen, 60));
		// start() again returns to a fresh menu, so the second icon is tapped from the menu and
		// not from ShopScreen.
		start();
		tap(((MenuScreen) screen()).stage.getRoot().findActor("cooking"));
		assertTrue(until(() -> screen() instanceof CustomerOrderScreen, 60));
	}
}
