/*
 * Draws a texture as a bar that fills from the left. scrollTo sets startX to baseX plus an offset,
 * act turns that offset into a fill fraction each frame, and draw renders that fraction of the
 * texture, stretched to the filled width, at the fixed base position. act also copies the rotation
 * and scale for draw.
 */
package widgets;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import com.badlogic.gdx.graphics.Texture;

public class HorizontalGauge extends Actor {
    int regionX;
    int regionY;
    public float baseX;
    public float baseY;
    Texture texture;
    public float startX;
    public float startY;
    public float cachedScaleX;
    public float cachedScaleY;
    public float cachedRotation;
    public float drawHeight;
    public float fullWidth;
    public float fullHeight;
    public float drawWidth;
    int regionHeight;
    int regionWidth;
    float fillFraction;

    public HorizontalGauge(Group parent, Texture texture, float x, float y, float width, float height) {
        this.texture = texture;
        this.startX = x;
        this.startY = y;
        this.fullWidth = width;
        this.fullHeight = height;
        this.baseX = x;
        this.baseY = y;
        texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        parent.addActor(this);
        this.setScale(1.0f);
        this.setRotation(0.0f);
        this.setSize(width, height);
        this.setOrigin(this.getWidth() / 2.0f, this.getHeight() / 2.0f);
        // Starts empty; updateFrame agrees, because startX equals baseX and the fraction comes out
        // as 0.
        this.regionWidth = 0;
        this.regionHeight = texture.getHeight();
        this.drawWidth = 0.0f;
        this.drawHeight = height;
        this.updateFrame();
        this.setPosition(x, y);
        this.setSize(width, height);
    }

    // the fill fraction is how far startX has moved past baseX, relative to the full width
    private void updateFrame() {
        // Example: a texture 200 px wide, fullWidth 400 and startX 100 past baseX give 0.25, a
        // 50-texel source region and a drawn width of 100; at 1 or beyond, the whole texture is
        // used.
        this.fillFraction = (this.startX - this.baseX) / this.fullWidth;

        if (this.fillFraction >= 1.0f) {
            this.regionWidth = this.texture.getWidth();
            this.fillFraction = 1.0f;
        } else {
            this.regionWidth = (int) (this.texture.getWidth() * this.fillFraction);
        }

        this.drawWidth = this.fillFraction * this.fullWidth;
        this.texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        this.cachedRotation = this.getRotation();
        this.cachedScaleX = this.getScaleX();
        this.cachedScaleY = this.getScaleY();
        this.updateFrame();
    }

    public void scrollTo(float offset, float y) {
        // The offset is measured from baseX, so it replaces the previous fill rather than adding
        // to it; setPosition moves the actor, but draw keeps using baseX and baseY.
        this.startX = this.baseX + offset;
        this.setPosition(this.startX, y);
    }

    @Override
    public void draw(Batch g, float parentAlpha) {
        g.draw(this.texture, this.baseX, this.baseY, this.fullWidth / 2.0f, this.fullHeight / 2.0f, this.drawWidth, this.drawHeight, this.cachedScaleX, this.cachedScaleY,
                this.cachedRotation, this.regionX, this.regionY, this.regionWidth, this.regionHeight, false, false);
    }
}
