/*
 * Wraps a sprite in a scene2d Image that adds itself to a group and remembers its kind and
 * starting position.
 */
package app.cooking2;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;

public class Ingredient extends Image {
    public Sprite texture;

    public Group parent;
    public byte kind;
    public float posX;
    public float posY;


    public Ingredient(Group parent, Sprite texture, byte kind,
                      float x, float y,
                      float width, float height,
                      float scale, boolean visible, Touchable touch, String name) {

        super(texture);
        setPosition(x, y);
        setSize(width, height);
        // A centered origin makes setScale and any later scale or rotation act around the middle.
        setOrigin(getWidth() / 2f, getHeight() / 2f);
        setScale(scale);
        setVisible(visible);
        setTouchable(touch);
        setName(name);

        parent.addActor(this);

        // posX and posY keep the constructor position even after the actor moves.
        this.posX = x;
        this.posY = y;
        this.parent = parent;
        this.kind = kind;
        this.texture = texture;

    }

    public void setTexture(Sprite texture) {
        // Only the drawable changes; the texture field still holds the constructor's sprite.
        setDrawable(new SpriteDrawable(texture));
    }

}
