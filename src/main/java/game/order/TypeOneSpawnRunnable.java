/*
 * Adds the tapped cell's item image to the tray, placing every type-one item at one fixed spot and
 * size. It bumps the tray count, grows the image, then hands over to TypeOneFinishRunnable, which
 * reads the correct flag kept here.
 */
package game.order;

import static app.cooking.CookingGame.assetPrefix;
import static app.cooking.CookingGame.designHeight;
import static app.cooking.CookingGame.designWidth;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import util.Easing;
import widgets.GridCell;
import widgets.UiFactory;

class TypeOneSpawnRunnable implements Runnable {

    final TouchHandler handler;
    final GridCell cell;
    final boolean correct;

    TypeOneSpawnRunnable(TouchHandler h, GridCell c, boolean check) {
        handler = h;
        cell = c;
        correct = check;
    }

    @Override
    public void run() {
        // The image name is the cell index plus ".png"; x is 32.5% of the design width and y is
        // 49.5% of the design height minus the screen's row offset.
        Actor spawned = UiFactory.createImage(handler.screen.getTrayBoard(), assetPrefix + cell.index + ".png",
                designWidth * 0.325f, designHeight * 0.495f - handler.screen.rowOffset, handler.screen.panelSize.width, handler.screen.panelSize.height,
                0, true, Touchable.disabled, null, handler.screen.getAssets());
        // count still increases so the finish step can compare it with the number of ordered
        // items.
        handler.screen.getTrayBoard().columnCount++;
        spawned.addAction(Actions.sequence(Actions.parallel(Actions.scaleBy(0f, 1f, 0.15f, Easing.slide), Actions.scaleBy(1f, 0f, 0.15f, Easing.stretch)),
                Actions.run(new TypeOneFinishRunnable(this))));
    }
}
