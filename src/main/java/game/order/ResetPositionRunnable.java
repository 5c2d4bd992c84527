/*
 * At the end of each loop cycle, puts the pointer back at its start below the target slot;
 * targetSlot must be non-null.
 */
package game.order;

class ResetPositionRunnable implements Runnable {

    final ButtonActionRunnable action;

    ResetPositionRunnable(ButtonActionRunnable a) {
        action = a;
    }

    @Override
    public void run() {
        action.listener.pointer.setPosition(action.listener.targetSlot.getX(), action.listener.targetSlot.getY() - action.listener.pointer.getHeight() / 2f);
    }
}
