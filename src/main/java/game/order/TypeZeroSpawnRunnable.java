/*
 * Stacks the tapped cell's item image in the tray, each one centred on 32.5% of the design width.
 * The first sits at a base height and each later one at the Y saved by the spawn before it. The
 * image then grows and TypeZeroFinishRunnable runs with the kept correct flag.
 */
package game.order;

import static app.cooking.CookingGame.assetPrefix;
import static app.cooking.CookingGame.designHeight;
import static app.cooking.CookingGame.designWidth;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import util.Dimension;
import util.Easing;
import widgets.GridCell;
import widgets.UiFactory;

class TypeZeroSpawnRunnable implements Runnable {

    final TouchHandler handler;
    final GridCell cell;
    final boolean correct;

    TypeZeroSpawnRunnable(TouchHandler h, GridCell c, boolean check) {
        handler = h;
        cell = c;
        correct = check;
    }

    @Override
    public void run() {
        Dimension dim = handler.screen.getItemSize(cell.index);
        Actor added = UiFactory.createImage(handler.screen.getTrayBoard(), assetPrefix + cell.index + ".png",
                (designWidth * 0.325f) - (dim.width / 2f), handler.screen.getTrayBoard().columnCount == 0 ? (designHeight * 0.49f - handler.screen.rowOffset) : handler.screen.getTrayBoard().nextY, dim.width, dim.height,
                0, true, Touchable.disabled, null, handler.screen.getAssets());
        handler.screen.getTrayBoard().columnCount++;
        Dimension gap = handler.screen.getGapSize(cell.index);
        // The count is tested before the increment to choose the base height; with a first item at
        // 300 and a gap of 40, the next item goes at 340.
        handler.screen.getTrayBoard().nextY = added.getY() + gap.height;
        added.addAction(Actions.sequence(Actions.parallel(Actions.scaleBy(0f, 1f, 0.15f, Easing.slide), Actions.scaleBy(1f, 0f, 0.15f, Easing.stretch)), Actions.run(new TypeZeroFinishRunnable(this))));
    }
}
