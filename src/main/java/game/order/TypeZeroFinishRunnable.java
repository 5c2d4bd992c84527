/*
 * Judges a type-zero tap after its item has grown into the stack. A wrong tap resets the tray to
 * its first child and plays the wrong sound. A correct tap that fills the order scores, finishes
 * the round and adds a spinning check mark. Other correct taps only free the grid. Each branch
 * lets the grid's children take touches again, while type one leaves the grid as is on completion.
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

class TypeZeroFinishRunnable implements Runnable {

    final TypeZeroSpawnRunnable spawn;

    TypeZeroFinishRunnable(TypeZeroSpawnRunnable s) {
        spawn = s;
    }

    @Override
    public void run() {
        // correct is false when the tap was wrong.
        if (!spawn.correct) {
            System.out.println(" inside type 0 part 1");
            spawn.handler.screen.getTrayBoard().columnCount = 0;
            spawn.handler.screen.getTrayBoard().nextY = 0;
            spawn.handler.screen.getTrayBoard().ready = false;
            // The tray's first child must exist for get(0) to work. Resetting nextY to 0 goes with
            // the zero count, which makes the next spawn use the base height again.
            Actor kept = spawn.handler.screen.getTrayBoard().getChildren().get(0);
            spawn.handler.screen.getTrayBoard().clearChildren();
            spawn.handler.screen.getTrayBoard().addActor(kept);
            spawn.handler.screen.getGridGroup().setTouchable(Touchable.childrenOnly);
            if (!sound) {
                wrongSound.play();
            }
        } else if (spawn.handler.screen.getTrayBoard().columnCount == spawn.handler.screen.getOrderBoard().items.size()) {
            spawn.handler.screen.getGridGroup().setTouchable(Touchable.childrenOnly);
            System.out.println(" inside type 0 part 2");
            if (!sound) {
                goalSound.play();
            }
            spawn.handler.screen.showCircle();
            // The spawn step has already raised the count to at least one, so nextInt is valid;
            // with count 3 the score is 5 + 0..2 + 1..5, from 6 to 12.
            spawn.handler.screen.addScore(5 + random.nextInt(spawn.handler.screen.getTrayBoard().columnCount) + (random.nextInt(5) + 1));
            spawn.handler.screen.finishRound(true);
            spawn.handler.screen.slideOrderOut();
            spawn.handler.screen.setProgressImage(UiFactory.createImage(spawn.handler.screen.getOrderBoard(), assetPrefix + "check.png",
                    designWidth * 0.83f, designHeight * 0.65f, designWidth * 0.11f, designWidth * 0.11f, 2,
                    true, Touchable.disabled, "order", spawn.handler.screen.getAssets()));
            spawn.handler.screen.getProgressImage().addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(1f, 1f, 0.15f, Easing.slide),
                    Actions.rotateBy(360, 0.15f, Easing.spin))));
        } else {
            System.out.println(" inside type 0 part 3");
            spawn.handler.screen.getGridGroup().setTouchable(Touchable.childrenOnly);
        }
    }
}
