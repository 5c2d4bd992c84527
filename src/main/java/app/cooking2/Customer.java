/*
 * Builds a customer image with its overlay icons and order board in a shared group, then walks it
 * in from off-screen. The constructor picks icon files and offsets by type, threads the icons into
 * the group right after the customer, starts their blink loop and queues the walk. When the walk
 * ends, the order board becomes touchable and its countdown starts. Each act call then moves,
 * scales and rotates the icons to follow the customer. removeAll takes the icons and the customer
 * out of the group.
 */
package app.cooking2;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import app.cooking.CookingGame;
import widgets.UiFactory;

/**
 * A customer that walks in from off-screen to one of three slots. It keeps overlay icons as
 * siblings in the same group and owns an OrderBoard. type picks the icon layout; direction picks
 * the slot.
 */
public class Customer extends Image {
    public byte type;
    public byte direction;
    public OrderBoard order;
    public boolean showExpression;
    public boolean readyToServe;

    private Image      stateIcon;
    private Image      openIcon;
    private Image      closedIcon;
    private Image      expression;

    private Group parent;

    /**
     * Holds the position passed to the constructor; x is then replaced by the off-screen start, so
     * startX keeps the original value.
     */
    public float startX;
    public float startY;

    public Customer(Group parent, String name, byte type, byte direction,
                    float startX, float startY,
                    float width, float height,
                    float scale, boolean visible,
                    Touchable touch, AssetManager gameManager) {

        // The body uses the name with suffix 0; suffixes 1 to 4 below are the overlay images.
        super(UiFactory.loadTexture(CookingGame.assetPrefix + name + 0 +".png", gameManager));
        setPosition(startX, startY);
        setSize(width, height);
        setOrigin(getWidth() / 2f, getHeight() / 2f);
        setScale(scale);
        setVisible(visible);
        setTouchable(touch);

        // Index 0 puts the customer first in the group, so it draws beneath the group's other
        // children.
        parent.addActorAt(0, this);

        this.startX = startX;
        this.startY = startY;

        this.parent = parent;
        this.direction = direction; // 0 1 2
        this.type = type; // 0 1 2


        // Types 0 and 1 build all four overlays from suffixes 2, 3, 1 and 4; only openIcon and
        // expression start hidden. Type 2 builds a single hidden stateIcon from suffix 1 and
        // leaves the other three null.
        if (type == 0) {

            stateIcon = UiFactory.createImage(parent, CookingGame.assetPrefix + name + 2 + ".png",
                    getX() + getWidth() * .3f,
                    getY() + getHeight() * .658f,
                    CookingGame.designWidth * 0.064f, CookingGame.designWidth * 0.016f, 1f, true, Touchable.disabled, gameManager, "close");

            openIcon = UiFactory.createImage(parent, CookingGame.assetPrefix + name + 3 + ".png",
                    getX() + getWidth() * .30f,
                    getY() + getHeight() * .658f,
                    CookingGame.designWidth * 0.064f, CookingGame.designWidth * 0.016f, 1f, false, Touchable.disabled, gameManager, "open");

            closedIcon = UiFactory.createImage(parent, CookingGame.assetPrefix + name + 1 + ".png",
                    getX() + getWidth() * .30f,
                    getY() + getHeight() * .658f,
                    CookingGame.designWidth * 0.064f, CookingGame.designWidth * 0.016f, 1f, true, Touchable.disabled, gameManager, "close");

            expression = UiFactory.createImage(parent, CookingGame.assetPrefix + name + 4 + ".png",
                    getX() + getWidth() * .26f,
                    getY() + getHeight() * .475f,
                    CookingGame.designWidth * 0.069f, CookingGame.designWidth * 0.051f, 1f, false, Touchable.disabled, gameManager, "expr");

            // Each icon is taken out and re-added right after its predecessor. This gives the draw
            // order customer, stateIcon, openIcon, closedIcon, expression, directly above the
            // customer.
            stateIcon.remove();
            openIcon.remove();
            closedIcon.remove();
            expression.remove();

            parent.addActorAfter(this, stateIcon);
            parent.addActorAfter(stateIcon, openIcon);
            parent.addActorAfter(openIcon, closedIcon);
            parent.addActorAfter(closedIcon, expression);

        } else if (type == 1 ){

            stateIcon = UiFactory.createImage(parent, CookingGame.assetPrefix + name + 2 + ".png",
                    getX() + getWidth() * .17f,
                    getY() + getHeight() * .75f,
                    CookingGame.designWidth * 0.09f, CookingGame.designWidth * 0.037f, 1f, true, Touchable.disabled, gameManager, "close");

            openIcon = UiFactory.createImage(parent, CookingGame.assetPrefix + name + 3 + ".png",
                    getX() + getWidth() * .17f,
                    getY() + getHeight() * .75f,
                    CookingGame.designWidth * 0.09f, CookingGame.designWidth * 0.037f, 1f, false, Touchable.disabled, gameManager, "open");

            closedIcon = UiFactory.createImage(parent, CookingGame.assetPrefix + name + 1 + ".png",
                    getX() + getWidth() * .17f,
                    getY() + getHeight() * .75f,
                    CookingGame.designWidth * 0.09f, CookingGame.designWidth * 0.037f, 1f, true, Touchable.disabled, gameManager, "close");

            expression = UiFactory.createImage(parent, CookingGame.assetPrefix + name + 4 + ".png",
                    getX() + getWidth() * .26f,
                    getY() + getHeight() * .475f,
                    CookingGame.designWidth * 0.075f, CookingGame.designWidth * 0.037f, 1f, false, Touchable.disabled, gameManager, "expr");


            stateIcon.remove();
            openIcon.remove();
            closedIcon.remove();
            expression.remove();

            parent.addActorAfter(this, stateIcon);
            parent.addActorAfter(stateIcon, openIcon);
            parent.addActorAfter(openIcon, closedIcon);
            parent.addActorAfter(closedIcon, expression);
        } else if (type == 2) {


            stateIcon = UiFactory.createImage(parent, CookingGame.assetPrefix + name + 1 + ".png",
                    getX() + getWidth() * .17f,
                    getY() + getHeight() * .75f,
                    CookingGame.designWidth * 0.135f, CookingGame.designWidth * 0.135f, 1f, false, Touchable.disabled, gameManager, "close");

            stateIcon.remove();

            // Only stateIcon exists for this type, so it alone is placed after the customer.
            parent.addActorAfter(this, stateIcon);

        }


        // The board stays untouchable until the walk-in finishes.
        order = new OrderBoard(parent, this, gameManager);
        order.setTouchable(Touchable.disabled);

        if (type < 2) {

            // Swaps openIcon and closedIcon forever. Because openIcon starts hidden, the first
            // swap changes nothing. After that, for type 0, the open icon shows for 1 s and the
            // closed one for 0.25 s, a 1.25 s cycle (1.45 s for type 1).
            openIcon.addAction(Actions.forever(Actions.sequence(
                    Actions.delay(type == 0 ? 1f : 1.2f),
                    Actions.run(() -> {
                        openIcon.setVisible(false);
                        closedIcon.setVisible(true);
                    }),
                    Actions.delay(0.25f),
                    Actions.run(() -> {
                        openIcon.setVisible(true);
                        closedIcon.setVisible(false);
                    })
            )));

        } else if (type == 2) {
            // stateIcon starts hidden, so each 1.5 s cycle shows it only for the last 0.5 s.
            stateIcon.addAction(Actions.forever(Actions.sequence(
                    Actions.delay(1f),
                    Actions.run(() -> {
                        stateIcon.setVisible(true);
                    }),
                    Actions.delay(0.5f),
                    Actions.run(() -> {
                        stateIcon.setVisible(false);
                    })
            )));
        }

        // Start position entirely off-screen
        setPosition(direction < 2
                        ? -CookingGame.designWidth * 0.6f   // start off left
                        : CookingGame.designWidth * 1.5f,   // start off right
        getY());

        // Target x is 0.26, 0.53 or 0.81 of designWidth for direction 0, 1 or 2, and y stays as
        // given. Duration is nextInt(5)+3 seconds, so 3 to 7 seconds when nextInt(5) yields 0 to
        // 4.
        addAction(Actions.sequence(
                Actions.moveTo(
                        CookingGame.designWidth * (direction == 0
                                ? 0.26f
                                : direction == 1
                                ? 0.53f
                                : 0.81f),
                        getY(),
                        CookingGame.random.nextInt(5)+3f
                ),
                Actions.run(() -> {
                    System.out.println(" customer movement finished now ready for touch ");
                    // Touch is enabled only here, so the order cannot be hit while the customer is
                    // still walking; the countdown likewise starts only on arrival.
                    order.setTouchable(Touchable.enabled);
                    order.startCountdown();
                })
        ));


    }



    /**
     * The null checks matter because type 2 has no openIcon, closedIcon or expression. Each call
     * only detaches actors from their group.
     */
    public void removeAll() {

        if (openIcon != null) {
            openIcon.remove();
        }

        if (expression != null) {
            expression.remove();
        }

        if (closedIcon != null) {
            closedIcon.remove();
        }

        if (stateIcon != null) {
            stateIcon.remove();
        }

        remove();
    }

    @Override
    public void act(float delta) {
        // super.act runs the walk action first, so the icons below are placed at this frame's new
        // customer position.
        super.act(delta);

        // The icons were placed at construction relative to the start point, before the move
        // off-screen. These per-frame positions are what keep them on the customer.
        if (type == 0) {

            stateIcon.setPosition(getX() + getWidth() * .3f,
                    getY() + getHeight() * .658f);

            openIcon.setPosition(getX() + getWidth() * .3f,
                    getY() + getHeight() * .658f);

            closedIcon.setPosition(getX() + getWidth() * .3f,
                    getY() + getHeight() * .658f);

            // act only ever shows the expression; clearing showExpression later leaves it visible.
            if (showExpression) {
                expression.setVisible(true);
                expression.setPosition(getX() + getWidth() * .26f,
                        getY() + getHeight() * .475f);
            }

        } else if (type == 1) {

            stateIcon.setPosition(getX() + getWidth() * .17f,
                    getY() + getHeight() * .75f);

            openIcon.setPosition(getX() + getWidth() * .17f,
                    getY() + getHeight() * .75f);

            closedIcon.setPosition(getX() + getWidth() * .17f,
                    getY() + getHeight() * .75f);

            if (showExpression) {
                expression.setVisible(true);
                // This type 1 offset (0.21, 0.64) replaces the (0.26, 0.475) used at construction.
                expression.setPosition(getX() + getWidth() * .21f,
                        getY() + getHeight() * .64f);
            }

        } else if (type == 2) {

            // This offset replaces the constructor's (0.17, 0.75) from the first act call on.
            stateIcon.setPosition(getX() + getWidth() * .27f,
                    getY() + getHeight() * .33f);

        }

        // Scale and rotation are copied every frame, so actions that scale or spin the customer
        // also apply to its icons; the null checks cover type 2.
        if (stateIcon != null) {
            stateIcon.setScale(getScaleX(), getScaleY());
            stateIcon.setRotation(getRotation());
        }

        if (openIcon != null) {
            openIcon.setScale(getScaleX(), getScaleY());
            openIcon.setRotation(getRotation());
        }

        if (closedIcon != null) {
            closedIcon.setScale(getScaleX(), getScaleY());
            closedIcon.setRotation(getRotation());
        }

        if (expression != null) {
            expression.setScale(getScaleX(), getScaleY());
            expression.setRotation(getRotation());
        }
    }

    @Override
    public String toString() {
        // Only direction appears, which is enough to tell the three slots apart.
        return "c_dir " + direction + "  ";
    }
}
