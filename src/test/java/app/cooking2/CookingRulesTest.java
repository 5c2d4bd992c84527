/*
 * Checks the cooking game's fixed rules against tables kept in the test: each order type's items
 * and price, which items each stage may ask for, the stage goals, and the plate's slots. A final
 * played order shows that only an exact plate is accepted. ITEMS and PRICES are indexed by order
 * type and OPENS by item kind, and items() turns a type's digit string into the byte array a board
 * holds. Tests that call start or play leave a game open, so closeTheGame disposes it after each
 * one.
 */
package app.cooking2;

import static app.cooking.GameHarness.*;
import static app.cooking2.CookingPlay.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import app.cooking.CookingGame;

/** The cooking game's rules: order types by stage, order boards, plates. */
class CookingRulesTest {

	/** The items of each order type, one digit an item (1 juice, 2 coke, 3 coffee, 4 egg, 5-8 trays, 9 toast). */
	static final String[] ITEMS = { "4", "45", "456", "46", "49", "459", "4569", "4567", "467", "4579", "479", "469",
			"4589", "489", "678", "68", "568", "5678", "45678", ":", ";", "1", "2", "3", "14", "2459", "24", "2456",
			"1456", "1459", "3459", "3589", "2589", "3568", "245678", "145678" };
	/**
	 * Base price of each order type, at the same index as ITEMS.
	 */
	static final int[] PRICES = { 12, 20, 25, 17, 27, 35, 40, 30, 22, 40, 32, 32, 45, 27, 20, 15, 23, 28, 40, 20, 20,
			10, 10, 10, 22, 45, 22, 35, 35, 45, 45, 43, 43, 33, 50, 50 };
	/** The stage at which each item can first be made; 10 and 11 never. */
	static final int[] OPENS = { 0, 0, 2, 11, 0, 0, 6, 11, 28, 16, 100, 100 };

	@AfterEach
	void closeTheGame() {
		close();
	}

	/**
	 * Each char minus '0' gives the item kind. So "459" gives {4, 5, 9}, and ":" gives 10 because
	 * it is the code right after '9'.
	 */
	static byte[] items(int type) {
		byte[] items = new byte[ITEMS[type].length()];
		for (int i = 0; i < items.length; i++)
			items[i] = (byte) (ITEMS[type].charAt(i) - '0');
		return items;
	}

	@Test
	void orderBoardListsTheItemsAndPriceOfItsType() {
		start();
		for (int type = 0; type < 36; type++) {
			// With only one type on offer any die picks it, which leaves the die free to set the
			// bonus.
			OrderTypes.types = new int[] { type };
			for (int bonus = 0; bonus <= 5; bonus += 5) {
				// The board adds twice the die face to the base price: type 0 costs 12 with die(0)
				// and 22 with die(5).
				CookingGame.random = die(bonus);
				// The customer is built in a bare Group, off any stage; only its order board is
				// checked.
				OrderBoard board = new Customer(new Group(), "c0", (byte) 0, (byte) 0, 0, 0, 100, 100, 1, true,
						Touchable.disabled, game.resources).order;
				assertEquals(type, board.orderType);
				assertArrayEquals(items(type), board.items, "type " + type);
				// A new board has one false entry per item, so nothing counts as delivered.
				assertArrayEquals(new boolean[board.items.length], board.delivered);
				assertEquals(PRICES[type] + 2 * bonus, board.price, "type " + type);
			}
		}
	}

	@Test
	void everyStageOffersOnlyWhatItCanMakeWithGoalsThatCanBeMet() {
		for (int stage = 0; stage < CookingGame.stageCount; stage++) {
			// setLevel sets both the offered types and the GameScreen goal fields read below.
			OrderTypes.setLevel(stage);
			assertTrue(OrderTypes.types.length > 0, "stage " + stage);
			int cheapest = Integer.MAX_VALUE;
			for (int type : OrderTypes.types) {
				// Every item of every offered type must open at or before the stage. Items 10 and
				// 11 open at 100, so types 19 and 20 are never offered.
				for (byte item : items(type))
					assertTrue(OPENS[item] <= stage, "stage " + stage + " type " + type);
				cheapest = Math.min(cheapest, PRICES[type]);
			}
			assertTrue(GameScreen.goalCount <= GameScreen.customerLimit, "stage " + stage);
			assertTrue(GameScreen.waitTime > 0, "stage " + stage);
			// The money goal must be reachable by serving goalCount customers the cheapest type: 3
			// goals with a cheapest price of 10 allow at most 30.
			assertTrue(GameScreen.goalMoney <= GameScreen.goalCount * cheapest, "stage " + stage);
		}
	}

	@Test
	void plateHoldsOneOfEachKindUntilClearedOrReset() {
		Group table = new Group();
		// Base position (10, 20) is where clearItems moves the plate back to.
		Plate plate = new Plate(table, new TextureRegion(), (byte) 0, 10, 20, 100, 80, 1, true, Touchable.enabled,
				"plate0");
		Image[] items = new Image[8];
		for (byte kind = 1; kind <= 7; kind++) {
			items[kind] = new Image();
			table.addActor(items[kind]);
			plate.addItem(kind, items[kind]);
			// A second kind-1 item each round is refused as a duplicate.
			plate.addItem((byte) 1, new Image());
		}
		// six slots, filled in order; a kind already there or a seventh item is not taken
		assertArrayEquals(new byte[] { 1, 2, 3, 4, 5, 6 }, plate.types);
		assertSame(items[1], plate.items[0]);
		assertEquals(6, plate.count);
		assertTrue(plate.contains((byte) 6));
		assertFalse(plate.contains((byte) 7));

		// filled and a new position are set by hand so the test can see clearItems undo both.
		plate.filled = true;
		plate.setPosition(300, 300);
		plate.clearItems();
		assertArrayEquals(new byte[6], plate.types);
		assertArrayEquals(new Image[6], plate.items);
		assertEquals(0, plate.count);
		assertFalse(plate.filled);
		assertFalse(plate.contains((byte) 1));
		// clearItems removes items through actions, so the table must act before items[1] loses
		// its parent.
		table.act(0.3f);
		table.act(0.3f);
		assertNull(items[1].getParent());
		assertEquals(10, plate.getX());
		assertEquals(20, plate.getY());

		plate.addItem((byte) 4, items[4]);
		table.addActor(items[4]);
		// reset goes further than clearItems: it also takes the plate and its items off the table.
		plate.reset();
		assertNull(plate.getParent());
		assertNull(items[4].getParent());
		assertEquals(0, plate.count);
		assertFalse(plate.contains((byte) 4));
	}

	@Test
	void aPlateServesOnlyAnOrderListingExactlyItsFood() {
		// every customer orders type 28: juice, egg, e1 and e2
		GameScreen stage = play(11, dieFor(11, 28));
		// plate0 and plate1 are filled with wrong sets first.
		Plate plate = stage.tableGroup.findActor("plate0"), other = stage.tableGroup.findActor("plate1");
		OrderBoard board = arrivedBoard(stage);
		make(stage, 5, plate);
		make(stage, 6, plate);
		drag(plate, board);
		make(stage, 5, other);
		make(stage, 6, other);
		make(stage, 7, other);
		drag(other, board);
		make(stage, 4, other);
		drag(other, board);
		// too few, one missing, one too many
		assertArrayEquals(new boolean[4], board.delivered);
		assertTrue(plate.filled && other.filled);
		// A refused plate goes back to its base x and keeps its items.
		assertEquals(plate.baseX, plate.getX());

		// Adding the egg makes plate0 hold exactly 4, 5 and 6, the board's food.
		make(stage, 4, plate);
		drag(plate, board);
		// The juice, item 0, is still owed, so the board stays and nothing counts as served yet.
		assertArrayEquals(new boolean[] { false, true, true, true }, board.delivered);
		assertNull(plate.getParent());
		// A fresh, unfilled plate0 takes the place of the served one.
		assertFalse(((Plate) stage.tableGroup.findActor("plate0")).filled);
		assertNotNull(board.getParent());
		assertEquals(0, GameScreen.servedCount);
	}
}
