/*
 * Handles touches on the ingredient grid of a BurgerLevelScreen: it checks each pick against the
 * order board and animates the result onto the tray board. touchDown hit-tests the grid, filters
 * the touch by the tray's ready and locked flags and the order type, and disables the grid. It
 * then branches on order type 0, 1 or 2, and type 2 hands placement to ItemPlaceRunnable. After
 * their animations, the branches play a pass or wrong sound, count wrong picks and call
 * onTrayComplete once enough placements are counted. Placements share state through the tray
 * board's columnCount, nextY, ready and locked fields, which each one reads and then updates.
 */
package game.order;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;

import app.cooking.CookingGame;
import util.Dimension;
import util.Easing;
import widgets.GridCell;
import widgets.LevelMenu;
import widgets.UiFactory;

class TouchHandler extends InputListener
{
    /**
     * Nothing is placed directly here: each accepted pick queues scene2d actions, and the real
     * work runs later inside Actions.run callbacks.
     */
    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // Only the first pointer is handled, so a second finger cannot start a parallel pick.
        if (pointer == 0) {
            // With touchable checking on, a grid set to Touchable.disabled yields no hit, which
            // blocks new picks while a placement animates.
            Actor hit = BurgerLevelScreen.getGridGroup(screen).hit(x, y, true);
            // Touches are ignored while the screen has a result group.
            if (hit != null && hit instanceof GridCell && BurgerLevelScreen.getResultGroup(screen)==null) {
                GridCell cell = (GridCell) hit;
                // Operator precedence makes this four alternatives: tray ready and type not 1;
                // tray not ready, cell index 0 and type not 1; any type 1 touch; or type 2 with an
                // unlocked tray and a special item. Example: type 0, tray not ready, cell 3 is
                // rejected; cell 0 is accepted.
                if(BurgerLevelScreen.getTrayBoard(screen).ready && BurgerLevelScreen.getOrderBoard(screen).type!=1 || (!BurgerLevelScreen.getTrayBoard(screen).ready && cell.index==0 && BurgerLevelScreen.getOrderBoard(screen).type!=1 || BurgerLevelScreen.getOrderBoard(screen).type==1 || BurgerLevelScreen.getOrderBoard(screen).type==2 && !BurgerLevelScreen.getTrayBoard(screen).locked && screen.isSpecialItem(cell.index))) {
                    // The food sound plays only while CookingGame.sound is false, the same test
                    // every sound here uses.
                    if (!CookingGame.sound) CookingGame.foodSound.play();

                    // Disabled until a completion callback or a rejecting branch turns touch back
                    // on.
                    BurgerLevelScreen.getGridGroup(screen).setTouchable(Touchable.disabled);

                    System.out.println( " touch on "+cell+"     order type  "+ BurgerLevelScreen.getOrderBoard(screen).type );

                    // Type 0 needs a non-empty order and a tray that still has an open position,
                    // compared by columnCount.
                    if (BurgerLevelScreen.getOrderBoard(screen).type == 0 && BurgerLevelScreen.getOrderBoard(screen).items.size()>0 && BurgerLevelScreen.getTrayBoard(screen).columnCount < BurgerLevelScreen.getOrderBoard(screen).items.size()) {

                        // The pick is correct when it equals the ordered item at the tray's
                        // current position. For order [3, 5, 9] with columnCount 1, only cell 5 is
                        // correct.
                        final boolean correct = cell.index == BurgerLevelScreen.getOrderBoard(screen).items.get(BurgerLevelScreen.getTrayBoard(screen).columnCount);
                        System.out.println( " inside type 0" );

                        if (!screen.isSpecialItem(cell.index)) {
                            BurgerLevelScreen.getTrayBoard(screen).ready = true;
                            // Pulses the cell to 0.9 by 0.95 and back over 0.05 s each, then
                            // places the image.
                            hit.addAction(Actions.sequence(Actions.scaleTo(0.9f, 0.95f, 0.05f),
                                    Actions.scaleTo(1, 1, 0.05f),
                                    Actions.run(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (!screen.isSpecialItem(cell.index))
                                                BurgerLevelScreen.getTrayBoard(screen).ready = true;
                                            // The item size gives the width and height for a
                                            // stacked column image and its horizontal centring.
                                            Dimension dim = screen.getItemSize(cell.index);

                                            Actor img;
                                            // Images before the last order position stack
                                            // vertically, while the last one goes to a fixed slot
                                            // on the right.
                                            if (BurgerLevelScreen.getTrayBoard(screen).locked || !screen.isSpecialItem(cell.index)) {
                                                if (screen.isSpecialItem(cell.index)) {
                                                    // Fills screen.panelSize for this item before its
                                                    // width and height are read.
                                                    screen.applyPanelSize((byte) cell.index);
                                                    img = UiFactory.createItemImage(
                                                            BurgerLevelScreen.getTrayBoard(screen), CookingGame.assetPrefix + cell.index + ".png",
                                                            CookingGame.designWidth * 0.475f, CookingGame.designHeight * 0.495f - screen.rowOffset,
                                                            screen.panelSize.width, screen.panelSize.height, 0f, true,
                                                            Touchable.disabled, null, BurgerLevelScreen.getAssets(screen));
                                                }
                                                else if (BurgerLevelScreen.getTrayBoard(screen).columnCount < BurgerLevelScreen.getOrderBoard(screen).items.size() - 1)
                                                    img = UiFactory.createItemImage(BurgerLevelScreen.getTrayBoard(screen), CookingGame.assetPrefix + cell.index + ".png",
                                                            CookingGame.designWidth * 0.275f - dim.width / 2,
                                                            BurgerLevelScreen.getTrayBoard(screen).columnCount == 0 ? CookingGame.designHeight * 0.49f - screen.rowOffset : BurgerLevelScreen.getTrayBoard(screen).nextY,
                                                            dim.width, dim.height, 0,
                                                            true, Touchable.disabled, null,
                                                            BurgerLevelScreen.getAssets(screen));
                                                else {
                                                    // The last slot is 0.13 design widths wide and
                                                    // normally 0.12 tall; cells 7 and 16 use 0.165 and
                                                    // cells 8 and 17 use 0.15.
                                                    float itemHeight = CookingGame.designWidth * 0.12f;
                                                    if (cell.index == 7 || cell.index == 16)
                                                        itemHeight = CookingGame.designWidth * 0.165f;
                                                    if (cell.index == 8 || cell.index == 17)
                                                        itemHeight = CookingGame.designWidth * 0.150f;
                                                    img = UiFactory.createItemImage(BurgerLevelScreen.getTrayBoard(screen), CookingGame.assetPrefix + cell.index + ".png",
                                                            CookingGame.designWidth * 0.475f, CookingGame.designHeight * 0.495f - screen.rowOffset,
                                                            CookingGame.designWidth * 0.13f, itemHeight, 0,
                                                            true, Touchable.disabled, null,
                                                            BurgerLevelScreen.getAssets(screen));
                                                }
                                            }
                                            else {
                                                // This puts a special item in the left panel
                                                // position at 0.040 design width.
                                                screen.applyPanelSize((byte) cell.index);
                                                img = UiFactory.createItemImage(BurgerLevelScreen.getTrayBoard(screen), CookingGame.assetPrefix + cell.index + ".png",
                                                        CookingGame.designWidth * 0.040f, CookingGame.designHeight * 0.515f - screen.rowOffset,
                                                        screen.panelSize.width, screen.panelSize.height, 0f,
                                                        true, Touchable.disabled, null,
                                                        BurgerLevelScreen.getAssets(screen));
                                            }

                                            // As in ItemPlaceRunnable, the first special item
                                            // locks the tray without advancing columnCount. Any
                                            // other placement advances it and moves nextY
                                            // to the next stacking height.
                                            if (screen.isSpecialItem(cell.index) && !BurgerLevelScreen.getTrayBoard(screen).locked) {
                                                BurgerLevelScreen.getTrayBoard(screen).locked = true;
                                            }
                                            else {
                                                // Each counted placement moves the tray to its next
                                                // position and its next stacking height.
                                                BurgerLevelScreen.getTrayBoard(screen).columnCount++;
                                                Dimension gap=screen.getGapSize(cell.index);
                                                // Example: an image at y 300 with a gap height of 40
                                                // gives the next column a start of 340.
                                                BurgerLevelScreen.getTrayBoard(screen).nextY = img.getY() + gap.height;
                                            }

                                            // Over 0.15 s, adds one to the y scale with easeIn and
                                            // one to the x scale with easeOut, then runs the
                                            // result callback.
                                            ParallelAction pa = Actions.parallel(
                                                    Actions.scaleBy(0f, 1f, 0.15f, Easing.easeIn),
                                                    Actions.scaleBy(1f, 0f, 0.15f, Easing.easeOut));
                                            img.addAction(Actions.sequence(pa, Actions.run(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (correct) {
                                                        if (!CookingGame.sound) CookingGame.passSound.play();
                                                    } else {
                                                        if (!CookingGame.sound)    CookingGame.wrongSound.play();

                                                        // Each wrong pick adds one to the screen's
                                                        // wrongCount.
                                                        screen.wrongCount++;
                                                    }
                                                    // The grid opens again only after the animation
                                                    // ends, so picks cannot overlap.
                                                    BurgerLevelScreen.getGridGroup(screen).setTouchable(Touchable.enabled);

                                                    // Type 0 counts only columnCount here, unlike
                                                    // ItemPlaceRunnable, which also counts a locking
                                                    // special item.
                                                    if (BurgerLevelScreen.getTrayBoard(screen).columnCount >= BurgerLevelScreen.getOrderBoard(screen).items.size())
                                                        screen.onTrayComplete();

                                                }
                                            })));

                                        }
                                    })));
                        } else if(screen.isSpecialItem(cell.index)) {
                            System.out.println( " touch on drink item " );
                            // A special item in a type 0 order leaves the grid group itself
                            // untouchable while its cells stay hittable, and nothing is placed.
                            BurgerLevelScreen.getGridGroup(screen).setTouchable(Touchable.childrenOnly);
                        }

                    }

                    else if (BurgerLevelScreen.getOrderBoard(screen).type==1) {
                        System.out.println( " inside type 1 " );

                        // Type 1 reacts only to special items, and it animates the touched cell
                        // itself instead of adding a tray image.
                        if (screen.isSpecialItem(cell.index)) {
                            // Correctness is judged against the ordered item at the current tray
                            // position.
                            final boolean correct =  cell.index==BurgerLevelScreen.getOrderBoard(screen).items.get(BurgerLevelScreen.getTrayBoard(screen).columnCount);
                            // The panel size is applied here even though this branch creates no
                            // image.
                            screen.applyPanelSize((byte) cell.index);
                            hit.addAction(Actions.sequence(Actions.scaleTo(0.9f, 0.95f, 0.05f),
                                    Actions.scaleTo(1, 1, 0.05f),
                                    Actions.run(new Runnable() {
                                        @Override
                                        public void run() {
                                            ParallelAction pa = Actions.parallel(
                                                    Actions.scaleBy(0f, 1f, 0.15f, Easing.easeIn),
                                                    Actions.scaleBy(1f, 0f, 0.15f, Easing.easeOut));
                                            // The same two scale steps as a placement, run on the
                                            // grid cell.
                                            hit.addAction(Actions.sequence(pa, Actions.run(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (correct) {
                                                        if (!CookingGame.sound) CookingGame.passSound.play();
                                                    } else {
                                                        if (!CookingGame.sound)    CookingGame.wrongSound.play();

                                                        screen.wrongCount++;
                                                    }

                                                    LevelMenu   trayBoard = BurgerLevelScreen.getTrayBoard(screen);

                                                    trayBoard.columnCount++;
                                                    // Completes once columnCount reaches one, so a
                                                    // single special pick ends a type 1 tray.
                                                    if(trayBoard.columnCount >= 1)
                                                        screen.onTrayComplete();
                                                }
                                            })));
                                        }
                                    })));

                        }
                        else {
                            System.out.println( " type is 1 but touch on type 0" );
                            // Turns the grid back on, because no callback will run for this
                            // rejected touch.
                            BurgerLevelScreen.getGridGroup(screen).setTouchable(Touchable.enabled);
                        }

                    }
                    else if(BurgerLevelScreen.getOrderBoard(screen).type==2){
                        // Type 2 lets regular items and one special item share a tray.
                        System.out.println( " inside type 2 " );

                        // the first special item counts as correct when it matches the last ordered item
                        final boolean correct =  BurgerLevelScreen.getTrayBoard(screen).columnCount < BurgerLevelScreen.getOrderBoard(screen).items.size() && cell.index==BurgerLevelScreen.getOrderBoard(screen).items.get(BurgerLevelScreen.getTrayBoard(screen).columnCount)
                        || (!BurgerLevelScreen.getTrayBoard(screen).locked && screen.isSpecialItem(cell.index) && cell.index==BurgerLevelScreen.getOrderBoard(screen).items.get(BurgerLevelScreen.getOrderBoard(screen).items.size()-1));
                        // ItemPlaceRunnable reads the screen through this handler. Its completion
                        // test adds one for a locked tray: with an order of 3, columnCount 2 and
                        // the tray locked, 2 + 1 reaches 3 and the tray completes.
                        hit.addAction(Actions.sequence(Actions.scaleTo(0.9f, 0.95f, 0.05f),
                                Actions.scaleTo(1, 1, 0.05f),
                                Actions.run(new ItemPlaceRunnable(this, cell, correct))));
                    }
                }
            }
        }
        // Returning false leaves the event unhandled, so this listener gets no touchUp or drag for
        // the pointer.
        return false;
    }

	/**
	 * Every grid, tray and order lookup goes through this screen, using BurgerLevelScreen's static
	 * getters.
	 */
	final BurgerLevelScreen screen;

	TouchHandler(BurgerLevelScreen screen) {
		this.screen = screen;
	}

}
