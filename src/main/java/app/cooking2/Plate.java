/*
 * A plate actor that holds up to six item images, with their type ids kept in parallel slot
 * arrays. addItem fills slots in order, layoutItems arranges the held images around a given point
 * by item count and type, and clearItems animates them away and slides the plate home. reset and
 * removeWithItems detach without animation, and addToParent puts the plate and its items back in
 * draw order.
 */
package app.cooking2;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import app.cooking.CookingGame;

public class Plate extends Image{
	
	/**
	 * Indexed by slot together with types; a null entry marks an empty slot.
	 */
	public Image[] items;
	/**
	 * A value of 0 marks an empty slot, so contains(0) is true while any slot is free.
	 */
	public  byte[] types;
	/**
	 * Only ever set to false in this class.
	 */
	public boolean filled;
	/**
	 * Number of items added, and also the index of the next free slot, from 0 to 6.
	 */
	public byte count;
	private Group parent;
	public byte plateType;
	public float baseX,baseY;
	
	/**
	 * Scratch counters reset on every layoutItems call.
	 */
	private byte itemCount,slotCounter;
	
	public Plate(Group parent,com.badlogic.gdx.graphics.g2d.TextureRegion region,byte type,float x, float y, float w, float h, float s,
			 boolean v,Touchable t,String n){
		super(region);
			
			setPosition(x, y);
			setSize(w, h);
			setOrigin(getWidth()/2, getHeight()/2);
			setScale(s);
			setVisible(v);
			setTouchable(t);
			setName(n);
			
			parent.addActor(this);
			
			baseX=x;
			baseY=y;
			types=new byte[6];
			
			items=new Image[6];
			
			this.parent=parent;
			
			plateType=type;
			
			
	}
	
	public void clearItems(){
		for(byte i=0;i<types.length;i++){
			
			// Clearing a type 9 item frees the toaster, but only if it is animating, done and
			// empty; otherwise its flags stay as they are.
			if(types[i] == 9){
				//------ reset the toaster if it has finished and holds no item --------
				 final BreadItem toaster=GameScreen.current.toaster;
				 if(toaster!=null ){
					
					 if(toaster.animating&&toaster.done&&toaster.cookItem==null){
 						
						 toaster.animating=false;
						 toaster.done=false;
				  	 	 toaster.locked=false;
					 }
				 }
				 
				 
			}
			
			types[i]=0;
			
			if(items[i]!=null){
			
				// Each image flies to x = 0.025·designWidth, y = 0 while shrinking, then removes
				// itself; the shrink ends 0.05 s after the move.
				items[i].addAction(Actions.sequence(Actions.parallel(Actions.moveTo(CookingGame.designWidth*0.025f, 0, 0.2f),Actions.scaleTo(0,0,0.25f)),Actions.removeActor()));
			}
			// The slot is freed at once, while the image's exit animation keeps running on its
			// own.
			items[i]=null;
		}
		addAction(Actions.sequence(Actions.moveTo(baseX,baseY,0.25f)));
		
		filled=false;
		count=0;
		
	}
	
	public boolean contains(byte type){
		for(byte i=0;i<types.length;i++){
			if(types[i]==type) return true;
		}
		
		return false;
	}
	
	/**
	 * The arrays are left intact, so addToParent can show the same items again.
	 */
	public void removeWithItems(){
		remove();
		for(byte i=0;i<items.length;i++){
			
			if(items[i]!=null) items[i].remove();
		}
	}
	
	/**
	 * Unlike clearItems, this has no animation and no toaster check, and it also detaches the
	 * plate.
	 */
	public void reset(){
		for(byte i=0;i<types.length;i++){
			types[i]=0;
			if(items[i]!=null) items[i].remove();
			items[i]=null;
		}
		remove();
		
		filled=false;
		count=0;
		
	}
	
	/**
	 * Items are re-added after the plate so that they draw on top of it.
	 */
	public void addToParent(){
		parent.addActor(this);
		
		for(byte i=0;i<items.length;i++){
			 
			if(items[i]!=null){
				items[i].remove();
				parent.addActor(items[i]);
			}
			
			
		}
	}
	
	public void addItem(byte type,Image item){
	
		// A duplicate type or a seventh item is ignored with no signal; for example, adding type 4
		// twice keeps count at 1.
		if(!contains(type) && (count<types.length)){
		
		types[count]=type;
		items[count]=item;
		count++;
		System.out.println(" added in the plate  not total qty of item in the plate is "+count);}
		
	}
	
	/**
	 * Item positions are computed from x and y rather than the plate's current position, so the
	 * plate and its items move together.
	 */
	public void layoutItems(float x,float y){
		
		setPosition(x,y);
		itemCount=0;
		slotCounter=0;
		
		for(byte i=0;i<items.length;i++)
			 if(items[i]!=null) itemCount++;
		
		for(byte i=0;i<items.length;i++){
			// A lone item keeps full scale, with an offset chosen by its type.
			if(itemCount==1&&items[i]!=null){
			
				items[i].setScale(1);
				
				if(types[i]==4){
					items[i].setPosition(x+getWidth()*0.15f,y+getHeight()*0.3f);
				} else if (types[i]==5){
					items[i].setPosition(x+getWidth()*0.15f,y+getHeight()*0.3f);
				}else if (types[i]==6){
					items[i].setPosition(x+getWidth()*0.225f,y+getHeight()*0.25f);
				}else if (types[i]==7){
					items[i].setPosition(x+getWidth()*0.275f,y+getHeight()*0.3f);
				}else if (types[i]==8){
					items[i].setPosition(x+getWidth()*0.25f,y+getHeight()*0.25f);
				}else if (types[i]==9){
					items[i].setPosition(x+getWidth()*0.14f,y+getHeight()*0.15f);
				}
				
				
			} else	if(itemCount==2&&items[i]!=null){
				items[i].setScale(0.8f);
					
				slotCounter++;
					if(slotCounter==1){
						items[i].setPosition(x+getWidth()*0.2f,y+getHeight()*0.4f);
					} else {
					
						items[i].setPosition(x+getWidth()*0.2f,y+getHeight()*0.05f);	
					}
					
					// In a two-item plate, a type 9 item in the second slot is shrunk to 0.6 and
					// placed lower-left instead.
					if(types[i]==9&&(slotCounter==2)){
						items[i].setScale(0.6f);
						items[i].setPosition(x+getWidth()*0.1f,y-getHeight()*0.05f);	
					}
					
			
		
		} else	if(itemCount==3&&items[i]!=null){
				items[i].setScale(0.75f);
				
				slotCounter++;
					// For two or three items, slotCounter follows slot order, so the first filled
					// slot takes the top spot.
					if(slotCounter==1){
						items[i].setPosition(x+getWidth()*0.1f,y+getHeight()*0.5f);
					}else if(slotCounter==2){
						items[i].setPosition(x+getWidth()*0.42f,y+getHeight()*0.2f);
					}else{
						items[i].setPosition(x+getWidth()*0.05f,y+getHeight()*0.15f);	
					} 
					
					
			} else if(items[i]!=null){
					//---------- itemcount can be 4,5 or 6 at present --------------
					
					//---------- here individually scale and position based on item type ------------------
					if(types[i]==9){
						
						items[i].setScale(0.6f);
						items[i].setPosition(x+getWidth()*0.0f,y-getHeight()*0.1f);
					 	
					} else if (types[i]==4){
					
					items[i].setScale(0.7f);
					items[i].setPosition(x+getWidth()*0.25f,y+getHeight()*0.3f);
					}else if (types[i]==5){
						items[i].setScale(0.65f);
						items[i].setPosition(x+getWidth()*0.1f,y+getHeight()*0.6f);
					}else if (types[i]==6){
						items[i].setScale(0.65f);
						items[i].setPosition(x+getWidth()*0.0f,y+getHeight()*0.4f);
						
					}else if (types[i]==7){
						items[i].setScale(0.65f);
						items[i].setPosition(x+getWidth()*0.5f,y+getHeight()*0.075f);	
					}else if (types[i]==8){
						items[i].setScale(0.7f);
						items[i].setPosition(x+getWidth()*0.6f,y+getHeight()*0.3f);
					}
					
				
			}
		
		}
		
	}
	
}
