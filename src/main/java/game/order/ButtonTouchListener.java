/*
 * Handles touches on the help group. It finds the named child under the first pointer, blocks
 * further help touches, and plays the click when the sound flag is false. It then runs a 0.2 s
 * press animation on the child and its user object before handing the child to
 * ButtonActionRunnable. Its fields hold every widget that runnable changes.
 */
package game.order;

import static app.cooking.CookingGame.clickSound;
import static app.cooking.CookingGame.sound;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

class ButtonTouchListener extends InputListener {

    final Image hideFirst;
    final Image hideSecond;
    final Image showFirst;
    final Image showSecond;
    final BurgerLevelScreen screen;
    final Image panel;
    final Image subPanel;
    final Image pointer;
    final Label titleLabel;
    final Label subtitleLabel;
    final Image bonusBar;
    final Image targetSlot;
    final Image secondSlot;
    final Image thirdSlot;
    final Image fourthSlot;

    ButtonTouchListener(BurgerLevelScreen s, Image hf, Image hs, Image sf, Image ss, Label tl, Label sl, Image pnl, Image sub,
                        Image ptr, Image bb, Image ts, Image ea, Image eb, Image ec) {
        super();
        screen = s;
        hideFirst = hf;
        hideSecond = hs;
        showFirst = sf;
        showSecond = ss;
        titleLabel = tl;
        subtitleLabel = sl;
        panel = pnl;
        subPanel = sub;
        pointer = ptr;
        bonusBar = bb;
        targetSlot = ts;
        secondSlot = ea;
        thirdSlot = eb;
        fourthSlot = ec;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // Only pointer index 0 is handled, so a second finger is ignored.
        if (pointer != 0) return false;
        Actor touched = screen.getHelpGroup().hit(x, y, true);
        if (touched == null || touched.getName() == null) return false;
        System.out.println(" touch down on " + touched);
        // Taps made during the press animation cannot queue a second action; the yes branch turns
        // touches back on.
        screen.getHelpGroup().setTouchable(Touchable.disabled);
        if (!sound) {
            clickSound.play();
        }
        // The user object must be a Container or null, or this cast throws.
        Actor buttonInner = (Container) touched.getUserObject();
        if (buttonInner != null) {
            buttonInner.addAction(Actions.sequence(Actions.scaleTo(0.95f, 0.95f, 0.1f), Actions.scaleTo(1f, 1f, 0.1f)));
        }
        touched.addAction(Actions.sequence(Actions.scaleTo(0.95f, 0.95f, 0.1f),
                Actions.scaleTo(1f, 1f, 0.1f), Actions.run(new ButtonActionRunnable(this, touched))));
        // Returning false means this listener gets neither the touchUp nor the drags of this
        // touch.
        return false;
    }
}
