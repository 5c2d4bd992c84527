package game.order;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;

import app.cooking.CookingGame;
import util.Dimension;
import util.Easing;
import widgets.GridCell;
import widgets.UiFactory;

/** Places the touched item's image on the tray and animates it in. */
class ItemPlaceRunnable implements Runnable {
	/**
	 * Runs once the press feedback on the touched cell ends. It adds the item's image to the tray
	 * board, updates the tray's counters and plays the grow-in animation.
	 */
	@Override
	public void run() {
		BurgerLevelScreen screen = handler.screen;
		// Placing a non-special item marks the tray ready. From then on, touchDown accepts any
		// cell, not only cell 0.
		if (!screen.isSpecialItem(cell.index))
			BurgerLevelScreen.getTrayBoard(screen).ready = true;

		Dimension dim = screen.getItemSize(cell.index);

		Actor img;
		// A special item on an unlocked tray takes the else branch. Every other item is placed by
		// one of the three layouts inside.
		if (BurgerLevelScreen.getTrayBoard(screen).locked || !screen.isSpecialItem(cell.index)) {
			if (screen.isSpecialItem(cell.index)) {
				screen.applyPanelSize((byte) cell.index);
				img = UiFactory.createItemImage(BurgerLevelScreen.getTrayBoard(screen),
						CookingGame.assetPrefix + cell.index + ".png", CookingGame.designWidth * 0.040f,
						CookingGame.designHeight * 0.515f - screen.rowOffset, screen.panelSize.width, screen.panelSize.height,
						0f, true, Touchable.disabled, null, BurgerLevelScreen.getAssets(screen));
			} else if (BurgerLevelScreen.getTrayBoard(screen).columnCount < BurgerLevelScreen.getOrderBoard(screen).items.size()
					- 1) {
				// The first column starts at a fixed height. Later ones start at the nextY
				// left by the previous placement.
				img = UiFactory.createItemImage(BurgerLevelScreen.getTrayBoard(screen), CookingGame.assetPrefix + cell.index + ".png",
						CookingGame.designWidth * 0.275f - dim.width / 2,
						BurgerLevelScreen.getTrayBoard(screen).columnCount == 0
								? CookingGame.designHeight * 0.49f - screen.rowOffset
								: BurgerLevelScreen.getTrayBoard(screen).nextY,
						dim.width, dim.height, 0f, true, Touchable.disabled, null,
						BurgerLevelScreen.getAssets(screen));
			} else {
				// The last order slot has a fixed width and a per-index height. It defaults to
				// 0.12 of the design width.
				float itemHeight = CookingGame.designWidth * 0.12f;
				if (cell.index == 7 || cell.index == 16)
					itemHeight = CookingGame.designWidth * 0.165f;
				if (cell.index == 8 || cell.index == 17)
					itemHeight = CookingGame.designWidth * 0.15f;
				img = UiFactory.createItemImage(BurgerLevelScreen.getTrayBoard(screen), CookingGame.assetPrefix + cell.index + ".png",
						CookingGame.designWidth * 0.475f, CookingGame.designHeight * 0.495f - screen.rowOffset,
						CookingGame.designWidth * 0.13f, itemHeight, 0f, true, Touchable.disabled, null,
						BurgerLevelScreen.getAssets(screen));
			}
		} else {
			screen.applyPanelSize((byte) cell.index);
			img = UiFactory.createItemImage(BurgerLevelScreen.getTrayBoard(screen), CookingGame.assetPrefix + cell.index + ".png",
					CookingGame.designWidth * 0.475f, CookingGame.designHeight * 0.495f - screen.rowOffset,
					screen.panelSize.width, screen.panelSize.height, 0f, true, Touchable.disabled, null,
					BurgerLevelScreen.getAssets(screen));
		}

		// The first special item only locks the tray and leaves columnCount alone. Any later
		// placement advances columnCount and sets nextY to this image's y plus the item's
		// gap height.
		if (screen.isSpecialItem(cell.index) && !BurgerLevelScreen.getTrayBoard(screen).locked) {
			BurgerLevelScreen.getTrayBoard(screen).locked = true;
		} else {
			BurgerLevelScreen.getTrayBoard(screen).columnCount++;
			Dimension gap = screen.getGapSize(cell.index);
			BurgerLevelScreen.getTrayBoard(screen).nextY = img.getY() + gap.height;
		}

		// Adds 1 to the Y scale (ease-in) and 1 to the X scale (ease-out) together over 0.15 s,
		// then runs the placed callback.
		ParallelAction pa = Actions.parallel(Actions.scaleBy(0f, 1f, 0.15f, Easing.easeIn),
				Actions.scaleBy(1f, 0f, 0.15f, Easing.easeOut));
		img.addAction(Actions.sequence(pa, Actions.run(createPlacedCallback(ItemPlaceRunnable.this))));
	}
	final TouchHandler handler;
	final GridCell cell;
	final boolean correct;

	ItemPlaceRunnable(TouchHandler handler, GridCell cell, boolean correct) {
		this.handler = handler;
		this.cell = cell;
		this.correct = correct;
	}

	/**
	 * Plays the result sound, counts a wrong pick, and re-enables the grid that touchDown
	 * disabled. It completes the tray once columnCount, plus the special item that locked the
	 * tray, reaches the order size.
	 */
	private static Runnable createPlacedCallback(final ItemPlaceRunnable r) {
		return new Runnable() {
			@Override
			public void run() {
				BurgerLevelScreen screen = r.handler.screen;
				if (r.correct) {
					if (!CookingGame.sound)
						CookingGame.passSound.play();
				} else {
					if (!CookingGame.sound)
						CookingGame.wrongSound.play();
					screen.wrongCount++;
				}
				BurgerLevelScreen.getGridGroup(screen).setTouchable(Touchable.enabled);
				if (BurgerLevelScreen.getTrayBoard(screen).columnCount + (BurgerLevelScreen.getTrayBoard(screen).locked ? 1 : 0) >= BurgerLevelScreen.getOrderBoard(screen).items.size())
					screen.onTrayComplete();
			}

		};
	}

}
