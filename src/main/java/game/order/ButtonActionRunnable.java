/*
 * Runs the effect of a tapped help button once its press animation ends, picking the branch by the
 * button's name without regard to case. "yes" swaps which images are visible, shows the
 * explanation panel and starts a pulsing pointer. "next" moves the tutorial from hint step 0 to 1
 * and loops the pointer across the slots. Any other name hides the panels and slides the help
 * group away. Every widget is read from the listener that built this runnable.
 */
package game.order;

import static app.cooking.CookingGame.designHeight;
import static app.cooking.CookingGame.designWidth;
import static app.cooking.CookingGame.zoom;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import util.Easing;

class ButtonActionRunnable implements Runnable {

    final ButtonTouchListener listener;
    /**
     * The actor that was hit; the listener only creates this runnable for actors whose name is
     * non-null.
     */
    final Actor button;

    ButtonActionRunnable(ButtonTouchListener l, Actor b) {
        listener = l;
        button = b;
    }

    @Override
    public void run() {
        if ("yes".equalsIgnoreCase(button.getName())) {
            if (listener.hideFirst != null) {
                listener.hideFirst.setVisible(false);
                // An image's user object, if any, is treated as a second actor that is hidden or
                // shown along with it.
                Actor inner = (Actor) listener.hideFirst.getUserObject();
                if (inner != null) inner.setVisible(false);
            }
            if (listener.hideSecond != null) {
                listener.hideSecond.setVisible(false);
                Actor inner = (Actor) listener.hideSecond.getUserObject();
                if (inner != null) inner.setVisible(false);
            }
            if (listener.showFirst != null) {
                listener.showFirst.setVisible(true);
                Actor inner = (Actor) listener.showFirst.getUserObject();
                if (inner != null) inner.setVisible(true);
            }
            if (listener.showSecond != null) {
                listener.showSecond.setVisible(true);
                Actor inner = (Actor) listener.showSecond.getUserObject();
                if (inner != null) inner.setVisible(true);
            }
            listener.titleLabel.setText("You have to complete this".toUpperCase());
            listener.subtitleLabel.setText("order before the time ends.".toUpperCase());
            listener.panel.setSize(designWidth, designHeight * 0.5f);
            listener.panel.setVisible(true);
            listener.subPanel.setSize(designWidth * 0.77f, designHeight * 0.5f);
            listener.subPanel.setPosition(0, designHeight * 0.5f);
            // The listener disabled the help group on press, so without this the next tutorial
            // button could not be tapped.
            listener.screen.getHelpGroup().setTouchable(Touchable.childrenOnly);
            listener.screen.getGridGroup().setTouchable(Touchable.childrenOnly);
            listener.pointer.setVisible(true);
            // Endless pulse: shrink to 0.9 over 0.15 s, grow back over 0.15 s, pause 0.01 s, so
            // one beat lasts 0.31 s.
            listener.pointer.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(0.9f, 0.9f, 0.15f),
                    Actions.scaleTo(1f, 1f, 0.15f), Actions.delay(0.01f))));
        } else if ("next".equalsIgnoreCase(button.getName())) {
            // The step check lets this branch run once; the label moves below are relative, so a
            // repeat would shift them again.
            if (listener.screen.getHintStep() == 0) {
                listener.screen.setHintStep(1);
                listener.subPanel.setSize(designWidth * 0.78f, designHeight * 0.5f);
                listener.subPanel.setPosition(0, designHeight * 0.6f);
                listener.panel.setSize(designWidth * 0.35f, designHeight * 0.315f);
                listener.panel.setPosition(designWidth * 0.725f, 0);
                // Here the user objects are used without a null check, so showFirst and showSecond
                // must each carry an inner actor. The inner actor is placed a quarter of the width
                // and 9% of the height in from the image's corner; both are then hidden.
                if (listener.showFirst != null) {
                    listener.showFirst.setPosition(designWidth * 0.65f, designHeight * 0.9f);
                    Actor inner = (Actor) listener.showFirst.getUserObject();
                    inner.setPosition(listener.showFirst.getX() + listener.showFirst.getWidth() * 0.25f,
                            listener.showFirst.getY() + listener.showFirst.getHeight() * 0.09f);
                }
                if (listener.showSecond != null) {
                    listener.showSecond.setVisible(false);
                    Actor inner = (Actor) listener.showSecond.getUserObject();
                    inner.setVisible(false);
                }
                if (listener.showFirst != null) {
                    listener.showFirst.setVisible(false);
                    Actor inner = (Actor) listener.showFirst.getUserObject();
                    inner.setVisible(false);
                }
                listener.titleLabel.setText("Touch in sequence".toUpperCase());
                listener.titleLabel.setY(listener.titleLabel.getY() + designHeight * 0.24f);
                listener.subtitleLabel.setText("BEST OF LUCK !!");
                // The subtitle is placed 28% of the design height below the title's new Y, not
                // relative to its own old position.
                listener.subtitleLabel.setY(listener.titleLabel.getY() - designHeight * 0.28f);
                listener.bonusBar.setSize(designWidth * 0.4f, designHeight * 0.35f);
                listener.bonusBar.setPosition(designWidth * 0.3f, designHeight * 0.6f);
                if (listener.targetSlot != null) listener.targetSlot.setVisible(true);
                if (listener.secondSlot != null) listener.secondSlot.setVisible(true);
                if (listener.thirdSlot != null) listener.thirdSlot.setVisible(true);
                if (listener.fourthSlot != null) listener.fourthSlot.setVisible(true);
                // The pulse is stopped before the new loop starts, and the pointer is moved into
                // the help group. targetSlot is read here without the null check used above, so it
                // must be set.
                listener.pointer.clearActions();
                listener.pointer.remove();
                listener.screen.getHelpGroup().addActor(listener.pointer);
                listener.pointer.setPosition(listener.targetSlot.getX(), listener.targetSlot.getY() - listener.pointer.getHeight() / 2f);
                // Tap, step right three times, then jump back to the first slot
                float d = designWidth * 0.1f;
                listener.pointer.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(0.95f, 0.95f, 0.15f),
                        Actions.scaleTo(1f, 1f, 0.15f), Actions.moveBy(d, 0, 0.5f),
                        Actions.scaleTo(0.95f, 0.95f, 0.15f), Actions.scaleTo(1f, 1f, 0.15f), Actions.moveBy(d, 0, 0.5f),
                        Actions.scaleTo(0.95f, 0.95f, 0.15f), Actions.scaleTo(1f, 1f, 0.15f), Actions.moveBy(d, 0, 0.5f),
                        Actions.scaleTo(0.95f, 0.95f, 0.15f), Actions.scaleTo(1f, 1f, 0.15f), Actions.run(new ResetPositionRunnable(this)))));
            }
        } else {
            // The help flag is set at once, but removing the group and starting the countdown wait
            // until the 0.51 s slide to x = -designWidth * zoom ends.
            listener.subPanel.setVisible(false);
            listener.panel.setVisible(false);
            listener.screen.setHelpDone(true);
            listener.screen.getHelpGroup().addAction(Actions.sequence(
                    Actions.moveTo(-designWidth * zoom, 0, 0.51f, Easing.slide),
                    Actions.run(new ClearAndFinishRunnable(this))));
        }
    }
}
