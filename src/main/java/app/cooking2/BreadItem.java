/*
 * Builds a toaster out of several actors and plays one toasting cycle on demand. The toaster is
 * this image plus a shadow, a button, two bread slices and a plate, all added to the caller's
 * group. The constructor places every part relative to this image's position in design-space units
 * and fixes their draw order. playDropAnimation moves the slices and the button down and back up
 * over five seconds and swaps the slice texture to toasted halfway. It then hides the slices,
 * resets them to raw, sets done and creates a Tray holding the bread.
 */
package app.cooking2;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;

import app.cooking.CookingGame;
import widgets.UiFactory;

/**
 * Image that also owns a shadow, a base, two bread slices and a plate in the same group.
 */
public class BreadItem extends Image {
	/**
	 * Becomes true only in the last step of a drop cycle, after the Tray is created;
	 * playDropAnimation clears it and locked and sets animating.
	 */
	public boolean done;
	public boolean locked;
	public boolean animating;
	/**
	 * The Tray made by the most recent finished cycle; it is null until the first cycle ends and
	 * is replaced by each later one.
	 */
	public Tray cookItem;
	private GameTextures assets;
	private Group group;
	private Image shadow;
	private Image base;
	private Image topLayer;
	private Image bottomLayer;
	private Image plate;

	public BreadItem(Group group, Sprite image, float x, float y, float width,
			float height, float scale, boolean visible, Touchable touch,
			GameTextures assets) {

		super(image);
		setPosition(x, y);
		setSize(width, height);
		this.setOrigin(this.getWidth() / 2.0F, this.getHeight() / 2.0F);
		this.setScale(scale);
		this.setTouchable(touch);
		this.setVisible(visible);
		group.addActor(this);
		this.assets = assets;
		this.group=group;
		
		shadow = UiFactory.createImage(
				group,
				assets.toasterShadow,
				getX() + 0.008f * CookingGame.designWidth,
				getY() + 0.08f * CookingGame.designHeight,
				0.55f * (0.257f * CookingGame.designWidth),
				0.40f * (0.191f * CookingGame.designWidth),
				1,
				true,
				Touchable.disabled);
		shadow.remove();
		// createImage is given the group, so the shadow is re-inserted with addActorBefore to draw
		// just beneath this image rather than on top of it.
		group.addActorBefore(this, shadow);
		
		base = UiFactory.createImage(
				group,
				assets.toastButton,
				getX()+0.14f*CookingGame.designWidth,
				getY()+0.11f*CookingGame.designHeight,
				0.038f*CookingGame.designWidth*0.9f,
				0.034f*CookingGame.designWidth*0.9f,
				1,
				true,
				Touchable.disabled);
		base.remove();
		// Same re-insertion as the shadow, so the button also draws behind this image; since it
		// goes in second, it lands between the shadow and this image.
		group.addActorBefore(this, base);
		
		topLayer = UiFactory.createImage(
				group,
				assets.breadRaw,
				getX()+0.035f*CookingGame.designWidth,
				getY()+0.125f*CookingGame.designHeight,
				0.137f*CookingGame.designWidth*0.6f,
				0.130f*CookingGame.designWidth*0.6f,
				1,
				false,
				Touchable.disabled);
		bottomLayer =  UiFactory.createImage(
				group,
				assets.breadRaw,
				getX()+0.035f*CookingGame.designWidth,
				getY()+0.095f*CookingGame.designHeight,
				0.137f*CookingGame.designWidth*0.6f,
				0.130f*CookingGame.designWidth*0.6f,
				1,
				false,
				Touchable.disabled);
		
		plate = UiFactory
				.createImage(
						group,
						assets.toasterOff,
						getX(),
						getY(), 
						0.257f*CookingGame.designWidth*0.6f, 
						0.191f*CookingGame.designWidth*0.6f, 
						1, 
						true,
						Touchable.disabled);
		
		// Re-inserting the slices after the plate exists puts the bottom slice directly under the
		// plate and the top slice directly under this image, so each slice is partly hidden by a
		// different part.
		topLayer.remove();
		bottomLayer.remove();		
		group.addActorBefore(plate, bottomLayer);
		group.addActorBefore(this, topLayer);
	}

	/**
	 * Every moving part runs 1.5 s down, 2 s wait and 1.5 s up, so all sequences end together at 5
	 * s. The slices are back at their start when they are hidden, so the next call starts from the
	 * same place.
	 */
	public void playDropAnimation() {
		done = false;
		locked = false;
		animating = true;
		
		bottomLayer.setVisible(true);
		topLayer.setVisible(true);
		
		topLayer.addAction(Actions.sequence(
					Actions.moveBy(0, -0.035f*CookingGame.designWidth, 0.5f*3f),
					Actions.delay(2f),
					Actions.moveBy(0, 0.035f*CookingGame.designWidth, 0.5f*3f)
					));
		bottomLayer.addAction(Actions.sequence(
				Actions.moveBy(0, -0.035f*CookingGame.designWidth, 0.5f*3f),
				Actions.delay(2f),
				Actions.moveBy(0, 0.035f*CookingGame.designWidth, 0.5f*3f)					
				));
		
		// The button drops 0.04 design widths, a little further than the slices' 0.035. Its
		// sequence also carries both callbacks: the texture swap at 3.5 s, when the wait ends, and
		// the finishing step at 5 s.
		base.addAction(Actions.sequence(
				Actions.moveBy(0, -0.04f*CookingGame.designWidth, 0.5f*3f),
				Actions.delay(2f),
					Actions.run(new Runnable() {					
						@Override
						public void run() {							
							// slices come back up toasted
							topLayer.setDrawable(new SpriteDrawable(assets.breadToasted));
							bottomLayer.setDrawable(new SpriteDrawable(assets.breadToasted));
						}
					}),
				Actions.moveBy(0, 0.04f*CookingGame.designWidth, 0.5f*3f),
					Actions.run(new Runnable() {					
						@Override
						public void run() {							
							
							// The slices are hidden and reset to raw here so the next cycle starts
							// with raw bread again. The click sound plays only while
							// CookingGame.sound is false.
							bottomLayer.setVisible(false);
							topLayer.setVisible(false);
							
							topLayer.setDrawable(new SpriteDrawable(assets.breadRaw));
							bottomLayer.setDrawable(new SpriteDrawable(assets.breadRaw));
							done = true;									
							if(!CookingGame.sound)CookingGame.toastSound.play();
							// The Tray is placed 0.07 design widths right of and 0.12 design
							// heights above this image, and its size is the base size scaled by
							// 1.5.
							cookItem = new Tray(
									group,
									assets.bread, 
									(byte)9,
									BreadItem.this.getX()+0.07f*CookingGame.designWidth,
									BreadItem.this.getY()+CookingGame.designHeight*0.120f, 
									0.046f*CookingGame.designWidth*1.5f, 
									0.039f*CookingGame.designWidth*1.5f, 
									1, 
									true,
									Touchable.enabled,
									"bread");
						}					
					})
					));		
	}
	
}
