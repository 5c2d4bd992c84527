/*
 * Plays a looping animation from one texture laid out as a horizontal strip of frameCount
 * equal-width frames. The constructor loads the file, places the actor and adds it to the given
 * group. act steps the frame index on a timer, and draw cuts that frame's slice out of the strip.
 */
package app.cooking2;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;

public class AnimatedSprite extends Actor {

    Texture texture;

    int frameCount;
    int frameIndex = 0;

    float frameDuration = 0;
    /**
     * Starts far above any usual frameDuration, so the first act call advances the frame at once.
     */
    float elapsed = 1000;

    float x;
    float y;
    float width;
    float height;

    String textureName;
    boolean flipX;
    boolean flipY;


    public AnimatedSprite (Group parent, String name, float frameDuration, int frameCount, float x, float y, float width, float height, boolean flipX, boolean flipY) {

        texture = new Texture(Gdx.files.internal(name));
        this.frameDuration = frameDuration;
        this.frameCount = frameCount;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.flipX = flipX;
        this.flipY = flipY;
        this.textureName = name;

        setPosition(this.x, this.y);
        setTouchable(Touchable.disabled);

        setVisible(true);

        parent.addActor(this);
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        elapsed += delta;
        // At most one frame step happens per call, and leftover time is dropped. With
        // frameDuration 0.1 and a delta of 0.25, the index moves by one, not two.
        if (elapsed >= frameDuration) {
            frameIndex++;
            elapsed = 0;
        }

        if (frameIndex >= frameCount) {
            frameIndex = 0;
            elapsed = 0;
        }
    }

    public void hideAndRemove() {
        setVisible(false);
        remove();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        if (isVisible()) {
            // Source x is computed in integer math before the division: a 400-pixel strip with 4
            // frames at frameIndex 3 gives 3*400/4 = 300, with a width of 100. Drawing uses the x,
            // y, width and height fields saved by the constructor, so a later setPosition does not
            // move the picture.
            batch.draw(
                    texture,
                    x, y,                   // position
                    width, height,// size

                    frameIndex * texture.getWidth() /frameCount, 0,                    // srcX, srcY
                    texture.getWidth() /frameCount, texture.getHeight(),              // srcWidth, srcHeight

                    flipX, flipY                   // flipX, flipY
            );
        }
    }
}
