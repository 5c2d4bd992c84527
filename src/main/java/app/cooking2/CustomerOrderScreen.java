/*
 * Level-select screen showing a vertically scrolling grid of numbered level tiles, plus a title, a
 * background and a Back button. Tiles with an index up to CookingGame.openCookLevel respond to
 * taps: a tap stores the index in CookingGame.selectedStage and, after a short fade, switches to
 * GameScreen. The Back button, Escape and Android Back all fade to MenuScreen instead. The actors
 * live on two stages: backgrounds go on the shared CookingGame.stage and everything else on the
 * stage passed in, and render draws them in that order. The navigating flag and touch locking stop
 * a second transition while one is running. hide calls dispose, which tears the groups down.
 */
package app.cooking2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;

import app.cooking.CookingGame;
import game.order.MenuScreen;
import widgets.UiFactory;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.Input;
import core.BaseScreen;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;

public class CustomerOrderScreen extends BaseScreen implements Screen {

	private AssetManager resources;  
	private Stage stage;
	private Group titleGroup;
	private Group itemGroup;
	private Group backgroundGroup;
	private Group buttonGroup;
	/**
	 * Holds the single background image created in show.
	 */
	public Image[] backgrounds;
	private boolean navigating;
	/**
	 * While true, render still draws both stages but skips act, so actions and animations freeze.
	 */
	boolean paused;
	ScrollPane scrollPane;

	public CustomerOrderScreen(Stage stage, AssetManager resources) {
		this.stage = stage;
		this.resources = resources;
		titleGroup = new Group();
		this.stage.addActor(titleGroup);
		itemGroup = new Group();
		backgroundGroup = new Group();
		// The background goes on the shared CookingGame.stage rather than this screen's stage, so
		// it never scrolls and is drawn first.
		CookingGame.stage.addActor(backgroundGroup);		
		buttonGroup = new Group();
	}

	@Override
	public void hide() {
		// Leaving the screen tears down all its actors, so a hidden instance is not reused.
		dispose();
	}

	@Override
	public void resume() {		
		this.paused = false;
	}

	@Override
	public void pause() {
		this.paused = true;
	}

	
	@Override
	public void show() {
		
		if (CookingGame.instance.callback != null) {
			CookingGame.instance.callback.notifyHost(true, false);
		}
		
		final int openedLevel = CookingGame.openCookLevel;

		// The content is 3.2 design heights tall inside a pane 0.8 tall, which leaves room to
		// scroll. gShiftUp is the y of the top row, and rows step downward from it.
		itemGroup.setSize(CookingGame.designWidth, CookingGame.designHeight * 3.2f);
		float gShiftUp = (CookingGame.designHeight * 3.05f);

		backgrounds = new Image[1];

		// The background is stretched to the full content height but sits in backgroundGroup, so
		// it stays fixed while the tiles scroll.
		for (byte i = 0; i < backgrounds.length; i++)
			backgrounds[i] = UiFactory.createImageFromFile(
					backgroundGroup, 
					CookingGame.assetPrefix + "lvbg1.jpg",
					Color.WHITE,
					0,
					i * CookingGame.designHeight,
					CookingGame.designWidth,
					itemGroup.getHeight(),
					1,
					true,
					Touchable.disabled,
					resources,
					"");
		// childrenOnly means only the tiles receive hits, never the empty area of the group
		// itself.
		itemGroup.setTouchable(Touchable.childrenOnly);
		UiFactory.createImageFromFile(backgroundGroup,
				CookingGame.assetPrefix + "transparent.png",
				Color.WHITE,
				0,
				CookingGame.designHeight * 0.80f,
				CookingGame.designWidth,
				CookingGame.designHeight * 0.21f,
				1,
				true,
				Touchable.disabled,
				resources,
				"");

		UiFactory.createLabel(
				titleGroup,
				" C O O K   F O R    C U S T O M E R   ",
				CookingGame.titleFont,
				Color.WHITE,
				CookingGame.designWidth * 0.49f,
				CookingGame.designHeight * 0.830f,
				CookingGame.designWidth * 0.02f, 
				1,
				true,
				Touchable.disabled);

		// back button
		Image back = UiFactory.createButton(
				buttonGroup,
				CookingGame.assetPrefix + "btn1.png",
				CookingGame.designWidth * 0.89f,
				CookingGame.designHeight * 0.70f,
				CookingGame.designWidth * 0.1f, 
				CookingGame.designWidth * 0.05f,
				1,
				true,
				Touchable.enabled,
				"back",
				resources);
		Container label = UiFactory.createLabelContainer(
				buttonGroup,
				"Back",
				CookingGame.largeFont, 
				Color.WHITE,
				back.getX() + 0.25f * back.getWidth(),
				back.getY() + 0.09f * back.getHeight(),
				CookingGame.designWidth * 0.05f ,true ,Touchable.disabled,false,2,"");
		// Storing the label as user object lets the touch handler pulse the text together with the
		// button.
		back.setUserObject(label);
		
		// Only the first pointer is handled. Actors without a name are ignored, and the Back label
		// cannot be hit because its touchable is disabled.
		buttonGroup.addListener(new InputListener() {
			public boolean touchDown(InputEvent event, float x,	float y, int pointer,  int button) {
				if(pointer!=0) return false;
				
				final Actor a = buttonGroup.hit(x, y,true);
				if(a==null ) return false;
				
				String aName=a.getName();
				if (aName == null)return false;

				if(!CookingGame.sound)CookingGame.clickSound.play();
				
				// The three groups stay disabled after this point, because the Back path replaces
				// the screen rather than returning to it.
				navigating = true;
				titleGroup.setTouchable(Touchable.disabled);
				itemGroup.setTouchable(Touchable.disabled);
				buttonGroup.setTouchable(Touchable.disabled);

				if(CookingGame.instance.callback!=null) {
					CookingGame.instance.callback.notifyHost(true , false);
				}						
				final Container c = (Container) a.getUserObject();				
				if(c!=null) {									
					c.addAction(Actions.sequence(
							Actions.scaleTo(0.95f, 0.95f,0.1f),
							Actions.scaleTo(1f, 1f,0.1f)
							));
				}				
				a.addAction(Actions.sequence(
						Actions.scaleTo(0.95f, 0.95f,0.1f),
						Actions.scaleTo(1f, 1f,0.1f),
						Actions.run(new Runnable() {							
							@Override
							public void run() {
								if("back".equalsIgnoreCase(a.getName())) {
									// The shared stage fades at the same time, so the background
									// fades along with the rest. setScreen runs at the 0.5 s
									// midpoint, while the content is invisible.
									CookingGame.stage.addAction(Actions.sequence(
											Actions.fadeOut(0.5f),
											Actions.fadeIn(0.5f)
											));
									stage.addAction(Actions.sequence(
											Actions.fadeOut(0.5f),
											Actions.run(new Runnable() {					
												@Override
												public void run() {	
													CookingGame.instance.setScreen(new MenuScreen(stage, resources));
												}
											}),
											Actions.fadeIn(0.5f)
											));
								}
							}
						})
						));
				return false;
			}
		});

		// For example, with designWidth = 800: padding = 56, space = 160/8 = 20, and gridWidth =
		// (800 − 112 − 160)/7 ≈ 75.4. The first column then starts at x = 11.2 + 20 = 31.2, and
		// each next column is 95.4 further right.
		final float padding = 0.07f * CookingGame.designWidth;
		final int cols = 7;
		final float space = 0.2f * CookingGame.designWidth / (cols + 1);
		final float gridWidth = (CookingGame.designWidth - (2 * padding) - ((cols + 1) * space)) / (cols);
		final int rows = 15;
		for (byte i = 0; i < rows; i++) {
			for (byte j = 0; j < cols; j++) {
				// buttonNo is zero-based. Only indices below CookingGame.stageCount get tiles,
				// capped at 15 × 7 = 105.
				final int buttonNo = i * cols + j;

				if (buttonNo < CookingGame.stageCount) {
					// A tile is white and tappable-looking up to openCookLevel and grey past it.
					// Its name is its zero-based index, which touchUp parses back.
					Image l = UiFactory.createImageFromFile(
							itemGroup,
							CookingGame.assetPrefix + "uncook.png",
							(buttonNo <= CookingGame.openCookLevel) ? Color.WHITE: Color.GRAY,
							padding * 0.2f + j * gridWidth + ((j + 1) * space),
							gShiftUp - i * gridWidth - (space * (i + 1)),
							gridWidth,
							gridWidth,
							1,
							true,
							Touchable.enabled,
							resources,
							"" + buttonNo);
					// Labels are one-based and zero-padded to three digits: index 0 shows 001,
					// index 41 shows 042 and index 99 shows 100.
					int nxt=(buttonNo+1);
					Container text = UiFactory.createLabelContainer(itemGroup,
							((nxt < 10)?("00"):((nxt < 100 ) ? ("0") : ("") ) ) + nxt,
							CookingGame.largeFont, 
							(buttonNo <= openedLevel) ? Color.GRAY : Color.RED,
							l.getX() + 0.225f * l.getWidth(),
							l.getY() + 0.225f * l.getHeight(),
							CookingGame.designWidth * 0.05f,true ,Touchable.disabled,false,2,"");
					l.setUserObject(text);
				}
			}

		}
		itemGroup.addListener(new InputListener() {
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Returning true is required so that scene2d delivers the matching touchUp to this
				// listener; the tap is handled on release so that flick-scrolling can happen
				// first.
				return true;
			}

			public void touchUp(InputEvent event, float xL, float yL, int pointer, int button) {
				if(pointer!=0) return;
				
				Actor a = itemGroup.hit(xL, yL ,true);
				// The label containers are touch-disabled, so any Image hit here is a tile whose
				// name is a number.
				if(a==null || !(a instanceof Image)) return;
				
				final Image l = (Image) a;
				
				final int buttonNo= Integer.parseInt(l.getName());				

				// This check uses the current openCookLevel, while the colours were chosen from
				// openedLevel, the value captured when show ran.
				if ((buttonNo) <= CookingGame.openCookLevel) {
					navigating = true;

					if(!CookingGame.sound)CookingGame.clickSound.play();						
					itemGroup.setTouchable(Touchable.disabled);
					titleGroup.setTouchable(Touchable.disabled);
					buttonGroup.setTouchable(Touchable.disabled);
					final Container c = (Container) l.getUserObject();
					if(c!=null) {										
						c.addAction(Actions.sequence(
								Actions.scaleTo(0.95f, 0.95f,0.1f),
								Actions.scaleTo(1f, 1f,0.1f)
								));
					}
					l.addAction(Actions.sequence(
							Actions.scaleTo(0.95f, 0.95f,0.1f),
							Actions.scaleTo(1f, 1f,0.1f),
							Actions.run(new Runnable() {							
								@Override
								public void run() {
									// selectedStage is set before the fade, so the GameScreen
									// built afterwards reads the chosen level.
									CookingGame.selectedStage = buttonNo ;
									stage.addAction(Actions.sequence(
											Actions.fadeOut(0.21f),
											Actions.run(new Runnable() {					
												@Override
												public void run() {	
													// Only itemGroup is re-enabled, and only once
													// the fade is over; title and button groups
													// stay locked through the transition.
													itemGroup.setTouchable(Touchable.enabled);
													navigating = false;
													CookingGame.instance.setScreen(new GameScreen(stage, resources));
												}
											}),
											Actions.fadeIn(0.21f)
											));
								}
							})
							));

				}
			}
		});

		scrollPane = new ScrollPane(itemGroup);		
		scrollPane.setSize(CookingGame.designWidth, CookingGame.designHeight * 0.8f);
		
		scrollPane.setSmoothScrolling(true);
		scrollPane.setFlickScroll(true);
		// Horizontal scrolling is off and vertical scrolling is on.
		scrollPane.setScrollingDisabled(true, false);

		stage.addActor(scrollPane);
		stage.addActor(buttonGroup);

		scrollPane.setPosition(0, CookingGame.designHeight * 0);
		
		// The stage comes first, so actors get input before this screen's keyDown sees keys.
		Gdx.input.setInputProcessor(new InputMultiplexer(stage, this));
		// Catching the back key sends Android Back to keyDown instead of letting it close the app.
		Gdx.input.setCatchBackKey(true);
	}

	@Override
	public void resize(int width, int height) {
		stage.getViewport().update(width, height);
		// After the viewport update, the camera is re-centred on the middle of the design area, so
		// design coordinates stay in place at any window size.
		stage.getCamera().position.x = CookingGame.designWidth / 2;
		stage.getCamera().position.y = CookingGame.designHeight / 2;
		stage.getCamera().update();
	}

	/**
	 * The null checks let dispose run more than once; the three groups set to null here are
	 * skipped on later calls.
	 */
	public void dispose() {
		if (itemGroup != null) {
			itemGroup.clear();
			itemGroup.remove();
			itemGroup = null;
		}
		if (scrollPane != null) {
			scrollPane.clear();
			scrollPane.remove();
			scrollPane = null;
		}
		if (backgroundGroup != null) {
			backgroundGroup.clear();
			backgroundGroup.remove();
		}
		if (titleGroup != null) {
			titleGroup.clear();
			titleGroup.remove();
		}
		if (buttonGroup != null) {
			buttonGroup.clear();
			buttonGroup.remove();
			buttonGroup = null;
		}
		navigating = false;
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// Both stages are drawn even while paused, so the screen stays visible but frozen.
		if (!paused) {
			CookingGame.stage.act();
			stage.act();
		}
		CookingGame.stage.draw();
		stage.draw();
	}

	@Override
	public boolean keyDown(int keycode) {
		// navigating blocks a second transition while one is running.
		if ((Input.Keys.ESCAPE == keycode|| Input.Keys.BACK == keycode)) { 
			if (!navigating) {
				System.out.println("back pressed from main page");
				navigating = true;
				stage.addAction(Actions.sequence(
						Actions.alpha(0f, 0.25f),
						Actions.run(new Runnable() {					
							@Override
							public void run() 
							{	
								CookingGame.instance.setScreen(new MenuScreen(stage, resources));
							}
						}),
						Actions.alpha(1f, 0.25f)
						));
			}
		}
		// Returning false leaves the key unconsumed whether or not it started a transition.
		return false;
	}
}
