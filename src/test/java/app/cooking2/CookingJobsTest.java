/*
 * Plays the cooking game's stage list and stages end to end through GameHarness, rendering frames
 * and tapping real actors. Because a frame is 1/30 s, frame counts in these tests are game time:
 * 30 frames are one second. Seeded Random objects, or dieFor, fix which orders customers place, so
 * each run sees the same ones. The statically imported play, drag, make, serve and arrivedBoard
 * act on the stages, while shows and showing identify images by the texture they draw. Each test
 * starts its own game.
 */
package app.cooking2;

import static app.cooking.GameHarness.*;
import static app.cooking2.CookingPlay.*;
import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.jupiter.api.AfterEach;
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
import game.order.MenuScreen;

/** The cooking game's jobs, played through the real screens. */
class CookingJobsTest {

	/**
	 * Called after every test, even a failing one, so one test's game does not carry into the
	 * next.
	 */
	@AfterEach
	void closeTheGame() {
		close();
	}

	static boolean shows(Actor actor, String file) {
		// Matches by texture reference against the one the asset manager holds for the file, so a
		// separate texture of the same picture would not match.
		return actor instanceof Image && ((Image) actor).getDrawable() instanceof TextureRegionDrawable
				&& ((TextureRegionDrawable) ((Image) actor).getDrawable()).getRegion().getTexture() == game.resources
						.get(CookingGame.assetPrefix + file, Texture.class);
	}

	/**
	 * Only direct children are checked, not actors nested in subgroups.
	 */
	static List<Actor> showing(Group group, String file) {
		List<Actor> found = new ArrayList<>();
		for (Actor actor : group.getChildren())
			if (shows(actor, file))
				found.add(actor);
		return found;
	}

	@Test
	void stageListOpensTheUnlockedStagesAndGoesBack() {
		start();
		// Marks stages up to 3 as open before the list is built, so tiles 0 to 3 should be white
		// and the rest grey.
		CookingGame.openCookLevel = 3;
		CustomerOrderScreen list = stageList();
		Group tiles = (Group) list.scrollPane.getActor();
		int count = 0;
		for (Actor actor : tiles.getChildren())
			if (actor instanceof Image) {
				// Each tile image carries its stage number as its name.
				int stage = Integer.parseInt(actor.getName());
				assertEquals(stage <= 3 ? Color.WHITE : Color.GRAY, actor.getColor(), "tile " + stage);
				count++;
			}
		assertEquals(100, count);

		// Tapping a locked stage leaves the list on screen.
		tap(tile(list, 4));
		frames(30);
		assertSame(list, screen());

		// Both the back button and the Escape key return to the menu.
		tap(list.scrollPane.getStage().getRoot().findActor("back"));
		assertTrue(until(() -> screen() instanceof MenuScreen, 60));
		stageList();
		key(Keys.ESCAPE);
		assertTrue(until(() -> screen() instanceof MenuScreen, 60));

		// Stage 3 is the highest open stage.
		tap(tile(stageList(), 3));
		// back pressed while the list fades out into the stage
		frames(8);
		key(Keys.ESCAPE);
		assertTrue(until(() -> screen() instanceof GameScreen, 60));
		assertEquals(3, CookingGame.selectedStage);
		frames(30);
		// The Escape pressed during the fade does not take the player out of the stage once it
		// shows.
		assertInstanceOf(GameScreen.class, screen());
	}

	@Test
	void stageShowsItsEquipmentAndCustomersWalkIn() {
		// Stage 11 is where the coffee machine and tray e3 first open.
		GameScreen stage = play(11, new Random(11));
		Group customers = stage.orderGroup;
		assertEquals(2, count(customers, Customer.class));
		List<Customer> walking = new ArrayList<>();
		for (Actor actor : customers.getChildren())
			if (actor instanceof Customer) {
				Customer customer = (Customer) actor;
				walking.add(customer);
				// Customers start off screen, either left of 0 or right of the design width.
				assertTrue(customer.getX() < 0 || customer.getX() > CookingGame.designWidth);
				OrderBoard board = customer.order;
				assertEquals(Touchable.disabled, board.getTouchable());
				assertTrue(shows(board.orderIcon, "d" + board.orderType + ".png"));
				assertEquals("" + board.price, board.priceLabel.getText().toString());
				assertTrue(shows(board.coinIcon, "coin.png"));
				assertSame(customers, board.coinIcon.getParent());
				assertSame(customers, board.timerBar.getParent());
			}
		// The two customers walk in different directions, and each direction indexes its own slot
		// below.
		assertNotEquals(walking.get(0).direction, walking.get(1).direction);

		Group table = stage.tableGroup;
		for (String name : new String[] { "juice", "coke", "coffee" })
			assertNotNull(find(table, Ingredient.class, name, Touchable.enabled), name);
		for (String name : new String[] { "e1", "e2", "e3" })
			assertNotNull(find(table, Tray.class, name, Touchable.enabled), name);
		for (String name : new String[] { "plate0", "plate1", "pane0", "pane1", "eggtray", "dustbin" })
			assertEquals(Touchable.enabled, table.findActor(name).getTouchable(), name);
		// These three are not yet open at stage 11, so they are not built as usable actors.
		for (String name : new String[] { "e4", "plate2", "breadtray" })
			assertNull(table.findActor(name), name);
		// e4, plate2 and the bread tray: a grey copy under a lock
		List<Actor> locks = showing(table, "plock.png");
		assertEquals(3, locks.size());
		for (Actor lock : locks) {
			// Each lock is added right after its grey copy, so the copy is the previous child.
			Actor copy = table.getChildren().get(table.getChildren().indexOf(lock, true) - 1);
			assertEquals(Color.GRAY, copy.getColor());
			assertEquals(Touchable.disabled, copy.getTouchable());
		}
		assertEquals(Color.WHITE, table.findActor("coffeem").getColor());
		// new: the coffee machine and e3
		List<Actor> badges = showing(table, "new.png");
		assertEquals(2, badges.size());
		// The new badges pulse: within six frames the first badge's scale drops below 0.95.
		float least = 1;
		for (int i = 0; i < 6; i++, frames(1))
			least = Math.min(least, badges.get(0).getScaleX());
		assertTrue(least < 0.95f);

		// After seven seconds each customer stands at the slot fraction chosen by its direction,
		// and its board accepts drops.
		frames(7 * 30);
		float[] slots = { 0.26f, 0.53f, 0.81f };
		for (Customer customer : walking) {
			assertEquals(slots[customer.direction] * CookingGame.designWidth, customer.getX(), 0.01f);
			assertEquals(Touchable.enabled, customer.order.getTouchable());
		}
		// Three seconds more, ten in all, and the badges have been removed.
		frames(3 * 30);
		assertNull(badges.get(0).getParent());
	}

	@Test
	void servingCooksOnPlatesAndPaysForFullOrders() {
		// every customer orders type 25: coke, egg, e1 and toast
		GameScreen stage = play(35, dieFor(35, 25));
		Group table = stage.tableGroup;
		Plate plate = table.findActor("plate0"), other = table.findActor("plate1");

		// Stage 35 has all its equipment open, since the last items open at 28. The toast starts
		// first so that the timings below are counted from the same start.
		tap(table.findActor("breadtray"));
		assertTrue(stage.toaster.animating);
		tap(table.findActor("eggtray"));
		tap(table.findActor("eggtray"));
		tap(table.findActor("eggtray"));
		// two panes, two eggs
		assertEquals(2, count(table, Toaster.class));
		assertEquals(2, plays(CookingGame.eggSound));
		// While the eggs fry they cannot be touched; after 95 frames they can.
		frames(85);
		assertNull(find(table, Toaster.class, null, Touchable.enabled));
		frames(10);
		Toaster egg = null, burnt = null;
		// The egg on pane0 is left to burn; the other one goes onto the plate.
		for (Actor actor : table.getChildren())
			if (actor instanceof Toaster && actor.isTouchable())
				if (((Toaster) actor).owner.getName().equals("pane0"))
					burnt = (Toaster) actor;
				else
					egg = (Toaster) actor;
		drag(egg, plate);
		assertTrue(plate.contains((byte) 4));
		frames(45);
		// The toast appears between 140 and 155 frames after the taps.
		assertNull(stage.toaster.cookItem);
		frames(15);
		Tray toast = stage.toaster.cookItem;
		assertNotNull(toast);
		// This brings the total since the taps to 380 frames; the burnt egg is not lit yet, and it
		// lights within the next 20.
		frames(380 - 155);
		assertFalse(burnt.lit);
		frames(20);
		assertTrue(burnt.lit);
		// A plate refuses the burnt egg, which snaps back to its start position; the dustbin takes
		// it and frees its pane.
		drag(burnt, other);
		assertFalse(other.filled);
		assertEquals(burnt.posX, burnt.getX());
		drag(burnt, table.findActor("dustbin"));
		frames(10);
		assertNull(burnt.getParent());
		assertTrue(burnt.owner.free);

		// Drags one item from each tray, e1 to e4 (kinds 5 to 8), then a second e1, which the
		// plate refuses because it already holds that kind.
		for (int kind = 5; kind <= 8; kind++)
			drag(table.findActor("e" + (kind - 4)), plate);
		drag(table.findActor("e1"), plate);
		drag(toast, plate);
		assertEquals(6, plate.count);
		for (byte kind = 4; kind <= 9; kind++)
			assertTrue(plate.contains(kind));
		// the four trays, one of each on the plate and the toast: the second e1 did not stay
		assertEquals(9, count(table, Tray.class));
		// Dropping the plate on the dustbin empties it.
		drag(plate, table.findActor("dustbin"));
		assertEquals(0, plate.count);
		assertFalse(plate.contains((byte) 4));

		OrderBoard board = arrivedBoard(stage);
		Customer customer = board.customer;
		int price = board.price;
		// make cooks kinds 4, 5 and 9 (egg, e1 and toast) onto the plate.
		for (byte kind : new byte[] { 4, 5, 9 })
			make(stage, kind, plate);
		drag(plate, board);
		assertNull(plate.getParent());
		assertFalse(((Plate) table.findActor("plate0")).filled);
		// The plate filled three of the board's four slots; slot 0, the drink, is still open until
		// the coke arrives.
		assertArrayEquals(new boolean[] { false, true, true, true }, board.delivered);
		Ingredient coke = drink(stage, "coke");
		drag(coke, board);
		assertNull(coke.getParent());
		// A drink that is taken leaves a disabled refill in its place, which becomes usable again
		// within five seconds.
		Ingredient refill = find(table, Ingredient.class, "coke", Touchable.disabled);
		assertNotNull(refill);
		// Payment is credited at once; the label only changes when the coin lands, about 15 frames
		// later at 89% of the design width.
		assertEquals(price, CookingGame.money);
		assertEquals(1, GameScreen.servedCount);
		assertNull(board.getParent());
		// the money label rises when the coin reaches the counter
		assertEquals("0", stage.moneyLabel.getText().toString());
		Actor coin = showing(table, "coin.png").get(0);
		frames(15);
		assertEquals(0.89f * CookingGame.designWidth, coin.getX(), 1);
		assertTrue(until(() -> coin.getParent() == null, 5));
		assertEquals("" + price, stage.moneyLabel.getText().toString());
		assertTrue(until(() -> refill.getTouchable() == Touchable.enabled, 5 * 30));
		assertTrue(until(() -> customer.getParent() == null, 8 * 30));
		// A new customer replaces the served one, keeping two on the stage.
		assertEquals(2, count(stage.orderGroup, Customer.class));
	}

	@Test
	void aCustomerWhoseWaitRunsOutLeavesAngryAndAnotherComes() throws Exception {
		GameScreen stage = play(0, new Random(4));
		OrderBoard[] boards = { arrivedBoard(stage), null };
		for (Actor actor : stage.orderGroup.getChildren())
			if (actor instanceof OrderBoard && actor != boards[0])
				boards[1] = (OrderBoard) actor;
		// The waiting times are private, so they are read by reflection.
		Field maxTime = OrderBoard.class.getDeclaredField("maxTime"), elapsed = OrderBoard.class.getDeclaredField("elapsed");
		maxTime.setAccessible(true);
		elapsed.setAccessible(true);
		float[] waited = new float[2];
		// Records each board's elapsed time before every frame, for up to 90 seconds, until a
		// customer leaves.
		for (int i = 0; i < 90 * 30 && GameScreen.departedCount == 0; i++) {
			for (int b = 0; b < 2; b++)
				waited[b] = elapsed.getFloat(boards[b]);
			frames(1);
		}
		assertEquals(1, GameScreen.departedCount);
		int gone = boards[0].getParent() == null ? 0 : 1;
		assertNotNull(boards[1 - gone].getParent());
		// The remaining customer's timer bar has begun to shrink.
		assertTrue(boards[1 - gone].timerBar.drawHeight < boards[1 - gone].timerBar.fullHeight);
		// the customer gives up on the half-second tick that reaches 95% of the wait
		float limit = 0.95f * maxTime.getFloat(boards[gone]);
		assertTrue(waited[gone] < limit && elapsed.getFloat(boards[gone]) >= limit);
		assertEquals(1, plays(CookingGame.angrySound));
		Customer customer = boards[gone].customer;
		assertTrue(until(() -> customer.getParent() == null, 30));
		assertEquals(2, count(stage.orderGroup, Customer.class));
		// Three customers have arrived so far: the first two and the one who replaced the customer
		// who left.
		assertEquals(GameScreen.customerLimit - 3, GameScreen.remainingCustomers);
	}

	static String texts(Group group) {
		StringBuilder text = new StringBuilder();
		for (Actor actor : group.getChildren())
			if (actor instanceof Label)
				text.append(((Label) actor).getText()).append('|');
		return text.toString();
	}

	/** Waits for the result dialog to settle and returns its text. */
	static String result(GameScreen stage) {
		// The dialog counts as settled once it has at least one listener.
		assertTrue(until(() -> stage.resultGroup != null && stage.resultGroup.getListeners().size > 0, 60));
		return texts(stage.resultGroup);
	}

	@Test
	void winningOpensTheNextStageAndNextPlaysIt() {
		GameScreen stage = play(0, new Random(6));
		int earned = 0;
		// Serves each customer as they arrive until the result dialog appears; at stage 0 the goal
		// is three customers.
		while (stage.resultGroup == null) {
			OrderBoard board = arrivedBoard(stage);
			earned += board.price;
			serve(stage, board);
		}
		assertEquals(GameScreen.goalCount, GameScreen.servedCount);
		assertEquals(earned, CookingGame.money);
		assertTrue(CookingGame.money >= GameScreen.goalMoney);
		assertTrue(result(stage).contains("Level Completed"));
		// Winning stage 0 opens stage 1 and saves that to the preferences.
		assertEquals(1, CookingGame.openCookLevel);
		assertEquals(1, Gdx.app.getPreferences("fastfoood2in1").getInteger("opencook"));
		tap(stage.resultGroup.findActor("next"));
		assertTrue(until(() -> screen() != stage && screen() instanceof GameScreen, 60));
		assertEquals(1, CookingGame.selectedStage);
		// The next stage's HUD shows its number as 02, one above the stage index.
		assertTrue(texts(((GameScreen) screen()).hudGroup).contains("|02|"));
		// Money starts again from 0 in the new stage.
		assertEquals(0, CookingGame.money);
	}

	@Test
	void losingOffersReplayAndHomeGoesBackToTheList() {
		GameScreen stage = play(0, new Random(8));
		// Nobody is served, so every customer eventually gives up; the wait allows up to 300
		// seconds.
		assertTrue(until(() -> stage.resultGroup != null, 300 * 30));
		assertEquals(GameScreen.customerLimit, GameScreen.departedCount);
		assertEquals(0, GameScreen.servedCount);
		assertTrue(result(stage).contains("Level Failed"));
		// A loss opens no new stage.
		assertEquals(0, CookingGame.openCookLevel);
		tap(stage.resultGroup.findActor("replay"));
		assertTrue(until(() -> screen() != stage && screen() instanceof GameScreen, 60));
		GameScreen again = (GameScreen) screen();
		// Replay restarts the same stage with its counters reset and two new customers.
		assertEquals(0, CookingGame.selectedStage);
		assertEquals(0, GameScreen.departedCount);
		assertEquals(2, count(again.orderGroup, Customer.class));
		assertTrue(until(() -> again.resultGroup != null, 300 * 30));
		result(again);
		tap(again.resultGroup.findActor("home"));
		assertTrue(until(() -> screen() instanceof CustomerOrderScreen, 60));
	}

	@Test
	void quitDialogMutesClosesAndLeaves() {
		GameScreen stage = play(0, new Random(7));
		tap(stage.uiGroup.findActor("back"));
		assertTrue(until(() -> stage.confirmGroup != null && stage.confirmGroup.getTouchable() == Touchable.childrenOnly, 60));
		Group dialog = stage.confirmGroup;
		// Tapping sound shows soff while sound stays on; tapping soff brings sound back and turns
		// sound off.
		tap(dialog.findActor("sound"));
		assertTrue(until(() -> dialog.findActor("soff") != null, 30));
		assertTrue(CookingGame.sound);
		tap(dialog.findActor("soff"));
		assertTrue(until(() -> dialog.findActor("sound") != null, 30));
		assertFalse(CookingGame.sound);
		// not closes the dialog and lets the table take touches again.
		tap(dialog.findActor("not"));
		assertTrue(until(() -> stage.confirmGroup == null, 60));
		assertEquals(Touchable.childrenOnly, stage.tableGroup.getTouchable());

		// Escape opens the same dialog, and yes leaves for the stage list.
		key(Keys.ESCAPE);
		assertTrue(until(() -> stage.confirmGroup != null && stage.confirmGroup.getTouchable() == Touchable.childrenOnly, 60));
		tap(stage.confirmGroup.findActor("yes"));
		assertTrue(until(() -> screen() instanceof CustomerOrderScreen, 60));
	}
}
