/*
 * Drives the cooking game from tests the way a player would. Every tap and drag goes through the
 * InputProcessor that the shown screen registered with Gdx.input, at screen coordinates taken from
 * each actor's centre. play starts a game through the harness, sets the random source and the open
 * stage on CookingGame, opens the stage list and taps the stage's tile. The other helpers then
 * wait, frame by frame, for the table to offer a drink, egg or toast, and drag it to a plate or
 * order board, so they need the screen that play returned. close must run after each test so that
 * one game is disposed before the next one starts.
 */
package app.cooking2;

import static app.cooking.GameHarness.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Random;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import app.cooking.CookingGame;
import game.order.MenuScreen;

/**
 * What a player does in the cooking game, through the input processor the shown screen registered.
 */
final class CookingPlay {

	/**
	 * The game that close last handled, so a second close with no new start does not dispose the
	 * same game twice.
	 */
	private static CookingGame closed;

	private CookingPlay() {
	}

	/** Closes the last game started, as the app does on exit: the shown stage is hidden, which clears its counts. */
	static void close() {
		// Skipped when no game was started yet, or when an earlier close already disposed this
		// one.
		if (game != null && game != closed)
			game.dispose();
		closed = game;
	}

	/** A die that always lands on one face: nextInt(bound) gives face, or bound - 1 if that is less. */
	static Random die(int face) {
		// Only nextInt(int) is overridden; other Random methods keep their real behaviour.
		// Example: die(5) gives 5 for nextInt(10) and 2 for nextInt(3).
		return new Random() {
			@Override
			public int nextInt(int bound) {
				return Math.min(face, bound - 1);
			}
		};
	}

	/** The die face that makes every customer of the stage order the given type. */
	static Random dieFor(int stage, int type) {
		// setLevel fills OrderTypes.types for the stage, and the face is the index of type in that
		// array. If the stage does not offer type, the loop runs past the end and throws.
		OrderTypes.setLevel(stage);
		int face = 0;
		while (OrderTypes.types[face] != type)
			face++;
		return die(face);
	}

	/**
	 * Centre of the actor, mapped first to stage coordinates and then to screen coordinates, which
	 * is the space the InputProcessor touch methods take.
	 */
	static Vector2 point(Actor actor) {
		Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		return actor.getStage().stageToScreenCoordinates(p);
	}

	/** Presses on one actor, moves the finger onto the other and lifts it there. */
	static void drag(Actor from, Actor to) {
		// Events go to whatever processor the shown screen last set, so they reach that screen's
		// stage and listeners as a real touch would.
		InputProcessor input = Gdx.input.getInputProcessor();
		Vector2 a = point(from);
		// Pointer 0 and button 0; the coordinates are cut to int because the touch API takes ints.
		input.touchDown((int) a.x, (int) a.y, 0, 0);
		Vector2 b = point(to);
		// One drag event straight to the target moves the dragged item there before the touch ends
		// on the same spot.
		input.touchDragged((int) b.x, (int) b.y, 0);
		input.touchUp((int) b.x, (int) b.y, 0, 0);
	}

	/** The menu's cooking icon, then the stage list. */
	static CustomerOrderScreen stageList() {
		// The menu must be the shown screen, or the cast fails.
		tap(((MenuScreen) screen()).stage.getRoot().findActor("cooking"));
		// Waits up to 60 for the screen switch, then gives the list 20 frames before its tiles are
		// measured.
		assertTrue(until(() -> screen() instanceof CustomerOrderScreen, 60));
		frames(20);
		return (CustomerOrderScreen) screen();
	}

	static Actor tile(CustomerOrderScreen list, int stage) {
		// Tiles are named by their stage number, so the number as text finds the tile; the result
		// is null if there is none.
		return ((Group) list.scrollPane.getActor()).findActor("" + stage);
	}

	/** A new game whose saved progress opens the given stage, played from the stage list. */
	static GameScreen play(int stage, Random random) {
		start();
		CookingGame.random = random;
		// Set after start and before the list opens, so the new game and the stage it opens both
		// see these values.
		CookingGame.openCookLevel = stage;
		CustomerOrderScreen list = stageList();
		Actor tile = tile(list, stage);
		// the player scrolls the list to the tile
		list.scrollPane.scrollTo(tile.getX(), tile.getY(), tile.getWidth(), tile.getHeight());
		// updateVisualScroll jumps to the target at once instead of animating, so one frame later
		// the tile is in view and the tap lands on it.
		list.scrollPane.updateVisualScroll();
		frames(1);
		tap(tile);
		assertTrue(until(() -> screen() instanceof GameScreen, 60));
		frames(15);
		return (GameScreen) screen();
	}

	/** The first child of the given class, name (or any name, if null) and touchability. */
	static <T extends Actor> T find(Group group, Class<T> type, String name, Touchable touchable) {
		// Searches only direct children, in drawing order, so a match inside a nested group is not
		// found.
		for (Actor actor : group.getChildren())
			if (type.isInstance(actor) && (name == null || name.equals(actor.getName()))
					&& actor.getTouchable() == touchable)
				return type.cast(actor);
		return null;
	}

	/**
	 * Counts direct children that are instances of type or one of its subclasses.
	 */
	static int count(Group group, Class<?> type) {
		int n = 0;
		for (Actor actor : group.getChildren())
			if (type.isInstance(actor))
				n++;
		return n;
	}

	/** An order board whose customer has arrived. */
	static OrderBoard arrivedBoard(GameScreen game) {
		// An enabled board marks a customer who has arrived. The search runs again after the wait
		// because until only reports success.
		assertTrue(until(() -> find(game.orderGroup, OrderBoard.class, null, Touchable.enabled) != null, 400));
		return find(game.orderGroup, OrderBoard.class, null, Touchable.enabled);
	}

	/** A drink from its machine, waiting for it to fill first. */
	static Ingredient drink(GameScreen game, String name) {
		// Matches by name and enabled touch, so a drink that is still filling and not yet
		// touchable is passed over.
		assertTrue(until(() -> find(game.tableGroup, Ingredient.class, name, Touchable.enabled) != null, 150));
		return find(game.tableGroup, Ingredient.class, name, Touchable.enabled);
	}

	/** Taps the egg tray and waits until the egg can be taken. */
	static Toaster egg(GameScreen game) {
		tap(game.tableGroup.findActor("eggtray"));
		// The enabled Toaster is the egg that is ready to drag.
		assertTrue(until(() -> find(game.tableGroup, Toaster.class, null, Touchable.enabled) != null, 100));
		return find(game.tableGroup, Toaster.class, null, Touchable.enabled);
	}

	/** Taps the bread tray and waits for the toast. */
	static Tray toast(GameScreen game) {
		tap(game.tableGroup.findActor("breadtray"));
		// The toast is the toaster's cookItem once that is set; waits up to 160.
		assertTrue(until(() -> game.toaster.cookItem != null, 160));
		return game.toaster.cookItem;
	}

	/** Puts one item of the kind on the plate. */
	static void make(GameScreen game, int kind, Plate plate) {
		// Kinds 4 and 9 come from trays that must be tapped first. Kinds 5 to 8 are table actors
		// named e1 to e4, so kind 6 drags e2.
		if (kind == 4)
			drag(egg(game), plate);
		else if (kind == 9)
			drag(toast(game), plate);
		else
			drag(game.tableGroup.findActor("e" + (kind - 4)), plate);
	}

	/** Brings the order's drinks, then makes its food on plate0 and brings it. */
	static void serve(GameScreen game, OrderBoard board) {
		// Indexed by drink kind 1 to 3; slot 0 stays unused.
		String[] drinks = { null, "juice", "coke", "coffee" };
		// Drinks go straight to the board one at a time; food kinds above 3 are gathered on plate0
		// first.
		for (byte kind : board.items)
			if (kind <= 3)
				drag(drink(game, drinks[kind]), board);
		Plate plate = game.tableGroup.findActor("plate0");
		for (byte kind : board.items)
			if (kind > 3)
				make(game, kind, plate);
		// An order of drinks only leaves plate0 unfilled, so it stays where it is.
		if (plate.filled)
			drag(plate, board);
	}
}
