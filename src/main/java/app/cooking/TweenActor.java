/*
 * Reveals a texture from the left as the actor moves right of its start. updateProgress turns the
 * horizontal distance from startX into a 0..1 fraction and sets both the source pixel width and
 * the drawn width from it. act records rotation and scale and recomputes progress every frame,
 * moveTo shifts x, and draw always renders at the start position.
 */
package app.cooking;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;

/**
 * Draws a texture whose visible width grows with the distance the actor has moved from its start position.
 */
public class TweenActor extends Actor {

	int srcHeight;
	public float currentRotation, currentScaleY, currentScaleX;

	/**
	 * srcX and srcY are never assigned here, so the source region always begins at texel (0, 0).
	 */
	int srcX, srcY, srcWidth;
	float progress;
	public float visibleWidth, visibleHeight, x, y, width, height, startX, startY;
	Texture texture;

	public TweenActor(Group parent, Texture texture, float startX, float startY, float width, float height) {
		super();

		this.texture = texture;
		x = startX;
		y = startY;
		this.width = width;
		this.height = height;
		this.startX = startX;
		this.startY = startY;

		texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);

		parent.addActor(this);
		setScale(1.0f);
		setRotation(0.0f);
		setSize(width, height);
		setOrigin(getWidth() / 2, getHeight() / 2);


		srcWidth = 0;
		srcHeight = texture.getHeight();
		visibleWidth = 0;
		visibleHeight = height;

		updateProgress();

		this.setPosition(startX, startY);
		this.setSize(width, height);
	}

	private void updateProgress() {
		// Example: with width 200, a texture 512 pixels wide and x = startX + 50, progress is
		// 0.25, srcWidth is 128 and visibleWidth is 50.
		progress = (x - startX) / width;

		// source width in pixels follows the clamped progress
		if (progress >= 1) {
			srcWidth = texture.getWidth();
			progress = 1;
		} else if (progress < 0) {
			progress = 0;
		} else {
			srcWidth = (int) (progress * texture.getWidth());
		}

		visibleWidth = progress * width;

		texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
	}

	@Override
	public void act(float dt) {
		super.act(dt);

		currentRotation = getRotation();
		currentScaleX = getScaleX();
		currentScaleY = getScaleY();

		updateProgress();
	}

	public void moveTo(float progress, float y) {
		// The first argument is a distance added to startX, not a fraction; progress follows on
		// the next act.
		x = startX + progress;
		this.setPosition(x, y);
	}

	@Override
	public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float a) {
		batch.draw(texture,
				startX, startY, width / 2, height / 2,
				visibleWidth, visibleHeight,
				currentScaleX, currentScaleY, currentRotation,
				srcX, srcY, srcWidth, srcHeight, false, false);
	}

	public void reset() {
		srcWidth = 0;
		srcHeight = texture.getHeight();
		visibleWidth = 0;
		visibleHeight = height;

		// This runs with the current x, and x returns to startX only afterwards, so the next act
		// computes progress 0.
		updateProgress();

		this.setPosition(x, y);

		currentScaleX = currentScaleY = 1;

		progress = 1;
		x = startX;
	}
}
