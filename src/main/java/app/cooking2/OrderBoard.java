/*
 * Builds an order card beside a customer and times it. The constructor draws a random type from
 * OrderTypes.types and maps it to an item-id list and a price. It then creates the icon, price
 * label, coin, gauge background and a VerticalGauge in the parent, and chains them in draw order
 * just above the board. Each frame, act moves the board and every companion to follow the customer
 * and sizes the gauge to the share of time left. startCountdown must be called for time to pass;
 * removeAll detaches the board and its companions.
 */
package app.cooking2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import app.cooking.CookingGame;
import util.Easing;
import widgets.UiFactory;
import widgets.VerticalGauge;
import com.badlogic.gdx.assets.AssetManager;

public class OrderBoard extends Image{
	
	/**
	 * Height tracks the time left, recomputed from elapsed and maxTime in the constructor and in
	 * every act call.
	 */
	public  VerticalGauge timerBar;
	public  Customer customer;
	/**
	 * Selects the icon file "d<type>.png", the item list and the base price; the cast is lossless
	 * because listed values stay within 0–35.
	 */
	public  byte orderType;
	
	public byte[] items;
	/**
	 * One flag per entry in items, the same length, all false at creation.
	 */
	public boolean[] delivered;
	
	
	/**
	 * badge is not created in the constructor, so removeAll skips it when null.
	 */
	public Image orderIcon,coinIcon,plateBack,badge;
	public Label priceLabel;
	/**
	 * Base price plus an even bonus of 0–10; the largest case, 50+10=60, fits in a byte.
	 */
	public byte price;
	
	
	
	/**
	 * Both are in seconds, and only the countdown action advances elapsed.
	 */
	private float maxTime,elapsed;
	
	public OrderBoard(final Group parent,
					  final Customer customer,
					  final AssetManager manager) {
		
		super(	UiFactory.loadTexture(CookingGame.assetPrefix+"orderb.png",manager));
		
		this.customer=customer;
		// Initial spot only; act recomputes it each frame with its own factors per customer type.
		setPosition(customer.getX()-customer.getWidth()*(customer.type<2?0.6f:0.3f),
					customer.getY()+customer.getHeight()*(customer.type==1?0.8f:0.5f));

		setSize(CookingGame.designWidth * 0.1f,CookingGame.designWidth * 0.15f);
		setOrigin(getWidth()/2,getHeight()/2);
		setTouchable(Touchable.enabled);
		setName("orderboard");
		
		// Inserts the board directly after the customer so it draws on top of it.
		parent.addActorAfter(customer,this);
		
		// The draw is uniform over OrderTypes.types, so only types listed there ever occur.
		int type=OrderTypes.types[CookingGame.random.nextInt(OrderTypes.types.length)];
		
		
		orderType=(byte)type;
		
	
		// item ids that make up each order type
		if(type==0) items=new byte[]{ 4}; 
		else if(type==1) items=new byte[]{ 4,5}; 
		else if(type==2) items=new byte[]{ 4,5,6}; 
		else if(type==3) items=new byte[]{ 4,6}; 
		else if(type==4) items=new byte[]{ 4,9}; 
		else if(type==5) items=new byte[]{ 4,5,9}; 
		else if(type==6) items=new byte[]{ 4,5,6,9}; 
		else if(type==7) items=new byte[]{ 4,5,6,7}; 
		else if(type==8) items=new byte[]{ 4,6,7}; 
		else if(type==9) items=new byte[]{ 4,5,7,9}; 
		else if(type==10) items=new byte[]{ 4,7,9};
		else if(type==11) items=new byte[]{ 4,6,9}; 
		else if(type==12) items=new byte[]{ 4,5,8,9}; 
		else if(type==13) items=new byte[]{ 4,8,9}; 
		else if(type==14) items=new byte[]{ 6,7,8}; 
		else if(type==15) items=new byte[]{ 6,8}; 
		else if(type==16) items=new byte[]{ 5,6,8}; 
		else if(type==17) items=new byte[]{ 5,6,7,8}; 
		else if(type==18) items=new byte[]{ 4,5,6,7,8}; 
		
		else if(type==19) items=new byte[]{ 10}; 
		else if(type==20) items=new byte[]{ 11}; 
		
		else if(type==21) items=new byte[]{ 1}; 
		else if(type==22) items=new byte[]{ 2}; 
		else if(type==23) items=new byte[]{ 3}; 
		else if(type==24) items=new byte[]{ 1,4}; 
		else if(type==25) items=new byte[]{ 2,4,5,9}; 
		else if(type==26) items=new byte[]{ 2,4}; 
		else if(type==27) items=new byte[]{ 2,4,5,6}; 
		else if(type==28) items=new byte[]{ 1,4,5,6}; 
		else if(type==29) items=new byte[]{ 1,4,5,9}; 
		else if(type==30) items=new byte[]{ 3,4,5,9}; 
		else if(type==31) items=new byte[]{ 3,5,8,9}; 
		else if(type==32) items=new byte[]{ 2,5,8,9}; 
		else if(type==33) items=new byte[]{ 3,5,6,8}; 
		else if(type==34) items=new byte[]{ 2,4,5,6,7,8}; 
		else if(type==35) items=new byte[]{ 1,4,5,6,7,8}; 
		
		// delivered gets its length from items, so items must be set by the chain above first.
		delivered=new boolean[items.length];
		
		
		// Types below 21 get a wide, short icon scaled by 0.7, and later types a tall one; with
		// designWidth 1000, 0.094×0.7 and 0.073×0.7 give 65.8×51.1.
		if(type<21) 
		orderIcon=UiFactory.addNamedImage(parent,CookingGame.assetPrefix+"d"+type+".png", getX(), getY(), (CookingGame.designWidth * 0.094f)*0.7f,
				(CookingGame.designWidth*0.073f)*0.7f,1f, true, Touchable.disabled, manager,"juice");
	
		else 
		orderIcon=UiFactory.addNamedImage(parent,CookingGame.assetPrefix+"d"+type+".png", getX(), getY(), (CookingGame.designWidth * 0.093f)*0.5f,
				(CookingGame.designWidth*0.216f)*0.45f, 1f, true, Touchable.disabled, manager,"juice");
	
		// addNamedImage appends the icon at the top of the parent; moving it right after the board
		// keeps it above the board but below later actors.
		orderIcon.remove();
		parent.addActorAfter(this,orderIcon);
		
	
		price=priceOf(orderType);
		// Example: type 1 has base 20, and a roll of 3 adds 6, giving 26.
		price+=CookingGame.random.nextInt(6)*2;
		
		// The label starts at 0,0 because act places it relative to the board on the next frame.
		priceLabel=UiFactory.addLabel(parent,""+price,CookingGame.smallLabelFont,Color.WHITE, 0, 0,CookingGame.designWidth * 0.02f,	CookingGame.designWidth * 0.02f, true, Touchable.disabled,false,2);
		
		coinIcon=UiFactory.addNamedImage(parent,CookingGame.assetPrefix+"coin.png", getX()+getWidth()*0.1f, getY()+getHeight()*0.8f,(CookingGame.designWidth * 0.025f),
								(CookingGame.designWidth*0.025f), 1f, true, Touchable.disabled, manager,"juice");
		plateBack=UiFactory.addImage(parent,CookingGame.assetPrefix+"pback.png", getX()-getWidth()*0.12f, getY(), (CookingGame.designWidth * 0.026f),
				(CookingGame.designWidth*0.155f), 1f, true, Touchable.disabled, manager);
		
		
	
		timerBar=new VerticalGauge(parent,UiFactory.loadTexture(CookingGame.assetPrefix+"pfront.png",manager),
				getX()-getWidth()*0.12f,getY(),(CookingGame.designWidth * 0.026f),(CookingGame.designWidth*0.155f));
		
		// The factory calls append each actor at the top, so they are pulled out and re-inserted
		// as board, icon, label, coin, background, gauge; the gauge then draws over its
		// background.
		priceLabel.remove();
		coinIcon.remove();
		plateBack.remove();
		timerBar.remove();
		
		parent.addActorAfter(orderIcon,priceLabel);
		parent.addActorAfter(priceLabel,coinIcon);
		parent.addActorAfter(coinIcon,plateBack);
		parent.addActorAfter(plateBack,timerBar);
		
		// Elapsed time is in seconds, so maxTime is waitTime plus 0, 5, 10 or 15 seconds. It must
		// stay above zero because the gauge height divides by it.
		maxTime=GameScreen.waitTime+CookingGame.random.nextInt(4)*5;
		elapsed=0;
		timerBar.baseY=getY();
		// With elapsed at 0, (maxTime-0)/maxTime is 1, so the gauge starts at fullHeight.
		timerBar.resetTo(	getX()-getWidth()*0.2f, (maxTime-elapsed)/maxTime*timerBar.fullHeight);
		
	}
	
	/**
	 * Any type outside 0–35 falls through to the last line and costs 10.
	 */
	private byte priceOf(byte type){
		
		if(type==0) return 12; 
		else if(type==1) return 20; 
		else if(type==2) return 25; 
		else if(type==3) return 17; 
		else if(type==4) return 27; 
		else if(type==5) return 35; 
		else if(type==6) return 40; 
		else if(type==7) return 30; 
		else if(type==8) return 22; 
		else if(type==9) return 40; 
		else if(type==10) return 32;
		else if(type==11) return 32; 
		else if(type==12) return 45; 
		else if(type==13) return 27; 
		else if(type==14) return 20; 
		else if(type==15) return 15; 
		else if(type==16) return 23; 
		else if(type==17) return 28; 
		else if(type==18) return 40; 
		
		else if(type==19) return 20; 
		else if(type==20) return 20; 
		
		else if(type==21) return 10; 
		else if(type==22) return 10; 
		else if(type==23) return 10; 
		else if(type==24) return 22; 
		else if(type==25) return 45; 
		else if(type==26) return 22; 
		else if(type==27) return 35; 
		else if(type==28) return 35; 
		else if(type==29) return 45; 
		else if(type==30) return 45; 
		else if(type==31) return 43; 
		else if(type==32) return 43; 
		else if(type==33) return 33; 
		else if(type==34) return 50; 
		else if(type==35) return 50; 
		
		return 10;
		
	}
	
	/**
	 * Only the board's own actors are detached; the customer is removed separately, in the
	 * countdown's shrink action.
	 */
	public void removeAll(){
		remove();
		if(orderIcon != null) orderIcon.remove();
		priceLabel.remove();coinIcon.remove();
	
		if(badge != null) badge.remove();
		if(plateBack != null) plateBack.remove();
		if(timerBar != null) timerBar.remove();
	}
	
	// every half second the wait time grows; the customer leaves once 95% of it has passed
	public void startCountdown() {
	

		// The action runs on timerBar, so it runs only while the gauge is in the stage; after
		// removeAll detaches the gauge, no further ticks happen.
		timerBar.addAction(Actions.forever(Actions.sequence(Actions.delay(0.5f),Actions.run(new Runnable(){
			
			@Override public void run() {
				
				// Time stops adding at maxTime and is paused while GameScreen.current has a
				// confirmGroup.
				if(elapsed< maxTime){
					if(GameScreen.current!=null&&GameScreen.current.confirmGroup==null) 
						elapsed+=0.5f;
				}
				
				// Example: with maxTime 20, readyToServe turns true at 18 s, and the departure
				// branch runs at 19 s.
				if(elapsed>= 0.9f*maxTime){
					customer.readyToServe=true;
				
				}
				
				if(elapsed>= maxTime*0.95f)
				{ 
					System.out.println(" removing customer ");
						if(!CookingGame.sound){ 
							CookingGame.angrySound.play();
						}
						removeAll();
						// departedCount is static, so it counts departures across all boards.
						GameScreen.departedCount++;
						// Once departedCount reaches customerLimit, the result dialog opens with
						// false.
						if(GameScreen.departedCount>=GameScreen.customerLimit) GameScreen.current.showResultDialog(false);
					
						// Records strings such as "c1" and "dir0" built from the departing
						// customer's type and direction.
						GameScreen.current.customerOrders.add("c"+customer.type);
						GameScreen.current.customerDirs.add("dir"+customer.direction);
						 
						// The customer shrinks to nothing in 0.25 s; only then is it removed and a
						// new one spawned.
						OrderBoard.this.customer.addAction(Actions.sequence(Actions.scaleTo(0,0,0.25f, Easing.shrink),Actions.run(new Runnable(){@Override public void run() {
							
							customer.removeAll();
							GameScreen.current.spawnCustomer();
			
						}})));
				}
				
				
			}
			
		})) ));
	}
	
	@Override public void act(float dt){
		
		super.act(dt);
		// Example: a type 1 customer puts the board 0.6 of its width to the left and 0.565 of its
		// height up.
		setPosition(customer.getX()-customer.getWidth()*(customer.type<2?0.6f:0.25f),
				customer.getY()+customer.getHeight()*(customer.type==0?0.5f:customer.type==1?0.565f:0.45f));

		
		// Offsets differ because the two icon sizes chosen in the constructor have different
		// shapes.
		if(orderType>=21){
			orderIcon.setPosition(getX()+getWidth()*0.2f, getY()+getHeight()*0.1f);
			
		} else {
			orderIcon.setPosition(getX()+getWidth()*0.1f, getY()+getHeight()*0.25f);
			
		}
		
		if(priceLabel!= null)
		priceLabel.setPosition(getX()+getWidth()*0.5f, getY()+getHeight()*0.96f);
		if(coinIcon != null)
		coinIcon.setPosition(getX()+getWidth()*0.15f, getY()+getHeight()*0.8f);
		if(plateBack != null)
		plateBack.setPosition(getX()-getWidth()*0.2f, getY());
		// Example: maxTime 20 and elapsed 5 give (20-5)/20 = 0.75 of fullHeight.
		if(timerBar!= null){
			timerBar.baseY=getY();
			timerBar.resetTo(getX()-getWidth()*0.2f, (maxTime-elapsed)/maxTime*timerBar.fullHeight);
			
		}
		
		
	
	}
	
	/**
	 * Prints the item count, then the first id, or the first two ids when there is more than one.
	 */
	@Override public String toString(){
		return "order size "+items.length+" which is  "+(items.length==1? items[0]:items[0]+"  "+items[1])+"   "+customer;
	}
}
