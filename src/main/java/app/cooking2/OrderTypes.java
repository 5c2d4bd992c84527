/*
 * Filters the fixed opensAt table into types, the order types whose opening stage has been
 * reached, and derives the stage's goal count, customer limit, wait time and money goal from the
 * stage number alone. setLevel writes only static fields, so its values hold until it is called
 * again for another stage.
 */
package app.cooking2;

import java.util.stream.IntStream;

/**
 * The cooking stages. setLevel picks the order types a customer may ask for at a stage, 0 to
 * CookingGame.stageCount - 1, and sets that stage's goals on GameScreen.
 */
public class OrderTypes {

	/**
	 * Order types, 0-35 as OrderBoard lists their items.
	 */
	public static int[] types;

	/**
	 * The first stage at which each order type can be made: the latest stage at which
	 * GameScreen.buildScene opens the equipment for one of its items (juice 1 at 0, coke 2 at 2,
	 * coffee 3 at 11, egg 4 at 0, tray items 5 at 0, 6 at 6, 7 at 11 and 8 at 28, bread 9 at 16).
	 * Types 19 and 20 ask for items 10 and 11, which nothing makes, and are never offered.
	 */
	private static final int[] opensAt = { 0, 0, 6, 6, 16, 16, 16, 11, 11, 16, 16, 16, 28, 28, 28, 28, 28, 28, 28,
			-1, -1, 0, 2, 11, 0, 16, 2, 6, 6, 16, 16, 28, 28, 28, 28, 28 };

	public static void setLevel(int stage) {
		// Keeps every index whose opening stage is at most the given stage and skips the -1
		// entries. At stage 2, for example, this leaves types 0, 1, 21, 22, 24 and 26.
		types = IntStream.range(0, opensAt.length).filter(type -> opensAt[type] >= 0 && opensAt[type] <= stage)
				.toArray();
		// Integer division raises the goal every ten stages: stage 0 needs 3 and stage 25 needs 5.
		// customerLimit allows two customers more than the goal, 7 at stage 25, and waitTime drops
		// by one every five stages, from 45 at stage 0 to 40 at stage 25.
		GameScreen.goalCount = 3 + stage / 10;
		GameScreen.customerLimit = GameScreen.goalCount + 2;
		GameScreen.waitTime = 45 - stage / 5;
		// No order pays less than 10 coins, so goalCount customers always earn this.
		GameScreen.goalMoney = GameScreen.goalCount * 10;
	}
}
