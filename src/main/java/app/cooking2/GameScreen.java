/*
 * Runs one level of a kitchen game on a scene2d Stage. buildScene lays out drink machines, trays,
 * plates, panes and a toaster in tableGroup and brings in customers with orders in orderGroup. One
 * drag listener on tableGroup moves eggs, plates, drinks and tray items onto plates or order
 * boards. A completed order pays coins, returns the customer's direction and type to the pools,
 * and checks the win and fail conditions. Level counters are static and carry over to the next
 * GameScreen, while CookingGame holds the money, the mute flag and the stage index. show must run
 * before play because it calls buildScene and installs input, and the quit and result dialogs lock
 * input and lead to other screens.
 */
package app.cooking2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.util.ArrayList;

import app.cooking.CookingGame;
import game.order.ShopScreen;
import util.Easing;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.Input;
import core.BaseScreen;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;
import static widgets.UiFactory.*;

/**
 * show registers this screen ahead of the stage in an InputMultiplexer, so keyDown here sees each
 * key first. The stage still gets every key, because keyDown always returns false.
 */
public class GameScreen extends BaseScreen implements Screen {
    /**
     * The top bar holds the back button, the counter and coin bars and the stage badge. Its
     * listener, added in show, handles named buttons. Each tap and each dialog disables the bar,
     * and dismissing the quit dialog with Not restores childrenOnly.
     */
    Group uiGroup;
    /**
     * Holds customers and their order boards. The plate and drink drags hit-test this group for
     * OrderBoard actors, and resetLevel and the result dialog empty it, which removes any
     * customers still waiting.
     */
    Group orderGroup;
    /**
     * Holds the two full-screen overlays from show and the text labels buildScene adds over them.
     * notifyPlaying also runs its repeating host notice as an action on this group, which is why
     * it clears this group's actions first.
     */
    Group hudGroup;
    /**
     * All kitchen equipment and draggable items, plus the single listener from setupTrayListener.
     * Hit tests and draw order here both follow child order, so the handlers move a picked item to
     * the end of the children before dragging it.
     */
    Group tableGroup;
    /**
     * moneyLabel shows CookingGame.money and is refreshed when a flying coin lands and on a
     * partial drink payment. progressLabel shows servedCount over goalCount and is refreshed on
     * every completed customer.
     */
    public Label moneyLabel, progressLabel;
    /**
     * goalMoneyLabel is set once from goalMoney in buildScene, and this class never updates it.
     * remainingLabel is refreshed 3 s after each spawn.
     */
    public Label goalMoneyLabel, remainingLabel;
    /**
     * Lives on CookingGame.stage, not on stage, so clearing this screen's stage would not remove
     * it. Only dispose takes it away.
     */
    private Group backgroundGroup;
    /**
     * The stage this screen draws, acts and hit-tests. It is handed on unchanged to the next
     * screen on every transition.
     */
    public Stage stage;
    public AssetManager assets;
    /**
     * These are static, so their values outlive a screen instance and carry over to the
     * GameScreen built for Next or Replay. Only resetLevel zeroes some of them.
     */
    public static int goalCount, customerLimit, waitTime, servedCount, departedCount, remainingCustomers, goalMoney;
    /**
     * The texture set that items, plates, bubbles and the toaster take their textures from. It is
     * built in the constructor, so it exists before show calls buildScene.
     */
    public GameTextures textures;
    /**
     * Pools of free customer directions, "dir0" to "dir2", and order types, "c0" to "c2". A
     * present customer holds one entry of each, and a completed order puts them back. With three
     * entries per pool, at most three customers can be present at once.
     */
    public ArrayList<String> customerDirs, customerOrders;
    /**
     * Written by spawnCustomer. directionIndex is the index picked from customerDirs, and the
     * other two are the decoded direction (0 to 2) and type (0 to 2) of the most recent customer.
     */
    byte directionIndex, customerDirection, customerType;
    /**
     * paused stops act() in render. inputLocked makes keyDown ignore the back and escape keys, and
     * it is set while a dialog is up or a screen change is under way.
     */
    boolean paused, inputLocked;
    /**
     * The toaster built in buildScene. Its cookItem is the bread that a touch on a Tray named
     * "bread" drags, and placing that bread on a plate clears the toaster's flags.
     */
    public BreadItem toaster;
    /**
     * Each of these is non-null only while its dialog exists. showQuitDialog and showResultDialog
     * use that to refuse a second dialog, and keyDown refuses the back key while resultGroup or
     * overlayGroup is set.
     */
    Group resultGroup, confirmGroup, overlayGroup;
    /**
     * The fill bubbles drawn over a refilling drink, one per machine. spawnDrink removes and
     * reinserts them, so buildScene creates them before its first spawnDrink call.
     */
    private Image cokeSlotImage, juiceSlotImage, coffeeSlotImage;
    /**
     * The egg panes. Their free flag decides which pane a tap on the egg tray fills, paneOne
     * first. paneTwo is only built from stage index 8, so below that the egg tray only ever uses
     * paneOne.
     */
    private ItemImage paneOne, paneTwo;
    /**
     * Set by every constructor, so it always points at the most recently built screen.
     */
    public static GameScreen current;

    /**
     * Groups are added in draw order: uiGroup lowest, then orderGroup, hudGroup, and tableGroup on
     * top. Later actors in a stage draw over earlier ones and are hit first.
     */
    public GameScreen(Stage stage, AssetManager manager) {
        this.stage = stage;
        this.assets = manager;
        // Assigned before any group is built. The bread placement in the drag listener reaches the
        // toaster through GameScreen.current rather than through this instance.
        current = this;
        uiGroup = new Group();
        this.stage.addActor(uiGroup);
        orderGroup = new Group();
        this.stage.addActor(orderGroup);
        hudGroup = new Group();
        this.stage.addActor(hudGroup);
        tableGroup = new Group();
        this.stage.addActor(tableGroup);
        // Textures are read from the given manager here, before show runs, so buildScene and
        // spawnDrink can use them.
        textures = new GameTextures(manager);
        // Both pools start empty here, and buildScene fills them before its two spawnCustomer
        // calls. Calling spawnCustomer before buildScene does nothing.
        customerDirs = new ArrayList<>();
        customerOrders = new ArrayList<>();
        backgroundGroup = new Group();
        // backgroundGroup goes to CookingGame.stage, which is drawn before this stage, so it stays
        // behind everything here.
        CookingGame.stage.addActor(backgroundGroup);
    }

    /**
     * Resets the level, unlocks input and removes every group from its stage.
     */
    @Override
    public void hide() {
        // resetLevel runs first and empties orderGroup and tableGroup, and dispose then takes
        // every group off its stage. inputLocked is cleared only on this instance, which is no
        // longer shown afterwards.
        resetLevel();
        inputLocked = false;
        dispose();
    }

    /**
     * Calls the callback's notifyHost(false, false) five times, 0.5 s apart (2.5 s in all).
     * clearActions first stops an earlier run and any other hudGroup action, so repeated calls
     * never stack.
     */
    public void notifyPlaying() {
                if (hudGroup != null) {
                    hudGroup.clearActions();
                    hudGroup.addAction(
                        repeat(5, sequence(delay(0.5f), run(new Runnable() {
                            @Override
                            public void run() {
                                // The callback is checked again on every tick, because CookingGame
                                // may run without a host and each of the five ticks reads the
                                // current value.
                                if (CookingGame.instance.callback != null) CookingGame.instance.callback.notifyHost(false, false);
                            }
                        })))
                    );
                }

    }

    /**
     * Zeroes the balance (money) and the served, departed and remaining counts, and empties
     * the order and table groups. goalCount, customerLimit, goalMoney and waitTime are kept.
     * Group.clear also drops listeners, so the table's drag listener is gone until
     * setupTrayListener runs again.
     */
    public void resetLevel() {
        // money lives on CookingGame, so zeroing it here also clears the balance the next screen
        // starts from. buildScene's moneyLabel then shows 0 for a fresh level.
        CookingGame.money = 0;
        servedCount = 0;
        remainingCustomers = 0;
        departedCount = 0;
        // Clearing detaches every customer, board and table item, so their pending actions stop
        // running. These include drink fills, egg timers and the delayed respawn on a served
        // customer.
        if (orderGroup != null) orderGroup.clear();
        if (tableGroup != null) tableGroup.clear();
    }

    /**
     * Places a fresh drink in its machine slot: type 1 juice (3.73 s fill), 2 coke (4.2 s) or 3
     * coffee (4.5 s). Any other value places nothing. The fill sound plays only when
     * shouldPlaySound is set and sound is not muted.
     */
    public void spawnDrink(final byte drinkType, boolean shouldPlaySound) {
        // Each branch builds the drink untouchable, showing its empty texture at the machine's
        // spot. Its kind equals drinkType, which is how the drag handler matches it against order
        // entries 1 to 3.
        if (drinkType == 2) {
            // Coke sits at 0.043 by 0.36 of the design size and measures 0.035 by 0.047 design
            // widths, with the name "coke".
            final Ingredient drink = new Ingredient(tableGroup, textures.cokeEmpty, (byte) 2, CookingGame.designWidth * 0.043f, CookingGame.designHeight * 0.36f, CookingGame.designWidth * 0.035f, CookingGame.designWidth * 0.047f, 1, true, Touchable.disabled, "coke") ;
            // The bubble is taken out and reinserted directly after the new drink in tableGroup,
            // so it draws over the drink while the drink fills.
            cokeSlotImage.remove();
            tableGroup.addActorAfter(drink, cokeSlotImage);
            // The bubble is shown for the whole fill delay and hidden by the step that ends it.
            cokeSlotImage.setVisible(true);

            // The fill sound is skipped when muted (CookingGame.sound true) and on the silent
            // initial placement from buildScene, which passes false.
            if (!CookingGame.sound && shouldPlaySound) CookingGame.cokeSound.play();
            // A refill waits 4.2 s before the drink shows its full texture and can be dragged. The
            // placement from buildScene passes false and gets no delay.
            drink.addAction(Actions.sequence(Actions.delay(shouldPlaySound ? 4.2f : 0.0f), run(new Runnable() {
                @Override
                public void run() {
                    // When the delay ends the bubble hides, the full texture replaces the empty
                    // one, and the drink becomes touchable. Only then can the table listener hit
                    // it and start a drag.
                    cokeSlotImage.setVisible(false);
                    drink.setTexture(textures.coke);
                    drink.setTouchable(Touchable.enabled);
                }
            })));
        } else if (drinkType == 1) {
            // Juice follows the same steps from its own slot at 0.106 by 0.46 of the design size,
            // measuring 0.042 by 0.057 design widths, with a 3.73 s fill.
            final Ingredient drink = new Ingredient(tableGroup, textures.juiceEmpty, (byte) 1, CookingGame.designWidth * 0.106f, CookingGame.designHeight * 0.46f, CookingGame.designWidth * 0.042f, CookingGame.designWidth * 0.057f, 1, true, Touchable.disabled, "juice");
            juiceSlotImage.remove();
            tableGroup.addActorAfter(drink, juiceSlotImage);
            juiceSlotImage.setVisible(true);
            if (!CookingGame.sound && shouldPlaySound) CookingGame.juiceSound.play();
            drink.addAction(Actions.sequence(Actions.delay(shouldPlaySound ? 3.73f : 0.0f), run(new Runnable() {
                @Override
                public void run() {
                    juiceSlotImage.setVisible(false);
                    drink.setTexture(textures.juice);
                    drink.setTouchable(Touchable.enabled);
                }
            })));
        } else if (drinkType == 3) {
            // Coffee follows the same steps at 0.923 by 0.355 of the design size with a 4.5 s
            // fill. buildScene only places it from stage index 11.
            final Ingredient drink = new Ingredient(tableGroup, textures.coffeeEmpty, (byte) 3, CookingGame.designWidth * 0.923f, CookingGame.designHeight * 0.355f, CookingGame.designWidth * 0.04f, CookingGame.designWidth * 0.05f, 1, true, Touchable.disabled, "coffee") ;

            coffeeSlotImage.remove();
            tableGroup.addActorAfter(drink, coffeeSlotImage);
            coffeeSlotImage.setVisible(true);

            if (!CookingGame.sound && shouldPlaySound) CookingGame.cofSound.play();
            drink.addAction(Actions.sequence(Actions.delay(shouldPlaySound ? 4.5f : 0.0f), run(new Runnable() {
                @Override
                public void run() {
                    coffeeSlotImage.setVisible(false);
                    drink.setTexture(textures.coffee);
                    drink.setTouchable(Touchable.enabled);
                }
            })));
        }
    }

    /**
     * Slides in a confirm dialog with Yes, Sound and Not. Yes leaves for CustomerOrderScreen,
     * Sound toggles muting in place, and Not slides the dialog away and resumes play.
     */
    public void showQuitDialog() {
        // Only one quit dialog exists at a time; a call while one is open does nothing.
        if (confirmGroup == null) {
            // Input is locked first, so keyDown cannot open a second dialog while this one is
            // animating or up.
            inputLocked = true;
            confirmGroup = new Group();
            stage.addActor(confirmGroup);
            // The table and the top bar stop receiving touches. The dialog itself stays
            // untouchable until its slide-in ends.
            tableGroup.setTouchable(Touchable.disabled);
            uiGroup.setTouchable(Touchable.disabled);
            confirmGroup.setTouchable(Touchable.disabled);
            // The dialog starts one zoomed design width to the left and slides to 0 over 0.51 s.
            confirmGroup.setPosition(-CookingGame.designWidth * CookingGame.zoom, 0);
            // The host is told the game is idle for as long as the dialog is shown. The Not path
            // later restarts the playing notices.
            if (CookingGame.instance.callback != null) CookingGame.instance.callback.notifyHost(true, false) ;
            // The mask spans twice the zoomed design size from a negative origin, so it covers the
            // view at any slide offset. It stays hidden until the dialog settles, and having no
            // name it is ignored by the tap handler.
            final Image mask = addButton(confirmGroup, CookingGame.assetPrefix + "transparent.png", -CookingGame.designWidth * CookingGame.zoom, -CookingGame.designHeight * CookingGame.zoom, 2 * CookingGame.designWidth * CookingGame.zoom, 2 * CookingGame.designHeight * CookingGame.zoom, 1, false, Touchable.disabled, null, assets) ;
            // The panel is 0.2975 by 0.32725 design widths (0.35 and 0.385, each scaled by 0.85),
            // placed at 0.35 by 0.2 of the design size, unnamed and untouchable.
            addPanel(confirmGroup, CookingGame.assetPrefix + "dialog.png", Color.WHITE, 0.350f * CookingGame.designWidth, 0.200f * CookingGame.designHeight, 0.350f * CookingGame.designWidth * 0.85f, 0.385f * CookingGame.designWidth * 0.85f, 1, true, Touchable.disabled, null, assets) ;
            addText(confirmGroup, "Do You Want To", CookingGame.largeFont, Color.WHITE, 0.485f * CookingGame.designWidth, 0.68f * CookingGame.designHeight, 0.03f * CookingGame.designWidth, 1, true, Touchable.disabled) ;
            addText(confirmGroup, " End Progress ? ", CookingGame.largeFont, Color.WHITE, 0.485f * CookingGame.designWidth, 0.61f * CookingGame.designHeight, 0.03f * CookingGame.designWidth, 1, true, Touchable.disabled) ;
            // After lowercasing, the captions double as the button names the tap handler compares.
            final String[] actions = {"Yes", "Sound", "Not"};
            for (byte i = 0; i < 3; i++) {
                // Buttons stack downward, 0.07 design widths apart, from 0.47 of the design
                // height. Their names are "yes", "sound" and "not".
                Actor btn = addButton(confirmGroup, CookingGame.assetPrefix + "btn1.png", 0.445f * CookingGame.designWidth, CookingGame.designHeight * 0.47f - (i * 0.07f * CookingGame.designWidth), 0.1f * CookingGame.designWidth, 0.05f * CookingGame.designWidth, 1, true, Touchable.enabled, actions[i].toLowerCase(), assets) ;
                // Each label sits a quarter of the button's width in and 9% of its height up. It
                // is untouchable, so a tap on the caption still hits the button below it.
                Container label = addBoxedLabel(confirmGroup, actions[i], CookingGame.largeFont, Color.WHITE, btn.getX() + (btn.getWidth() * 0.25f), btn.getY() + (btn.getHeight() * 0.09f), CookingGame.designWidth * 0.05f, true, Touchable.disabled, false, 2, "") ;
                btn.setUserObject(label);
                // CookingGame.sound set means muted: every play call in this class is guarded by
                // !CookingGame.sound. When muted, the middle button starts dark and is named
                // "soff".
                if (i == 1 && CookingGame.sound) {
                    btn.setColor(Color.DARK_GRAY);
                    label.getActor().setColor(Color.DARK_GRAY);
                    btn.setName("soff");
                }
            }
            // One listener on the group works out which named button was hit, instead of one
            // listener per button.
            confirmGroup.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // Only the first finger counts, and other pointers are ignored.
                    if (pointer == 0) {
                        // x and y arrive in confirmGroup's own coordinates, so the group's hit
                        // finds its child directly. Passing true skips untouchable actors such as
                        // the labels, the panel and the mask.
                        final Actor hitActor = confirmGroup.hit(x, y, true) ;
                        // Unnamed actors are ignored, so a tap on empty dialog space neither
                        // disables the dialog nor plays a click.
                        if (hitActor != null && hitActor.getName() != null) {
                            // The dialog is disabled on the first tap so repeated taps cannot
                            // stack actions. Only the sound toggles enable it again, because the
                            // other two choices remove the dialog.
                            confirmGroup.setTouchable(Touchable.disabled);
                            if (!CookingGame.sound) CookingGame.clickSound.play();
                                // Each named button carries its label Container as user object,
                                // and the sound branches rely on it being there.
                                final Container box = (Container) hitActor.getUserObject();
                                // The label pulses together with its button, down to 0.95 and back
                                // over 0.2 s.
                                if (box != null) box.addAction(sequence(scaleTo(0.95f, 0.95f, 0.1f), scaleTo(1f, 1f, 0.1f)));
                                // The choice is acted on only after the 0.2 s press animation, so
                                // the button visibly bounces before the dialog reacts.
                                hitActor.addAction(sequence(scaleTo(0.95f, 0.95f, 0.1f), scaleTo(1f, 1f, 0.1f), run(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The Yes path calls no resetLevel itself, so money and
                                        // counters are only reset when hide runs.
                                        if ("yes".equalsIgnoreCase(hitActor.getName())) {
                                            mask.setVisible(false);
                                            // Both stages fade out. CookingGame.stage fades back
                                            // in by itself, while this stage switches screens at
                                            // the dark point.
                                            CookingGame.stage.addAction(sequence(fadeOut(0.3f), fadeIn(0.3f)));
                                            stage.addAction(sequence(fadeOut(0.3f), Actions.run(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // confirmGroup is emptied and nulled before the
                                                    // switch, so a later call can open the dialog again.
                                                    if (confirmGroup != null) {
                                                        confirmGroup.clear();
                                                        confirmGroup.remove();
                                                        confirmGroup = null;
                                                    }
                                                    // The new screen gets the same stage and asset
                                                    // manager. The switch happens at the dark point of
                                                    // the 0.3 s fade, so it is never seen.
                                                    CookingGame.instance.setScreen(new CustomerOrderScreen(stage, assets));
                                                }
                                            }), fadeIn(0.3f)));
                                        } else if ("soff".equalsIgnoreCase(hitActor.getName())) {
                                            // sound was muted, turn it back on
                                            hitActor.setName("sound");
                                            // false means sound on. After the rename to "sound",
                                            // the next tap on this button takes the mute branch
                                            // below.
                                            CookingGame.sound = false;
                                            hitActor.setColor(Color.WHITE);
                                            box.getActor().setColor(Color.WHITE);
                                            // Only the two sound branches enable the dialog again,
                                            // with enabled rather than childrenOnly, so further
                                            // taps reach the buttons. The Yes and Not branches
                                            // leave it disabled until it is removed.
                                            confirmGroup.setTouchable(Touchable.enabled);
                                        } else if ("sound".equalsIgnoreCase(hitActor.getName())) {
                                            // mute sound
                                            hitActor.setName("soff");
                                            // true means muted. After the rename to "soff", the
                                            // next tap on this button takes the unmute branch
                                            // above.
                                            CookingGame.sound = true;
                                            hitActor.setColor(Color.DARK_GRAY);
                                            box.getActor().setColor(Color.DARK_GRAY);
                                            confirmGroup.setTouchable(Touchable.enabled);
                                        } else {
                                            mask.setVisible(false);
                                            // Not slides the dialog back to where it started, one
                                            // zoomed design width to the left, over 0.51 s. Only
                                            // when the slide ends are the dialog removed and the
                                            // table and top bar restored.
                                            confirmGroup.addAction(sequence(moveTo(-CookingGame.designWidth * CookingGame.zoom, 0f, 0.51f, Easing.dialogSlide), Actions.run(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (confirmGroup != null) {
                                                        confirmGroup.clear();
                                                        confirmGroup.remove();
                                                        confirmGroup = null;
                                                    }
                                                    // childrenOnly, not enabled: the groups stay out of
                                                    // hit tests while their children respond again.
                                                    tableGroup.setTouchable(Touchable.childrenOnly);
                                                    uiGroup.setTouchable(Touchable.childrenOnly);
                                                    // Clearing the lock lets the back key open the
                                                    // dialog again.
                                                    inputLocked = false;

                                                    // The host gets its playing notices again, as after
                                                    // buildScene.
                                                    notifyPlaying();
                                                }
                                            })));
                                        }
                                    }
                                })));
                        }
                    }
                    // Returning false means this listener gets no drag or touchUp events; all its
                    // work happens on touchDown.
                    return false;
                }
            });
            // Slides the dialog to the origin over 0.51 s. Until the slide ends the group stays
            // disabled, so no button can be hit mid-slide.
            confirmGroup.addAction(sequence(moveTo(0f, 0f, 0.51f, Easing.dialogSlide), run(new Runnable() {
                @Override
                public void run() {
                    mask.setVisible(true);
                    // The buttons respond only from here on.
                    confirmGroup.setTouchable(Touchable.childrenOnly);
                }
            })));
        }
    }

    /**
     * Brings in one customer with a random free direction and order type, taken from the pools.
     */
    public void spawnCustomer() {
        // Nothing spawns when either pool is empty or no customers remain, and the early return
        // leaves remainingCustomers unchanged.
        if (customerDirs.size() <= 0 || customerOrders.size() <= 0 || remainingCustomers <= 0) {
            System.out.println(" customer size is 0 can not gen customer " + customerDirs.size());
            return;

        }
        // remainingCustomers drops at once. The label is updated 3 s later and shows the value at
        // that moment, which may already include later spawns.
        remainingCustomers -= 1;
        // Scheduled on the label itself, so clearing hudGroup's actions in notifyPlaying does not
        // cancel it.
        remainingLabel.addAction(sequence(delay(3f), run(new Runnable() {
            @Override
            public void run() {
                remainingLabel.setText(remainingCustomers + "");
            }
        })));
        // The direction is picked at random among the free ones. With at most three entries, the
        // index fits a byte.
        directionIndex = (byte) CookingGame.random.nextInt(customerDirs.size());
        // Any direction string other than "dir0" and "dir1" maps to 2.
        customerDirection = (byte) (customerDirs.get(directionIndex).equals("dir0") ? 0 : (customerDirs.get(directionIndex).equals("dir1") ? 1 : 2)) ;
        System.out.println(" generating customer with dir " + customerDirs.get(directionIndex));
        // The order type is drawn independently of the direction, so any free direction can pair
        // with any free type.
        String customerName = customerOrders.get(CookingGame.random.nextInt(customerOrders.size()));
        // Any order string other than "c0" and "c1" maps to type 2. The type then picks the
        // customer's height and size below.
        byte type = (byte) (customerName.equals("c0") ? 0 : (customerName.equals("c1") ? 1 : 2)) ;
        this.customerType = type;
        // customers from directions 0 and 1 enter from the left, the rest from the right
        new Customer(orderGroup, customerName, type, customerDirection, customerDirection < 2 ? -CookingGame.designWidth * 0.5f : CookingGame.designWidth * 1.5f, CookingGame.designHeight * (type == 0 ? 0.35f : type == 1 ? 0.275f : 0.45f), CookingGame.designWidth * (type == 0 ? 0.15f : type == 1 ? 0.14f : 0.185f), CookingGame.designWidth * (type == 0 ? 0.3f : type == 1 ? 0.35f : 0.21f), 1, true, Touchable.disabled, assets) ;
        // remove is called with a String, so ArrayList.remove(Object) drops the first equal entry.
        // Passing a byte or int would select remove(int) and delete by index. Taking both entries
        // out keeps two present customers from sharing a direction or a type until one is fully
        // served.
        customerOrders.remove(customerName);
        // "dir" plus customerDirection rebuilds the picked string, since the pool entries "dir0",
        // "dir1" and "dir2" decode to 0, 1 and 2 and back.
        customerDirs.remove("dir" + customerDirection);
    }

    /**
     * Type 0 gives plate0, type 1 gives plate1, and any other value gives plate2.
     */
    public void spawnPlate(byte plateType) {
        // Each plate is named after its slot and carries plateType. After a serve, the drag
        // handler passes that type back here to put a fresh plate in the same slot.
        if (plateType != 0 ) {
            if (plateType == 1) {
                // The terms multiplied by 0f add nothing. Plate 1 sits at x 0.4625 design widths,
                // y 0.23 design heights. The names plate0 to plate2 are matched by the drag
                // handler.
                new Plate(tableGroup, textures.plate, plateType, CookingGame.designWidth * 0.36f + CookingGame.designWidth * 0.1025f * 1f, CookingGame.designHeight * (0.23f) + CookingGame.designWidth * 0.085f * 0f, CookingGame.designWidth * 0.094f, CookingGame.designWidth * 0.073f, 1, true, Touchable.enabled, "plate1") ;
            } else {
                // Type 2, and any value other than 0 and 1, gives plate2 at 0.38 design widths and
                // 0.325 design heights. All three plates measure 0.094 by 0.073 design widths.
                new Plate(tableGroup, textures.plate, plateType, CookingGame.designWidth * 0.38f + CookingGame.designWidth * 0.1025f * 0f, CookingGame.designHeight * (0.325f) + CookingGame.designWidth * 0.085f * 0f, CookingGame.designWidth * 0.094f, CookingGame.designWidth * 0.073f, 1, true, Touchable.enabled, "plate2") ;
            }
        } else {
            // Type 0 gives plate0 at 0.385 design widths and 0.13 design heights, the lowest of
            // the three slots.
            new Plate(tableGroup, textures.plate, plateType, CookingGame.designWidth * 0.385f + CookingGame.designWidth * 0.1025f * 0f, CookingGame.designHeight * (0.13f) + CookingGame.designWidth * 0.085f * 0f, CookingGame.designWidth * 0.094f, CookingGame.designWidth * 0.073f, 1, true, Touchable.enabled, "plate0") ;
        }
    }

    /**
     * The balance rises at once. The label changes only when the flying coin lands at 0.89 by 0.94
     * of the design size 0.5 s later, and the coin is then removed.
     */
    public void addCoinReward(OrderBoard rewardBoard) {
        // The price is read at this moment, so 10 already paid out by a partial drink delivery was
        // subtracted from it before and is not paid twice.
        CookingGame.money += rewardBoard.price;
        // The coin starts at 15% of the board's width and 80% of its height, is 0.025 design
        // widths square, and goes in tableGroup so it draws above the customers.
        Actor coinBadge = addPlainImage(tableGroup, CookingGame.assetPrefix + "coin.png", rewardBoard.getX() + (rewardBoard.getWidth() * 0.15f), rewardBoard.getY() + (rewardBoard.getHeight() * 0.8f), CookingGame.designWidth * 0.025f, CookingGame.designWidth * 0.025f, 1, true, Touchable.disabled, assets) ;
        // Over 0.5 s the coin turns one full rotation, grows to double size and flies toward the
        // coin bar, all in parallel. The label update and the removal follow in sequence.
        coinBadge.addAction(sequence(Actions.parallel(rotateTo(360f, 0.5f), scaleTo(2f, 2f, 0.5f, Easing.dialogSlide), moveTo(CookingGame.designWidth * 0.89f, CookingGame.designHeight * 0.94f, 0.5f, Easing.easeOut)), run(new Runnable() {
            @Override
            public void run() {
                moneyLabel.setText("" + CookingGame.money);
            }
        }), removeActor()));
    }

    /**
     * Lays out the level for stage CookingGame.selectedStage, which is zero-based; the top bar shows
     * it plus one. Equipment unlocks at fixed indexes: coke 2, tray e2 6, plate 1 and pane 1 at 8,
     * coffee and tray e3 11, bread tray 16, tray e4 28, plate 2 35. At exactly the unlocking index
     * a "new" badge pulses 50 times at 0.2 s each (10 s), then removes itself. Locked equipment
     * shows as a gray untouchable copy with a lock icon.
     */
    public void buildScene() {
        // The stage index goes to OrderTypes before the two spawnCustomer calls at the end of this
        // method.
        OrderTypes.setLevel(CookingGame.selectedStage);
        // Clearing first means a repeated call cannot leave more than three entries in either
        // pool.
        customerDirs.clear();
        // The pools are refilled with exactly three directions and three order types.
        // spawnCustomer takes entries out and completed customers put them back.
        for (byte i = 0; i < 3; i++) customerDirs.add("dir" + i);
        customerOrders.clear();
        customerOrders.add("c0");
        customerOrders.add("c1");
        customerOrders.add("c2");
        // The back button is named "back", which the top-bar listener installed in show maps to
        // showQuitDialog.
        Actor backBtn = addButton(uiGroup, CookingGame.assetPrefix + "btnback.png", CookingGame.designWidth * 0.010f, CookingGame.designHeight * (0.91f), CookingGame.designWidth * 0.07f, CookingGame.designWidth * (0.05f), 1, true, Touchable.enabled, "back", assets) ;
        // The caption becomes the button's user object, so the tap handler pulses both together.
        backBtn.setUserObject(addBoxedLabel(uiGroup, "Back", CookingGame.smallFont, Color.WHITE, backBtn.getX() + backBtn.getWidth() * 0.35f, backBtn.getY() + backBtn.getHeight() * 0.35f, 0.02f * CookingGame.designWidth, true, Touchable.disabled, false, 2, "")) ;
        addNamedImage(uiGroup, CookingGame.assetPrefix + "coinbar.png", CookingGame.designWidth * 0.88f, CookingGame.designHeight * 0.92f, CookingGame.designWidth * 0.134f * 0.9f, CookingGame.designWidth * 0.056f * 0.9f, 1, true, Touchable.disabled, assets, "") ;
        // Starts from CookingGame.money, which resetLevel leaves at 0 for a fresh level.
        moneyLabel = addLabel(hudGroup, CookingGame.money + "", CookingGame.smallLabelFont, Color.WHITE, CookingGame.designWidth * 0.945f, CookingGame.designHeight * 0.985f, CookingGame.designWidth * 0.02f, CookingGame.designWidth * 0.02f, true, Touchable.disabled, false, 2) ;
        // goalMoney is shown once here. This screen never updates the label, while the win check
        // reads goalMoney directly.
        goalMoneyLabel = addLabel(hudGroup, goalMoney + "", CookingGame.smallLabelFont, Color.WHITE, CookingGame.designWidth * 0.96f, CookingGame.designHeight * 0.9425f, CookingGame.designWidth * 0.02f, CookingGame.designWidth * 0.02f, true, Touchable.disabled, false, 2) ;
        addBar(uiGroup, CookingGame.assetPrefix + "cbar.png", CookingGame.designWidth * 0.7f, CookingGame.designHeight * 0.92f, CookingGame.designWidth * 0.134f * 0.9f, CookingGame.designWidth * 0.056f * 0.9f, 1, true, Touchable.disabled, assets, true, false) ;
        addNamedImage(uiGroup, CookingGame.assetPrefix + "cbar.png", CookingGame.designWidth * 0.75f, CookingGame.designHeight * 0.92f, CookingGame.designWidth * 0.134f * 0.9f, CookingGame.designWidth * 0.056f * 0.9f, 1, true, Touchable.disabled, assets, "") ;
        // Shows servedCount over goalCount, for example "0 / 8" at the start of a level with a
        // goal of 8.
        progressLabel = addLabel(hudGroup, servedCount + " / " + goalCount, CookingGame.smallLabelFont, Color.WHITE, CookingGame.designWidth * 0.815f, CookingGame.designHeight * 0.985f, CookingGame.designWidth * 0.02f, CookingGame.designWidth * 0.02f, true, Touchable.disabled, false, 2) ;
        // This must be set before the two spawnCustomer calls at the end of the method. resetLevel
        // leaves remainingCustomers at 0, and spawnCustomer does nothing at 0.
        remainingCustomers = customerLimit;
        remainingLabel = addLabel(hudGroup, remainingCustomers + "", CookingGame.smallLabelFont, Color.WHITE, CookingGame.designWidth * 0.725f, CookingGame.designHeight * 0.985f, CookingGame.designWidth * 0.02f, CookingGame.designWidth * 0.02f, true, Touchable.disabled, false, 2) ;
        addPlainImage(uiGroup, CookingGame.assetPrefix + "stg.png", CookingGame.designWidth * 0.57f, CookingGame.designHeight * 0.92f, CookingGame.designWidth * 0.134f * 0.9f, CookingGame.designWidth * 0.056f * 0.9f, 1, true, Touchable.disabled, assets) ;
        addLabel(hudGroup, "Stage", CookingGame.smallLabelFont, Color.WHITE, CookingGame.designWidth * 0.6f, CookingGame.designHeight * 0.985f, CookingGame.designWidth * 0.02f, CookingGame.designWidth * 0.02f, true, Touchable.disabled, false, 2) ;
        // Two-digit stage number: index 4 shows "05", index 12 shows "13".
        addLabel(hudGroup, "" + (CookingGame.selectedStage + 1 >= 10 ? "" : "0") + (CookingGame.selectedStage + 1), CookingGame.smallLabelFont, Color.WHITE, CookingGame.designWidth * 0.6525f, CookingGame.designHeight * 0.985f, CookingGame.designWidth * 0.02f, CookingGame.designWidth * 0.02f, true, Touchable.disabled, false, 2) ;
        // The names "dustbin", "eggtray" and "breadtray" are matched by the table listener and
        // must stay.
        addNamedImage(tableGroup, CookingGame.assetPrefix + "bin.png", 0, -CookingGame.designHeight * 0.05f, CookingGame.designWidth * 0.1f, CookingGame.designWidth * 0.1f, 1, true, Touchable.enabled, assets, "dustbin") ;
        // The juice machine is always unlocked, since every stage index from 0 up places juice.
        addNamedImage(tableGroup, CookingGame.assetPrefix + "machineju.png", CookingGame.designWidth * 0.065f, CookingGame.designHeight * 0.425f, CookingGame.designWidth * 0.095f, CookingGame.designWidth * 0.12f, 1, true, Touchable.disabled, assets, "juice") ;
        // The coke machine is tinted dark gray below index 2, and a lock icon is drawn over it.
        addTintedImage(tableGroup, CookingGame.assetPrefix + "machineco.png", CookingGame.selectedStage < 2 ? Color.DARK_GRAY : Color.WHITE, CookingGame.designWidth * 0.0f, CookingGame.designHeight * 0.33f, CookingGame.designWidth * 0.095f, CookingGame.designWidth * 0.12f, 1, true, Touchable.disabled, assets, "coke") ;
        if (CookingGame.selectedStage < 2) {
            addNamedImage(tableGroup, CookingGame.assetPrefix + "plock.png", CookingGame.designWidth * 0.015f, CookingGame.designHeight * 0.335f, CookingGame.designWidth * 0.08f, CookingGame.designWidth * 0.08f, 1, true, Touchable.disabled, assets, "lock") ;
        } else if (CookingGame.selectedStage == 2) {
            // The badge pulses to 0.9 scale and back in 0.2 s, 50 times, so it shows for 10 s and
            // then removes itself.
            addPlainImage(tableGroup, CookingGame.assetPrefix + "new.png", CookingGame.designWidth * 0.015f, CookingGame.designHeight * 0.45f, CookingGame.designWidth * 0.077f, CookingGame.designWidth * 0.048f, 1, true, Touchable.disabled, assets).addAction(
                    sequence(
                            repeat(50, sequence(scaleTo(0.9f, 0.9f, 0.1f), scaleTo(1f, 1f, 0.1f))), removeActor()
                    ));
        }
        // The coffee machine is tinted dark gray below index 11, with its own lock icon.
        addTintedImage(tableGroup, CookingGame.assetPrefix + "cmachine.png", CookingGame.selectedStage < 11 ? Color.DARK_GRAY : Color.WHITE, CookingGame.designWidth * 0.885f, CookingGame.designHeight * 0.3f, CookingGame.designWidth * 0.12f, CookingGame.designWidth * 0.175f, 1, true, Touchable.disabled, assets, "coffeem") ;
        if (CookingGame.selectedStage < 11) {
            addNamedImage(tableGroup, CookingGame.assetPrefix + "plock.png", CookingGame.designWidth * 0.905f, CookingGame.designHeight * 0.335f, CookingGame.designWidth * 0.08f, CookingGame.designWidth * 0.08f, 1, true, Touchable.disabled, assets, "lock") ;
        } else if (CookingGame.selectedStage == 11) {
            addPlainImage(tableGroup, CookingGame.assetPrefix + "new.png", CookingGame.designWidth * 0.91f, CookingGame.designHeight * 0.5f, CookingGame.designWidth * 0.077f, CookingGame.designWidth * 0.048f, 1, true, Touchable.disabled, assets).addAction(
                    sequence(
                            repeat(50, sequence(scaleTo(0.9f, 0.9f, 0.1f), scaleTo(1f, 1f, 0.1f))), removeActor()
                    ));
        }
        // The three bubble images must exist before spawnDrink runs below, because it removes and
        // reinserts them. They start hidden.
        cokeSlotImage = addTextureImage(tableGroup, textures.cokeBubble, CookingGame.designWidth * 0.055f, CookingGame.designHeight * (0.4175f), CookingGame.designWidth * 0.036f * 0.5f, CookingGame.designWidth * 0.055f * 0.45f, 1, false, Touchable.disabled, "cokeb") ;
        // The juice and coffee bubbles reuse the name "cokeb". They are untouchable, so hit never
        // returns them and the shared name does not affect the drag handlers.
        juiceSlotImage = addTextureImage(tableGroup, textures.juiceBubble, CookingGame.designWidth * 0.119f, CookingGame.designHeight * (0.5125f), CookingGame.designWidth * 0.036f * 0.5f, CookingGame.designWidth * 0.063f * 0.4f, 1, false, Touchable.disabled, "cokeb") ;
        coffeeSlotImage = addTextureImage(tableGroup, textures.coffeeBubble, CookingGame.designWidth * 0.9375f, CookingGame.designHeight * (0.4125f), CookingGame.designWidth * 0.016f * 0.9f, CookingGame.designWidth * 0.03f * 0.7f, 1, false, Touchable.disabled, "cokeb") ;

        // Juice is placed for any non-negative stage index, coke and coffee only from their unlock
        // stages, all with no fill delay.
        if (CookingGame.selectedStage >= 0)
            spawnDrink((byte) 1, false);
        if (CookingGame.selectedStage >= 2)
            spawnDrink((byte) 2, false);
        if (CookingGame.selectedStage >= 11)
            spawnDrink((byte) 3, false);
        if (CookingGame.selectedStage >= 0) {
            // Tray e1 (kind 5) is always present. A tap on it creates a smaller copy, which is
            // what gets dragged.
            new Tray(tableGroup, textures.tray1, (byte) 5, CookingGame.designWidth * 0.650f, CookingGame.designHeight * 0.02f, CookingGame.designWidth * 0.071f, CookingGame.designWidth * 0.047f, 1, true, Touchable.enabled, "e1");
        }
        if (CookingGame.selectedStage >= 6) {
            // Tray e2 (kind 6) unlocks at index 6. Before that, an unnamed gray untouchable
            // texture and a lock icon take its place.
            new Tray(tableGroup, textures.tray2, (byte) 6, CookingGame.designWidth * 0.740f, CookingGame.designHeight * 0.02f, CookingGame.designWidth * 0.071f, CookingGame.designWidth * 0.047f, 1, true, Touchable.enabled, "e2");
        } else {
            addTintedTexture(tableGroup, textures.tray2, Color.GRAY, CookingGame.designWidth * 0.740f, CookingGame.designHeight * 0.02f, CookingGame.designWidth * 0.071f, CookingGame.designWidth * 0.047f, 1, true, Touchable.disabled) ;
            addNamedImage(tableGroup, CookingGame.assetPrefix + "plock.png", CookingGame.designWidth * 0.755f, CookingGame.designHeight * 0.02f, CookingGame.designWidth * 0.04f, CookingGame.designWidth * 0.04f, 1, true, Touchable.disabled, assets, "lock") ;
        }

        if (CookingGame.selectedStage == 6) {
            addPlainImage(tableGroup, CookingGame.assetPrefix + "new.png", CookingGame.designWidth * 0.735f, -CookingGame.designHeight * 0.025f, CookingGame.designWidth * 0.077f, CookingGame.designWidth * 0.048f, 1, true, Touchable.disabled, assets).addAction(
                    sequence(
                            repeat(50, sequence(scaleTo(0.9f, 0.9f, 0.1f), scaleTo(1f, 1f, 0.1f))), removeActor()
                    ));
        }

        if (CookingGame.selectedStage >= 11) {
            // Tray e3 (kind 7) unlocks at index 11, together with the coffee machine.
            new Tray(tableGroup, textures.tray3, (byte) 7, CookingGame.designWidth * 0.830f, CookingGame.designHeight * 0.02f, CookingGame.designWidth * 0.071f, CookingGame.designWidth * 0.047f, 1, true, Touchable.enabled, "e3");
        } else {
            addTintedTexture(tableGroup, textures.tray3, Color.GRAY, CookingGame.designWidth * 0.830f, CookingGame.designHeight * 0.02f, CookingGame.designWidth * 0.071f, CookingGame.designWidth * 0.047f, 1, true, Touchable.disabled) ;
            addNamedImage(tableGroup, CookingGame.assetPrefix + "plock.png", CookingGame.designWidth * 0.845f, CookingGame.designHeight * 0.02f, CookingGame.designWidth * 0.04f, CookingGame.designWidth * 0.04f, 1, true, Touchable.disabled, assets, "lock") ;
        }

        if (CookingGame.selectedStage == 11) {
            addPlainImage(tableGroup, CookingGame.assetPrefix + "new.png", CookingGame.designWidth * 0.825f, -CookingGame.designHeight * 0.025f, CookingGame.designWidth * 0.077f, CookingGame.designWidth * 0.048f, 1, true, Touchable.disabled, assets).addAction(
                    sequence(
                            repeat(50, sequence(scaleTo(0.9f, 0.9f, 0.1f), scaleTo(1f, 1f, 0.1f))), removeActor()
                    ));
        }

        if (CookingGame.selectedStage >= 28) {
            // Tray e4 (kind 8) unlocks at index 28.
            new Tray(tableGroup, textures.tray4, (byte) 8, CookingGame.designWidth * 0.920f, CookingGame.designHeight * 0.02f, CookingGame.designWidth * 0.071f, CookingGame.designWidth * 0.047f, 1, true, Touchable.enabled, "e4");
        } else {
            addTintedTexture(tableGroup, textures.tray4, Color.GRAY, CookingGame.designWidth * 0.920f, CookingGame.designHeight * 0.02f, CookingGame.designWidth * 0.071f, CookingGame.designWidth * 0.047f, 1, true, Touchable.disabled) ;
            addNamedImage(tableGroup, CookingGame.assetPrefix + "plock.png", CookingGame.designWidth * 0.935f, CookingGame.designHeight * 0.02f, CookingGame.designWidth * 0.04f, CookingGame.designWidth * 0.04f, 1, true, Touchable.disabled, assets, "lock") ;
        }

        if (CookingGame.selectedStage == 28) {
            addPlainImage(tableGroup, CookingGame.assetPrefix + "new.png", CookingGame.designWidth * 0.915f, -CookingGame.designHeight * 0.025f, CookingGame.designWidth * 0.077f, CookingGame.designWidth * 0.048f, 1, true, Touchable.disabled, assets).addAction(
                    sequence(
                            repeat(50, sequence(scaleTo(0.9f, 0.9f, 0.1f), scaleTo(1f, 1f, 0.1f))), removeActor()
                    ));
        }

        // plate0 is always available.
        spawnPlate((byte) 0);
        if (CookingGame.selectedStage >= 8) {
            // plate1 unlocks at index 8.
            spawnPlate((byte) 1);
        } else {
            // The locked copy uses the same coordinates as plate1 in spawnPlate, so the real plate
            // appears in exactly that spot once unlocked.
            addTintedTexture(tableGroup, textures.plate, Color.GRAY, CookingGame.designWidth * 0.36f + CookingGame.designWidth * 0.1025f * 1f, CookingGame.designHeight * (0.23f) + CookingGame.designWidth * 0.085f * 0f, CookingGame.designWidth * 0.094f, CookingGame.designWidth * 0.073f, 1, true, Touchable.disabled) ;
            addNamedImage(tableGroup, CookingGame.assetPrefix + "plock.png", CookingGame.designWidth * 0.485f, CookingGame.designHeight * 0.25f, CookingGame.designWidth * 0.05f, CookingGame.designWidth * 0.05f, 1, true, Touchable.disabled, assets, "lock") ;
        }

        if (CookingGame.selectedStage == 8) {
            addPlainImage(tableGroup, CookingGame.assetPrefix + "new.png", CookingGame.designWidth * 0.470f, CookingGame.designHeight * 0.19f, CookingGame.designWidth * 0.077f, CookingGame.designWidth * 0.048f, 1, true, Touchable.disabled, assets).addAction(
                    sequence(
                            repeat(50, sequence(scaleTo(0.9f, 0.9f, 0.1f), scaleTo(1f, 1f, 0.1f))), removeActor()
                    ));
        }

        // plate2 unlocks at index 35, and its locked copy matches its spawnPlate position.
        if (CookingGame.selectedStage >= 35) {
            spawnPlate((byte) 2);
        } else {
            addTintedTexture(tableGroup, textures.plate, Color.GRAY, CookingGame.designWidth * 0.38f + CookingGame.designWidth * 0.1025f * 0f, CookingGame.designHeight * (0.325f) + CookingGame.designWidth * 0.085f * 0f, CookingGame.designWidth * 0.094f, CookingGame.designWidth * 0.073f, 1, true, Touchable.disabled) ;
            addNamedImage(tableGroup, CookingGame.assetPrefix + "plock.png", CookingGame.designWidth * 0.4f, CookingGame.designHeight * 0.345f, CookingGame.designWidth * 0.05f, CookingGame.designWidth * 0.05f, 1, true, Touchable.disabled, assets, "lock") ;
        }

        if (CookingGame.selectedStage == 35) {
            addPlainImage(tableGroup, CookingGame.assetPrefix + "new.png", CookingGame.designWidth * 0.390f, CookingGame.designHeight * 0.425f, CookingGame.designWidth * 0.077f, CookingGame.designWidth * 0.048f, 1, true, Touchable.disabled, assets).addAction(
                    sequence(
                            repeat(50, sequence(scaleTo(0.9f, 0.9f, 0.1f), scaleTo(1f, 1f, 0.1f))), removeActor()
                    ));
        }
        // paneOne sits at 0.7 by 0.12 of the design size, and the egg tray places its eggs just
        // above it at 0.7 by 0.14.
        if (CookingGame.selectedStage >= 0)
            paneOne = new ItemImage(tableGroup, textures.pane, CookingGame.designWidth * 0.7f + CookingGame.designWidth * 0.1025f * 0f, CookingGame.designHeight * (0.12f) + CookingGame.designWidth * 0.085f * 0f, CookingGame.designWidth * 0.1f, CookingGame.designWidth * 0.05f, 1, true, Touchable.enabled, "pane0") ;
        // paneTwo unlocks at index 8. While locked it is not created, and the egg tray branch only
        // ever tries paneOne.
        if (CookingGame.selectedStage >= 8)
            paneTwo = new ItemImage(tableGroup, textures.pane, CookingGame.designWidth * (0.6925f + 0.1025f * 0f), CookingGame.designHeight * (0.21f + 0.085f * 0f), CookingGame.designWidth * 0.1f, CookingGame.designWidth * 0.05f, 1, true, Touchable.enabled, "pane1") ;
        else {
            addTintedTexture(tableGroup, textures.pane, Color.LIGHT_GRAY, CookingGame.designWidth * (0.6925f + 0.1025f * 0f), CookingGame.designHeight * (0.21f + 0.085f * 0f), CookingGame.designWidth * 0.1f, CookingGame.designWidth * 0.05f, 1, true, Touchable.disabled) ;
            addNamedImage(tableGroup, CookingGame.assetPrefix + "plock.png", CookingGame.designWidth * 0.71f, CookingGame.designHeight * 0.225f, CookingGame.designWidth * 0.035f, CookingGame.designWidth * 0.035f, 1, true, Touchable.disabled, assets, "lock") ;
        }
        if (CookingGame.selectedStage == 8) {
            addPlainImage(tableGroup, CookingGame.assetPrefix + "new.png", CookingGame.designWidth * 0.745f, CookingGame.designHeight * 0.21f, CookingGame.designWidth * 0.077f, CookingGame.designWidth * 0.048f, 1, true, Touchable.disabled, assets).addAction(
                    sequence(
                            repeat(50, sequence(scaleTo(0.9f, 0.9f, 0.1f), scaleTo(1f, 1f, 0.1f))), removeActor()
                    ));
        }
        // The egg tray is always present, and a tap on it starts an egg in a free pane.
        addNamedImage(tableGroup, CookingGame.assetPrefix + "etray.png", CookingGame.designWidth * 0.225f, CookingGame.designHeight * 0f, CookingGame.designWidth * 0.1f, CookingGame.designWidth * 0.06f, 1, true, Touchable.enabled, assets, "eggtray") ;
        // The bread tray unlocks at index 16, and a tap on it starts the toaster.
        if (CookingGame.selectedStage >= 16)
            addNamedImage(tableGroup, CookingGame.assetPrefix + "btray.png", CookingGame.designWidth * 0.125f, CookingGame.designHeight * 0f, CookingGame.designWidth * 0.1f, CookingGame.designWidth * 0.055f, 1, true, Touchable.enabled, assets, "breadtray") ;
        else {
            addTintedPlainImage(tableGroup, CookingGame.assetPrefix + "btray.png", Color.GRAY, CookingGame.designWidth * 0.125f, CookingGame.designHeight * 0f, CookingGame.designWidth * 0.1f, CookingGame.designWidth * 0.055f, 1, true, Touchable.disabled, assets) ;
            addNamedImage(tableGroup, CookingGame.assetPrefix + "plock.png", CookingGame.designWidth * 0.155f, CookingGame.designHeight * 0f, CookingGame.designWidth * 0.04f, CookingGame.designWidth * 0.04f, 1, true, Touchable.disabled, assets, "lock") ;
        }
        if (CookingGame.selectedStage == 16) {
            addPlainImage(tableGroup, CookingGame.assetPrefix + "new.png", CookingGame.designWidth * 0.135f, -CookingGame.designHeight * 0.025f, CookingGame.designWidth * 0.077f, CookingGame.designWidth * 0.048f, 1, true, Touchable.disabled, assets).addAction(
                    sequence(
                            repeat(50, sequence(scaleTo(0.9f, 0.9f, 0.1f), scaleTo(1f, 1f, 0.1f))), removeActor()
                    ));
        }
        // The toaster is added after the plates and trays, so it draws above them. The bread tray
        // and kind 9 handling read it through this field.
        toaster = new BreadItem(tableGroup, textures.toasterOn, CookingGame.designWidth * 0.19f, CookingGame.designHeight * 0.3f, CookingGame.designWidth * 0.257f * 0.6f, CookingGame.designWidth * 0.191f * 0.6f, 1, true, Touchable.disabled, textures) ;

        // Two customers start the level; each completed customer later triggers one replacement.
        spawnCustomer();
        spawnCustomer();
        // The listener is attached after every table actor exists. It must be attached again after
        // any resetLevel, since Group.clear removes it.
        setupTrayListener();

        // Starts the host notices that a level is being played.
        notifyPlaying();

    }

    /**
     * Slides up the end-of-level dialog with the level's stats and advances and saves progress on
     * a win. After a tap on Home, Next or Replay it leaves for another screen.
     */
    public void showResultDialog(final boolean isVictory) {
        // Only one result dialog exists at a time; a call while one is open does nothing.
        if (resultGroup == null) {
            // inputLocked stays set until a new screen replaces this one, and keyDown also refuses
            // the back key while resultGroup exists.
            inputLocked = true;
            resultGroup = new Group();
            stage.addActor(resultGroup);
            // The dialog starts one design height below the view, from where the action further
            // down slides it up to the origin.
            resultGroup.setPosition(0, -CookingGame.designHeight);
            // The table and top bar stop taking touches for the rest of this screen's life, since
            // nothing here enables them again.
            tableGroup.setTouchable(Touchable.disabled);
            uiGroup.setTouchable(Touchable.disabled);
            if (CookingGame.instance.callback != null) CookingGame.instance.callback.notifyHost(true, false) ;
            // The covering image stays hidden until the slide ends. It has no name, so the tap
            // handler ignores it.
            final Image shade = addNamedImage(resultGroup, CookingGame.assetPrefix + "transparent.png", -CookingGame.designWidth * 2f, -CookingGame.designHeight * 2f, CookingGame.designWidth * 4f, CookingGame.designHeight * 4f, 1, false, Touchable.enabled, assets, null) ;
            // The panel is added as an unnamed, untouchable image of 0.35 by 0.385 design widths,
            // so taps on it are ignored.
            addButton(resultGroup, CookingGame.assetPrefix + "dialog.png", 0.325f * CookingGame.designWidth, CookingGame.designHeight * (0.200f), CookingGame.designWidth * 0.350f, CookingGame.designWidth * (0.385f), 1, true, Touchable.disabled, null, assets) ;
            // The title depends only on isVictory.
            addText(resultGroup, isVictory ? "Level Completed" : "Level Failed", CookingGame.titleFont, Color.WHITE, CookingGame.designWidth * 0.475f, CookingGame.designHeight * (0.68f), CookingGame.designWidth * (0.05f), 2, true, Touchable.disabled) ;
            // This text is built before the win increment, so it shows the stage just played,
            // padded to three digits. Index 4 shows "Stage 005", index 99 shows "Stage 100".
            addText(resultGroup, "Stage " + (CookingGame.selectedStage + 1 < 10 ? "00" : (CookingGame.selectedStage + 1 < 100 ? "0" : "")) + (CookingGame.selectedStage + 1), CookingGame.hudFont, Color.WHITE, CookingGame.designWidth * 0.55f, CookingGame.designHeight * (0.75f), CookingGame.designWidth * (0.05f), 2, true, Touchable.disabled) ;
            // The three captions line up with their values at 0.55 of the design width, at heights
            // 0.55, 0.45 and 0.35.
            addText(resultGroup, " appeared", CookingGame.largeFont, Color.WHITE, CookingGame.designWidth * 0.4f, CookingGame.designHeight * (0.55f), CookingGame.designWidth * (0.05f), 2, true, Touchable.disabled) ;
            addText(resultGroup, " target ", CookingGame.largeFont, Color.WHITE, CookingGame.designWidth * 0.4f, CookingGame.designHeight * (0.45f), CookingGame.designWidth * (0.05f), 2, true, Touchable.disabled) ;
            addText(resultGroup, " Served ", CookingGame.largeFont, Color.WHITE, CookingGame.designWidth * 0.4f, CookingGame.designHeight * (0.35f), CookingGame.designWidth * (0.05f), 2, true, Touchable.disabled) ;
            // Customers that appeared equals customerLimit minus those not yet spawned.
            addText(resultGroup, " " + (customerLimit - remainingCustomers), CookingGame.largeFont, Color.WHITE, CookingGame.designWidth * 0.55f, CookingGame.designHeight * (0.55f), CookingGame.designWidth * (0.05f), 2, true, Touchable.disabled) ;
            addText(resultGroup, " " + goalCount, CookingGame.largeFont, Color.WHITE, CookingGame.designWidth * 0.55f, CookingGame.designHeight * (0.45f), CookingGame.designWidth * (0.05f), 2, true, Touchable.disabled) ;
            // servedCount is read here, so it already includes the customer whose completion
            // opened the dialog.
            addText(resultGroup, " " + servedCount, CookingGame.largeFont, Color.WHITE, CookingGame.designWidth * 0.55f, CookingGame.designHeight * (0.35f), CookingGame.designWidth * (0.05f), 2, true, Touchable.disabled) ;
            // The balance is shown before any reset, next to the coin image and the "earned"
            // caption.
            addText(resultGroup, " " + CookingGame.money, CookingGame.largeFont, Color.WHITE, CookingGame.designWidth * 0.475f, CookingGame.designHeight * (0.200f), CookingGame.designWidth * (0.05f), 2, true, Touchable.disabled) ;
            addPlainImage(resultGroup, CookingGame.assetPrefix + "coin.png", CookingGame.designWidth * 0.430f, CookingGame.designHeight * (0.28f), CookingGame.designWidth * 0.035f, CookingGame.designWidth * 0.035f, 1, true, Touchable.disabled, assets) ;
            addText(resultGroup, " earned", CookingGame.largeFont, Color.WHITE, CookingGame.designWidth * (0.49f), CookingGame.designHeight * (0.26f), CookingGame.designWidth * (0.05f), 2, true, Touchable.disabled) ;
            // Button names are the lowercased captions: "home", and "next" or "replay".
            String[] actionBtns = {"Home", isVictory ? "Next" : "Replay"};
            for (byte i = 0; i < 2; i++) {
                // Home sits at 0.275 design widths and the second button 0.3 further right, at
                // 0.575. Both measure 0.15 by 0.07 design widths.
                Actor actionButton = addButton(resultGroup, CookingGame.assetPrefix + "btn1.png", CookingGame.designWidth * (0.275f) + (i * (CookingGame.designWidth * 0.300f)), CookingGame.designHeight * 0.200f, CookingGame.designWidth * (0.150f), CookingGame.designWidth * (0.070f), 1, true, Touchable.enabled, actionBtns[i].toLowerCase(), assets) ;
                // The caption becomes the button's user object and pulses with it on tap.
                actionButton.setUserObject(addBoxedLabel(resultGroup, actionBtns[i], CookingGame.titleFont, Color.WHITE, actionButton.getX() + (actionButton.getWidth() * 0.34f), actionButton.getY() + (actionButton.getHeight() * 0.25f), CookingGame.designWidth * 0.05f, true, Touchable.disabled, false, 2, "")) ;
            }
            if (isVictory) {
                // The stage advances before any button is shown. "Next" rebuilds the screen on the
                // new stage, and "Home" also leaves it advanced. At stageCount - 1 a win keeps
                // the same stage.
                if (CookingGame.selectedStage + 1 < CookingGame.stageCount) CookingGame.selectedStage++;
            }
            // Progress is saved only when the current stage is above the highest one recorded.
            if (CookingGame.selectedStage > CookingGame.openCookLevel) {
                CookingGame.openCookLevel = CookingGame.selectedStage;
                CookingGame.instance.saveSettings();
            }
            // The dialog waits 0.5 s, then slides up from below over 1 s. The listener is attached
            // only when the slide ends, so taps during the animation do nothing.
            resultGroup.addAction(sequence(delay(0.5f), moveTo(0f, 0f, 1f, Easing.dialogSlide), run(new Runnable() {
                @Override
                public void run() {
                    // The shade appears only once the slide has ended.
                    shade.setVisible(true);

                        // A random voice plays with a 1 in 3 chance.
                        if (CookingGame.instance.callback != null && CookingGame.random.nextInt(3) == 1) 
                            CookingGame.instance.callback.playRandomVoice();
                        // Clearing orderGroup removes the customers and order boards still present
                        // once the dialog is up.
                        if (orderGroup != null) orderGroup.clear();
                        resultGroup.addListener(new InputListener() {
                            @Override
                            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                if (pointer == 0) {
                                    final Actor hitActor = resultGroup.hit(x, y, true) ;
                                    // Unnamed actors such as the shade, the panel and the texts
                                    // are ignored.
                                    if (hitActor != null && hitActor.getName() != null) {
                                        inputLocked = true;
                                        // Disabling the dialog on the first tap keeps a second tap
                                        // from starting another transition.
                                        resultGroup.setTouchable(Touchable.disabled);
                                        if (!CookingGame.sound) CookingGame.clickSound.play();
                                            final Container box = (Container) hitActor.getUserObject();
                                            if (box != null) box.addAction(sequence(scaleTo(0.95f, 0.95f, 0.1f), scaleTo(1f, 1f, 0.1f)));
                                            hitActor.addAction(sequence(scaleTo(0.95f, 0.95f, 0.1f), scaleTo(1f, 1f, 0.1f), Actions.run(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // The shade is hidden before the fade starts.
                                                    shade.setVisible(false);

                                                    if ("next".equals(hitActor.getName()) || "replay".equals(hitActor.getName())) {
                                                        // resetLevel zeroes money and counts and empties the
                                                        // table before the new screen is built.
                                                        resetLevel();
                                                        // Fades out over 0.51 s, swaps in a fresh GameScreen
                                                        // at the dark point, then fades in over 0.5 s. The
                                                        // static goals and the possibly advanced
                                                        // selectedStage carry over into its buildScene.
                                                        stage.addAction(sequence(fadeOut(0.51f), Actions.run(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                if (resultGroup != null) {
                                                                    resultGroup.clear();
                                                                    resultGroup.remove();
                                                                    resultGroup = null;
                                                                }
                                                                // The new instance's constructor replaces current.
                                                                // inputLocked is cleared on this old instance.
                                                                CookingGame.instance.setScreen(new GameScreen(stage, assets));
                                                                inputLocked = false;
                                                            }
                                                        }), fadeIn(0.5f)));
                                                    } else {
                                                        // The rate URL is opened only for an actor named
                                                        // "rate" and only when a host exists. The screen
                                                        // change below runs either way.
                                                        if (CookingGame.instance.callback != null && "rate".equals(hitActor.getName())) {
                                                            Gdx.net.openURI(CookingGame.instance.callback.getRateUrl());
                                                        }
                                                        // Home also zeroes money and counters before
                                                        // leaving, after progress has already been saved
                                                        // above.
                                                        resetLevel();
                                                        // Fades out over 0.4 s, switches to
                                                        // CustomerOrderScreen at the dark point, then fades
                                                        // in over 0.4 s.
                                                        stage.addAction(sequence(fadeOut(0.4f), Actions.run(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                if (resultGroup != null) {
                                                                    resultGroup.clear();
                                                                    resultGroup.remove();
                                                                    resultGroup = null;
                                                                }
                                                                CookingGame.instance.setScreen(new CustomerOrderScreen(stage, assets));
                                                            }
                                                        }), fadeIn(0.4f)));
                                                    }
                                                }
                                            })));
                                    }
                                }
                                // Returning false means no drag or touchUp events are needed,
                                // since everything happens on touchDown.
                                return false;
                            }
                        });
                }
            })));
        }
    }

    /**
     * Installs the single tableGroup listener that handles every press, drag and release on the
     * table. buildScene calls it once, after every table actor exists.
     */
    public void setupTrayListener() {
        tableGroup.addListener(new InputListener() {
            // These four fields keep what the current press picked, for the drag and touchUp calls
            // of the same touch. Each press resets all four and sets at most one of them.
            Plate plate;
            Toaster egg;
            Ingredient ingredient;
            Tray trayItem;
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Only the first finger picks anything. Other pointers fall through to return true
                // with all four targets left null.
                if (pointer == 0) {
                    // x and y are in tableGroup's coordinates. hit returns the topmost touchable
                    // child, so where items overlap, the one added last wins.
                    Actor hitAt = tableGroup.hit(x, y, true) ;
                    // All four drag targets are cleared on every press, so only what this press
                    // hit is moved by the drag events.
                    egg = null;
                    plate = null;
                    ingredient = null;
                    trayItem = null;
                    if (hitAt != null && "eggtray".equals(hitAt.getName())) {
                        // The first free pane wins, pane0 before pane1, and each tap starts at
                        // most one egg.
                        if (paneOne != null && paneOne.free) {
                            System.out.println(" touchdown on egg tray pane1 is free ");
                            if (!CookingGame.sound) CookingGame.eggSound.play();
                                paneOne.free = false;
                                // This local shadows the listener's egg field, which stays null.
                                // Tapping the egg tray therefore only starts cooking and never
                                // begins a drag.
                                final Toaster egg =  new Toaster(tableGroup, textures.egg1, paneOne, (byte) 4, CookingGame.designWidth * 0.700f, CookingGame.designHeight * 0.140f, CookingGame.designWidth * (0.058f), CookingGame.designWidth * (0.047f), 1, true, Touchable.disabled) ;
                                egg.burnt = true;
                                // Smoke shows while the egg cooks and is cleared when the egg
                                // becomes draggable.
                                egg.emitSmoke();
                                // For the first 3 s the egg cannot be touched. It then switches to
                                // its second texture and becomes draggable and active. 10 s later
                                // it switches to its third texture and lit is set. A lit egg can
                                // only go to the dustbin, so an egg must reach a plate within
                                // those 10 s.
                                egg.addAction(sequence(delay(3f), run(new Runnable() {
                                    @Override
                                    public void run() {
                                        egg.setTexture(textures.egg2);
                                        egg.setTouchable(Touchable.enabled);
                                        egg.clearSmoke();
                                        egg.active = true;
                                    }
                                }), delay(10f), run(new Runnable() {
                                    @Override
                                    public void run() {
                                        egg.setTexture(textures.egg3);
                                        egg.lit = true;
                                    }
                                })));
                                // Returning false here ends this press, so scene2d sends this
                                // listener no drag or touchUp for it.
                                return false;
                            }
                            // Reached only when paneOne is busy or missing. The same flow runs on
                            // paneTwo, with the egg at 0.6925 by 0.23 of the design size.
                            if (paneTwo != null && paneTwo.free) {
                                System.out.println(" touchdown on egg tray pane2 is free ");
                                if (!CookingGame.sound) CookingGame.eggSound.play();
                                    paneTwo.free = false;
                                    final Toaster egg = new Toaster(tableGroup, textures.egg1, paneTwo, (byte) 4, CookingGame.designWidth * (0.6925f), CookingGame.designHeight * (0.230f), CookingGame.designWidth * (0.058f), CookingGame.designWidth * (0.047f), 1, true, Touchable.disabled) ;
                                    egg.burnt = true;
                                    egg.emitSmoke();
                                    egg.addAction(sequence(delay(3f), run(new Runnable() {
                                        @Override
                                        public void run() {
                                            egg.setTexture(textures.egg2);
                                            egg.setTouchable(Touchable.enabled);
                                            egg.active = true;
                                            egg.clearSmoke();
                                        }
                                    }), delay(10f), run(new Runnable() {
                                        @Override
                                        public void run() {
                                            egg.setTexture(textures.egg3);
                                            egg.lit = true;
                                        }
                                    })));
                                    return false;
                                }
                                // Both panes are busy, or paneTwo is locked and paneOne is busy,
                                // so the tap only logs.
                                System.out.println(" none of pane is empty so no touch is working ");
                            } else if (hitAt != null && hitAt instanceof Toaster) {
                                // A cooked egg on a pane can be hit only while touchable, which
                                // means only after its 3 s cook step.
                                egg = (Toaster) hitAt;
                                // Re-adding brings the egg to the top of tableGroup for drawing
                                // and hit tests while it is dragged.
                                egg.remove();
                                tableGroup.addActor(egg);
                                System.out.println(" touch on omellete ");
                                if (!CookingGame.sound) CookingGame.tapSound.play();
                            } else if (hitAt != null && hitAt instanceof Plate) {
                                plate = (Plate) hitAt;
                                // The plate and its items are lifted to the top of the table's
                                // draw order together.
                                plate.removeWithItems();
                                plate.addToParent();
                                System.out.println(" touch on plate " + hitAt.getName());
                            } else if (hitAt != null && hitAt instanceof Ingredient) {
                                // A finished drink is brought to the top and dragged. A drink
                                // still filling is untouchable and never reaches this branch.
                                ingredient = (Ingredient) hitAt;
                                ingredient.remove();
                                tableGroup.addActor(ingredient);
                                System.out.println(" touch on " + hitAt.getName());
                            } else if (hitAt != null && hitAt instanceof Tray) {
                                // Tapping a tray creates a new item at the tray's spot and drags
                                // that item, while the tray stays put. The names e1 to e4 give
                                // kinds 5 to 8.
                                if (!CookingGame.sound) CookingGame.tapSound.play();
                                    // The copy is made at the tray's own position but smaller than
                                    // the tray, for example e1 gives kind 5 at 0.063 by 0.040
                                    // design widths against the tray's 0.071 by 0.047.
                                    if ("e1".equals(hitAt.getName())) {
                                        trayItem = new Tray(tableGroup, textures.item1, (byte) 5, CookingGame.designWidth * (0.650f), CookingGame.designHeight * 0.020f, CookingGame.designWidth * (0.063f), CookingGame.designWidth * (0.040f), 1, true, Touchable.enabled, "e1") ;
                                    } else if ("e2".equals(hitAt.getName())) {
                                        trayItem = new Tray(tableGroup, textures.item2, (byte) 6, CookingGame.designWidth * (0.740f), CookingGame.designHeight * 0.020f, CookingGame.designWidth * (0.042f), CookingGame.designWidth * (0.035f), 1, true, Touchable.enabled, "e2") ;
                                    } else if ("e3".equals(hitAt.getName())) {
                                        trayItem = new Tray(tableGroup, textures.item3, (byte) 7, CookingGame.designWidth * (0.830f), CookingGame.designHeight * 0.020f, CookingGame.designWidth * (0.037f), CookingGame.designWidth * (0.029f), 1, true, Touchable.enabled, "e3") ;
                                    } else if ("e4".equals(hitAt.getName())) {
                                        trayItem = new Tray(tableGroup, textures.item4, (byte) 8, CookingGame.designWidth * (0.920f), CookingGame.designHeight * 0.020f, CookingGame.designWidth * (0.041f), CookingGame.designWidth * (0.043f), 1, true, Touchable.enabled, "e4") ;
                                    } else if ("bread".equals(hitAt.getName())) {
                                        // Bread is not copied: the toaster's finished item itself
                                        // is dragged.
                                        trayItem = toaster.cookItem;
                                    }
                                    // Removing and re-adding moves the item to the end of
                                    // tableGroup's children, so it draws above the table and is
                                    // hit first.
                                    trayItem.remove();
                                    tableGroup.addActor(trayItem);
                                    System.out.println(" touch on " + hitAt.getName());
                            } else if (hitAt != null && "breadtray".equals(hitAt.getName())) {
                                // The toaster starts only when it is idle and holds no finished
                                // bread.
                                if (toaster != null && !toaster.animating && toaster.cookItem == null) {
                                    System.out.println(" toaster not started so starting toaster ");
                                    toaster.playDropAnimation();
                                } else {
                                    System.out.println(" already started or ready to give ");
                                }
                            }
                        }
                    // Returning true for every touch makes scene2d send the following touchDragged
                    // and touchUp events for that pointer to this listener. Returning false here
                    // would stop every drag on the table.
                    return true;
                }
                // Moves whatever the press picked and resolves drops while the finger moves. A
                // placement happens the moment the finger passes over a valid target, not on
                // release.
                @Override
                public void touchDragged(InputEvent event, float x, float y, int pointer) {
                    if (pointer == 0) {
                        // isTouchable turns false once the egg is binned or plated. Later drag
                        // events of the same touch then skip this branch, and because the other
                        // targets are null, nothing else moves.
                        if (egg != null && egg.isTouchable()) {
                            // The item's bottom edge sits half its height above the finger, so the
                            // hit test at (x, y) on the next line finds what lies under the
                            // finger, not the dragged item. With a height of 40, the item starts
                            // 20 units above the touch point.
                            egg.setPosition(x - egg.getWidth() / 2, egg.getHeight() / 2 + y);
                            Actor dataActor = tableGroup.hit(x, y, true) ;
                            System.out.println(egg.getHeight() + " changing omellete position + others " + (dataActor != null ? dataActor.getName() : null));
                            // The dustbin path runs when the egg is lit or when the finger is not
                            // over a plate. A plate only takes an egg that is not lit.
                            if (egg.lit || dataActor == null || !(dataActor instanceof Plate)) {
                                // Only an egg past its first cook step (active) or burned (lit)
                                // can be binned. The first condition always holds here, since the
                                // egg only becomes touchable when active is set.
                                if (egg != null && egg.isTouchable() && (egg.lit || egg.active)) {
                                    System.out.println("else if seraching for dusbin");
                                    egg.setPosition(x - egg.getWidth() / 2, y + egg.getHeight() / 2);
                                    if (dataActor != null && "dustbin".equals(dataActor.getName())) {
                                        if (!CookingGame.sound) CookingGame.binSound.play();
                                            // Setting free back to true frees the pane for the
                                            // next tap on the egg tray.
                                            egg.owner.free = true;
                                            // The egg is disabled at once, so the remaining drag
                                            // events and touchUp leave it alone while it flies
                                            // into the bin.
                                            egg.setTouchable(Touchable.disabled);
                                            // The egg slides to 0.025 design widths and 0 height
                                            // over 0.2 s while shrinking to nothing over 0.25 s,
                                            // then removes itself.
                                            egg.addAction(sequence(parallel(moveTo(CookingGame.designWidth * 0.025f, 0f, 0.2f), scaleTo(0f, 0f, 0.25f)), removeActor()));
                                            System.out.println(" dustbin found so cleaning omellete ");
                                    }
                                }
                            } else {
                                Plate pt = (Plate) dataActor;
                                // A plate holds at most one item of each kind. Dropping a kind it
                                // already holds onto it does nothing.
                                if ("plate0".equals(dataActor.getName()) && !pt.contains(egg.kind)) {
                                    System.out.println(" plate 0 is not having this item so adding in it ");
                                    // The egg is first set 30% into the plate, and layoutItems
                                    // then arranges all of the plate's items from the plate's
                                    // position.
                                    egg.setPosition(dataActor.getX() + (dataActor.getWidth() * 0.3f), dataActor.getY() + (dataActor.getHeight() * 0.3f));
                                    // Clearing actions also cancels the pending step that would
                                    // set lit, so an egg on a plate keeps its texture.
                                    egg.clearActions();
                                    egg.setTouchable(Touchable.disabled);
                                    // The plate is made touchable so a later press can pick it and
                                    // drag it to an order board.
                                    dataActor.setTouchable(Touchable.enabled);
                                    // filled is what lets the plate branch of touchDragged and
                                    // touchUp move this plate.
                                    pt.filled = true;
                                    pt.addItem(egg.kind, egg);
                                    pt.layoutItems(pt.getX(), pt.getY());
                                    // The egg is on the plate now, so its pane is freed for the
                                    // next egg.
                                    egg.owner.free = true;
                                } else if ("plate1".equals(dataActor.getName()) && !pt.contains(egg.kind)) {
                                    // Same steps as for plate0, applied to plate1.
                                    System.out.println(" plate 1 is not having this item so adding in it ");
                                    egg.setPosition(dataActor.getX() + (dataActor.getWidth() * 0.3f), dataActor.getY() + (dataActor.getHeight() * 0.3f));
                                    egg.clearActions();
                                    egg.setTouchable(Touchable.disabled);
                                    dataActor.setTouchable(Touchable.enabled);
                                    pt.filled = true;
                                    pt.addItem(egg.kind, egg);
                                    pt.layoutItems(pt.getX(), pt.getY());
                                    egg.owner.free = true;
                                } else if ("plate2".equals(dataActor.getName()) && !pt.contains(egg.kind)) {
                                    // Same steps again, applied to plate2.
                                    System.out.println(" plate 2 is not having this item so adding in it ");
                                    egg.setPosition(dataActor.getX() + (dataActor.getWidth() * 0.3f), dataActor.getY() + (dataActor.getHeight() * 0.3f));
                                    egg.clearActions();
                                    egg.setTouchable(Touchable.disabled);
                                    dataActor.setTouchable(Touchable.enabled);
                                    pt.filled = true;
                                    pt.addItem(egg.kind, egg);
                                    pt.layoutItems(pt.getX(), pt.getY());
                                    egg.owner.free = true;
                                } else {
                                    System.out.println(" all plate having this item so nothing do with this ");
                                }
                            }
                        } else if (plate != null && plate.filled) {
                            // Only a filled plate follows the finger; an empty plate stays where
                            // it is.
                            plate.layoutItems(x - plate.getWidth() / 2, plate.getHeight() / 2 + y);
                            // Both groups are tested at the finger point. Because layoutItems
                            // moved the plate half its height above the finger, the hits find what
                            // lies under the finger, not the plate.
                            Actor tableTarget = tableGroup.hit(x, y, true) ;
                            Actor orderTarget = orderGroup.hit(x, y, true) ;
                            // The order board is checked before the dustbin, so one drag event
                            // over a board never reaches the dustbin branch.
                            if (orderTarget != null && orderTarget instanceof OrderBoard) {
                                final OrderBoard orderBoard = (OrderBoard) orderTarget;
                                // matchCount counts the order's plate kinds. i is a byte reused by
                                // all three loops below.
                                int matchCount = 0; byte i = 0;
                                System.out.println(" dragging plate on order board " + orderBoard.items.length + "  " + plate.count);
                                for (; i < orderBoard.items.length; i++) {
                                    byte type = orderBoard.items[i];
                                    // Only order entries with kinds above 3 and up to 10 are
                                    // counted; drink kinds 1 to 3 are served by dragging the drink
                                    // itself. An order of {1, 4, 9} gives matchCount 2, so only a
                                    // plate holding exactly two items goes on to the next check.
                                    if (type > 3 && type <= 10) {
                                        matchCount++;
                                    }
                                }
                                boolean allMatch = false;
                                // The contents are compared only when the plate's item count
                                // equals matchCount. For example, a plate with one item against an
                                // order of {4, 5} is refused at once.
                                if (matchCount == plate.count) {
                                    allMatch = true;
                                    for (i = 0; i < orderBoard.items.length; i++) {
                                        byte v = orderBoard.items[i];
                                        // Every order entry with a kind above 3 and below 10 must
                                        // appear in plate.types, or the plate is refused and
                                        // nothing is marked.
                                        if (v > 3 && v < 10) {
                                            boolean found = false;
                                            for (byte j = 0; j < plate.types.length; j++) {
                                                if (plate.types[j] == v) {
                                                    found = true;
                                                    break;
                                                }
                                            }
                                            if (!found) {
                                                System.out.println(" not found all of order board item in the plate ");
                                                allMatch = false;
                                                break;
                                            }
                                        }
                                    }
                                } else {
                                    System.out.println(" order plate size and touch plate items are not same or equal ");
                                }
                                // Marking goes by value: every order entry whose kind appears in
                                // plate.types is set delivered. Drink entries therefore stay open
                                // unless the plate holds the same kind.
                                if (allMatch)
                                    for (i = 0; i < orderBoard.items.length; i++) {
                                        byte val = orderBoard.items[i];
                                        for (byte j = 0; j < plate.types.length; j++) {
                                            if (plate.types[j] == val) {
                                                orderBoard.delivered[i] = true;
                                                break;
                                            }
                                        }
                                    }
                                if (allMatch) {
                                    // readyToServe is set as soon as a plate matches, even when
                                    // drinks are still due on the same order.
                                    orderBoard.customer.readyToServe = true;
                                    // The served plate is reset and a fresh plate of the same type
                                    // is created at its fixed spot, so each plate slot always
                                    // holds one plate.
                                    plate.reset();
                                    spawnPlate(plate.plateType);

                                    // Orders of type 21 or above show a check badge. The first
                                    // match creates it at 30% by 50% of the board, and a later
                                    // match moves it to 20% by 25% and enlarges it to 0.06 design
                                    // widths.
                                    if (orderBoard.orderType >= 21) {
                                        if (orderBoard.badge == null) {
                                            orderBoard.badge = addTintedTexture(orderGroup, textures.check, Color.WHITE, orderBoard.getX() + (orderBoard.getWidth() * 0.3f), orderBoard.getY() + (orderBoard.getHeight() * 0.5f), CookingGame.designWidth * (0.03f), CookingGame.designWidth * (0.03f), 1, true, Touchable.disabled) ;
                                        } else {
                                            orderBoard.badge.setPosition(orderBoard.getX() + (orderBoard.getWidth() * 0.2f), orderBoard.getY() + (orderBoard.getHeight() * 0.25f));
                                            orderBoard.badge.setSize(CookingGame.designWidth * (0.06f), CookingGame.designWidth * (0.06f));
                                        }
                                    }

                                    // Completion needs every entry, plate and drink alike, marked
                                    // delivered.
                                    boolean allDelivered = true;
                                    for (i = 0; i < orderBoard.delivered.length; i++) {
                                        if (!orderBoard.delivered[i]) {
                                            allDelivered = false;
                                            break;
                                        }
                                    }
                                    if (allDelivered) {
                                        // The customer's direction and type strings go back into
                                        // the pools so spawnCustomer can hand them out again.
                                        customerDirs.add("dir" + orderBoard.customer.direction);
                                        customerOrders.add("c" + orderBoard.customer.type);
                                        // The board is removed before addCoinReward reads its
                                        // position and price for the flying coin.
                                        orderBoard.removeAll();
                                        addCoinReward(orderBoard);
                                        if (!CookingGame.sound) {
                                            // When sound is on, one of two sounds plays, the first
                                            // with a 1 in 3 chance.
                                            if (CookingGame.random.nextInt(3) == 1)
                                                CookingGame.tastySound.play();
                                            else
                                                CookingGame.boySound.play();
                                        }
                                        // Each completed customer adds one to both servedCount and
                                        // departedCount. The failure check below compares
                                        // departedCount with customerLimit.
                                        servedCount++;departedCount++;
                                        progressLabel.setText(servedCount + " / " + goalCount);

                                        // A win needs both the served goal and the money goal.
                                        // Reaching goalCount without enough money keeps the level
                                        // going until the failure check fires.
                                        if (servedCount >= goalCount && CookingGame.money >= goalMoney) {
                                            showResultDialog(true);
                                        } else if (departedCount >= customerLimit && !(servedCount >= goalCount && CookingGame.money >= goalMoney)) {
                                            showResultDialog(false);
                                        }
                                        // The customer shrinks away, then after a random 1 to 5 s
                                        // (nextInt(5) + 1) is removed. A replacement spawns only
                                        // if the result dialog has not opened meanwhile.
                                        orderBoard.customer.addAction(sequence(scaleTo(0f, 0f, 0.25f, Easing.shrink), delay(CookingGame.random.nextInt(5) + 1), run(new Runnable() {
                                            @Override
                                            public void run() {
                                                orderBoard.customer.removeAll();
                                                if (resultGroup == null) spawnCustomer();
                                            }
                                        })));
                                    }
                                }
                            } else if (tableTarget != null && "dustbin".equals(tableTarget.getName())) {
                                if (!CookingGame.sound) CookingGame.binSound.play();
                                // Dropping a plate on the dustbin empties it and keeps it
                                // touchable.
                                plate.clearItems();
                                plate.setTouchable(Touchable.enabled);
                                System.out.println(" dustbin found so cleaning plate ");
                            }
                        } else if (ingredient != null) {
                            // A drink follows the finger the same way as the other items, with its
                            // bottom edge half its height above the touch point.
                            ingredient.setPosition(x - ingredient.getWidth() / 2, ingredient.getHeight() / 2 + y);
                            // Only order boards are checked. A drink released anywhere else
                            // returns to its slot on touchUp.
                            Actor orderTarget = orderGroup.hit(x, y, true) ;
                            System.out.println(" dragging juice item " + ingredient.kind + "     customer checking " + orderTarget);
                            if (orderTarget != null && orderTarget instanceof OrderBoard) {
                                final OrderBoard orderBoard = (OrderBoard) orderTarget;
                                // Finds the first order entry equal to the drink's kind: 1 for
                                // juice, 2 for coke, 3 for coffee.
                                for (byte i = 0; i < orderBoard.items.length; i++) {
                                    if (orderBoard.items[i] == ingredient.kind) {
                                        System.out.println(" foound customer order ");
                                        // A replacement drink starts filling in the same machine
                                        // slot, with its fill delay and sound.
                                        spawnDrink(ingredient.kind, true);
                                        // Only the first matching slot is filled per drop. The
                                        // machine then refills, the dragged drink is removed, and
                                        // ingredient is set to null so later drag events and
                                        // touchUp skip it.
                                        orderBoard.delivered[i] = true;
                                        ingredient.remove();
                                        ingredient = null;

                                        if (orderBoard.orderType >= 21) {
                                            if (orderBoard.badge == null) {
                                                // On the first partial delivery to an order of type
                                                // 21 or above, 10 moves from the order's price to
                                                // the balance at once. A price of 50 pays 10 now and
                                                // 40 on completion, so the total is unchanged.
                                                orderBoard.price -= 10;
                                                CookingGame.money += 10;
                                                moneyLabel.setText("" + CookingGame.money);
                                                orderBoard.badge = addTintedTexture(orderGroup, textures.check, Color.WHITE, orderBoard.getX() + (orderBoard.getWidth() * 0.3f), orderBoard.getY() + (orderBoard.getHeight() * 0.15f), CookingGame.designWidth * (0.03f), CookingGame.designWidth * (0.03f), 1, true, Touchable.disabled) ;
                                            } else {
                                                // A second partial delivery pays nothing extra and
                                                // only moves and enlarges the badge.
                                                orderBoard.badge.setPosition(orderBoard.getX() + (orderBoard.getWidth() * 0.2f), orderBoard.getY() + (orderBoard.getHeight() * 0.25f));
                                                orderBoard.badge.setSize(CookingGame.designWidth * (0.06f), CookingGame.designWidth * (0.06f));
                                            }
                                        }
                                        break;
                                    }
                                }
                                // Completion is checked on every drag event over an order board,
                                // whether or not this event delivered anything.
                                boolean allDelivered = true;
                                for (byte i = 0; i < orderBoard.delivered.length; i++) {
                                    if (!orderBoard.delivered[i]) {
                                        allDelivered = false;
                                        break;
                                    }
                                }
                                // Same completion steps as the plate path, except that here
                                // addCoinReward runs before removeAll.
                                if (allDelivered) {
                                    customerDirs.add("dir" + orderBoard.customer.direction);
                                    customerOrders.add("c" + orderBoard.customer.type);
                                    // The customer is marked ready to be served before the reward
                                    // is paid.
                                    orderBoard.customer.readyToServe = true;
                                    addCoinReward(orderBoard);
                                    orderBoard.removeAll();
                                    if (!CookingGame.sound) {
                                        if (CookingGame.random.nextInt(3) == 1)
                                            CookingGame.tastySound.play();
                                        else
                                            CookingGame.boySound.play();
                                    }
                                    servedCount++;departedCount++;
                                    progressLabel.setText(servedCount + " / " + goalCount);
                                    // Win and failure are checked exactly as in the plate path.
                                    if (servedCount >= goalCount && CookingGame.money >= goalMoney) {
                                        showResultDialog(true);
                                    } else if (departedCount >= customerLimit && !(servedCount >= goalCount && CookingGame.money >= goalMoney)) {
                                        showResultDialog(false);
                                    }
                                    // The customer shrinks, waits a random 1 to 5 s, is removed
                                    // and, unless the result dialog is up, replaced, as in the
                                    // plate path.
                                    orderBoard.customer.addAction(sequence(scaleTo(0f, 0f, 0.25f, Easing.shrink), delay(CookingGame.random.nextInt(5) + 1), run(new Runnable() {
                                        @Override
                                        public void run() {
                                            orderBoard.customer.removeAll();
                                            if (resultGroup == null) spawnCustomer();
                                        }
                                    })));
                                } // end of all delivery
                            }
                        } else if (trayItem != null && !trayItem.enabled) {
                            // The item follows the finger with the same half-height offset, so the
                            // hit below finds what lies under the finger.
                            trayItem.setPosition(x - trayItem.getWidth() / 2, trayItem.getHeight() / 2 + y);
                            Actor dataActor = tableGroup.hit(x, y, true) ;
                            System.out.println(" dragging sweets " + trayItem.kind);
                            if (dataActor != null && dataActor instanceof Plate) {
                                Plate pt = (Plate) dataActor;
                                // A tray item goes onto any plate whose name starts with "plate"
                                // and that lacks its kind. The offset and scale depend on the kind
                                // so items sit apart on the plate. Kind 9 is bread from the
                                // toaster.
                                if (dataActor.getName().startsWith("plate") && !pt.contains(trayItem.kind)) {
                                    // Kind 5 sits at 20% by 60% of the plate and is scaled to 0.8.
                                    // The other kinds use their own offsets and scales, for
                                    // example kind 7 at 43% across and scale 0.6.
                                    if (trayItem.kind == 5) {
                                        trayItem.setPosition(dataActor.getX() + (dataActor.getWidth() * 0.2f), dataActor.getY() + (dataActor.getHeight() * 0.6f));
                                        trayItem.setScale(0.8f);
                                    } else if (trayItem.kind == 6) {
                                        trayItem.setPosition(dataActor.getX() + (dataActor.getWidth() * 0.08f), dataActor.getY() + (dataActor.getHeight() * 0.4f));
                                        trayItem.setScale(0.8f);
                                    } else if (trayItem.kind == 7) {
                                        trayItem.setPosition(dataActor.getX() + (dataActor.getWidth() * 0.43f), dataActor.getY() + (dataActor.getHeight() * 0.0f));
                                        trayItem.setScale(0.6f);
                                    } else if (trayItem.kind == 8) {
                                        trayItem.setPosition(dataActor.getX() + (dataActor.getWidth() * 0.075f), dataActor.getY() + (dataActor.getHeight() * 0.0f));
                                        trayItem.setScale(0.7f);
                                    } else if (trayItem.kind == 9) {
                                        trayItem.setPosition(dataActor.getX() + (dataActor.getWidth() * 0.0f), dataActor.getY() + (dataActor.getHeight() * 0.0f));
                                        trayItem.setScale(0.6f);
                                    }
                                    // Any actions still pending on the item are cancelled before
                                    // it joins the plate.
                                    trayItem.clearActions();
                                    // enabled marks the item as placed, so touchUp neither snaps
                                    // it back nor removes it.
                                    trayItem.enabled = true;
                                    trayItem.setTouchable(Touchable.disabled);
                                    // The plate becomes touchable so it can be dragged to a
                                    // customer.
                                    dataActor.setTouchable(Touchable.enabled);
                                    pt.filled = true;
                                    pt.addItem(trayItem.kind, trayItem);
                                    pt.layoutItems(pt.getX(), pt.getY());

                                    // bread placed on a plate frees the toaster again
                                    if (trayItem.kind == 9) {
                                        // current is the most recently constructed screen, set in
                                        // the constructor.
                                        BreadItem currentToaster = GameScreen.current.toaster;
                                        // Clearing these flags and cookItem lets a tap on the
                                        // bread tray start the toaster again.
                                        if (currentToaster != null && currentToaster.animating) {
                                            currentToaster.animating = false;
                                            currentToaster.done = false;
                                            currentToaster.locked = false;
                                            currentToaster.cookItem = null;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // Anything still draggable returns to its home spot on release, and a tray copy
                // that was never placed is discarded.
                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    if (pointer == 0) {
                        System.out.println(" touch up of group object " + egg);
                        // Branch order matters here. Bread (kind 9) that is still touchable snaps
                        // back and keeps existing. Only after that check is an unplaced tray copy
                        // discarded, so swapping the branches would delete bread dropped outside a
                        // plate.
                        if (egg != null && egg.isTouchable()) {
                            // posX and posY hold the egg's home spot on its pane.
                            egg.setPosition(egg.posX, egg.posY);
                        } else if (plate != null && plate.filled) {
                            // baseX and baseY are the plate's slot, so a filled plate and its
                            // items go back there together.
                            plate.layoutItems(plate.baseX, plate.baseY);
                        } else if (ingredient != null) {
                            // A drink that was not delivered returns to its machine slot. After a
                            // delivery, ingredient is null and this branch is skipped.
                            ingredient.setPosition(ingredient.posX, ingredient.posY);
                        } else if (trayItem != null && trayItem.kind == 9 && trayItem.isTouchable()) {
                            // Bread that was not placed goes back to its stored posX and posY at
                            // scale 1, and it stays the toaster's cookItem.
                            trayItem.setScale(1f);
                            trayItem.setPosition(trayItem.posX, trayItem.posY);
                        } else if (trayItem != null && !trayItem.enabled) {
                            // A tray copy dropped outside a plate is removed; the next tap on the
                            // tray creates a new one.
                            trayItem.remove();
                        }
                    }
                }
        });
    }

    /**
     * Pausing stops only act(): actions, drink fills and egg timers freeze while drawing
     * continues.
     */
    @Override
    public void pause() {
        // render reads this flag every frame.
        paused = true;
    }

    @Override
    public void resume() {
        // Acting restarts on the next frame. Because Stage.act() caps the frame delta at 1/30 s,
        // the time spent paused is not made up in one jump.
        paused = false;
    }

    /**
     * The background goes in first, then the two full-screen overlays in hudGroup, then
     * buildScene. Labels that buildScene adds to hudGroup therefore draw over the overlays.
     */
    @Override
    public void show() {
        // Tells the host a level is being played as soon as the screen appears.
        if (CookingGame.instance.callback != null) {
            CookingGame.instance.callback.notifyHost(false, false);
        }
        // The light-gray tinted background fills the design size on CookingGame.stage.
        addTintedImage(backgroundGroup, CookingGame.assetPrefix + "bg.jpg", Color.LIGHT_GRAY, 0f, 0f, CookingGame.designWidth, CookingGame.designHeight, 1, true, Touchable.disabled, assets, "") ;
        // Two overlays of 1.1 design heights are added, with c2p1 drawn over c2p2.
        addTintedImage(hudGroup, CookingGame.assetPrefix + "c2p2.png", Color.WHITE, 0f, 0f * CookingGame.designHeight, CookingGame.designWidth, CookingGame.designHeight * (1.1f), 1, true, Touchable.disabled, assets, "") ;
        addTintedImage(hudGroup, CookingGame.assetPrefix + "c2p1.png", Color.WHITE, 0f, 0f * CookingGame.designHeight, CookingGame.designWidth, CookingGame.designHeight * (1.1f), 1, true, Touchable.disabled, assets, "") ;
        // buildScene runs after the overlays and before the listener below.
        buildScene();
        // In this top-bar listener, named buttons pulse, then lock the bar, notify the host and
        // act by name.
        uiGroup.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (pointer == 0) {
                    final Actor hitActor = uiGroup.hit(x, y, true) ;
                    if (hitActor != null && hitActor.getName() != null) {
                        if (!CookingGame.sound) CookingGame.clickSound.play();
                            // Clearing actions stops an unfinished press animation from an earlier
                            // tap, so scale steps do not stack.
                            hitActor.clearActions();
                            // The label Container stored as the user object, when there is one,
                            // pulses with the button.
                            final Container box = (Container) hitActor.getUserObject();
                            if (box != null) box.addAction(sequence(scaleTo(0.95f, 0.95f, 0.1f), scaleTo(1f, 1f, 0.1f)));
                            hitActor.addAction(
                                    sequence(scaleTo(0.95f, 0.95f, 0.1f), scaleTo(1f, 1f, 0.1f), run(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The top bar locks itself on each tap. It is enabled
                                            // again in the "play" path, or when the quit dialog is
                                            // dismissed with "Not".
                                            inputLocked = true;
                                            uiGroup.setTouchable(Touchable.disabled);
                                            if (CookingGame.instance.callback != null) CookingGame.instance.callback.notifyHost(true, false) ;
                                            // "play" fades the stage out over 0.25 s, enables the
                                            // top bar again and switches to ShopScreen at the dark
                                            // point.
                                            if ("play".equals(hitActor.getName())) {
                                                stage.addAction(sequence(fadeOut(0.25f), Actions.run(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        uiGroup.setTouchable(Touchable.enabled);
                                                        CookingGame.instance.setScreen(new ShopScreen(stage, assets));
                                                    }
                                                }), fadeIn(0.25f)));
                                            } else if ("back".equalsIgnoreCase(hitActor.getName())) {
                                                showQuitDialog();
                                            }
                                        }
                                    })));
                            }
                        }
                        // Returning false means no drag or touchUp events are needed.
                        return false;
                    }
                });
                // This screen is placed first, so keyDown sees the escape and back keys before the
                // stage does.
                Gdx.input.setInputProcessor(new InputMultiplexer(this, stage));
                // Catching the back key delivers it to keyDown instead of letting Android close
                // the app.
                Gdx.input.setCatchBackKey(true);
            }

            @Override
            public void resize(int w, int h) {
                // The viewport is updated without centering the camera. The next two lines place
                // the camera at the design midpoint, so the design area is centered.
                stage.getViewport().update(w, h);
                stage.getCamera().position.x = CookingGame.designWidth / 2;
                stage.getCamera().position.y = CookingGame.designHeight / 2;
                // The camera must be updated after it is moved, or drawing keeps using its old
                // position.
                stage.getCamera().update();
            }

            /**
             * Removes every group, including the background on CookingGame.stage and any open
             * dialog. The fields keep their references.
             */
            public void dispose() {
                if (uiGroup != null) {
                    uiGroup.clear();
                    uiGroup.remove();
                }
                if (orderGroup != null) {
                    orderGroup.clear();
                    orderGroup.remove();
                }
                if (hudGroup != null) {
                    hudGroup.clear();
                    hudGroup.remove();
                }
                if (tableGroup != null) {
                    tableGroup.clear();
                    tableGroup.remove();
                }
                // The dialog fields are not nulled, so showQuitDialog and showResultDialog will
                // not open again on this instance afterwards.
                if (resultGroup != null) {
                    resultGroup.clear();
                    resultGroup.remove();
                }
                if (backgroundGroup != null) {
                    backgroundGroup.clear();
                    backgroundGroup.remove();
                }
                if (confirmGroup != null) {
                    confirmGroup.clear();
                    confirmGroup.remove();
                }
                if (overlayGroup != null) {
                    overlayGroup.clear();
                    overlayGroup.remove();
                }
            }

            /**
             * Both stages act only while not paused; Stage.act() without an argument uses the
             * frame delta capped at 1/30 s. CookingGame.stage is drawn first, so its content sits
             * under this stage.
             */
            @Override
            public void render(float delta) {
                // The screen is cleared to opaque black every frame before both stages draw.
                Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
                Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
                // Only acting stops while paused, and both stages still draw.
                if (!paused) {
                    CookingGame.stage.act();
                    stage.act();
                }
                CookingGame.stage.draw();
                stage.draw();
            }

            /**
             * The quit dialog cannot open while input is locked or a result or overlay group is
             * present. Returning false leaves the key unhandled.
             */
            @Override
            public boolean keyDown(int keycode) {
                // escape or Android back key
                if ((Input.Keys.ESCAPE == keycode || Input.Keys.BACK == keycode) && !inputLocked && overlayGroup == null && resultGroup == null) {
                    // The click plays here because showQuitDialog itself plays no sound.
                    if (!CookingGame.sound) CookingGame.clickSound.play();
                    showQuitDialog();
                }
                return false;
            }

        }
