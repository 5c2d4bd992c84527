/*
 * Tests the burger game's rules through a level opened with BurgerScreensTest's helpers, which
 * read the level's private state by reflection. Most tests open level 30 with help already seen
 * and wait for the first order. They then call buildOrder themselves until the board shows the
 * wanted layout, so each check starts from a known order. A pick is a tap on a grid cell followed
 * by frames, and the counts of played sounds show which branch the screen took. GameData is
 * checked on its own by loading every level in turn.
 */
package game.order;

import static app.cooking.GameHarness.*;
import static game.order.BurgerScreensTest.*;
import static org.junit.jupiter.api.Assertions.*;

import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;

import app.cooking.CookingGame;
import app.cooking.EffectActor;
import widgets.GameData;

/**
 * The burger game's rules: the levels GameData gives, the orders buildOrder makes, the taps
 * TouchHandler takes, how onTrayComplete ends an order and how the countdown judges a level.
 */
class BurgerRulesTest {

	// level 30 offers the fillers 1-5 and 10-14 and the special cells 6 and 7
	static final Set<Integer> FILLERS = Set.of(1, 2, 3, 4, 5, 10, 11, 12, 13, 14), SPECIALS = Set.of(6, 7);

	/** Makes orders on the shown level until one has the given layout. */
	static List<Integer> orderOfLayout(BurgerLevelScreen s, int layout) {
		// Repeats until the board's type matches, so a layout the items cannot form would loop;
		// the test that narrows the items wraps this call in a timeout.
		do
			s.buildOrder();
		while (board(s).type != layout);
		return order(s);
	}

	@Test
	void gameDataOffersGrowingAchievableLevels() {
		// before holds the previous level's items, and each level must keep all of them.
		Set<Integer> before = new HashSet<>();
		for (int level = 0; level < CookingGame.levelCount; level++) {
			GameData.loadLevel(level);
			Set<Integer> offered = new HashSet<>(GameData.unlockedItems);
			if (level == 0)
				assertEquals(Set.of(1, 3), offered);
			assertTrue(offered.containsAll(before), "level " + level + " shrinks");
			// At least one filler is offered, meaning a cell whose index mod 9 is 1 to 5, such as
			// 1 or 10.
			assertTrue(offered.stream().anyMatch(c -> c % 9 >= 1 && c % 9 <= 5), "level " + level);
			// Indexes lie from 1 to 17, and 0 and 9, the buns that every burger order uses, are
			// never listed.
			assertTrue(offered.stream().allMatch(c -> c > 0 && c < 18 && c != 9), "level " + level);
			// -1 means no hint; otherwise the hint is a cell that this level newly adds.
			if (GameData.hintItem != -1)
				assertTrue(offered.contains(GameData.hintItem) && !before.contains(GameData.hintItem), "level " + level);
			assertTrue(GameData.target > 0 && GameData.timeLimit > 0, "level " + level);
			before = offered;
		}
	}

	@Test
	void buildOrderMakesTheThreeLayouts() {
		BurgerLevelScreen s = playLevel(30, true);
		awaitOrder(s);
		Set<Integer> layouts = new HashSet<>();
		for (int i = 0; i < 60; i++) {
			s.buildOrder();
			List<Integer> items = order(s);
			// Layout 0 is a burger, 1 a lone special, and 2 a burger followed by a special.
			int layout = board(s).type, size = items.size();
			layouts.add(layout);
			int drawn = 0;
			// Each item on the board is drawn as a child named order, and their count must match.
			for (Actor a : board(s).getChildren())
				if ("order".equals(a.getName()))
					drawn++;
			assertEquals(size, drawn);
			if (layout == 1) {
				assertEquals(1, size);
				assertTrue(SPECIALS.contains(items.get(0)));
				continue;
			}
			// buns is the index of the closing bun 9. It is the last item in layout 0 and the
			// second last in layout 2, so [0, 1, 3, 9, 6] gives 3.
			int buns = layout == 0 ? size - 1 : size - 2;
			assertEquals(0, items.get(0), items.toString());
			assertEquals(9, items.get(buns), items.toString());
			// One to four fillers are allowed in layout 0, and one to three in layout 2.
			assertTrue(buns >= 2 && buns <= (layout == 0 ? 5 : 4), items.toString());
			for (int f = 1; f < buns; f++) {
				assertTrue(FILLERS.contains(items.get(f)), items.toString());
				// No filler repeats the item before it; the first filler is compared with bun 0.
				assertNotEquals(items.get(f - 1), items.get(f), items.toString());
			}
			if (layout == 2)
				assertTrue(SPECIALS.contains(items.get(size - 1)), items.toString());
		}
		// Sixty orders from the seeded random must hit all three layouts.
		assertEquals(Set.of(0, 1, 2), layouts);

		// one filler beside a special: layout 2 takes that filler once
		GameData.unlockedItems.clear();
		GameData.unlockedItems.addAll(List.of(1, 6));
		for (int i = 0; i < 10; i++)
			assertEquals(List.of(0, 1, 9, 6), assertTimeoutPreemptively(Duration.ofSeconds(5), () -> orderOfLayout(s, 2)));
	}

	@Test
	@SuppressWarnings("unchecked")
	void circleEffectGivesEachEmitterItsOwnImages() {
		launch();
		String one = Gdx.files.internal("cooking/circle1").readString();
		FileHandle two = FileHandle.tempFile("effect");
		// Builds an effect file with two emitters: circle1 written twice, the second copy using
		// check.png in place of spark.png.
		two.writeString(one + "\n\n" + one.replace("spark.png", "check.png"), false);
		EffectActor effect = new EffectActor("two");
		effect.loadAll(two, Gdx.files.internal("cooking"));
		Array<ParticleEmitter> emitters = (Array<ParticleEmitter>) field(effect, "emitters");
		assertEquals(2, emitters.size);
		// Different textures show that each emitter loaded its own image.
		assertNotSame(emitters.get(0).getSprites().first().getTexture(), emitters.get(1).getSprites().first().getTexture());
	}

	@Test
	void touchHandlerTakesOnlyTapsThatFitTheOrder() {
		BurgerLevelScreen s = playLevel(30, true);
		awaitOrder(s);
		// A layout-1 order wants one special, so bun 0 and filler 1 are both refused: the tray
		// keeps only its base child and no sound plays.
		orderOfLayout(s, 1);
		pick(s, 0);
		pick(s, 1);
		assertEquals(0, tray(s).columnCount);
		assertEquals(1, tray(s).getChildren().size);
		assertEquals(0, plays(CookingGame.passSound) + plays(CookingGame.wrongSound));

		List<Integer> items = orderOfLayout(s, 2);
		int food = plays(CookingGame.foodSound);
		// A filler tapped before bun 0 is refused, and the food sound count stays the same.
		pick(s, items.get(1));
		assertEquals(food, plays(CookingGame.foodSound));
		// In layout 2 the special may come first; it locks the tray without adding a column, and a
		// second tap on it adds nothing.
		pick(s, items.get(items.size() - 1));
		assertTrue(tray(s).locked);
		assertEquals(0, tray(s).columnCount);
		pick(s, items.get(items.size() - 1));
		assertEquals(2, tray(s).getChildren().size);
		// Then the burger, in order from bun to bun, fills one column per item.
		for (int i = 0; i < items.size() - 1; i++)
			pick(s, items.get(i));
		assertEquals(items.size() - 1, tray(s).columnCount);
		assertEquals(1, plays(CookingGame.goalSound));
		assertEquals(items.size(), plays(CookingGame.passSound));
		// The score lies from 9 up to items.size() + 7; a five-item order scores 9 to 12.
		assertTrue(score(s) >= 9 && score(s) < 9 + items.size() - 1, "" + score(s));

		awaitOrder(s);
		items = orderOfLayout(s, 0);
		pick(s, items.get(1));
		// Top bun 9 before bottom bun 0 is refused, and the tray only becomes ready once 0 is
		// placed.
		pick(s, 9);
		assertEquals(0, tray(s).columnCount);
		assertFalse(tray(s).ready);
		pick(s, 0);
		assertTrue(tray(s).ready);
		// A special in a layout-0 order is refused after the bun: one column and two children
		// remain.
		pick(s, 6);
		assertEquals(1, tray(s).columnCount);
		assertEquals(2, tray(s).getChildren().size);
	}

	@Test
	void onTrayCompleteScoresOnlyAnOrderWithoutWrongPicks() {
		BurgerLevelScreen s = playLevel(30, true);
		awaitOrder(s);
		// A lone special completes the order at once, scores 6, 8 or 10 and shows the progress
		// image.
		int special = orderOfLayout(s, 1).get(0);
		pick(s, special);
		assertTrue(List.of(6, 8, 10).contains(score(s)), "" + score(s));
		assertNotNull(s.getProgressImage());
		assertEquals(1, plays(CookingGame.goalSound));

		awaitOrder(s);
		int earned = score(s);
		special = orderOfLayout(s, 1).get(0);
		// Tapping the other special is wrong. The wrong and fail sounds play, the score stays, the
		// image goes and the timer bar stops.
		pick(s, special == 6 ? 7 : 6);
		assertEquals(1, plays(CookingGame.wrongSound));
		assertEquals(1, plays(CookingGame.failSound));
		assertEquals(earned, score(s));
		assertNull(s.getProgressImage());
		assertFalse(board(s).timerBar.hasActions());
		awaitOrder(s);
		// The next order starts with wrongCount back at 0.
		assertEquals(0, s.wrongCount);
	}

	@Test
	void countdownJudgesTheLevelByItsTarget() {
		BurgerLevelScreen s = playLevel(1, true);
		// Kept so the test can check that failing leaves the open level unchanged.
		int open = CookingGame.openLevel;
		// Waits for the clock to read 00 : 20, so the score set next is judged when time runs out.
		assertTrue(until(() -> clock(s).equals("00 : 20"), 1500));
		// One short of the target fails the level.
		s.addScore(GameData.target - 1);
		assertTrue(until(() -> BurgerLevelScreen.getResultGroup(s) != null, 700));
		assertEquals("00:00", clock(s));
		Actor replay = result(s).findActor("replay");
		assertTrue(shows(BurgerLevelScreen.getResultGroup(s), "Level Failed"));
		assertEquals(open, CookingGame.openLevel);
		tap(replay);
		// replay opens a new screen for the same level 1.
		assertTrue(until(() -> screen() instanceof BurgerLevelScreen && screen() != s, 120));
		assertEquals(1, CookingGame.selectedLevel);

		BurgerLevelScreen again = (BurgerLevelScreen) screen();
		assertTrue(until(() -> clock(again).equals("00 : 20"), 1500));
		// Reaching exactly the target completes the level and opens level 2.
		again.addScore(GameData.target);
		assertTrue(until(() -> BurgerLevelScreen.getResultGroup(again) != null, 700));
		assertEquals("00:00", clock(again));
		assertTrue(shows(result(again), "Level Completed"));
		assertEquals(2, CookingGame.openLevel);
		tap(result(again).findActor("home"));
		assertTrue(until(() -> screen() instanceof ShopScreen, 120));
		// home leads to the level list without opening any URI.
		assertTrue(openedUris.isEmpty());
	}
}
