/*
 * Presents a vertically scrolling grid of level boxes under a title band with a back button, and
 * starts either MenuScreen or BurgerLevelScreen. show builds everything: the background on the
 * static CookingGame.stage, the title on the overlay group, the grid inside a ScrollPane, and the
 * back button on the UI group. A tap on the back button or on an unlocked box disables touch on
 * all three groups and plays a short scale pulse. The stage then fades out, the screen switches
 * inside the fade, and the stage fades back in. The escape and back keys also return to the menu;
 * backPressed, which taps set as well, keeps the keys from starting a second transition.
 */
package game.order;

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
import widgets.UiFactory;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.Input;
import core.BaseScreen;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;

/**
 * The screen is passed to the InputMultiplexer in show as an input processor, so it receives the
 * key events the stage leaves unhandled.
 */
public class ShopScreen extends BaseScreen implements Screen {
    private AssetManager assets;

    /**
     * Holds the title label; it joins the stage in the constructor, before the scroll pane, so the
     * scroll pane draws over it.
     */
    private Group overlayGroup;

    private Group backgroundGroup;

    private Group uiGroup;

    private Stage stage;

    ScrollPane levelScroll;
    private Group gridGroup;

    /**
     * Set once any transition has begun, and checked by keyDown; dispose resets it.
     */
    private boolean backPressed;

    boolean paused;


    public ShopScreen(Stage scene, AssetManager res) {

        this.stage = scene;

        this.assets = res;

        this.gridGroup = new Group();
        this.overlayGroup = new Group();  //the overlay group goes on this screen's stage

        stage.addActor(overlayGroup);

        // instantiating background group
        this.backgroundGroup =  new Group();
        CookingGame.stage.addActor(backgroundGroup );

        //instantiating the main ui group or overall ui
        this.uiGroup = new Group();

    }




    @Override
    public void hide() {
        dispose();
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



        if (CookingGame.instance.callback != null){
            CookingGame.instance.callback.notifyHost(true, false);
        }
        //This builds the background
        UiFactory.addImage(this.backgroundGroup, CookingGame.assetPrefix + "lvbg.jpg", Color.WHITE, 0, 0*CookingGame.designHeight, CookingGame.designWidth, CookingGame.designHeight, 1, true, Touchable.disabled, assets, "");

        // childrenOnly lets touches reach the level boxes, while the group itself is never the hit
        // target.
        gridGroup.setTouchable(Touchable.childrenOnly);
        // This value is compared with 0-based level indices, so it is the highest unlocked index:
        // with openLevel 0, only the box labelled 001 is unlocked.
        int unlockedLevelCount = CookingGame.openLevel;

        //adjusting the groupe height to prepare for the level grid
        gridGroup.setSize(CookingGame.designWidth, CookingGame.designHeight*3.7f);

        // The grid is 3.7 design heights tall inside a scroll pane 0.8 high, which is what makes
        // it scroll; rows are laid out downward from this height near the top of the group.
        float topMargin     = CookingGame.designHeight*3.55f;
        //title bar

        UiFactory.addImage( this.backgroundGroup, CookingGame.assetPrefix+  "transparent.png", Color.WHITE, 0, 0.8f*CookingGame.designHeight, CookingGame.designWidth,
                0.21f*CookingGame.designHeight, 1, true, Touchable.disabled, assets, ""); //title/header background

        UiFactory.addLabel(this.overlayGroup, "  B  U  R  G  E  R    S  H  O  P   ", CookingGame.titleFont, Color.WHITE, CookingGame.designWidth*0.48f, CookingGame.designHeight*0.82f,
                CookingGame.designWidth*0.03f, 1, true, Touchable.disabled); //title shop

        //back button
        Actor backButton = UiFactory.addButton(uiGroup, CookingGame.assetPrefix + "btn1.png", CookingGame.designWidth*0.89f, CookingGame.designHeight*0.7f,
                CookingGame.designWidth*0.1f, CookingGame.designWidth*0.05f, 1, true, Touchable.enabled, "back", this.assets);

        // The label is stored as the button's user object so the touch handler can pulse it
        // together with the button; it is not touchable, so hits land on the button.
        Actor backLabel = UiFactory.addLabelContainer(this.uiGroup, "Back", CookingGame.largeFont, Color.WHITE, backButton.getX()+ backButton.getWidth() *0.25f, backButton.getY() + backButton.getHeight() *0.09f, CookingGame.designWidth*0.05f, true, Touchable.disabled, false, 2, "");
        backButton.setUserObject(backLabel);

        // Reacts on touch down, for the first pointer only. Any named actor that is hit starts the
        // pulse and disables touch, but only the name "back" leads to a screen change.
        uiGroup.addListener(new InputListener(){
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                if (pointer == 0) {
                    // x and y arrive in uiGroup's local coordinates, which is what hit expects;
                    // true makes hit skip untouchable actors.
                    Actor reached = uiGroup.hit(x, y, true);
                    if (reached != null && reached.getName() != null) {

                        if (!CookingGame.sound) { //if sound is on
                            CookingGame.clickSound.play();
                        }

                        backPressed = true;
                        // Disabling all three groups stops a second tap from starting another
                        // transition while the pulse and the fades run.
                        overlayGroup.setTouchable(Touchable.disabled);
                        gridGroup.setTouchable(Touchable.disabled);
                        uiGroup.setTouchable(Touchable.disabled);

                        if (CookingGame.instance.callback != null){
                            CookingGame.instance.callback.notifyHost(true, false);
                        }

                        Container<?> labelInfo = (Container<?>)reached.getUserObject();
                        if (labelInfo != null) {
                            labelInfo.addAction(Actions.sequence(Actions.scaleTo(0.95f,0.95f, 0.1f),  Actions.scaleTo(1,1, 0.1f)));
                        }
                        // The shrink to 95% and back takes 0.2 s and runs before the Runnable, so
                        // the screen changes only after the pulse.
                        reached.addAction(Actions.sequence(Actions.scaleTo(0.95f,0.95f, 0.1f), Actions.scaleTo(1,1, 0.1f), Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                if ("back".equalsIgnoreCase(reached.getName())) {  //go back to main menu
                                    CookingGame.stage.addAction(Actions.sequence(Actions.fadeOut(0.5f), Actions.fadeIn(0.5f)));

                                    // setScreen runs between the halves, while the stage is fully
                                    // faded out; the fade-in restores alpha on the stage the next
                                    // screen receives.
                                    stage.addAction(Actions.sequence(Actions.fadeOut(0.5f), Actions.run(new Runnable() {
                                        @Override
                                        public void run() {
                                            CookingGame.instance.setScreen(new MenuScreen(stage, assets));
                                        }
                                    }), Actions.fadeIn(0.5f)));
                                }
                            }
                        })));
                    }
                }
                // Returning false leaves the touch unclaimed, so this listener receives no touch
                // up for it.
                return false;
            }
        });

        //level grid setup below
        float offsetX       = CookingGame.designWidth * 0.07f;
        float spacingX      = CookingGame.designWidth * 0.20f / 9;
        // With W for designWidth: offsetX is 0.07W and the nine gaps add up to 0.2W, so each of
        // the 8 boxes is (W - 0.14W - 0.2W) / 8 = 0.0825W wide.
        float levelBoxSize  = (CookingGame.designWidth - 2 * offsetX - 9 * spacingX) / 8;


        // 23 rows of 8 give 184 slots. Only labels below levelCount get a box.
        for (byte tilY = 0; tilY < 23; tilY++){
            for (byte tilX = 0; tilX < 8; tilX++){
                // The 0-based level index in row-major order: row 2, column 3 gives 19, which is
                // shown as 020.
                int label = tilY * 8 + tilX;
                if (label < CookingGame.levelCount){

                    // Columns start at 0.2 × offsetX and step right by box plus gap, so column 0
                    // starts at 0.014W + 0.022W ≈ 0.036W. Rows step down from topMargin by the
                    // same amount. The box's name is its index as text, which the grid listener
                    // parses back.
                    Actor levelBox = UiFactory.addImage(this.gridGroup, CookingGame.assetPrefix + (label <= unlockedLevelCount
                            ? "unlock.png" : "lock.png"), Color.WHITE, offsetX*0.2f +
                            tilX * levelBoxSize + (tilX+1) * spacingX, topMargin - tilY * levelBoxSize - (tilY+1)*spacingX, levelBoxSize, levelBoxSize, 1,
                            true, Touchable.enabled, this.assets, label+"");

                    // level number shown with leading zeros, grey while locked
                    int levelNumber = label + 1;
                    // Pads to three digits: 7 shows as 007, 42 as 042 and 150 as 150.
                    Actor levelNum = UiFactory.addLabelContainer(gridGroup, (levelNumber < 10 ? "00" : levelNumber < 100 ? "0" : "") + levelNumber,
                            CookingGame.largeFont, label <= unlockedLevelCount ? Color.WHITE : Color.GRAY, levelBox.getX() +
                            levelBox.getWidth() * 0.19f, levelBox.getY() + levelBox.getHeight() * 0.225f, CookingGame.designWidth * 0.05f,
                            true, Touchable.disabled, false, 2, "");

                    // Lets the tap handler pulse the number together with the box.
                    levelBox.setUserObject(levelNum );
                }
            }
        }

        gridGroup.addListener(new InputListener(){
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                // Claiming touch down is what makes scene2d deliver the matching touchUp to this
                // listener.
                return true;
            }

            public void touchUp(InputEvent event, float x, float y, int pointer, int button){
                if (pointer == 0) {
                    // Only Image hits count; the number labels are not touchable, so a tap on a
                    // number resolves to the box beneath it.
                    Actor selected = gridGroup.hit(x, y, true);
                    Image img;
                    if (selected != null && selected instanceof  Image) {
                        img = (Image)selected;
                        final int levelNum = Integer.parseInt( img.getName());
                        // Repeats the unlock test against the current openLevel, so taps on locked
                        // boxes do nothing.
                        if (levelNum <= CookingGame.openLevel) {
                            backPressed = true;

                            if(!CookingGame.sound){ //if sound on
                                CookingGame.clickSound.play();
                            }

                            gridGroup.setTouchable(Touchable.disabled);
                            overlayGroup.setTouchable(Touchable.disabled);
                            uiGroup.setTouchable(Touchable.disabled);

                            Container<?> labelInfo = (Container<?>)img.getUserObject();

                            if (labelInfo != null){
                                labelInfo.addAction(Actions.sequence(Actions.scaleTo(0.95f, 0.95f, 0.1f), Actions.scaleTo(1, 1, 0.1f)));
                            }
                            img.addAction(Actions.sequence(Actions.scaleTo(0.95f, 0.95f, 0.1f), Actions.scaleTo(1, 1, 0.1f), Actions.run(new Runnable(){
                                public void run() {
                                    // Receives the 0-based index, for example 0 for the box
                                    // labelled 001, before BurgerLevelScreen is created.
                                    CookingGame.selectedLevel = levelNum;

                                    // black screen cooking transition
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
                }
            }
        });

        levelScroll = new ScrollPane(gridGroup);
        // The pane sits at the bottom edge and shows 0.8 design heights of the grid, leaving the
        // title band above 0.8H uncovered.
        levelScroll.setSize(CookingGame.designWidth, CookingGame.designHeight*0.8f);
        levelScroll.setSmoothScrolling(true);
        levelScroll.setFlickScroll(true);
        // Horizontal scrolling is off and vertical scrolling is on.
        levelScroll.setScrollingDisabled(true, false);
        stage.addActor(levelScroll);
        levelScroll.setPosition(0, CookingGame.designHeight*0);
        // Added after the scroll pane so the back button draws on top and is hit first.
        stage.addActor(this.uiGroup);
        // The stage gets events first; key presses it leaves unhandled reach keyDown.
        Gdx.input.setInputProcessor(new InputMultiplexer(stage, this));
        // Makes the Android back key arrive as a key event instead of leaving the app.
        Gdx.input.setCatchBackKey(true);
    }

    @Override
    public void resize(int width, int height) {
            stage.getViewport().update(width, height);

            // After every resize, the camera is recentred on the middle of the design area.
            stage.getCamera().position.x =  CookingGame.designWidth / 2;
            stage.getCamera().position.y =  CookingGame.designHeight / 2;
            stage.getCamera().update();
    }

    public void dispose() {
        // Runs from hide. The grid, the scroll pane and the UI group are nulled after removal,
        // while the background and overlay groups are only cleared and detached.
        if (gridGroup != null){
            gridGroup.clear();
            gridGroup.remove();
            gridGroup = null;
        }

        if(levelScroll != null){
            levelScroll.clear();
            levelScroll.remove();
            levelScroll = null;
        }

        if(backgroundGroup != null){
            backgroundGroup.clear();
            backgroundGroup.remove();
        }
        if(overlayGroup != null){
            overlayGroup.clear();
            overlayGroup.remove();
        }
        if(uiGroup != null){
            uiGroup.clear();
            uiGroup.remove();
            uiGroup = null;
        }
        backPressed = false;

    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // Pausing also freezes any pulse or fade in progress, but drawing continues.
        if (!paused) {
            CookingGame.stage.act();
            stage.act();
        }

        CookingGame.stage.draw();
        stage.draw();
    }

    @Override
    public boolean keyDown(int keycode){
        // ESCAPE covers desktop keyboards, and BACK covers the Android key caught in show.
        if (Input.Keys.ESCAPE ==keycode || Input.Keys.BACK == keycode){
            if(!backPressed){
                System.out.println("back pressed from screen level");
                backPressed = true;
                CookingGame.stage.addAction(Actions.sequence(Actions.fadeOut(0.5f), Actions.fadeIn(0.5f)));
                stage.addAction(Actions.sequence(Actions.fadeOut(0.5f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        CookingGame.instance.setScreen(new MenuScreen(stage, assets));
                    }
                }), Actions.fadeIn(0.5f)));
            }
        }
        // Reports the key as unhandled, even when it started a transition.
        return false;
    }
}
