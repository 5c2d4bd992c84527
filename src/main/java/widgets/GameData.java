/*
 * Each loadLevel call rebuilds the static level state from scratch. It resets the usable cells to
 * 1 and 3, appends one unlockOrder cell for every three levels reached, and derives the time limit
 * and point target from the level number.
 */
package widgets;

import java.util.ArrayList;

/**
 * The burger levels. loadLevel fills these fields for one level, 0 to CookingGame.levelCount - 1.
 */
public class GameData {

	/**
	 * The grid cells the level offers besides column 0, whose cells 0 and 9, the buns, are always
	 * usable.
	 */
	public static ArrayList<Integer> unlockedItems = new ArrayList<>();
	/**
	 * The cell that first opens at this level, or -1.
	 */
	public static int hintItem;
	/**
	 * The points the level asks for: 20 plus half the level, so 20 at level 0 and 45 at level 50.
	 */
	public static int target;
	/**
	 * Seconds the level lasts.
	 */
	public static int timeLimit;

	/**
	 * Cells 1 and 3 are open from level 0. The cell at index i opens at level 3 * (i + 1): the
	 * fillers first, the special cells 6-8 and 15-17 from level 15 on, all of them by level 42.
	 */
	private static final int[] unlockOrder = { 2, 4, 5, 10, 6, 11, 12, 7, 13, 14, 8, 15, 16, 17 };

	public static void loadLevel(int level) {
		unlockedItems.clear();
		unlockedItems.add(1);
		unlockedItems.add(3);
		hintItem = -1;
		// Stops at the first cell whose level has not been reached. At level 7, cells 2 and 4 are
		// added (their levels are 3 and 6) and hintItem stays -1; at level 6, hintItem becomes 4.
		for (int i = 0; i < unlockOrder.length && 3 * (i + 1) <= level; i++) {
			unlockedItems.add(unlockOrder[i]);
			if (3 * (i + 1) == level)
				hintItem = unlockOrder[i];
		}
		// An order earns 6 to 13 points and takes about six seconds with the tray's slides, so
		// even the last level's 94 points in 120 s leave room for misses.
		timeLimit = 60 + 30 * (level / 50);
		target = 20 + level / 2;
	}
}
