/*
 * Keeps a toaster image in a group, linked to an owning ItemImage, and can spawn or clear a smoke
 * animation at its starting spot.
 */
package app.cooking2;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import app.cooking.CookingGame;

/**
 * A toaster image tied to its ItemImage. active, burnt and lit are only stored here and are set by
 * callers.
 */
public class Toaster extends Image {
    public ItemImage owner;

    private Group parent;
    public byte kind;
    public float posX;
    public float posY;
    public AnimatedSprite smoke;
    public boolean active;
    public boolean burnt;
    public boolean lit;


    public Toaster(Group parent, Sprite texture,
                   ItemImage owner, byte kind,
                   float x, float y,
                   float width, float height,
                   float scale,
                   boolean visible, Touchable touch) {

        super(texture);
        setPosition(x, y);
        setSize(width, height);
        setOrigin(getWidth() / 2f, getHeight() / 2f);
        setScale(scale);
        setVisible(visible);
        setTouchable(touch);
        parent.addActor(this);

        // posX and posY stay at the constructor position, so smoke appears there even if the
        // toaster is moved later.
        this.posX = x;
        this.posY = y;
        this.kind = kind;
        this.owner = owner;
        this.parent = parent;

    }

    public void setTexture(Sprite texture) {
        setDrawable(new SpriteDrawable(texture));
    }

    public void emitSmoke(){

        // Four frames of 0.1 s each loop every 0.4 s. A second call replaces smoke, so only the
        // newest sprite is kept in this field.
        smoke = new AnimatedSprite(parent, CookingGame.assetPrefix+"smoke.png", 0.1f, 4, posX, posY, CookingGame.designWidth * 0.05f, CookingGame.designWidth * 0.065f, false, false);
    }

    public void clearSmoke() {
        // smoke is null until emitSmoke has run, so this call must come after it.
        smoke.hideAndRemove();
    }

}
