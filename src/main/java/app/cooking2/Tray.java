/*
 * An Image actor that applies position, size, centred origin, scale, visibility, touch mode and
 * name, then adds itself to the parent. It keeps its start position, a kind byte, the parent and
 * its region for other code to read.
 */
package app.cooking2;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class Tray extends Image{
	
	/**
	 * Starts false and is never set in this class.
	 */
	public boolean enabled;
	public byte kind;
	public float posX,posY;
	
	public Group parent;
	public com.badlogic.gdx.graphics.g2d.TextureRegion region;

	public Tray(Group parent,com.badlogic.gdx.graphics.g2d.TextureRegion region,byte type, float x, float y, float w, float h,float s,
				boolean v,Touchable t,String n) {
		
		super(region);
		
		setPosition(x, y);
		setSize(w, h);
		setOrigin(getWidth()/2, getHeight()/2);
		setScale(s);
		setVisible(v);
		setTouchable(t);
		setName(n);

		parent.addActor(this);
		

		posX=x;
		posY=y;
		
		this.parent=parent;
	
		kind=type;
		
		this.region=region;
	}
	
	
	
	
	
	
}
