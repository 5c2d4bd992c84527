/*
 * Judges a type-two placement once its animation ends, using the flag and handler of the
 * ItemPlaceRunnable that scheduled it. The first if chain picks one of three outcomes: reset on a
 * wrong tap, a small check mark when the order is one short or complete, or just freeing the grid.
 * A separate test then completes the order when the count plus one for a locked tray equals the
 * number of ordered items.
 */
package game.order;

import static app.cooking.CookingGame.assetPrefix;
import static app.cooking.CookingGame.designHeight;
import static app.cooking.CookingGame.designWidth;
import static app.cooking.CookingGame.goalSound;
import static app.cooking.CookingGame.random;
import static app.cooking.CookingGame.sound;
import static app.cooking.CookingGame.wrongSound;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import util.Easing;
import widgets.UiFactory;

class TypeTwoStepRunnable implements Runnable {

    final ItemPlaceRunnable place;

    TypeTwoStepRunnable(ItemPlaceRunnable p) {
        place = p;
    }

    @Override
    public void run() {
        System.out.println(" bb " + place.correct + " count " + place.handler.screen.getTrayBoard().columnCount
                + " list size " + place.handler.screen.getOrderBoard().items.size()
                + " last  " + (place.handler.screen.getTrayBoard().columnCount + (place.handler.screen.getTrayBoard().locked ? 1 : 0)));
        if (!place.correct) {
            place.handler.screen.getGridGroup().setTouchable(Touchable.childrenOnly);
            System.out.println(" inside type 2 part 1");
            if (!sound) {
                wrongSound.play();
            }
            // Unlike types zero and one, this reset also clears the locked flag and removes any
            // check mark, so a new try starts without them.
            place.handler.screen.getTrayBoard().columnCount = 0;
            place.handler.screen.getTrayBoard().nextY = 0;
            place.handler.screen.getTrayBoard().ready = false;
            place.handler.screen.getTrayBoard().locked = false;
            Actor kept = place.handler.screen.getTrayBoard().getChildren().get(0);
            if (place.handler.screen.getProgressImage() != null) {
                place.handler.screen.getProgressImage().remove();
                place.handler.screen.setProgressImage(null);
            }
            place.handler.screen.getTrayBoard().clearChildren();
            place.handler.screen.getTrayBoard().addActor(kept);
        } else if (place.handler.screen.getTrayBoard().columnCount == place.handler.screen.getOrderBoard().items.size() - 1
                || place.handler.screen.getTrayBoard().columnCount + (place.handler.screen.getTrayBoard().locked ? 1 : 0) == place.handler.screen.getOrderBoard().items.size()) {
            // The check is created only if none exists, at 78.5% width, and scaled to 0.75 while
            // it spins.
            place.handler.screen.getGridGroup().setTouchable(Touchable.childrenOnly);
            System.out.println(" inside type 2 part2");
            if (place.handler.screen.getProgressImage() == null) {
                place.handler.screen.setProgressImage(UiFactory.createImage(place.handler.screen.getOrderBoard(), assetPrefix + "check.png",
                        designWidth * 0.785f, designHeight * 0.65f, designWidth * 0.11f, designWidth * 0.11f, 2,
                        true, Touchable.disabled, "order", place.handler.screen.getAssets()));
                place.handler.screen.getProgressImage().addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(0.75f, 0.75f, 0.15f, Easing.slide),
                        Actions.rotateBy(360, 0.15f, Easing.spin))));
            }
        } else {
            place.handler.screen.getGridGroup().setTouchable(Touchable.childrenOnly);
            System.out.println(" inside type2 part 3");
        }
        // Order complete: lock the grid and award the score
        if (place.handler.screen.getTrayBoard().columnCount + (place.handler.screen.getTrayBoard().locked ? 1 : 0) == place.handler.screen.getOrderBoard().items.size()) {
            place.handler.screen.getGridGroup().setTouchable(Touchable.disabled);
            place.handler.screen.showCircle();
            // nextInt needs a positive bound, so the count must be at least one; with count 3 the
            // score is 9, 10 or 11.
            place.handler.screen.addScore(9 + random.nextInt(place.handler.screen.getTrayBoard().columnCount));
            if (!sound) {
                goalSound.play();
            }
            place.handler.screen.finishRound(true);
            place.handler.screen.slideOrderOut();
            // The check moves right to 84% width, keeping its Y, and grows to 1.5 over 0.1 s; an
            // early check still settling towards 0.75 stops first.
            place.handler.screen.getProgressImage().clearActions();
            place.handler.screen.getProgressImage().setPosition(designWidth * 0.84f, place.handler.screen.getProgressImage().getY());
            place.handler.screen.getProgressImage().addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(1.5f, 1.5f, 0.1f, Easing.slide))));
        }
    }
}
