/*
 * Judges a type-one tap after its item has grown into the tray. A wrong tap resets the tray to its
 * first child and plays the wrong sound. A correct tap that fills the order scores, finishes the
 * round and spins in a check mark on the order board. Any other correct tap only lets the grid
 * take the next tap.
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

class TypeOneFinishRunnable implements Runnable {

    final TypeOneSpawnRunnable spawn;

    TypeOneFinishRunnable(TypeOneSpawnRunnable s) {
        spawn = s;
    }

    @Override
    public void run() {
        if (!spawn.correct) {
            spawn.handler.screen.getGridGroup().setTouchable(Touchable.childrenOnly);
            System.out.println(" insiide type 1 part 1");
            if (!sound) {
                wrongSound.play();
            }
            // Resets the count, stacking height and ready flag, then clears the tray and re-adds
            // its first child, so the tray must hold at least one child or get(0) throws.
            spawn.handler.screen.getTrayBoard().columnCount = 0;
            spawn.handler.screen.getTrayBoard().nextY = 0;
            spawn.handler.screen.getTrayBoard().ready = false;
            Actor kept = spawn.handler.screen.getTrayBoard().getChildren().get(0);
            spawn.handler.screen.getTrayBoard().clearChildren();
            spawn.handler.screen.getTrayBoard().addActor(kept);
        } else if (spawn.handler.screen.getTrayBoard().columnCount == spawn.handler.screen.getOrderBoard().items.size()) {
            System.out.println(" inside type 1 partt 2");
            spawn.handler.screen.showCircle();
            // nextInt(3) gives 0 to 2, so the score is 6, 8 or 10.
            spawn.handler.screen.addScore(random.nextInt(3) * 2 + 6);
            if (!sound) {
                goalSound.play();
            }
            spawn.handler.screen.finishRound(true);
            spawn.handler.screen.slideOrderOut();
            // The check sits at 83% width and 65% height, a square 11% of the design width per
            // side. The grid's touchability is not changed in this branch.
            spawn.handler.screen.setProgressImage(UiFactory.createImage(spawn.handler.screen.getOrderBoard(), assetPrefix + "check.png",
                    designWidth * 0.83f, designHeight * 0.65f, designWidth * 0.11f, designWidth * 0.11f, 2,
                    true, Touchable.disabled, "order", spawn.handler.screen.getAssets()));
            spawn.handler.screen.getProgressImage().addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(1f, 1f, 0.15f, Easing.slide),
                    Actions.rotateBy(360, 0.15f, Easing.spin))));
        } else {
            spawn.handler.screen.getGridGroup().setTouchable(Touchable.childrenOnly);
            System.out.println(" inside type1 part 3");
        }
    }
}
