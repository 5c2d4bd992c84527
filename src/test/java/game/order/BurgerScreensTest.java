/*
 * Plays the burger game through its real screens using the harness: taps on named actors, key
 * presses, and until loops that render frames until the expected screen or state appears. The
 * static helpers at the top reach the level screen's grid, tray board and order board through
 * BurgerLevelScreen's static getters. They read private fields such as score and timerLabel by
 * reflection and decide when a new order is ready to take taps; BurgerRulesTest imports them. Each
 * test starts a fresh game and sets saved progress on CookingGame before the menu leads to the
 * level list. It then checks the screen changes, scores, sounds and saved values that a player's
 * actions bring.
 */
package game.order;

import static app.cooking.GameHarness.*;
import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.jupiter.api.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import app.cooking.CookingGame;
import app.cooking.EffectActor;
import widgets.GridCell;
import widgets.LevelMenu;

/**
 * The burger game's jobs, played through the real screens: the level list, a level, its result
 * panel, the quit dialog and the first level's help.
 */
class BurgerScreensTest {

	// ---------- helpers shared with BurgerRulesTest ----------

	static ShopScreen levelList() {
		// Taps the menu's play icon; two frames let the level list lay out its tiles.
		tap(((MenuScreen) screen()).stage.getRoot().findActor("play"));
		assertTrue(until(() -> screen() instanceof ShopScreen, 60));
		frames(2);
		return (ShopScreen) screen();
	}

	static Group tiles(ShopScreen list) {
		// The tiles are children of the scroll pane's actor, named by level number.
		return (Group) list.levelScroll.getActor();
	}

	/** A new game whose saved progress opens levels up to the given one, playing it from its tile. */
	static BurgerLevelScreen playLevel(int level, boolean helpSeen) {
		start();
		// Progress, the help flag and a Random seeded with the level number are set before the
		// list opens, so the level sees them.
		CookingGame.openLevel = level;
		CookingGame.helpBurger = helpSeen;
		CookingGame.random = new Random(level);
		tap(tiles(levelList()).findActor("" + level));
		assertTrue(until(() -> screen() instanceof BurgerLevelScreen, 60));
		return (BurgerLevelScreen) screen();
	}

	static Group grid(BurgerLevelScreen s) {
		return BurgerLevelScreen.getGridGroup(s);
	}

	static LevelMenu tray(BurgerLevelScreen s) {
		return BurgerLevelScreen.getTrayBoard(s);
	}

	static LevelMenu board(BurgerLevelScreen s) {
		return BurgerLevelScreen.getOrderBoard(s);
	}

	static List<Integer> order(BurgerLevelScreen s) {
		// A copy, so a list a test holds is not changed by later orders.
		return new ArrayList<>(board(s).items);
	}

	/** Renders until the tray is in, the order has landed and the grid takes taps. */
	static void awaitOrder(BurgerLevelScreen s) {
		assertTrue(until(() -> ready(s), 300));
	}

	static boolean ready(BurgerLevelScreen s) {
		// At the start the tray sits left of 0 and the board above 0. Both must reach 0 with no
		// actions left, and the grid must not be disabled.
		return tray(s).getX() == 0 && board(s).getY() == 0 && !tray(s).hasActions() && !board(s).hasActions()
				&& grid(s).getTouchable() != Touchable.disabled;
	}

	static GridCell cell(BurgerLevelScreen s, int index) {
		// Searches the grid's direct children and fails the test if no cell has that index.
		for (Actor a : grid(s).getChildren())
			if (a instanceof GridCell && ((GridCell) a).index == index)
				return (GridCell) a;
		throw new AssertionError("no cell " + index);
	}

	/** Taps a grid cell and lets its press and placement play out. */
	static void pick(BurgerLevelScreen s, int index) {
		tap(cell(s, index));
		frames(12);
	}

	static void serve(BurgerLevelScreen s) {
		// Picks each item of the current order in its listed sequence, which builds the order
		// correctly.
		for (int index : order(s))
			pick(s, index);
	}

	static Object field(Object owner, String name) {
		try {
			// getDeclaredField looks only in the object's own class, not its superclasses; a
			// missing field fails the test.
			Field f = owner.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	static int score(BurgerLevelScreen s) {
		return (Integer) field(s, "score");
	}

	static String clock(BurgerLevelScreen s) {
		return ((Label) field(s, "timerLabel")).getText().toString();
	}

	static Texture texture(Actor image) {
		// Works only for an Image drawn with a TextureRegionDrawable; any other actor fails the
		// cast.
		return ((TextureRegionDrawable) ((Image) image).getDrawable()).getRegion().getTexture();
	}

	static Texture asset(String name) {
		// Returns the same Texture object the game loaded, so tests can compare textures with
		// assertSame.
		return game.resources.get("cooking/" + name, Texture.class);
	}

	static Group result(BurgerLevelScreen s) {
		// The panel counts as ready once it has a listener, so taps on its buttons reach it; waits
		// up to 2500.
		assertTrue(until(() -> BurgerLevelScreen.getResultGroup(s) != null
				&& BurgerLevelScreen.getResultGroup(s).getListeners().size > 0, 2500));
		return BurgerLevelScreen.getResultGroup(s);
	}

	static boolean dialogReady(Group root) {
		Actor not = root.findActor("not");
		// The dialog's buttons take taps once their parent's touchability is childrenOnly.
		return not != null && not.getParent().getTouchable() == Touchable.childrenOnly;
	}

	/** Serves every order as it comes until the result panel takes taps. */
	static Group serveToTheEnd(BurgerLevelScreen s) {
		// Each round waits for either the end or a new order and serves it, stopping as soon as
		// the panel appears.
		while (BurgerLevelScreen.getResultGroup(s) == null) {
			assertTrue(until(() -> BurgerLevelScreen.getResultGroup(s) != null || ready(s), 300));
			if (BurgerLevelScreen.getResultGroup(s) == null)
				serve(s);
		}
		return result(s);
	}

	static boolean shows(Group group, String text) {
		for (Actor a : group.getChildren())
			if (a instanceof Label && ((Label) a).getText().toString().equals(text))
				return true;
		return false;
	}

	// ---------- jobs ----------

	@Test
	void levelListOpensOnlyOpenLevelsAndLeadsBackToTheMenu() {
		start();
		// Levels up to 4 are open. The 150 tile Images show unlock for 0 to 4 and lock above that.
		CookingGame.openLevel = 4;
		Group tiles = tiles(levelList());
		int count = 0;
		for (Actor tile : tiles.getChildren())
			if (tile instanceof Image) {
				count++;
				assertSame(asset(Integer.parseInt(tile.getName()) <= 4 ? "unlock.png" : "lock.png"), texture(tile));
			}
		assertEquals(150, count);
		// A locked tile does nothing: after 60 frames the list is still shown.
		tap(tiles.findActor("5"));
		frames(60);
		assertInstanceOf(ShopScreen.class, screen());
		// Escape and the back button both return to the menu.
		key(Keys.ESCAPE);
		assertTrue(until(() -> screen() instanceof MenuScreen, 60));
		ShopScreen list = levelList();
		tap(list.levelScroll.getStage().getRoot().findActor("back"));
		assertTrue(until(() -> screen() instanceof MenuScreen, 60));
		Group open = tiles(levelList());
		// A pause and resume in between must not stop an open tile from working.
		game.pause();
		game.resume();
		tap(open.findActor("4"));
		assertTrue(until(() -> screen() instanceof BurgerLevelScreen, 60));
		assertEquals(4, CookingGame.selectedLevel);
	}

	@Test
	void playingStacksOrdersScoresRightOnesAndFailsWrongOrLateOnes() {
		// level 3 offers cells 1, 2 (new, the hint) and 3
		BurgerLevelScreen s = playLevel(3, true);
		for (Actor a : grid(s).getChildren()) {
			GridCell c = (GridCell) a;
			// Buns (index mod 9 is 0) and cells up to 3 take taps; the rest are disabled.
			boolean offered = c.index % 9 == 0 || c.index <= 3;
			assertEquals(offered ? Touchable.enabled : Touchable.disabled, c.getTouchable(), c.toString());
		}
		assertTrue(tray(s).getX() < 0 && board(s).getY() > 0);
		frames(1);
		// After one frame, closed cells are dark grey at quarter alpha. The hint cell 2 grows past
		// scale 1.05 while cell 1 stays at 1.
		assertEquals(0.25f, cell(s, 4).getColor().a, 0.001f);
		assertEquals(Color.DARK_GRAY.r, cell(s, 4).getColor().r, 0.001f);
		assertTrue(until(() -> cell(s, 2).getScaleX() > 1.05f, 10));
		assertEquals(1, cell(s, 1).getScaleX());
		awaitOrder(s);

		List<Integer> items = order(s);
		for (int i = 0; i < items.size(); i++) {
			pick(s, items.get(i));
			// The tray starts with one child, and each right pick adds one more.
			assertEquals(i + 2, tray(s).getChildren().size);
		}
		int right = items.size();
		assertEquals(right, plays(CookingGame.passSound));
		assertEquals(1, plays(CookingGame.goalSound));
		int earned = score(s);
		// A right order scores between 6 and items.size() + 9.
		assertTrue(earned >= 6 && earned <= 5 + items.size() + 4, "" + earned);
		// A check image on the board and a circle effect in the grid mark the served order.
		assertSame(board(s), s.getProgressImage().getParent());
		assertSame(asset("check.png"), texture(s.getProgressImage()));
		boolean circle = false;
		for (Actor a : grid(s).getChildren())
			circle |= a instanceof EffectActor;
		assertTrue(circle);

		awaitOrder(s);
		items = order(s);
		// Bun 0, then a filler the order does not want in that place. Only the wrong sound plays
		// for it, yet the bun still counts as a pass. Finishing the order then fails it and leaves
		// the score.
		pick(s, 0);
		pick(s, items.get(1) == 1 ? 2 : 1);
		assertEquals(1, plays(CookingGame.wrongSound));
		assertEquals(right + 1, plays(CookingGame.passSound));
		for (int i = 2; i < items.size(); i++)
			pick(s, items.get(i));
		assertEquals(1, plays(CookingGame.failSound));
		assertEquals(earned, score(s));
		assertNull(s.getProgressImage());

		awaitOrder(s);
		assertEquals(0, s.wrongCount);
		// The next order is left alone until it runs out, which fails it too and adds no score.
		assertTrue(until(() -> plays(CookingGame.failSound) == 2, 1000));
		assertEquals(earned, score(s));
		awaitOrder(s);
		assertEquals(0, tray(s).columnCount);
		// The clock reads mm : ss. With under 30 seconds left it must still be running 35 frames
		// later.
		String[] left = clock(s).split(" : ");
		int seconds = Integer.parseInt(left[0]) * 60 + Integer.parseInt(left[1]);
		assertTrue(seconds > 0 && seconds < 30, clock(s));
		frames(35);
		assertNotEquals(String.format("%02d : %02d", seconds / 60, seconds % 60), clock(s));
	}

	@Test
	void reachingTheTargetCompletesTheLevelAndOpensTheNext() {
		// Level 0 is served order after order until the result panel opens.
		Group panel = serveToTheEnd(playLevel(0, true));
		assertTrue(shows(panel, "Level Completed"));
		assertEquals(1, CookingGame.openLevel);
		// The newly opened level is saved in preferences under the key open.
		assertEquals(1, Gdx.app.getPreferences("fastfoood2in1").getInteger("open"));
		// rate opens a URI through the harness and leads to the level list, where tile 1 now shows
		// unlocked.
		tap(panel.findActor("rate"));
		assertTrue(until(() -> screen() instanceof ShopScreen, 120));
		assertEquals(List.of("http://localhost/rate"), openedUris);
		Group tiles = tiles((ShopScreen) screen());
		assertSame(asset("unlock.png"), texture(tiles.findActor("1")));

		tap(tiles.findActor("1"));
		assertTrue(until(() -> screen() instanceof BurgerLevelScreen, 60));
		BurgerLevelScreen level1 = (BurgerLevelScreen) screen();
		// next on level 1's panel opens level 2 straight away and opens it for later too.
		tap(serveToTheEnd(level1).findActor("next"));
		assertTrue(until(() -> screen() instanceof BurgerLevelScreen && screen() != level1, 120));
		assertEquals(2, CookingGame.selectedLevel);
		assertEquals(2, CookingGame.openLevel);
	}

	@Test
	void quitDialogMutesResumesAndLeavesToTheLevelList() {
		BurgerLevelScreen s = playLevel(1, true);
		awaitOrder(s);
		Group root = grid(s).getStage().getRoot();
		// The back button opens the dialog; its buttons take taps once dialogReady holds.
		tap(root.findActor("back"));
		assertTrue(until(() -> dialogReady(root), 60));
		float bar = board(s).animOffset;
		String time = clock(s);
		Actor sound = root.findActor("sound");
		// The first tap renames the button soff with CookingGame.sound true; the second renames it
		// sound with sound false.
		tap(sound);
		assertTrue(until(() -> "soff".equals(sound.getName()), 30));
		assertTrue(CookingGame.sound);
		tap(sound);
		assertTrue(until(() -> "sound".equals(sound.getName()), 30));
		assertFalse(CookingGame.sound);
		// While the dialog is up, the board's timer bar and the clock stand still.
		frames(40);
		assertEquals(bar, board(s).animOffset);
		assertEquals(time, clock(s));
		// not closes the dialog and play goes on: bar and clock move again and the grid takes a
		// bun.
		tap(root.findActor("not"));
		assertTrue(until(() -> root.findActor("not") == null, 60));
		frames(40);
		assertTrue(board(s).animOffset > bar);
		assertNotEquals(time, clock(s));
		pick(s, 0);
		assertEquals(1, tray(s).columnCount);

		// Escape opens the same dialog, and yes leaves to the level list.
		key(Keys.ESCAPE);
		assertTrue(until(() -> dialogReady(root), 60));
		tap(root.findActor("yes"));
		assertTrue(until(() -> screen() instanceof ShopScreen, 60));
	}

	@Test
	void helpOnTheFirstLevelTeachesTheOrderOrStepsAside() {
		// With help not yet seen, level 0 opens its help panel, disables the grid and sets a fixed
		// first order of 0, 3, 1, 9.
		BurgerLevelScreen s = playLevel(0, false);
		assertTrue(until(() -> s.getHelpGroup() != null, 60));
		Group help = s.getHelpGroup();
		Label title = (Label) help.getChildren().select(a -> a instanceof Label).iterator().next();
		assertEquals("DO YOU NEED HELP ?", title.getText().toString());
		assertEquals(Touchable.disabled, grid(s).getTouchable());
		assertEquals(List.of(0, 3, 1, 9), order(s));
		tap(help.findActor("yes"));
		// yes shows next and hides yes; next then shows the four slot images in the order's
		// sequence.
		assertTrue(until(() -> help.findActor("next").isVisible(), 30));
		assertEquals("YOU HAVE TO COMPLETE THIS", title.getText().toString());
		assertFalse(help.findActor("yes").isVisible());
		tap(help.findActor("next"));
		assertTrue(until(() -> "TOUCH IN SEQUENCE".equals(title.getText().toString()), 30));
		int slots = 0;
		for (String slot : new String[] { "s0.png", "s3.png", "s1.png", "s9.png" })
			for (Actor a : help.getChildren())
				if (a instanceof Image && a.isVisible() && texture(a) == asset(slot))
					slots++;
		assertEquals(4, slots);
		// The clock stays empty while help is shown. Serving the order closes help and starts the
		// clock, which soon reads 00 : 59.
		assertEquals("", clock(s));
		serve(s);
		assertNull(s.getHelpGroup());
		assertEquals(1, plays(CookingGame.goalSound));
		assertTrue(until(() -> clock(s).equals("00 : 59"), 40));

		// Declining with no, or tapping yes then close, also removes help and lets the level
		// start.
		for (String[] taps : new String[][] { { "no" }, { "yes", "close" } }) {
			BurgerLevelScreen again = playLevel(0, false);
			assertTrue(until(() -> again.getHelpGroup() != null, 60));
			for (String name : taps) {
				tap(again.getHelpGroup().findActor(name));
				frames(10);
			}
			assertTrue(until(() -> again.getHelpGroup() == null, 30));
			assertNotEquals(Touchable.disabled, grid(again).getTouchable());
			assertTrue(until(() -> clock(again).equals("00 : 59"), 40));
		}
	}
}
