/*
 * Runs one timed order-filling level on a scene2d stage. show lays out the counter, item grid and
 * labels, and buildBoard loads the level and creates the tray and order boards. Each order runs
 * from startTimer, which builds a random order and starts its ticking bar, to bar expiry or
 * onTrayComplete. Both end in finishRound, which empties the tray and then opens the result panel
 * or starts the next order. A one-second countdown ends the level at zero time, and both timers
 * stand still while the quit dialog's group exists.
 */
package game.order;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import java.util.ArrayList;

import com.badlogic.gdx.assets.AssetManager;

import com.badlogic.gdx.Gdx;
import core.BaseScreen;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;

import app.cooking.CookingGame;
import app.cooking.EffectActor;
import app.cooking.TweenActor;

import util.Dimension;
import util.Easing;

import widgets.GameData;
import widgets.LevelMenu;
import widgets.UiFactory;

/**
 * One instance serves one play of a level; every exit from the level replaces it with a new
 * screen, ShopScreen or a fresh BurgerLevelScreen, built on the same stage and asset manager.
 */
public class BurgerLevelScreen extends BaseScreen implements Screen {

	/**
	 * Static, so the value chosen by the last startTimer is shared by every instance. The order
	 * bar advances by 1/(tickSpeed*2) every 0.05 s tick and expires at 10. At 15 that is 1/30 per
	 * tick, 300 ticks or about 15 s per order; at 150 it is 1/300 per tick, about 150 s.
	 */
	public static float tickSpeed = 15.0F;
	/**
	 * Set by pause and cleared by resume; while set, render still draws but skips act on both
	 * stages, so every timer action and animation stops.
	 */
	boolean paused;

	/**
	 * slotX, slotWidth, slotGap, slotHeight and slotBaseY describe where buildOrder stacks the
	 * current order's item images on the order board; they are recomputed for each order from
	 * previewImage's bounds.
	 */
	float slotX;

	float slotWidth;

	float slotGap;

	float slotHeight;

	float slotBaseY;
	/**
	 * Each is removed and disposed, after a null check, when a result-panel button is pressed.
	 */
	private EffectActor effectA, effectB, effectC, effectD;
	/**
	 * Current step of the help overlay; showHelp resets it to 0 and the help listener reads and
	 * changes it through getHintStep and setHintStep.
	 */
	private int hintStep = 0;
	/**
	 * Non-null while the result panel exists; showResult returns early when it is set, and keyDown
	 * refuses to open the quit dialog.
	 */
	private Group resultGroup;
	/**
	 * Non-null while the help overlay is up; the back button and keyDown both ignore input then,
	 * and finishRound clears it after the tutorial's first round.
	 */
	private Group helpGroup;
	/**
	 * Non-null from the moment the quit dialog is built until its close or quit animation
	 * finishes. The order bar and the countdown both skip their advance while it is set, and
	 * showQuitDialog uses it to allow only one dialog.
	 */
	private Group dialogGroup;
	/**
	 * Set when the quit dialog or the result panel opens and checked by keyDown, so the back key
	 * cannot stack a dialog on top of either.
	 */
	private boolean dialogOpen;
	/**
	 * show derives margin, gapSize and cellSize so that eleven cells and twelve gaps fill the
	 * design width inside the two margins; buildBoard places the grid items with the same values.
	 */
	public float topOffset;
	public float margin;
	public float cellSize;
	public float gapSize;
	public float rowOffset;
	/**
	 * Static, so the value copied in show outlives this instance.
	 */
	private static int lastLevel = 0;
	/**
	 * Countdown text in "mm : ss" form, empty until the first tick of startCountdown.
	 */
	private Label timerLabel;
	/**
	 * Shows the level number zero-padded to three digits, set by buildBoard.
	 */
	private Label levelLabel;
	/**
	 * Shows GameData.target under the TARGET heading.
	 */
	private Label scoreLabel;
	/**
	 * Shows the running score under the SCORE heading; addScore rewrites it.
	 */
	private Label targetLabel;
	/**
	 * timeRemaining is the level time in seconds, loaded from GameData.timeLimit in buildBoard and
	 * lowered once a second by startCountdown; score only grows, through addScore.
	 */
	private int timeRemaining, score;
	/**
	 * The tray slides in from x = -designWidth for each order and back out in finishRound; its
	 * first child is the tray image, the only child kept between orders.
	 */
	private LevelMenu trayBoard;
	/**
	 * The order board waits above the screen at y = designHeight and slides down for each order;
	 * its previewImage, pin track and timerBar persist, while children named "order" are replaced
	 * for each order.
	 */
	private LevelMenu orderBoard;
	/**
	 * Check mark shown on a correct order; finishRound removes it once the tray is out of view.
	 */
	private Image progressImage ;
	/**
	 * Set after the first tutorial round. With CookingGame.helpBurger and selectedLevel it decides
	 * whether an order is the fixed tutorial one and whether the bar runs at the slow tutorial
	 * speed.
	 */
	private boolean helpDone;
	/**
	 * applyPanelSize, getItemSize and getGapSize write into these three shared objects and hand
	 * back the same instance each time, so a caller must read or copy a value before the next call
	 * overwrites it.
	 */
	Dimension panelSize = new Dimension();
	Dimension itemSizes = new Dimension();
	Dimension gapSizes = new Dimension();
	/**
	 * Items eligible for the order being built; buildOrder clears and refills it each time.
	 */
	ArrayList<Integer> candidates = new ArrayList<>();
	/**
	 * Wrong picks of the current order; startTimer sets it back to 0 for each new order.
	 */
	int wrongCount;

	/**
	 * mainGroup and gridGroup go on the given stage, but backgroundGroup goes on
	 * CookingGame.stage, which render draws first, so the background lies beneath the play area.
	 */
	public BurgerLevelScreen(Stage stage, AssetManager assets) {
		this.stage = stage;
		this.assets = assets;
		this.stage.addActor(mainGroup = new Group());
		this.stage.addActor(gridGroup = new Group());
		backgroundGroup = new Group();
		CookingGame.stage.addActor(backgroundGroup);
	}
	/**
	 * stage and assets are passed on unchanged to the next screen when this one is left.
	 */
	private Stage stage;
	private AssetManager assets;
	private Group mainGroup;
	private Group gridGroup;
	private Group backgroundGroup;
	
	/**
	 * Hiding runs the full teardown in dispose.
	 */
	@Override
	public void hide() {
		dispose();
	}

	@Override
	public void resume() {
		// Only the paused flag changes; render checks it every frame.
		paused = false;

	}

	@Override
	public void pause() {
		paused = true;

	}

	@Override
	public void show() {
		// First host notice with (false, false); notifyPlaying repeats it, while the quit dialog
		// and the result panel send (true, false).
		if(CookingGame.instance.callback != null)CookingGame.instance.callback.notifyHost(false, false);
		// Input goes through InputMultiplexer wrapping the stage and this screen, which lets keyDown
		// receive key presses.
		Gdx.input.setInputProcessor(new InputMultiplexer(stage, this));
		// Makes the platform's back key arrive in keyDown instead of being handled by the system.
		Gdx.input.setCatchBackKey(true);	
		// Drawn into backgroundGroup, which lives on CookingGame.stage rather than this screen's
		// stage.
		UiFactory.addTintedImage(backgroundGroup, CookingGame.assetPrefix + "bg.jpg", Color.GRAY, 0, 0, CookingGame.designWidth,
				CookingGame.designHeight, 1f, true, Touchable.disabled, null,assets);
		UiFactory.addImage(mainGroup, CookingGame.assetPrefix + "counter.png", 0, CookingGame.designHeight * 0.15f,
				CookingGame.designWidth, CookingGame.designHeight * 0.3f, 1f, true, Touchable.disabled, null,assets);
		// The back button is named "back" for the mainGroup listener; its text container is stored
		// as the user object so a press can scale both together.
		Actor back = UiFactory.addImage(mainGroup, CookingGame.assetPrefix + "btnback.png",
				CookingGame.designWidth * 0.01f, CookingGame.designHeight * 0.91f, CookingGame.designWidth * 0.07f, CookingGame.designWidth * 0.05f,1f, true, Touchable.enabled, "back",assets);	
		
		back.setUserObject(  UiFactory.addContainerLabel(mainGroup, "Back",
				CookingGame.smallFont, Color.WHITE, back.getX() + back.getWidth() * 0.35f,
				back.getY() + back.getHeight() * 0.35f, CookingGame.designWidth * 0.02f, true,Touchable.disabled, false, 2, ""));

		lastLevel = CookingGame.unusedScore;
		margin = CookingGame.designWidth * 0.015f;
		gapSize = CookingGame.designWidth * 0.15f / 12f;

		// Worked example: with a design width of 1200, margin is 18, gapSize is 15 and cellSize is
		// (1200 − 36 − 180) / 11 ≈ 89.5.
		cellSize = (CookingGame.designWidth - margin * 2f - gapSize * 12) / 11f; // width of each cell

		// ===== Layout geometry =====
		topOffset = CookingGame.designHeight * 0.0f;
		// Lowers the SCORE and TARGET headings and values by 15% of the design height.
		rowOffset = CookingGame.designHeight * 0.15f;
		UiFactory.addTintedImage(mainGroup, CookingGame.assetPrefix + "lvbg.jpg", Color.DARK_GRAY, 0, cellSize * 0.040f + topOffset, CookingGame.designWidth,
				CookingGame.designHeight * 0.32f -cellSize * 0.040f , 1f, true, Touchable.disabled, null,assets);
		System.out.println(" block and gap " + cellSize + "  " + gapSize);
		// Draws a backdrop under each of the 18 grid cells. Each backdrop is three quarters of a
		// gap wider and taller than a cell, nudged a quarter gap left and an eighth gap down to
		// frame the item. Columns 6 to 8 are pushed right by about a fifth of the design width,
		// opening a space between the two blocks of each row.
		for (byte row = 0; row < 2; row++) {
			for (byte col = 0; col < 9; col++) {

				UiFactory.addTintedImage(mainGroup, CookingGame.assetPrefix + "dg.png", Color.WHITE,
						 margin + col * cellSize + (col + 0) * gapSize
						+ ((col > 5) ? (CookingGame.designWidth * .1965f+ (gapSize * 0.125f)  ) : 0)- (gapSize * 0.25f),
						topOffset + row * cellSize + (row + 0) * gapSize + (cellSize * 0.1f)
						- (gapSize * 0.125f),
						cellSize + gapSize * 0.75f, cellSize + gapSize * 0.75f, 1f, true, Touchable.disabled, null,assets);

			}
		}
		
		// Panel behind the level number at 63% of the width; the same panel is repeated at 50%
		// behind the time readout.
		UiFactory.addPanelImage(mainGroup, CookingGame.assetPrefix + "stg.png", CookingGame.designWidth * 0.63f, CookingGame.designHeight *.92f,  CookingGame.designWidth * 0.134f*.9f, CookingGame.designWidth * 0.056f*.9f, 1f, true,Touchable.disabled,assets);
		UiFactory.addBoxLabel(mainGroup, "Level", CookingGame.smallLabelFont, Color.WHITE, CookingGame.designWidth * 0.66f, CookingGame.designHeight *.985f, CookingGame.designWidth * 0.02f, CookingGame.designWidth * 0.02f, true, Touchable.disabled,false,Align.top);
		levelLabel=  UiFactory.addBoxLabel(mainGroup, "", CookingGame.smallLabelFont, Color.WHITE, CookingGame.designWidth * 0.7125f, CookingGame.designHeight *.985f, CookingGame.designWidth * 0.02f, CookingGame.designWidth * 0.02f, true, Touchable.disabled,false,Align.top);

		UiFactory.addPanelImage(mainGroup, CookingGame.assetPrefix + "stg.png", CookingGame.designWidth * 0.5f, CookingGame.designHeight *.92f,  CookingGame.designWidth * 0.134f*.9f, CookingGame.designWidth * 0.056f*.9f, 1f, true,Touchable.disabled,assets);
		
		UiFactory.addLabel(mainGroup, "Time Left", CookingGame.smallLabelFont, Color.WHITE, CookingGame.designWidth * 0.55f, CookingGame.designHeight *.92f,  CookingGame.designWidth * 0.02f, Align.center, true, Touchable.disabled);
		// Must run after levelLabel exists, because buildBoard writes the level number into it.
		// scoreLabel does not exist yet, so buildBoard's null check skips it and the label created
		// below takes the target that buildBoard just loaded.
		buildBoard();
		UiFactory.addLabel(mainGroup, "SCORE", CookingGame.labelFont, Color.WHITE, CookingGame.designWidth * 0.6f, CookingGame.designHeight *0.39f - rowOffset,  CookingGame.designWidth * 0.05f, Align.center, true, Touchable.disabled);

		
		UiFactory.addLabel(mainGroup, "TARGET", CookingGame.labelFont, Color.WHITE, CookingGame.designWidth * 0.6f, CookingGame.designHeight * 0.25f - rowOffset,  CookingGame.designWidth * 0.05f, Align.center, true, Touchable.disabled);
		targetLabel = UiFactory.addLabel(mainGroup, score + "", CookingGame.labelFont, Color.WHITE, CookingGame.designWidth * 0.6f, CookingGame.designHeight * 0.33f - rowOffset,  CookingGame.designWidth * 0.05f, Align.center, true, Touchable.disabled);
		

		// GameData.target is already loaded here because buildBoard ran above.
		scoreLabel = UiFactory.addLabel(mainGroup, GameData.target + "", CookingGame.labelFont, Color.WHITE, CookingGame.designWidth * 0.6f, CookingGame.designHeight *.175f - rowOffset,  CookingGame.designWidth * 0.05f, Align.center, true, Touchable.disabled);
		
		// The tray and the first order slide in together; slideTrayIn then either opens help or
		// starts the countdown, and startTimer builds the first order.
		slideTrayIn();
		startTimer();
		
		notifyPlaying();
		// Only the back button reacts here; grid taps go to TouchHandler on gridGroup. Only the
		// first pointer counts, and the back button is ignored while the help overlay is up. After
		// the press animation, mainGroup is made untouchable and the quit dialog opens. Returning
		// false leaves the touch unhandled.
		mainGroup.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				if (pointer != 0)
					return false;
				Actor target = mainGroup.hit(x, y, true);

				if (target != null) {
					if (target.getName() != null) {

						if ("back".equalsIgnoreCase(target.getName()) && helpGroup == null) {
							Container label = (Container) target.getUserObject();
							if (label != null)
								label.addAction(Actions.sequence(Actions.scaleTo(0.95f, 0.95f, 0.1f),
										Actions.scaleTo(1, 1, 0.1f)));

							target.addAction(Actions.sequence(Actions.scaleTo(0.95f, 0.95f, 0.1f),
									Actions.scaleTo(1, 1, 0.1f), Actions.run(new Runnable() {
										@Override
										public void run() {
											dialogOpen = true;
											mainGroup.setTouchable(Touchable.disabled);
											
											showQuitDialog();
										}
									})));

						}

					}
				}
				return false;
			}
		});
	
	}

	@Override
	public void resize(int width, int height) {
		// The camera is pinned to the centre of the design area, whatever the window size.
		stage.getViewport().update(width, height);
		stage.getCamera().position.x = CookingGame.designWidth / 2;
		stage.getCamera().position.y = CookingGame.designHeight / 2;
		// update must follow the position change, or the camera keeps its old projection.
		stage.getCamera().update();
	}

	/**
	 * Clears and detaches every group and board of this screen; only mainGroup, gridGroup and
	 * dialogGroup are also set to null.
	 */
	public void dispose() {
		System.out.println(" calling burger dispose method");
		if (mainGroup != null) {
			mainGroup.clear();
			mainGroup.remove();
			mainGroup = null;
		}
		if (gridGroup != null) {
			gridGroup.clear();
			gridGroup.remove();
			gridGroup = null;
		}
		if (backgroundGroup != null) {
			backgroundGroup.clear();
			backgroundGroup.remove();
		}
		if (resultGroup != null) {
			resultGroup.clear();
			resultGroup.remove();
		}

		if(trayBoard != null) {
			trayBoard.clear();
			trayBoard.remove();
		}
		if(orderBoard != null) {
			orderBoard.clear();
			orderBoard.remove();
		}
		
		if (helpGroup != null) {
			helpGroup.clear();
			helpGroup.remove();
		}

		if (dialogGroup != null) {
			dialogGroup.clear();
			dialogGroup.remove();
			dialogGroup = null;
		}

		dialogOpen = false;

	}

	@Override
	public void render(float delta) {
		// Clears to opaque black each frame. CookingGame.stage is drawn before this screen's
		// stage, so its actors, such as the background, sit underneath.
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		if (!paused) {
			CookingGame.stage.act();
			stage.act();
		}
		CookingGame.stage.draw();
		stage.draw();
	}

	public void notifyPlaying() {

		if (mainGroup != null) {
			// Any earlier run is dropped first, so repeated calls do not stack host notifications.
			mainGroup.clearActions();

			// Five repeats at 0.5 s spacing send the notice 0.5, 1.0, 1.5, 2.0 and 2.5 s after the
			// call. The clearActions above also drops any other action running on mainGroup.
			mainGroup.addAction(Actions.repeat(5,
					Actions.sequence(Actions.delay(0.5f), Actions.run(new Runnable() {
						@Override
						public void run() {
							
							if(CookingGame.instance.callback!= null)CookingGame.instance.callback.notifyHost(false, false);
						 
						}
					}))));
		}
	}

	// -------- ALL-IN-ONE "ARE YOU SURE?" DIALOG --------
	public void showQuitDialog() {
		// Allows only one dialog at a time; keyDown and the back button both lead here.
		if (dialogGroup != null)
			return;
		// The host gets (true, false) while the dialog is up; notifyPlaying sends (false, false)
		// again when it closes.
		if(CookingGame.instance.callback != null)
			CookingGame.instance.callback.notifyHost(true, false);
		dialogGroup = new Group();
		stage.addActor(dialogGroup);

		// The grid stays untouchable for as long as the dialog is up; the close path decides
		// whether to enable it again.
		gridGroup.setTouchable(Touchable.disabled);

		// Taps are ignored until the slide-in finishes and sets childrenOnly.
		dialogGroup.setTouchable(Touchable.disabled);

		// The dialog starts one zoomed design width to the left and slides to x = 0 at the end of
		// this method; the close path slides it back to the same place.
		dialogGroup.setPosition(-CookingGame.designWidth * CookingGame.zoom, 0);

		// blocker
		Image blocker =  UiFactory.addImage(dialogGroup, CookingGame.assetPrefix + "transparent.png", -CookingGame.designWidth * CookingGame.zoom,
				-CookingGame.designHeight * CookingGame.zoom, CookingGame.designWidth * 2f * CookingGame.zoom,
				CookingGame.designHeight * 2f * CookingGame.zoom,1f,  false, Touchable.disabled, null,assets);

		// dialog panel
		
		 UiFactory.addTintedImage(dialogGroup, CookingGame.assetPrefix + "dialog.png", Color.WHITE,
				CookingGame.designWidth * 0.35f, CookingGame.designHeight * 0.2f, CookingGame.designWidth * 0.35f * 0.85f,
				 CookingGame.designWidth * 0.385f * 0.85f, 1f, true, Touchable.disabled, null,assets);
		 
		 
		// texts
		
		UiFactory.addLabel(dialogGroup, "Do You Want To", CookingGame.largeFont,
				Color.WHITE, CookingGame.designWidth * 0.485f, CookingGame.designHeight * .68f,
				 CookingGame.designWidth * 0.03f,  Align.center, true,Touchable.disabled);
		UiFactory.addLabel(dialogGroup, " End Progress ? ", CookingGame.largeFont,
				Color.WHITE, CookingGame.designWidth * 0.485f, CookingGame.designHeight * .61f ,
				 CookingGame.designWidth * 0.03f,  Align.center, true,Touchable.disabled);
		// buttons------------------------------

		String names[] = { "Yes", "Sound", "Not" };
		// Three buttons stacked downward, 0.07 of the design width apart. Each actor is named with
		// its lowercased caption, "yes", "sound" or "not", and the listener below dispatches on
		// that name.
		for(byte i=0;i<3;i++) {
			Actor back = UiFactory.addImage(dialogGroup, CookingGame.assetPrefix + "btn1.png",
					CookingGame.designWidth * 0.445f,
					CookingGame.designHeight * 0.47f - i * (CookingGame.designWidth * 0.07f),
					CookingGame.designWidth * 0.1f, CookingGame.designWidth * 0.05f,1f, true, Touchable.enabled, names[i].toLowerCase(),assets);
			
			
			Container btn= UiFactory.addContainerLabel(dialogGroup,  names[i],
					CookingGame.largeFont, Color.WHITE, back.getX() + back.getWidth() * 0.25f,
					back.getY() + back.getHeight() * 0.09f, CookingGame.designWidth * 0.05f, true,Touchable.disabled, false, 2, "");
			back.setUserObject(btn
					);
			
			// While CookingGame.sound is set, this screen plays no click, pass, goal or fail
			// sound, so the sound button starts dark and is renamed "soff" in that state.
			if(i==1 && CookingGame.sound) {
				back.setColor(Color.DARK_GRAY);
				btn.getActor().setColor(Color.DARK_GRAY);
				back.setName("soff");
			}
		}
		// Dispatches on the tapped actor's name, not its caption. "yes" quits, "soff" and "sound"
		// toggle the sound flag and swap the name, and any other named button, here the "not"
		// button, closes the dialog.
		dialogGroup.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				if (pointer != 0)
					return false;
				Actor target = dialogGroup.hit(x, y, true);

				if (target != null) {
					if (target.getName() != null) {

						
						// The whole dialog goes untouchable while the press animation runs, so a
						// second tap cannot act twice; the sound toggles enable it again, while
						// quitting and closing remove the group.
						dialogGroup.setTouchable(Touchable.disabled);
						if (!CookingGame.sound)
							CookingGame.clickSound.play();
						Container label = (Container) target.getUserObject();
						if (label != null)
							label.addAction(Actions.sequence(Actions.scaleTo(0.95f, 0.95f, 0.1f),
									Actions.scaleTo(1, 1, 0.1f)));
						target.addAction(Actions.sequence(Actions.scaleTo(0.95f, 0.95f, 0.1f),
								Actions.scaleTo(1, 1, 0.1f), Actions.run(new Runnable() {
									@Override
									public void run() {

										// Quitting fades both stages out over 0.3 s. At the dip
										// the dialog is dropped and a ShopScreen replaces this
										// screen on the same stage, then the stage fades back in.
										if ("yes".equalsIgnoreCase(target.getName())) {
											blocker.setVisible(false);
											CookingGame.stage.addAction(Actions.sequence(Actions.fadeOut(0.3f), Actions.fadeIn(0.3f)));
											stage.addAction(Actions.sequence(Actions.fadeOut(0.3f), Actions.run(new Runnable() {
												@Override
												public void run() {
												
													// dialogGroup is nulled before the screen switch, so
													// dispose finds nothing left to remove for it.
													if (dialogGroup != null) {
														dialogGroup.clear();
														dialogGroup.remove();
														dialogGroup = null;
													}
													
													CookingGame.instance.setScreen(new ShopScreen(stage,assets));
												}
											}),Actions.fadeIn(0.3f)));

										} else if ("soff".equalsIgnoreCase(target.getName())) {
											// The toggle works on the same actor: its name, its
											// tint and its label's tint flip together and
											// CookingGame.sound follows, so the next tap takes the
											// other branch.
											target.setName("sound");
											CookingGame.sound = false;
											target.setColor(Color.WHITE);
											label.getActor().setColor(Color.WHITE);
											dialogGroup.setTouchable(Touchable.enabled);
										} else if ("sound".equalsIgnoreCase(target.getName())) {
											target.setName("soff");
											CookingGame.sound = true;
											target.setColor(Color.DARK_GRAY);
											label.getActor().setColor(Color.DARK_GRAY);
											dialogGroup.setTouchable(Touchable.enabled);
										}
										else {
											// Any other named button closes the dialog. It slides
											// back out, board input returns, and the host is
											// told again that play goes on.
											blocker.setVisible(false);
											// Slides out over 0.51 s to the position it came from
											// before the group is dropped.
											dialogGroup.addAction(Actions.sequence(
													Actions.moveTo(-CookingGame.designWidth * CookingGame.zoom, 0, 0.51f, Easing.dialogSlide),
													Actions.run(new Runnable() {
														@Override
														public void run() {

															if (dialogGroup != null) {
																dialogGroup.clear();
																dialogGroup.remove();
																dialogGroup = null;
															}
															
															// The grid waits for the tray while it is away or sliding.
															if (!trayBoard.hasActions()) gridGroup.setTouchable(Touchable.childrenOnly);
										        			mainGroup.setTouchable(Touchable.childrenOnly);
															
															dialogOpen = false;
															notifyPlaying();
														}
													})));
										}

									}
								})));

						
					}
				}
				return false;
			}
		});
		// Slides in over 0.51 s; only then are the blocker shown and the buttons made touchable.
		dialogGroup.addAction(Actions.sequence(
				Actions.moveTo(0, 0, 0.51f, Easing.dialogSlide), Actions.run(new Runnable() {
					@Override
					public void run() {
						blocker.setVisible(true);
						
						dialogGroup.setTouchable(Touchable.childrenOnly);
					}
				})));
		
	
	}

	public void buildOrder() {
		// Removes the previous order's images, every child named "order". The index only advances
		// past kept children, because remove shifts later children down: for children [board, pin,
		// bar, order, order], index 3 is removed twice and the loop ends with three children.
		int qty = 0;
		while (qty < orderBoard.getChildren().size) {
			if("order".equals(orderBoard.getChildren().get(qty).getName())) {
				orderBoard.getChildren().get(qty).remove();
			}else {
				qty++;
			}
		}
		// activeIndex holds the last filler picked; -1 matches no item, so the first pick is
		// always accepted.
		orderBoard.items.clear();
		orderBoard.activeIndex = -1;
		candidates.clear();
		System.out.println(" orderboard size starts " + orderBoard.getChildren().size);
		// nextInt(1) always returns 0, so without any unlocked item among 6–8 or 15–17 every order
		// is type 0; with one, types 0, 1 and 2 are equally likely.
		orderBoard.type = CookingGame.random.nextInt((containsSpecialItem(GameData.unlockedItems)  ? 3 :1)) ;
		System.out.println( containsSpecialItem(GameData.unlockedItems) +" alavailitem -->  " + GameData.unlockedItems);

		// Random orders are used outside the tutorial. The first round of level 0, without
		// helpBurger and before helpDone, gets the fixed order built in the else branch.
		if(CookingGame.helpBurger || CookingGame.selectedLevel != 0 || helpDone) {
			if (orderBoard.type == 0) {
				// Type 0 stacks only ordinary items; special items are left out of the candidates.
				for(int i=0;i<GameData.unlockedItems.size();i++) {
					if(isSpecialItem(GameData.unlockedItems.get(i))) continue;
					candidates.add(GameData.unlockedItems.get(i));
				}
				System.out.println(" type is 0 " + candidates);
				// The filler count is 1 plus nextInt(candidates) when there are fewer than five
				// candidates, so 1 up to their number, and 1 to 4 otherwise; two candidates give 1
				// or 2. nextInt rejects 0, so at least one ordinary item must be unlocked.
				orderBoard.slotCount = 1 + (CookingGame.random.nextInt(candidates.size() < 5 ? candidates.size() : 4) );
				if(orderBoard.slotCount >=4)orderBoard.slotCount = 4;
				System.out.println(orderBoard.slotCount + "qty  altemp "+candidates);
				// The stack begins with item 0 and, after the fillers, ends with item 9; slotCount
				// then grows by 2 to count both. Three fillers a, b and c give items [0, a, b, c,
				// 9] and slotCount 5.
				orderBoard.items.add( 0);
				qty = candidates.get(CookingGame.random.nextInt(candidates.size()));
				for(qty=0;qty<orderBoard.slotCount;qty++) {
					int x = candidates.get(CookingGame.random.nextInt(candidates.size()));
					// Redraws until the pick differs from the previous one, so no two adjacent
					// fillers match. With a single candidate the count is 1, so the first pick is
					// always accepted.
					while(orderBoard.activeIndex == x) {
						x = candidates.get(CookingGame.random.nextInt(candidates.size()));
					}
					orderBoard.items.add(x);
					orderBoard.activeIndex = x;
					
				}
				
				
				orderBoard.items.add(9);
				orderBoard.slotCount+=2;
				System.out.println( "quantity of order "+ orderBoard.slotCount + "  allistorder "+ orderBoard.items);
				
				// Taller orders get narrower stacks: the side inset is 27.5% of the board width
				// for 5 items, 30% for 6 and 22.5% otherwise. For a board 100 wide, 5 items give
				// slotX = x + 27.5 and slotWidth 45.
				float rowRatio = orderBoard.previewImage.getWidth() * (orderBoard.slotCount == 5 ? 0.275f 
					    : orderBoard.slotCount == 6 ? 0.30f 
					    : 0.225f);
				slotX =  orderBoard.previewImage.getX() +  rowRatio;
				slotWidth = orderBoard.previewImage.getWidth() -  rowRatio * 2f;
				// The column spans 90% of the board height starting 5% up. Gaps take 5% of it (20%
				// below five items), split into slotCount + 1 parts, and the items share the rest.
				// For height 100 and slotCount 4, slotGap = 90 × 0.2 / 5 = 3.6 and slotHeight =
				// (90 − 18) / 4 = 18.
				slotGap = orderBoard.previewImage.getHeight() *0.9f * ( orderBoard.slotCount >= 5 ? 0.05f : 0.2f)/ (orderBoard.slotCount + 1);
				slotHeight = (orderBoard.previewImage.getHeight()*0.9f - slotGap * (orderBoard.slotCount + 1)) / orderBoard.slotCount;
				slotBaseY =orderBoard.previewImage.getY() +  orderBoard.previewImage.getHeight()*0.05f;
					
				for(int i=0;i<orderBoard.items.size();i++) {
					// Item i sits at slotBaseY + i·slotHeight + (i+1)·slotGap, so item 0 is at the
					// bottom. In the example above, item 3 tops out at 91.4 and the last gap ends
					// at 95. Images are named "order" so the next buildOrder removes them.
					UiFactory.addMenuImage(orderBoard, CookingGame.assetPrefix + orderBoard.items.get(i) + ".png" , slotX, slotBaseY + i * slotHeight + ( i+1)* slotGap  , slotWidth, slotHeight,1f,  true, Touchable.disabled, "order", assets);
				}
				
			}else if(orderBoard.type ==1) {
				// Type 1 is a single special item, drawn at half the board's width and height and
				// centred, its base a quarter of the height up.
				candidates.clear();
				for(int i=0;i<GameData.unlockedItems.size();i++) {
					if(isSpecialItem(GameData.unlockedItems.get(i))) {
						
						candidates.add(GameData.unlockedItems.get(i));
					}
				}
				System.out.println(" type is 1 " + candidates);
				orderBoard.slotCount = 1 ;
				
				orderBoard.items.add(candidates.get(CookingGame.random.nextInt(candidates.size())));
				slotX =  orderBoard.previewImage.getX() + orderBoard.previewImage.getWidth()*.25f;
				slotWidth = orderBoard.previewImage.getWidth()*.5f;
				slotGap =  orderBoard.previewImage.getHeight()*.5f / 2f;
				slotHeight = orderBoard.previewImage.getHeight()*.5f ;
				slotBaseY = orderBoard.previewImage.getY()  + slotGap;
				
				for(int i=0;i<orderBoard.items.size();i++) {
					UiFactory.addMenuImage(orderBoard, CookingGame.assetPrefix + orderBoard.items.get(i) + ".png" , slotX, slotBaseY, slotWidth, slotHeight,1f,  true, Touchable.disabled, "order", assets);
				}
			}else if(orderBoard.type ==2) {
				// Type 2 puts the ordinary items first in candidates and the special ones after;
				// fillers counts only the ordinary ones.
				candidates.clear();
				for(int i=0;i<GameData.unlockedItems.size();i++) {
					if(isSpecialItem(GameData.unlockedItems.get(i))) continue;
					candidates.add(GameData.unlockedItems.get(i));
				}
				// Consecutive fillers never repeat, so a single filler allows one filler slot only.
				int fillers = candidates.size();
				for(int i=0;i<GameData.unlockedItems.size();i++) {
					if(!isSpecialItem(GameData.unlockedItems.get(i))) continue;
					candidates.add(GameData.unlockedItems.get(i));
				}
				System.out.println(" type is 2 " + candidates);
				// 1 to min(fillers, 4) fillers, then capped at 3.
				orderBoard.slotCount = 1 + (CookingGame.random.nextInt(fillers < 5 ? fillers : 4) );
				if(orderBoard.slotCount >=3)orderBoard.slotCount = 3;
				orderBoard.items.add( 0);
				qty = candidates.get(CookingGame.random.nextInt(candidates.size()));
				for(qty=0;qty<orderBoard.slotCount;qty++) {
					int x = candidates.get(CookingGame.random.nextInt(candidates.size()));
					// Rejects any special item and any repeat of the previous filler, so the stack
					// holds only ordinary items.
					while((orderBoard.activeIndex == x && !isSpecialItem(x)) || isSpecialItem(x)) {
						x = candidates.get(CookingGame.random.nextInt(candidates.size()));
					}
					orderBoard.items.add( x);
					orderBoard.activeIndex = x;
					
				}
				// After item 9, one special item is drawn; the loop ends because type 2 is only
				// chosen when a special item is unlocked. slotCount grows by 3 for items 0, 9 and
				// the special one: two fillers give [0, a, b, 9, s] and slotCount 5.
				orderBoard.items.add(9);
				int x = candidates.get(CookingGame.random.nextInt(candidates.size()));
				while(!isSpecialItem(x)) {
					x = candidates.get(CookingGame.random.nextInt(candidates.size()));
				}
				orderBoard.items.add(x);
				orderBoard.slotCount+=3;
				System.out.println( "quantity of order "+ orderBoard.slotCount + "  allistorder "+ orderBoard.items);

				// The stack uses the left 40% of the board, starting 10% in, and slotCount − 1
				// stacked items share the column. For slotCount 4 and height 100, slotGap = 90 ×
				// 0.1 / 4 = 2.25 and slotHeight = 90 × 0.9 / 3 = 27.
				slotX =  orderBoard.previewImage.getX() + orderBoard.previewImage.getWidth()*.1f;
				slotWidth = orderBoard.previewImage.getWidth()*.4f;
				slotGap = orderBoard.previewImage.getHeight() *0.9f * ( orderBoard.slotCount >= 4 ? 0.1f : 0.2f)/orderBoard.slotCount  ;
				slotHeight =  orderBoard.previewImage.getHeight() *0.9f * ( orderBoard.slotCount < 4 ? 0.8f : 0.9f)/(orderBoard.slotCount-1);
				slotBaseY =orderBoard.previewImage.getY() +  orderBoard.previewImage.getHeight()*0.05f;
				
				
				for(int i=0;i<orderBoard.items.size();i++) {
					// The last item, the special one, is drawn beside the stack rather than in it:
					// 40% of the board wide and high, 30% of the height up.
					if(i< orderBoard.items.size() -1 ) {
						UiFactory.addMenuImage(orderBoard, CookingGame.assetPrefix + orderBoard.items.get(i) + ".png" , slotX, slotBaseY + i * slotHeight + ( i+1)* slotGap  , slotWidth, slotHeight,1f,  true, Touchable.disabled, "order", assets);
					
					}else {
						UiFactory.addMenuImage(orderBoard, CookingGame.assetPrefix + orderBoard.items.get(i) + ".png" , slotX + orderBoard.previewImage.getWidth()*.45f, slotBaseY + + orderBoard.previewImage.getHeight()*.3f , orderBoard.previewImage.getWidth() *.4f, orderBoard.previewImage.getHeight() *.4f,1f,  true, Touchable.disabled, "order", assets);
					}	
				}
			}
				
		} else {
			// fixed order used by the first-level tutorial
			orderBoard.type = 0;
			// The fixed order is [0, 3, 1, 9] with candidates 1 and 3, laid out with the type 0
			// formulas for four items. The type is forced to 0 because the random draw above has
			// already run.
			candidates.add(1);
			candidates.add(3);
			orderBoard.items.add(0);
			orderBoard.items.add(3);
			orderBoard.items.add(1);
			orderBoard.items.add(9);
			orderBoard.slotCount = 4;

			float rowRatio = orderBoard.previewImage.getWidth() * (orderBoard.slotCount == 5 ? 0.275f 
				    : orderBoard.slotCount == 6 ? 0.30f 
				    : 0.225f);
			slotX =  orderBoard.previewImage.getX() +  rowRatio;
			slotWidth = orderBoard.previewImage.getWidth() -  rowRatio * 2f;
			slotGap = orderBoard.previewImage.getHeight() *0.9f * ( orderBoard.slotCount >= 5 ? 0.05f : 0.2f)/ (orderBoard.slotCount + 1);
			slotHeight = (orderBoard.previewImage.getHeight()*0.9f - slotGap * (orderBoard.slotCount + 1)) / orderBoard.slotCount;
			slotBaseY =orderBoard.previewImage.getY() +  orderBoard.previewImage.getHeight()*0.05f;

			for(int i=0;i<orderBoard.items.size();i++) {
				UiFactory.addMenuImage(orderBoard, CookingGame.assetPrefix + orderBoard.items.get(i) + ".png" , slotX, slotBaseY + i * slotHeight + ( i+1)* slotGap  , slotWidth, slotHeight,1f,  true, Touchable.disabled, "order", assets);
			}
		}
	}

	@Override
	public boolean keyDown(int keycode) {
		// Escape and the platform back key open the quit dialog only when no dialog, help overlay
		// or result panel is up. Unlike the back button, this path leaves mainGroup touchable.
		// Returning false leaves the key unhandled.
		if (Input.Keys.ESCAPE == keycode || Input.Keys.BACK == keycode ) {
			if (!dialogOpen && helpGroup == null && resultGroup == null) {
				if (!CookingGame.sound)
					CookingGame.clickSound.play();
				dialogOpen = true;
				showQuitDialog();
			}
		}

		return false;
	}

	

	/**
	 * This writes into the shared panelSize. Indices not listed get 0.15 by 0.14 of the design width.
	 */
	public void applyPanelSize(byte index) {
		// Example: index 7 sets 0.15 by 0.225 of the design width.
		if (index == 6)
			panelSize.set(CookingGame.designWidth * 0.14f, CookingGame.designWidth * 0.2f);
		else if (index == 7)
			panelSize.set(CookingGame.designWidth * 0.15f, CookingGame.designWidth * 0.225f);
		else if (index == 8)
			panelSize.set(CookingGame.designWidth * 0.15f, CookingGame.designWidth * 0.21f);
		else if (index == 15)
			panelSize.set(CookingGame.designWidth * 0.145f, CookingGame.designWidth * 0.141f);
		else if (index == 16)
			panelSize.set(CookingGame.designWidth * 0.15f, CookingGame.designWidth * 0.21f);
		else if (index == 17)
			panelSize.set(CookingGame.designWidth * 0.17f, CookingGame.designWidth * 0.205f);
		else
			panelSize.set(CookingGame.designWidth * 0.15f, CookingGame.designWidth * 0.14f);

	}

	/**
	 * Sets the shared itemSizes for types 0–17 and returns it; any other type leaves the previous
	 * value in place. Width is 0.2 of the design width, except types 4 (0.18) and 5 (0.19).
	 */
	public Dimension getItemSize(int type) {

		if (type == 0)
			itemSizes.set(CookingGame.designWidth * 0.2f, CookingGame.designWidth * 0.085f);
		else if (type == 1)
			itemSizes.set(CookingGame.designWidth * 0.2f, CookingGame.designWidth * 0.06f);
		else if (type == 2)
			itemSizes.set(CookingGame.designWidth * 0.2f, CookingGame.designWidth * 0.072f);
		else if (type == 3)
			itemSizes.set(CookingGame.designWidth * 0.2f, CookingGame.designWidth * 0.07f);
		else if (type == 4)
			itemSizes.set(CookingGame.designWidth * 0.18f, CookingGame.designWidth * 0.08f);
		else if (type == 5)
			itemSizes.set(CookingGame.designWidth * 0.19f, CookingGame.designWidth * 0.067f);
		else if (type == 6)
			itemSizes.set(CookingGame.designWidth * 0.2f, CookingGame.designWidth * 0.07f);
		else if (type == 7)
			itemSizes.set(CookingGame.designWidth * 0.2f, CookingGame.designWidth * 0.07f);
		else if (type == 8)
			itemSizes.set(CookingGame.designWidth * 0.2f, CookingGame.designWidth * 0.07f);
		else if (type == 9)
			itemSizes.set(CookingGame.designWidth * 0.2f, CookingGame.designWidth * 0.09f);
		else if (type == 10)
			itemSizes.set(CookingGame.designWidth * 0.2f, CookingGame.designWidth * 0.06f);

		else if (type == 11)
			itemSizes.set(CookingGame.designWidth * 0.2f, CookingGame.designWidth * 0.07f);
		else if (type == 12)
			itemSizes.set(CookingGame.designWidth * 0.2f, CookingGame.designWidth * 0.07f);
		else if (type == 13)
			itemSizes.set(CookingGame.designWidth * 0.2f, CookingGame.designWidth * 0.07f);
		else if (type == 14)
			itemSizes.set(CookingGame.designWidth * 0.2f, CookingGame.designWidth * 0.07f);
		else if (type == 15)
			itemSizes.set(CookingGame.designWidth * 0.2f, CookingGame.designWidth * 0.07f);
		else if (type == 16)
			itemSizes.set(CookingGame.designWidth * 0.2f, CookingGame.designWidth * 0.07f);
		else if (type == 17)
			itemSizes.set(CookingGame.designWidth * 0.2f, CookingGame.designWidth * 0.07f);
		return itemSizes;

	}
	  
	  /**
	   * Returns the shared gapSizes with x always 0 and y a vertical gap: 0.025 of the design
	   * width for type 0 and mostly 0.0125 otherwise. A type outside 0–17 keeps the previous
	   * value.
	   */
	  public Dimension getGapSize(int type) {
			System.out.println(" gap item "+type);
			if (type == 0)
				gapSizes.set(0, CookingGame.designWidth * 0.025f);
			else if (type == 1)
				gapSizes.set(0, CookingGame.designWidth * 0.012f);
			else if (type == 2)
				gapSizes.set(0, CookingGame.designWidth * 0.01f);
			else if (type == 3)
				gapSizes.set(0, CookingGame.designWidth * 0.0125f);
			else if (type == 4)
				gapSizes.set(0, CookingGame.designWidth * 0.015f);
			else if (type == 5)
				gapSizes.set(0, CookingGame.designWidth * 0.01f);
			else if (type == 6)
				gapSizes.set(0,  CookingGame.designWidth * 0.0125f);
			else if (type == 7)
				gapSizes.set(0, CookingGame.designWidth * 0.0125f);
			else if (type == 8)
				gapSizes.set(0, CookingGame.designWidth * 0.0125f);
			else if (type == 9)
				gapSizes.set(0,CookingGame.designWidth * 0.0125f);
			else if (type == 10)
				gapSizes.set(0, CookingGame.designWidth * 0.0125f);

			else if (type == 11)
				gapSizes.set(0, CookingGame.designWidth * 0.0125f);
			else if (type == 12)
				gapSizes.set(0, CookingGame.designWidth * 0.012f);
			else if (type == 13)
				gapSizes.set(0, CookingGame.designWidth * 0.0125f);
			else if (type == 14)
				gapSizes.set(0, CookingGame.designWidth * 0.0125f);
			else if (type == 15)
				gapSizes.set(0, CookingGame.designWidth * 0.0125f);
			else if (type == 16)
				gapSizes.set(0, CookingGame.designWidth * 0.0125f);
			else if (type == 17)
				gapSizes.set(0, CookingGame.designWidth * 0.0125f);
			return gapSizes;

		}
	  
	  
	  
	  public void showHelp() {
			// Builds the overlay only while none exists, and hintStep restarts at 0 each time.
			if(helpGroup == null) {
				hintStep = 0;
				helpGroup = new Group();
				stage.addActor(helpGroup);
				// blocker is a visible, touchable full-screen image that keeps taps off the board
				// under the overlay; shade is the same image but starts hidden.
				Image blocker = UiFactory.addTintedImage(helpGroup, CookingGame.assetPrefix + "transparent.png", Color.GRAY, 0, 0, CookingGame.designWidth,
						CookingGame.designHeight, 1, true,Touchable.enabled, null, assets);

				Image shade = UiFactory.addTintedImage(helpGroup, CookingGame.assetPrefix + "transparent.png", Color.GRAY, 0, 0, CookingGame.designWidth,
						CookingGame.designHeight, 1, false,Touchable.enabled, null, assets);
				 
				Image back = UiFactory.addTintedImage(helpGroup, CookingGame.assetPrefix + "lvbg.jpg", Color.WHITE, CookingGame.designWidth  * 0.26f ,
						CookingGame.designHeight* 0.4f , CookingGame.designWidth *.48f , CookingGame.designWidth *.2f,1f, true, Touchable.disabled, null,assets);
				Label question = UiFactory.addBoxLabel(helpGroup, "Do You Need Help ?".toUpperCase(), CookingGame.labelFont, Color.WHITE, CookingGame.designWidth  * 0.49f ,
						CookingGame.designHeight* 0.72f , CookingGame.designWidth *.02f ,CookingGame.designWidth *.02f , true,Touchable.disabled,false,Align.top);

				Label tutorialLabel = UiFactory.addBoxLabel(helpGroup, "", CookingGame.labelFont, Color.WHITE, CookingGame.designWidth  * 0.49f ,
						CookingGame.designHeight* 0.63f , CookingGame.designWidth *.02f ,CookingGame.designWidth *.02f , true,Touchable.disabled,false,Align.top);

				 // The overlay opens on a yes/no question. Close and next start hidden, and their
				 // labels copy that visibility from isVisible when they are created.
				 Image left = UiFactory.addImage(helpGroup, CookingGame.assetPrefix + "btn1.png",
							CookingGame.designWidth * 0.35f + CookingGame.designWidth * 0.2f * 0f, CookingGame.designHeight * 0.47f,
							 CookingGame.designWidth * 0.1f, CookingGame.designWidth * 0.05f,1f, true, Touchable.enabled, "yes",assets);
					
					
					Container btn= UiFactory.addContainerLabel(helpGroup,  "Yes",
							CookingGame.largeFont, Color.WHITE, left.getX() + left.getWidth() * 0.25f,
							left.getY() + left.getHeight() * 0.09f, CookingGame.designWidth * 0.05f, true,Touchable.disabled, false, 2, "");
					left.setUserObject(btn
							);

					Image right = UiFactory.addImage(helpGroup, CookingGame.assetPrefix + "btn1.png",
							CookingGame.designWidth * 0.35f + CookingGame.designWidth * 0.2f * 1f, CookingGame.designHeight * 0.47f,
							 CookingGame.designWidth * 0.1f, CookingGame.designWidth * 0.05f,1f, true, Touchable.enabled, "no",assets);
					
					
					Container btn1= UiFactory.addContainerLabel(helpGroup,  "No",
							CookingGame.largeFont, Color.WHITE, right.getX() + right.getWidth() * 0.25f,
							right.getY() + right.getHeight() * 0.09f, CookingGame.designWidth * 0.05f, true,Touchable.disabled, false, 2, "");
					right.setUserObject(btn1
							);
					
					
					 Image close = UiFactory.addImage(helpGroup, CookingGame.assetPrefix + "btn1.png",
								 CookingGame.designWidth * 0.665f ,CookingGame.designHeight * 0.70f,
							 CookingGame.designWidth * 0.1f, CookingGame.designWidth * 0.05f,1f, false, Touchable.enabled, "close",assets);
						
						
						Container  btn3= UiFactory.addContainerLabel(helpGroup,  "Close",
								CookingGame.largeFont, Color.WHITE, close.getX() + close.getWidth() * 0.25f,
								close.getY() + close.getHeight() * 0.09f, CookingGame.designWidth * 0.05f, close.isVisible() ,Touchable.disabled, false, 2, "");
						close.setUserObject(btn3
								);
					 
						
						 Image next = UiFactory.addImage(helpGroup, CookingGame.assetPrefix + "btn1.png",
								 CookingGame.designWidth * 0.45f ,CookingGame.designHeight * 0.415f ,
							 CookingGame.designWidth * 0.1f, CookingGame.designWidth * 0.05f,1f, false, Touchable.enabled, "next",assets);
						
						
						Container btn2= UiFactory.addContainerLabel(helpGroup,  "Next",
								CookingGame.largeFont, Color.WHITE, next.getX() + next.getWidth() * 0.25f,
								next.getY() + next.getHeight() * 0.09f, CookingGame.designWidth * 0.05f, next.isVisible(),Touchable.disabled, false, 2, "");
						next.setUserObject(btn2
								);
					
						// The hand and the four slot images start hidden. The slots show the grid
						// icons s0, s3, s1 and s9 in a row, the same item sequence as the fixed
						// tutorial order.
						Image handImage = UiFactory.addTintedImage(helpGroup, CookingGame.assetPrefix + "hand.png", Color.WHITE,CookingGame.designWidth * 0.855f , CookingGame.designHeight * 0.35f,
								 CookingGame.designWidth * 0.06f,  CookingGame.designWidth * 0.1f, 1f, false, Touchable.disabled, null,assets);
						
						
						Image slot = UiFactory.addTintedImage(helpGroup, CookingGame.assetPrefix + "s0.png", Color.WHITE,CookingGame.designWidth * 0.318f, CookingGame.designHeight * .72f,
								 CookingGame.designWidth * .07f, CookingGame.designWidth * .082f, 1f, false, Touchable.disabled, null,assets);
						
						Image slot3 = UiFactory.addTintedImage(helpGroup, CookingGame.assetPrefix + "s3.png", Color.WHITE, CookingGame.designWidth * 0.418f,CookingGame.designHeight * 0.72f,
								 CookingGame.designWidth * .07f, CookingGame.designWidth * .082f, 1f, false, Touchable.disabled, null,assets);
						
						Image slot4 = UiFactory.addTintedImage(helpGroup, CookingGame.assetPrefix + "s1.png", Color.WHITE, CookingGame.designWidth * 0.518f,CookingGame.designHeight * 0.72f,
								 CookingGame.designWidth * .07f, CookingGame.designWidth * .082f, 1f, false, Touchable.disabled, null,assets);
						
						Image slot5 = UiFactory.addTintedImage(helpGroup, CookingGame.assetPrefix + "s9.png", Color.WHITE, CookingGame.designWidth * 0.618f,CookingGame.designHeight * 0.72f,
								 CookingGame.designWidth * .07f, CookingGame.designWidth * .082f, 1f, false, Touchable.disabled, null,assets);
						
						
					
						// ButtonTouchListener receives every overlay actor and drives the steps
						// through hintStep.
						helpGroup.addListener(new ButtonTouchListener(this, left, right, close, next,question, tutorialLabel, shade, blocker, handImage, back, slot ,slot3,slot4,slot5));
					 
			}
		}
	  
	  public void buildBoard() {
			// Loads the level data first, since everything below reads GameData.
			GameData.loadLevel(CookingGame.selectedLevel);
			// Pads the one-based level number to three digits: index 4 shows "005", 41 shows "042"
			// and 149 shows "150".
			levelLabel.setText( ((CookingGame.selectedLevel+1) < 10 ? "00" :  ((CookingGame.selectedLevel+1) < 100 ? "0" : "")) + ""+ (CookingGame.selectedLevel+1));
			if(scoreLabel!=null) scoreLabel.setText(GameData.target + "");
			
			
			// The tray LevelMenu starts at x = -designWidth, off screen, ready for slideTrayIn;
			// its image spans 75% of the design width at 31% of the height.
			trayBoard = new LevelMenu(stage, -CookingGame.designWidth, 0);
			UiFactory.addMenuImage(trayBoard, CookingGame.assetPrefix + "tray.png", CookingGame.designWidth * 0f, topOffset + CookingGame.designHeight * 0.31f, 
			CookingGame.designWidth*0.75f, CookingGame.designWidth*0.11f,1f, true, Touchable.disabled, null,assets);	
			
			// The order board starts at y = designHeight, above the screen; previewImage is the
			// reference rectangle for buildOrder's layout.
			orderBoard = new LevelMenu(stage, 0, CookingGame.designHeight);
			orderBoard.previewImage = UiFactory.addMenuImage(orderBoard, CookingGame.assetPrefix + "orderboard.png", CookingGame.designWidth * 0.775f, CookingGame.designHeight * 0.505f,
					CookingGame.designWidth *0.22f, CookingGame.designWidth *.27f,1f, true, Touchable.disabled, null,assets);	
			
			UiFactory.addMenuImage(orderBoard, CookingGame.assetPrefix + "pinside.png", CookingGame.designWidth * 0.78f, CookingGame.designHeight * 0.96f, 
					CookingGame.designWidth * 0.21f, CookingGame.designWidth * .02f,1f, true, Touchable.disabled, "",assets);
			 // The order bar, drawn from poutside.png over the pinside.png track; startTimer
			 // resets it for each order.
			 orderBoard. timerBar = new TweenActor(orderBoard, UiFactory.loadTexture(CookingGame.assetPrefix + "poutside.png",assets),
                      CookingGame.designWidth * 0.7825f, CookingGame.designHeight * 0.9625f, CookingGame.designWidth * 0.205f, CookingGame.designWidth * 0.0175f);
			 timeRemaining = GameData.timeLimit;
			 timerLabel= UiFactory.addLabel(mainGroup, "", CookingGame.smallLabelFont, Color.WHITE, CookingGame.designWidth * 0.55f, CookingGame.designHeight *.968f,  CookingGame.designWidth * 0.02f, Align.center, true, Touchable.disabled);

			 for(int row = 0; row < 2; row++) {
				 for(int col = 0; col < 9; col++) {
					 // The cell index is row·9 + col, from 0 to 17. A cell whose item is not
					 // unlocked is dimmed to dark gray at alpha 0.25 and made untouchable. Indices
					 // 0 and 9 (index % 9 == 0) are always active; they open and close the type 0,
					 // type 2 and tutorial orders. Columns 6 to 8 shift right by two cells and
					 // four gaps, about 239 for a design width of 1200. Cell 7 is 0.8 of a cell
					 // wide and moved 0.1 cell right to stay centred.
					 if(!GameData.unlockedItems.contains((row * 9) + col) && (((row * 9) + col )%9) != 0 ) {
						 Actor a = UiFactory.addGridItem(gridGroup, CookingGame.assetPrefix + "s" + (row * 9+col) + ".png", row, col, row*9+col,
									 margin + col * cellSize +  col *  gapSize + ((col > 5) ? ((cellSize * 2f) + (gapSize * 4f) ) : 0) + (((row * 9) +col) == 7 ? cellSize * 0.1f : 0),
									 topOffset + row * cellSize + (row + 1) * gapSize - gapSize * 0.2f, ((row * 9) +col) == 7 ? cellSize * 0.8f : cellSize, cellSize,1f, true,Touchable.disabled, assets);
							
							 a.setColor(Color.DARK_GRAY);
							 a.addAction(Actions.alpha(0.25f));
					 }else {
						 
							  Actor a = UiFactory.addGridItem(gridGroup, CookingGame.assetPrefix + "s" + (row * 9+col) + ".png", row, col, row*9+col,
									 margin + col * cellSize +  col *  gapSize + ((col > 5) ? ((cellSize * 2f) + (gapSize * 4f) ) : 0) + (((row * 9) +col) == 7 ? cellSize * 0.1f : 0),
									 topOffset + row * cellSize + (row + 1) * gapSize - gapSize * 0.2f, ((row * 9) +col) == 7 ? cellSize * 0.8f : cellSize, cellSize,1f, true,Touchable.enabled, assets);
							 // The level's hint item pulses 25 times, 0.4 s each, about 10 s in
							 // all.
							 if( GameData.hintItem == row*9+col) {
								 
								 a.addAction(Actions.sequence(Actions.repeat(25,Actions.sequence(Actions.scaleTo(1.1f, 1.2f, 0.2f),  Actions.scaleTo(1, 1, 0.2f)))));
							 }
					 }
				 }
			  }
			
			 // TouchHandler takes all taps on grid items.
			 gridGroup.addListener(new TouchHandler(this));
	}
	  
	  public boolean  isSpecialItem(int val) {
		  // Special items are indices 6–8 and 15–17, the three right-hand columns of each grid
		  // row, which buildBoard shifts right.
		  if( (val>=6 && val <= 8) || (val>=15 && val <= 17)) {
			  return true;
		  }
		  return false;
	  }
	  
	  public boolean containsSpecialItem(ArrayList<Integer> items) {
		    // True when the list holds any of the six special indices, the same set isSpecialItem
		    // tests.
		    return items.contains( 6) || items.contains( 7) || items.contains( 8) 
		        || items.contains( 15) || items.contains( 16) || items.contains( 17);
		}

	  
	  
	public void addScore(int extraValue) {
			
		
		// A floating "+n" label rises 0.1 of the design width while fading over 1 s, then removes
		// itself.
		Label points = 	UiFactory.addLabel(gridGroup, "+" + extraValue, CookingGame.labelFont, Color.WHITE, 
			 CookingGame.designWidth * 0.6f,  CookingGame.designHeight * .41f, CookingGame.designWidth * 0.05f,
			  Align.center, true, Touchable.disabled);
			points.addAction(Actions.sequence(Actions.parallel(Actions.moveBy(0, CookingGame.designWidth*0.1f,1f), Actions.fadeOut(1f)), Actions.removeActor()));
			// score only grows here and is shown in targetLabel.
			score+=extraValue;
		targetLabel.setText( score + "");
		
	}
	  
	  
	public void startTimer() {
		
		wrongCount = 0;
		// Builds the next order, then sets the bar speed: slow only for the tutorial round.
		buildOrder();
		if(CookingGame.selectedLevel == 0 && !CookingGame.helpBurger && !helpDone) {
			tickSpeed = 150f;
		}else {
			tickSpeed = 15f;
		}
		
		// The bar is reset to full width, its old tick loop dropped and animOffset zeroed before
		// the board slides down over 1 s. The tick loop starts only after that, so the order's
		// time begins once it is in view.
		orderBoard.timerBar.reset();
		orderBoard.timerBar.clearActions();
		orderBoard.animOffset = 0;
		orderBoard.timerBar.width = CookingGame.designWidth * 0.205f;
		orderBoard.timerBar.moveTo(0, orderBoard.timerBar.getY());	
		orderBoard.addAction(Actions.sequence( Actions.moveTo(0, 0, 1f, Easing.boardSlide), Actions.run(new Runnable() {

			@Override
			public void run() {
				
				// Ticks every 0.05 s until the bar's actions are cleared; onTrayComplete, expiry
				// and showResult clear them.
				orderBoard.timerBar.addAction(Actions.forever(Actions.sequence(

						Actions.run(new Runnable() {

							@Override
							public void run() {
								
								// the order timer only runs while the quit dialog is closed
								if(dialogGroup == null) {
									orderBoard.animOffset +=  1f / ( tickSpeed * 2);
								}
								// The x argument is the full width at animOffset 0, half at 5 and
								// zero at 10.
								orderBoard.timerBar.moveTo(
										orderBoard.timerBar.getWidth() - (orderBoard.animOffset/10) * orderBoard.timerBar.getWidth(),
										orderBoard.timerBar.getY());

								// From 8 onward the bar blinks by flipping barVisible each tick.
								// Expiry at 10 is checked only on ticks where barVisible was false,
								// so it can come one tick late.
								if (orderBoard.animOffset >=8) {

									if (orderBoard.barVisible) {
										orderBoard.barVisible = false;
										orderBoard.timerBar.setVisible(orderBoard.barVisible);
									} else {
										if(orderBoard.animOffset>=10) {
											// Clearing the bar's actions stops this loop before
											// the failed round starts; the bar is left visible for
											// the next order.
											orderBoard.timerBar.clearActions();
											orderBoard.timerBar.setVisible(true);
											slideOrderOut();
											finishRound(false);
											
										}else {
											orderBoard.barVisible = true;
										orderBoard.timerBar.setVisible(orderBoard.barVisible);
										}
									}
								} else {
									orderBoard.timerBar.setVisible(true);
								}
							}
						}), Actions.delay(0.05f)
				)));
			}

		})));
	}

	public void slideOrderOut() {
		
		// Slides the order board back above the screen over 1 s; startTimer brings it down again.
		orderBoard.addAction(Actions.sequence(Actions.moveTo(0, CookingGame.designHeight, 1f, Easing.dialogSlide)));
	}
	
	public void showCircle() {
		// The particle effect plays at a fixed spot near the score readout. It lives in gridGroup,
		// so dispose clears it with the grid.
		EffectActor a = new EffectActor("circle1");
		a.setTouchable(Touchable.disabled);
		a.loadAll(Gdx.files.internal(CookingGame.assetPrefix + "circle1"),Gdx.files.internal(CookingGame.assetPrefix ));
		a.setPosition(CookingGame.designWidth * .625f,  CookingGame.designHeight * .20f);
		a.setEffectScale(1f);
		a.scaleEmitters(.75f);
		a.start();
		gridGroup.addActor(a);
	}
	
	public void showResult(boolean complete) {
		if (resultGroup != null)
			return;
		// dialogOpen keeps keyDown from opening the quit dialog over the panel.
		dialogOpen = true;
		resultGroup = new Group();
		stage.addActor(resultGroup);
		// Starts above the screen and slides down at the end of this method.
		resultGroup.setPosition(0, CookingGame.designHeight);
		mainGroup.setTouchable(Touchable.disabled);
		if(CookingGame.instance.callback != null)CookingGame.instance.callback.notifyHost(true, false);

		// The level index advances only on a win that is not the last level, and openLevel only
		// ever rises. Next and Replay both rebuild this screen from selectedLevel, so Next lands on
		// the new level and Replay on the same one.
		if (complete && CookingGame.selectedLevel + 1 < CookingGame.levelCount) {
			 CookingGame.selectedLevel++;
			if (CookingGame.selectedLevel > CookingGame.openLevel)
				CookingGame.openLevel = CookingGame.selectedLevel;
			CookingGame.instance.saveSettings();
		} 
		// Stops the tray, order board, countdown and order bar, so no pending timer can end the
		// round or the level again while the panel is up.
		trayBoard.clearActions();
		orderBoard.clearActions();
		timerLabel.clearActions();
		orderBoard.timerBar.clearActions();
		gridGroup.setTouchable(Touchable.disabled);

		// Pass or fail sound, played only when CookingGame.sound is not set.
		if (!CookingGame.sound && complete)
			CookingGame.passSound.play();
		else if (!CookingGame.sound && !complete)
			CookingGame.failSound.play();
		 // Full image over four times the design area, kept hidden until the panel lands; a button
		 // press hides it again.
		 Image back = UiFactory.addImage(resultGroup, CookingGame.assetPrefix + "transparent.png", -CookingGame.designWidth * 2f, -CookingGame.designHeight * 2f, CookingGame.designWidth * 4f,
				CookingGame.designHeight * 4f , 1f,false,Touchable.disabled,null,assets);
		UiFactory.addImage(resultGroup, CookingGame.assetPrefix + "lvbg.jpg", CookingGame.designWidth * 0.22f, CookingGame.designHeight * 0.225f,
				CookingGame.designWidth * 0.56f, CookingGame.designHeight * 0.5f, 1f, true, Touchable.disabled, null,assets);

		// The third button reads "Next" on a win and "Replay" on a loss. Actor names are the
		// lowercased captions, which the listener dispatches on, and the buttons step 0.201 design
		// widths apart.
		String names[] = { "Home", "Rate", complete ? "Next" : "Replay"};
		for(byte i=0;i<3;i++) {
			 Actor home = UiFactory.addImage(resultGroup, CookingGame.assetPrefix + "btn1.png",
						CookingGame.designWidth * 0.225f + CookingGame.designWidth * 0.201f * i, CookingGame.designHeight * 0.24f,
						 CookingGame.designWidth * 0.15f, CookingGame.designWidth * 0.07f, 1f,true, Touchable.enabled,names[i].toLowerCase(), assets);
			 home.setUserObject(UiFactory.addContainerLabel(resultGroup, names[i],
					CookingGame.titleFont, Color.WHITE, home.getX() + home.getWidth() * 0.34f,
					home.getY() + home.getHeight() * 0.25f, CookingGame.designWidth * 0.05f,  true, Touchable.disabled, false, 2, ""));
			
		 }
		 // The 2 passed as alignment equals libGDX's Align.top.
		 UiFactory.addLabel(resultGroup,  complete ? "Level Completed" :"Level Failed", CookingGame.titleFont,
					Color.WHITE, CookingGame.designWidth * 0.475f, CookingGame.designHeight * .635f, 
					 CookingGame.designWidth * .05f, 2, true, Touchable.disabled);
		 
		 UiFactory.addLabel(resultGroup,  "Target", CookingGame.titleFont,
					Color.WHITE, CookingGame.designWidth * 0.36f, CookingGame.designHeight * .52f, 
					 CookingGame.designWidth * .05f, 2, true, Touchable.disabled);
		 
		 UiFactory.addLabel(resultGroup,  "Score", CookingGame.titleFont,
					Color.WHITE, CookingGame.designWidth * 0.6f, CookingGame.designHeight * .52f, 
					 CookingGame.designWidth * .05f, 2, true, Touchable.disabled);
		 
		 UiFactory.addLabel(resultGroup,  GameData.target +"", CookingGame.titleFont,
					Color.WHITE, CookingGame.designWidth * 0.36f, CookingGame.designHeight * .415f,
					 CookingGame.designWidth * .05f, 2, true, Touchable.disabled);
		 
		 UiFactory.addLabel(resultGroup,  score +"", CookingGame.titleFont,
					Color.WHITE, CookingGame.designWidth * 0.6f, CookingGame.designHeight * .415f, 
					 CookingGame.designWidth * .05f, 2, true, Touchable.disabled);
		 
		 resultGroup.addAction(Actions.sequence(
		    	   	Actions.moveTo(0, 0, 0.51f, Easing.dialogSlide), Actions.run(new Runnable(){
		    	   		@Override
		    	   		public void run(){
		    	   			back.setVisible(true);
		    	   			
		    	   			// Plays a random voice on about one result in three, when a callback
		    	   			// exists.
		    	   			if(CookingGame.instance.callback != null && CookingGame.random.nextInt(3) == 1)CookingGame.instance.callback.playRandomVoice();
		    	   			
		    	   			
		    	   			// The listener is attached only after the slide-in, so taps during the
		    	   			// slide do nothing.
		    	   			resultGroup.addListener(new InputListener() {
		    	   				@Override
		    	   				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		    	   					if (pointer != 0)
		    	   						return false;
		    	   					Actor target = resultGroup.hit(x, y, true);

		    	   					if (target != null && target.getName() != null) {
		    	   						dialogOpen = true;
		    	   						// Disabling on the first tap means later taps are ignored
		    	   						// until the screen changes.
		    	   						resultGroup.setTouchable(Touchable.disabled);
		    	   						if (!CookingGame.sound)
		    	   							CookingGame.clickSound.play();
		    	   						Container label = (Container) target.getUserObject();
		    	   						if (label != null)
		    	   							label.addAction(Actions.sequence(Actions.scaleTo(0.95f, 0.95f, 0.1f),
		    	   									Actions.scaleTo(1, 1, 0.1f)));
		    	   						target.addAction(Actions.sequence(Actions.scaleTo(0.95f, 0.95f, 0.1f),
		    	   								Actions.scaleTo(1, 1, 0.1f), Actions.run(new Runnable() {
		    	   									@Override
		    	   									public void run() {
		    	   										back.setVisible(false);
		    	   										if (effectA != null) {
		    	   											effectA.remove();
		    	   											effectA.dispose();
		    	   										}
		    	   										if (effectB != null) {
		    	   											effectB.remove();
		    	   											effectB.dispose();
		    	   										}
		    	   										if (effectC != null) {
		    	   											effectC.remove();
		    	   											effectC.dispose();
		    	   										}
		    	   										if (effectD != null) {
		    	   											effectD.remove();
		    	   											effectD.dispose();
		    	   										}
		    	   										// Home and Rate both return to ShopScreen. Rate
		    	   										// first opens the store page when a callback exists.
		    	   										if (!"next".equalsIgnoreCase(target.getName())
		    	   												&& !"replay".equalsIgnoreCase(target.getName())) {
		    	   											if ("rate".equalsIgnoreCase(target.getName())) {
		    	   												if (CookingGame.instance.callback != null)
		    	   													Gdx.net.openURI(CookingGame.instance.callback.getRateUrl());
		    	   											}
		    	   											// The panel leaves to the right by two design widths
		    	   											// over 0.5 s and is removed; ShopScreen takes over
		    	   											// at the dip of the 0.5 s fade.
		    	   											resultGroup.addAction(Actions.sequence(
		    	   													Actions.moveTo(CookingGame.designWidth * 2f, 0, 0.5f, Easing.dialogSlide),
		    	   													Actions.run(new Runnable() {
		    	   														@Override
		    	   														public void run() {
		    	   															if (resultGroup != null) {
		    	   																resultGroup.clear();
		    	   																resultGroup.remove();
		    	   																resultGroup = null;
		    	   															}
		    	   															CookingGame.stage.addAction(Actions.sequence(Actions.fadeOut(0.5f), Actions.fadeIn(0.5f)));
		    	   															stage.addAction(Actions.sequence(Actions.fadeOut(0.5f), Actions.run(new Runnable() {
		    	   																@Override
		    	   																public void run() {
		    	   																	CookingGame.instance.setScreen(new ShopScreen(stage, assets));
		    	   																}
		    	   															}), Actions.fadeIn(0.5f)));
		    	   														}
		    	   													})));
		    	   										} else {
		    	   											// Next and Replay both slide the panel out and build
		    	   											// a fresh BurgerLevelScreen at the dip of the fade;
		    	   											// on a win selectedLevel was already advanced above.
		    	   											resultGroup.addAction(Actions.sequence(
		    	   													Actions.moveTo(CookingGame.designWidth * 2f, 0, 0.5f, Easing.dialogSlide),
		    	   													Actions.run(new Runnable() {
		    	   														@Override
		    	   														public void run() {
		    	   															if (resultGroup != null) {
		    	   																resultGroup.clear();
		    	   																resultGroup.remove();
		    	   																resultGroup = null;
		    	   															}
		    	   															CookingGame.stage.addAction(Actions.sequence(Actions.fadeOut(0.5f), Actions.fadeIn(0.5f)));
		    	   															stage.addAction(Actions.sequence(Actions.fadeOut(0.5f), Actions.run(new Runnable() {
		    	   																@Override
		    	   																public void run() {
		    	   																	CookingGame.instance.setScreen(new BurgerLevelScreen(stage, assets));
		    	   																}
		    	   															}), Actions.fadeIn(0.5f)));
		    	   														}
		    	   													})));
		    	   										}
		    	   									}
		    	   								})));
		    	   					}
		    	   					return false;
		    	   				}
		    	   			});
		    	   		}
		    	   	})));
	}
	  
	  
	  public void startCountdown(){

		  // Starts only when timerLabel has no actions, so the calls from slideTrayIn on every
		  // order and from finishRound after the tutorial never stack a second countdown.
		  if(timerLabel!=null &&  timerLabel.getActions().size == 0 ) {
			  
			  timerLabel.addAction(Actions.forever(Actions.sequence(Actions.run(new Runnable() {
		  			@Override
		  			public void run() {
		  				// Countdown Logic
		  				if(dialogGroup == null) timeRemaining--;
		  				 System.out.println(" inside time checking "+ timeRemaining);
		  				// The first tick runs at once, before the first delay, so a 60-second
		  				// limit first shows "00 : 59"; a remaining 125 shows "02 : 05". minutes
		  				// and seconds are Objects because each is either a padded String or an
		  				// Integer.
		  				Object minutes = ((timeRemaining/60 < 10) ? "0" +(timeRemaining/60) :(timeRemaining/60));
		  				Object seconds =  ((timeRemaining%60 < 10) ? "0" +(timeRemaining%60) :(timeRemaining%60));
		  				
		  				 timerLabel.setText(minutes + " : " + seconds);
		  				
		  				// At zero or below the level ends, and a score at or above the target
		  				// wins. The countdown then removes its own forever action and shows
		  				// "00:00", without the spaces used while ticking.
		  				if (timeRemaining<=0) {
		  					if(score >= GameData.target) {
		  						
		  						showResult(true);
		  						
		  						
		  					}else {
		  						showResult(false);
		  						
		  						
		  					}
		  					timerLabel.clearActions();
		  				 timerLabel.setText("00:00");
		  					
		  				}

		  			}
		  		}), Actions.delay(1f))));
		  
		  }
	  }
	  
	  public void slideTrayIn() {
			// Slides the tray to x = 0 over 0.9 s. For the tutorial round it keeps the grid
			// untouchable and opens the help overlay without starting the countdown. Otherwise it
			// enables the grid and starts the countdown, which does nothing if one is already
			// running.
			trayBoard.addAction(Actions.sequence(Actions.moveTo(0, 0, 0.9f, Easing.boardSlide), Actions.run(new Runnable() {
				@Override
				public void run() {
					if(CookingGame.selectedLevel ==0 && (!CookingGame.helpBurger && !helpDone)) {
						
						if(gridGroup!=null)gridGroup.setTouchable(Touchable.disabled);
						
						showHelp();
						
					}else {
					
						// Under the quit dialog the grid waits until the dialog closes.
						if(gridGroup !=null && dialogGroup == null)gridGroup.setTouchable(Touchable.childrenOnly);
						startCountdown();
					}
					
					
				}
			})) 	);
		}
	  
	  public void finishRound( boolean complete) {
			
			// The grid stays untouchable until the next tray finishes sliding in.
			if(gridGroup != null)gridGroup.setTouchable(Touchable.disabled);

			// Goal or fail sound, played only when CookingGame.sound is not set.
			if(!CookingGame.sound)  {
				System.out.println(" playing sound ");
				if(complete)CookingGame.goalSound.play();
				else CookingGame.failSound.play();
			}
			// After the tutorial's first round the help overlay is removed and helpDone set, so
			// later orders are random and run at normal speed. The countdown that slideTrayIn held
			// back starts here.
			if (!CookingGame.helpBurger &&  CookingGame.selectedLevel ==0 && helpGroup!=null && !helpDone) {
				helpGroup.remove();
				helpGroup.clear();
				helpGroup = null;
				helpDone= true;
				startCountdown();
			}

		
			// The tray slides off to the left over 0.9 s before it is emptied, so the stacked
			// items leave with it.
			trayBoard.addAction(Actions.sequence(Actions.moveTo(-CookingGame.designWidth, 0, 0.9f, Easing.boardSlide), Actions.run(new Runnable() {
				@Override
				public void run() {
					// keep only the tray background, drop the stacked items
					Actor back = trayBoard.getChildren().get(0);
					trayBoard.clearChildren();
					trayBoard.addActor(back);
					// Resets the counters used while filling the tray for the next order; keeping
					// child 0 relies on the tray image being added first in buildBoard.
					trayBoard.columnCount=0;
					trayBoard.ready=false;
					trayBoard.locked = false;
					if(progressImage!=null) {
						progressImage.remove();
						progressImage=null;
					}
					trayBoard.clearActions();
					// After a further 1 s the level ends as won once score reaches the target;
					// otherwise the next order and tray come in.
					trayBoard.addAction(Actions.sequence(Actions.delay(1f), Actions.run(new Runnable() {
						@Override
						public void run() {
							
							if(score >= GameData.target ) {
								showResult(true);
							}else {
								startTimer();
								slideTrayIn();
								
							}
						}
					})));
				}
			})) 	);
		}

	/**
	 * Called once the tray holds as many items as the order lists. The order bar stops; with no
	 * wrong pick the order scores as its layout gives, the check mark lands on the board and the
	 * round ends complete, otherwise it ends failed.
	 */
	public void onTrayComplete() {
		// Stopping the bar first keeps it from expiring and ending the round a second time.
		orderBoard.timerBar.clearActions();
		if (wrongCount == 0) {
			showCircle();
			// Points per order: type 0 gives 5 + nextInt(columnCount) + 1 to 5, so 6 to 13 with
			// columnCount 4. Type 1 gives 6, 8 or 10. Type 2 gives 9 + nextInt(columnCount), so 9
			// to 13 with columnCount 5.
			if (orderBoard.type == 0)
				addScore(5 + CookingGame.random.nextInt(trayBoard.columnCount) + (CookingGame.random.nextInt(5) + 1));
			else if (orderBoard.type == 1)
				addScore(CookingGame.random.nextInt(3) * 2 + 6);
			else
				addScore(9 + CookingGame.random.nextInt(trayBoard.columnCount));
			// The check mark is named "order" like the order images. It spins 360° while scaling
			// to full size over 0.15 s.
			progressImage = UiFactory.createImage(orderBoard, CookingGame.assetPrefix + "check.png",
					CookingGame.designWidth * 0.83f, CookingGame.designHeight * 0.65f, CookingGame.designWidth * 0.11f,
					CookingGame.designWidth * 0.11f, 2, true, Touchable.disabled, "order", assets);
			progressImage.addAction(Actions.parallel(Actions.scaleTo(1f, 1f, 0.15f, Easing.slide),
					Actions.rotateBy(360, 0.15f, Easing.spin)));
			slideOrderOut();
			finishRound(true);
		} else {
			slideOrderOut();
			finishRound(false);
		}
	}

	/**
	 * Package-level accessors for classes in this package, such as the listeners created with this
	 * screen; the static and instance forms return the same fields.
	 */
	static LevelMenu getTrayBoard(BurgerLevelScreen screen) {
		return screen.trayBoard;
	}

	static LevelMenu getOrderBoard(BurgerLevelScreen screen) {
		return screen.orderBoard;
	}

	static Group getGridGroup(BurgerLevelScreen screen) {
		return screen.gridGroup;
	}

	static Group getResultGroup(BurgerLevelScreen screen) {
		return screen.resultGroup;
	}

	static AssetManager getAssets(BurgerLevelScreen screen) {
		return screen.assets;
	}

	LevelMenu getTrayBoard() {
		return trayBoard;
	}

	LevelMenu getOrderBoard() {
		return orderBoard;
	}

	Group getGridGroup() {
		return gridGroup;
	}

	Group getHelpGroup() {
		return helpGroup;
	}

	void setHelpGroup(Group helpGroup) {
		this.helpGroup = helpGroup;
	}

	int getHintStep() {
		return hintStep;
	}

	void setHintStep(int hintStep) {
		this.hintStep = hintStep;
	}

	void setHelpDone(boolean helpDone) {
		this.helpDone = helpDone;
	}

	Image getProgressImage() {
		return progressImage;
	}

	void setProgressImage(Image progressImage) {
		this.progressImage = progressImage;
	}

	AssetManager getAssets() {
		return assets;
	}
}
