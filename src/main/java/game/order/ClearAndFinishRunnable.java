/*
 * Ends the tutorial after the slide-out. It empties and detaches the help group, drops the
 * screen's reference to it, re-enables the grid's children and then starts the countdown; missing
 * groups are skipped.
 */
package game.order;

import com.badlogic.gdx.scenes.scene2d.Touchable;

class ClearAndFinishRunnable implements Runnable {

    final ButtonActionRunnable action;

    ClearAndFinishRunnable(ButtonActionRunnable a) {
        action = a;
    }

    @Override
    public void run() {
        if (action.listener.screen.getHelpGroup() != null) {
            action.listener.screen.getHelpGroup().clear();
            action.listener.screen.getHelpGroup().remove();
            action.listener.screen.setHelpGroup(null);
        }
        if (action.listener.screen.getGridGroup() != null) {
            action.listener.screen.getGridGroup().setTouchable(Touchable.childrenOnly);
        }
        action.listener.screen.startCountdown();
    }
}
