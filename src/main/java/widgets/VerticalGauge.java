/*
 * Draws a texture as a bar that fills upward. The fill level is startY as a fraction of
 * fullHeight, recomputed in act, and draw shows that fraction of the texture's rows, stretched to
 * the full width and the filled height, at baseX and baseY. resetTo changes the fill level and the
 * horizontal base, and act also copies the rotation and scale for draw.
 */
package widgets;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import com.badlogic.gdx.graphics.Texture;

/**
 * A bar which is as long as the progress and can be stretched
 */
public class VerticalGauge extends Actor {
    int regionX;
    int regionY;
    public float baseX;
    public float baseY;
    Texture texture;
    public float startX;
    public float startY;
    public float drawHeight;
    public float fullWidth;
    public float fullHeight;
    public float drawWidth;
    int regionWidth;
    float fillFraction;
    public float cachedScaleX;
    public float cachedScaleY;
    public float cachedRotation;
    int fillHeight;


public VerticalGauge(Group g, Texture s, float x , float y  , float w, float h){
    this.texture = s;
    this.startX = x;
    this.startY = y;
    this.fullWidth = w;
    this.fullHeight = h;
    this.baseX = x;
    this.baseY = y;
    s.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

    g.addActor(this);
    this.setScale(1.0f);
    this.setRotation(0.0f);
    this.setSize(w, h);
    this.setOrigin(this.getWidth() / 2.0f, this.getHeight() / 2.0f);
    this.regionX = 0;
    this.regionWidth = s.getWidth();
    // Begins with no rows; updateFill then derives the first fill from y itself, since startY
    // starts equal to y.
    this.fillHeight = 0;
    this.drawWidth = this.baseX;
    this.drawHeight = h;
    this.updateFill();
    this.setPosition(x, y);
    this.setSize(w, h);
}

    // fill fraction is startY relative to the full height, clamped to [0, 1]
    private void updateFill() {
        // Unlike HorizontalGauge, no base offset is subtracted. Example: fullHeight 300, startY
        // 150 and a texture 64 px high give 0.5, 32 source rows and a drawn height of 150; a
        // negative startY gives an empty bar.
        float progress = this.startY / this.fullHeight;
        this.fillFraction = progress;

        if (progress >= 1.0f) {
            this.fillHeight =  this.texture.getHeight();
            this.fillFraction = 1.0f;
        } else if (this.fillFraction <= 0.0f) {
            this.fillFraction =  0.0f;
            this.fillHeight = 0;
        } else {
            this.fillHeight = ((int) ( this.texture.getHeight() *  this.fillFraction));
        }

        this.drawHeight =  this.fillFraction * this.fullHeight;
        this.texture.setFilter( Texture.TextureFilter.Linear,  Texture.TextureFilter.Linear);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        this.cachedRotation = this.getRotation();
        this.cachedScaleX = this.getScaleX();
        this.cachedScaleY = this.getScaleY();
        this.updateFill();
    }

    public void resetTo(float x, float y) {
        // y becomes the fill level for the next act rather than an offset, and x becomes the draw
        // position through baseX.
        this.startY = y;
        this.baseX = x;
        this.drawWidth = this.baseX;
        this.setPosition(this.startX, y);
    }

    @Override
    public void draw(Batch g, float parentAlpha) {
        // The source region starts at regionX and regionY, both 0, and spans the full texture
        // width and fillHeight rows.
        g.draw(this.texture, this.baseX, this.baseY, this.fullWidth / 2.0f, this.fullHeight / 2.0f, this.fullWidth, this.drawHeight, this.cachedScaleX, this.cachedScaleY,
         this.cachedRotation, this.regionX, this.regionY, this.regionWidth, this.fillHeight, false, false);
    }
}
