/*
 * An Image actor that applies position, size, centred origin, scale, visibility, touch mode and
 * name, then adds itself to the given parent group. Other code reads and updates posX, posY and
 * free.
 */
package app.cooking2;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class ItemImage extends Image{
	public float posX,posY;
	public boolean free;

	public ItemImage(Group parent,com.badlogic.gdx.graphics.g2d.TextureRegion region,float x,float y,float w,float h,float s,boolean v,Touchable t,String n){
		super(region);
		
		setPosition(x, y);
		setSize(w, h);
		setOrigin(getWidth()/2, getHeight()/2);
		setScale(s);
		setVisible(v);
		setTouchable(t);
		setName(n);
		
		parent.addActor(this);
		
		// posX/posY keep the creation spot, and free starts true.
		posX=x;
		posY=y;
		free=true;
	}
	
	
}
