/*
 * Builds and runs a main menu on two libGDX stages: background art in bgGroup on the shared
 * CookingGame.stage, and menu buttons plus an optional exit dialog on this screen's own stage.
 * show() creates the actors and one touch listener on menuGroup, which plays a short press
 * animation and then acts on the tapped actor's name (play, cooking, son/soff, exit). The exit
 * dialog opens from the exit button or from Escape/Back and slides in. Its Yes button fades both
 * stages and exits the app; its other buttons slide it back out. The exiting flag and the groups'
 * Touchable settings keep input to one action at a time, and hide() tears everything down through
 * dispose().
 */
package game.order;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;

import app.cooking.CookingGame;
import app.cooking2.CustomerOrderScreen;
import util.Easing;
import widgets.UiFactory;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.Input;
import core.BaseScreen;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;

public class MenuScreen extends BaseScreen implements Screen  {

	public Stage stage;
	public AssetManager assets;
	/**
	 * dialogGroup is non-null only while the exit dialog exists, from creation until its slide-out
	 * finishes; showExitDialog uses that as its guard.
	 */
	Group menuGroup, dialogGroup;
	private Group bgGroup;
	/**
	 * paused stops act() in render while drawing continues; exiting stops keyDown from opening the
	 * dialog while a menu action or the dialog is in progress.
	 */
	boolean paused, exiting;
	public MenuScreen(Stage stage, AssetManager assets) {
		this.stage=stage;
		this.assets=assets;
		menuGroup=new Group();
		this.stage.addActor(menuGroup);
		
		bgGroup=new Group();
		// The background goes on CookingGame.stage, which render() draws before this screen's stage, so
		// it always sits behind the menu.
		CookingGame.stage.addActor(bgGroup);
	}

	@Override
	public void hide() {
		// Runs before dispose, so an override still finds the groups attached.
		onHide();
		exiting=false;
		dispose();
	}

	/**
	 * Empty hook here; a subclass can override it to act before the groups are torn down.
	 */
	public void onHide() {
		
	}
	public void showExitDialog() {
		// A second call while the dialog is open or still sliding out does nothing, because the
		// reference is nulled only after the slide-out ends.
		if(dialogGroup==null) {
			this.dialogGroup = new Group();
			stage.addActor(dialogGroup);
		    // The menu is locked while the dialog is up, and the dialog itself stays locked until
		    // its slide-in completes.
		    menuGroup.setTouchable(Touchable.disabled);
			dialogGroup.setTouchable(Touchable.disabled);
			float w = CookingGame.designWidth, h = CookingGame.designHeight;
			// the dialog starts off screen to the left and slides in
			dialogGroup.setPosition(-w*CookingGame.zoom, 0);
			// Backdrop sized at twice the design area from a negative origin; it is made visible
			// only when the slide-in ends and hidden again as soon as a button is handled.
			Image dialogBack=UiFactory.createImage(dialogGroup, CookingGame.assetPrefix + "transparent.png",  -w*CookingGame.zoom, -h*CookingGame.zoom, 2*w*CookingGame.zoom, 2*h*CookingGame.zoom, 1, false, Touchable.disabled, null, assets);
			float dW = 0.35f * w, dH = 0.385f * w;
			UiFactory.createTintedImage(dialogGroup, CookingGame.assetPrefix + "dialog.png",  Color.WHITE, w*0.35f, 0.2f*h, dW*0.85f, dH*0.85f, 1, true, Touchable.disabled, null, assets);
			UiFactory.createLabel(dialogGroup, " Do You Want To Exit ? ",  CookingGame.largeFont, Color.WHITE, w*0.485f, 0.62f*h, w*0.03f, 1, true, Touchable.disabled);
			String[] s= new String[]{"Yes", "Rate", "Not"};
			// Buttons stack downward in steps of 0.07*w, so i=2 sits at 0.47h - 0.14w. Each name
			// is the lowercased label ("yes", "rate", "not") that the listener compares, and the
			// label container is stored as the user object so it animates with its button.
			for (byte i = 0; i < s.length; i++) {
				Actor button=UiFactory.createImage(dialogGroup, CookingGame.assetPrefix + "btn1.png", w * 0.445f,
						h * 0.47f - i * (w * 0.07f), w * 0.1f, w * 0.05f, 1, true, Touchable.enabled, s[i].toLowerCase(), assets);
				button.setUserObject(UiFactory.createLabelContainer(dialogGroup, s[i], 
						CookingGame.largeFont, Color.WHITE, button.getX()+button.getWidth()*0.25f, button.getY()+button.getHeight()*0.09f, w*0.05f, 
						true, Touchable.disabled, false, 2, ""));
			}
			
			dialogGroup.addListener(new InputListener(){
				@Override
				public boolean touchDown(InputEvent event, float x, float y, int ptr, int btn) {
				
					// Only the first pointer counts, and only named actors react, which here are
					// the buttons because their labels are not touchable.
					if(ptr==0) {
						Actor target=dialogGroup.hit(x, y, true);
						if(target!=null && target.getName()!=null) {			
							// Further taps are ignored: each button closes the dialog.
							dialogGroup.setTouchable(Touchable.disabled);
							// The click plays only when CookingGame.sound is false; the son/soff
							// toggle sets the flag to true together with the soff image.
							if(!CookingGame.sound) CookingGame.clickSound.play();
							// The user object must be a Container or null, or this cast throws.
							Container f=((Container)target.getUserObject());
							if(f!=null) {
								f.addAction(sequence(scaleTo(0.95f, 0.95f, 0.1f), scaleTo(1, 1,0.1f)));
							}
							target.addAction(sequence(scaleTo(0.95f, 0.95f, 0.1f), scaleTo(1, 1,0.1f), 
									run(new Runnable() {

										@Override
										public void run() {
											dialogBack.setVisible(false);
											if("yes".equalsIgnoreCase(target.getName())) {
												// Both stages fade over 0.25 s, and the app exits
												// only once this screen's stage fade has finished.
												CookingGame.stage.addAction(sequence(alpha(0, 0.25f)));
												stage.addAction(sequence(alpha(0, 0.25f),
														Actions.run(new Runnable() {
															@Override
															public void run() {
											 					exiting=false;
																Gdx.app.exit();
															}
														})
														));
											} else {
												if("rate".equalsIgnoreCase(target.getName()) && CookingGame.instance.callback!=null) {
													Gdx.net.openURI(CookingGame.instance.callback.getRateUrl());
												}

												// Any other button slides the dialog back off to the
												// left over 0.51 s, then clears it and nulls the
												// reference so it can reopen, unlocks the menu
												// children and resets exiting so Back works again.
												dialogGroup.addAction(sequence(moveTo(-CookingGame.designWidth*CookingGame.zoom, 0, 0.51f,Easing.dialogSlide), Actions.run(new Runnable() {

													@Override
													public void run() {
														dialogGroup.clear();
														dialogGroup = null;
														menuGroup.setTouchable(Touchable.childrenOnly);
														exiting = false;
													}

												})));
											}
											// dialogGroup is still set at this point, because the
											// nulling below runs only after the slide-out queued
											// above has finished. The closing dialog takes no
											// further taps.
											dialogGroup.setTouchable(Touchable.disabled);
										}
										
									})));	
						}
					}
					// Returning false means this listener gets no touchUp or drag for the touch.
					return false;
				}
			});
			// Slide-in to x=0 over 0.51 s; only afterwards do the backdrop appear and the buttons
			// accept taps.
			dialogGroup.addAction(sequence(moveTo(0, 0, 0.51f,Easing.dialogSlide), run(new Runnable() {
				@Override
				public void run() {
					dialogBack.setVisible(true);
					dialogGroup.setTouchable(Touchable.childrenOnly);
				}})));

		}
	}

	@Override
	public void resume() {
		paused = false;
	}

	@Override
	public void pause() {
		paused = true;
	}

	@Override
	public void show() {
		if (CookingGame.instance.callback != null) {
			CookingGame.instance.callback.notifyHost(true, false);
		}
		float w = CookingGame.designWidth, h = CookingGame.designHeight;
		UiFactory.createNamedImage(bgGroup, CookingGame.assetPrefix + "bg.jpg", Color.LIGHT_GRAY, 0, 0, w, h, 1, true, Touchable.disabled, assets, "");
		UiFactory.createTintedImage(menuGroup, CookingGame.assetPrefix + "title.png",  Color.WHITE, w * 0.15f, h * 0.45f, w * 0.7f,
				w * 0.3f, 1, true, Touchable.disabled, null, assets).setRotation(-10);
		UiFactory.createNamedImage(bgGroup, CookingGame.assetPrefix + "counter.png", Color.LIGHT_GRAY, 0, h * 0.0f, w, h * 0.3f, 1, true, Touchable.disabled, assets, "");

		
		Actor f=UiFactory.createNamedImage(menuGroup, CookingGame.assetPrefix + "icon2.png", Color.WHITE, w * 0.025f, h * 0.15f, w * 0.12f, w * 0.12f, 1, true, Touchable.enabled, assets,
				 "cooking");
		// Endless pulse between 0.521 and full scale, 3 s each way.
		f.addAction(forever(sequence(scaleTo(0.521f, 0.521f, 3, Easing.easeOut), scaleTo(1, 1, 3, Easing.easeOut))));
		
		f=UiFactory.createNamedImage(menuGroup, CookingGame.assetPrefix + "icon1.png", Color.WHITE, w * 0.4f, h * 0.15f, w * 0.2f, w * 0.164f, 1, true, Touchable.enabled, assets,
				"play");
		f.addAction(forever(sequence(parallel(rotateBy(0, 6, Easing.spin), scaleTo(0.749f, 0.749f, 6.5f, Easing.shrink)), scaleTo(1, 1, 2.5f, Easing.dialogSlide))));
		
		// Image and name both follow CookingGame.sound: true gives "soff", false gives "son". The
		// listener swaps both on each tap.
		f=UiFactory.createNamedImage(menuGroup, CookingGame.assetPrefix + (CookingGame.sound ? "soff" : "son") + ".png", Color.WHITE, w * 0.915f, h * 0.25f, w * 0.08f, w * 0.08f,
				1, true, Touchable.enabled, assets,CookingGame.sound ? "soff" : "son");
		
		f=UiFactory.createImage(menuGroup, CookingGame.assetPrefix + "btn1.png", w * 0.89f, h * 0.1f, w * 0.1f, w * 0.05f, 1,
				true, Touchable.enabled, "exit", assets);
		// Stored as the user object so a tap can animate the label together with the button.
		f.setUserObject(UiFactory.createLabelContainer(menuGroup, "Exit", 
				CookingGame.largeFont, Color.WHITE, f.getX()+f.getWidth()*0.25f, f.getY()+ f.getHeight()*0.09f, w*0.05f, 
				true, Touchable.disabled, false, 2, ""));
		
		menuGroup.addListener(new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int ptr, int btn) {
			
				if(ptr==0) {
					Actor target=menuGroup.hit(x, y, true);
					if(target!=null && target.getName()!=null) {
						// Stops the idle pulse or spin so the press animation runs alone; for play
						// and cooking these loops are not restarted.
						target.clearActions();
						if(!CookingGame.sound) CookingGame.clickSound.play();
						// Every tap locks the menu and sets exiting. The sound branches undo both,
						// and the exit branch leaves them for the dialog's close to restore.
						exiting=true;
						menuGroup.setTouchable(Touchable.disabled);
						if (CookingGame.instance.callback != null) {
							CookingGame.instance.callback.notifyHost(true, false);
						}
						Container f=((Container)target.getUserObject());
						if(f!=null) {
							f.addAction(sequence(scaleTo(0.95f, 0.95f, 0.1f), scaleTo(1, 1,0.1f)));
						}
						// scaleBy up and then back returns to whatever scale the actor had when
						// tapped, which after clearActions may be partway through a pulse.
						target.addAction(sequence(scaleBy(0.05f, 0.05f, 0.1f), scaleBy(-0.05f, -0.05f,0.1f), 
								run(new Runnable() {

									@Override
									public void run() {
										if("play".equals(target.getName())) {
											CookingGame.stage.addAction(sequence(fadeOut(0.3f), 
													fadeIn(0.3f)));
											// The screen switch runs between the fade-out and
											// fade-in of this stage while the shared stage fades
											// on its own in parallel; the new screen gets the same
											// stage and asset manager.
											stage.addAction(sequence(fadeOut(0.3f), 
													Actions.run(new Runnable() {
														@Override
														public void run() {
															CookingGame.instance.setScreen(new ShopScreen( stage, assets));						
														}
													}),
													fadeIn(0.3f)
													));
										} else if("cooking".equals(target.getName())) {
											CookingGame.stage.addAction(sequence(fadeOut(0.3f), 
													fadeIn(0.3f)));
											stage.addAction(sequence(fadeOut(0.3f), 
													Actions.run(new Runnable() {
														@Override
														public void run() {
															CookingGame.instance.setScreen(new CustomerOrderScreen( stage, assets));						
														}
													}),
													fadeIn(0.3f)
													));
										} else  if("soff".equalsIgnoreCase(target.getName())) {
											target.setName("son");
											CookingGame.sound=false;
											((Image)target).setDrawable(new SpriteDrawable(new Sprite(UiFactory.loadTexture(CookingGame.assetPrefix + "son.png", assets))));
											exiting=false;
											// Unlocks with Touchable.enabled here, whereas closing
											// the dialog uses childrenOnly.
											menuGroup.setTouchable(Touchable.enabled);
										} else if("son".equalsIgnoreCase(target.getName())) {
											target.setName("soff");
											CookingGame.sound=true;
											((Image)target).setDrawable(new SpriteDrawable(new Sprite(UiFactory.loadTexture(CookingGame.assetPrefix + "soff.png", assets))));
											exiting=false;
											menuGroup.setTouchable(Touchable.enabled);
										}else if("exit".equalsIgnoreCase(target.getName())) {
											showExitDialog();
										}
										}
									})));
					}
				}
				return false;
			}
		});
		// This screen comes first in the multiplexer, so keyDown sees keys before the stage does.
		Gdx.input.setInputProcessor(new InputMultiplexer(this, stage));
		// Lets Android Back reach keyDown to open the exit dialog.
		Gdx.input.setCatchBackKey(true);
	}
	
	@Override
	public void resize(int width, int height) {
		stage.getViewport().update(width, height);
		// Centering the camera on the design-size rectangle keeps actors placed in design units in
		// view after the viewport changes.
		stage.getCamera().position.x=CookingGame.designWidth / 2;
		stage.getCamera().position.y=CookingGame.designHeight / 2;
		stage.getCamera().update();
	}

	public void dispose(){
	// bgGroup lives on the shared stage, so it must be removed here or the background would remain
	// under the next screen.
	if(menuGroup!=null) {
		menuGroup.clear();
		menuGroup.remove();
	}
	if(dialogGroup!=null) {
			dialogGroup.clear();
			dialogGroup.remove();
		}
	if(bgGroup != null) {
		bgGroup.clear();
		bgGroup.remove();
	}
	}
	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// While paused, actions stop advancing but both stages are still drawn.
		if (!paused) {
			CookingGame.stage.act();
			stage.act();
		}
		CookingGame.stage.draw();
		stage.draw();
	}
	@Override
	public boolean keyDown (int keycode) {
		// exiting stops repeated presses from reopening the dialog while one is showing or a menu
		// action is running.
		if((keycode==Input.Keys.ESCAPE || keycode == Input.Keys.BACK)
				&& !exiting)  {
			exiting=true;
			System.out.println(" back has been pressed ");
			showExitDialog();
		}
		// Returning false passes the key on to the stage in the multiplexer.
		return false;
	}
}
