/*
 * Shows a progress screen while textures load through the shared AssetManager, then hands over to
 * MenuScreen. show blocks only for the four images this screen needs, builds the background and
 * progress gauge from them, and then queues the remaining textures without waiting. Each unpaused
 * render call advances the loader by one update step and mirrors getProgress into the gauge and
 * the optional percent label. When progress first reaches 1, render schedules a fade-out, the
 * screen switch and a fade-in on the shared stage.
 */
package game.order;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import com.badlogic.gdx.graphics.Texture;

import app.cooking.CookingGame;
import widgets.HorizontalGauge;
import widgets.UiFactory;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetManager;

public class LoadingScreen implements Screen {


    private Stage stage;
    float progress;
    private Group uiGroup;
    private Group backgroundGroup;
    private boolean loadDone;
    private AssetManager assets;

    boolean paused;
    private HorizontalGauge progressBar;
    private InputMultiplexer stageInput;

    /**
     * Public and never assigned in this class; render writes to it only when another class has set
     * it.
     */
    public Label percentLabel;

    /**
     * Texture names, joined to CookingGame.assetPrefix, that show queues without waiting; render's
     * update calls load them.
     */
    public static String[] uiAssetNames = {"transparent.png", "dialogbox.png", "btnback.png","hand.png",
            "dialogbtn.png", "title.png", "lvbg.jpg", "rect.png", "dg.png",
            "play.png", "son.png", "soff.png", "btn1.png", "unlock.png", "lock.png", "plock.png",
            "0.png", "1.png", "2.png", "3.png", "4.png", "5.png", "6.png", "7.png", "8.png", "9.png", "10.png", "11.png",
            "12.png", "13.png", "14.png", "15.png", "16.png", "17.png", "counter.png","c2p1.png",
            "c2p2.png", "tray.png","orderboard.png","check.png",
            "s0.png", "s1.png", "s2.png","s3.png","s4.png","s5.png","s6.png","s7.png","s8.png","s9.png",
            "s10.png","s11.png","s12.png","s13.png","s14.png","s15.png","s16.png","s17.png"
    };

    public static String[] levelAssetNames = {"bin.png","cmachine.png", "coffee.png",
            "btnback.png", "lvbg1.jpg", "machineco.png","machineju.png","juice.png",
            "jbub.png","jemp.png","coke.png","cbub.png","cemp.png","plate.png",
            "pane.png","etray.png","egg1.png","egg2.png","egg3.png",
            "orderb.png","c00.png", "c01.png","c02.png","c03.png",
            "c04.png","c10.png","c11.png","c12.png","c13.png",
            "c14.png","c20.png","c21.png","star_0.png", "smoke.png",
            "e1.png","e2.png","e3.png","e4.png","e5.png","i1.png","i2.png","i3.png","i4.png","i5.png",
            "cherry.png","clayer.png","pine.png","player.png","pback.png","pfront.png","cst.png",
            "coinbar.png", "coin.png", "cbar.png","icon1.png","icon2.png","dialog.png","stg.png",
            "cofbub.png","cempty.png","bread.png","breadraw.png","breadcooked.png","toastbtn.png","toaster1.png","toaster2.png","toaster3.png",
            "btray.png","tplate.png","new.png","uncook.png"
    };

    /**
     * The UI group goes on the given stage, while the background group goes on the static
     * CookingGame.stage, which render draws first so it stays behind.
     */
    public LoadingScreen(AssetManager assets, Stage scene){

        this.stage = scene;

        this.assets = assets;

        this.uiGroup =  new Group();

        stage.addActor(this.uiGroup);

        this.stageInput = new InputMultiplexer();

        stageInput.addProcessor(scene);

        this.backgroundGroup =  new Group();
        CookingGame.stage.addActor(backgroundGroup );
    }

    /**
     * Only queues the loads; the textures become usable after finishLoading or after enough update
     * calls.
     */
    public static void loadAssets(String prefix, String[] assetPaths, AssetManager assets){
        for (int i=0; i < assetPaths.length; i++){
            assets.load(prefix + assetPaths[i], Texture.class);
        }

    }

    @Override
    public void hide() {
        // Hiding disposes the screen, so both groups leave their stages once another screen takes
        // over.
        dispose();
    }

    public void dispose() {
        // The groups are not nulled, so a second call clears an empty group and removes an already
        // detached one without error.
        if(uiGroup != null){
            uiGroup.clear();
            uiGroup.remove();
        }
        if(backgroundGroup != null){
            backgroundGroup.clear();
            backgroundGroup.remove();
        }
    }

    @Override
    public void resume() {
        paused = false;
    }

    @Override
    public void pause() {
        // While paused, render still draws but stops acting the stages and stops advancing the
        // loader.
        paused = true;
    }

    @Override
    public void show() {
        //loading the loading images which is necessary first
        assets.load(CookingGame.assetPrefix + "bg.jpg", Texture.class);

        assets.load(CookingGame.assetPrefix + "counter.png", Texture.class);
        assets.load(CookingGame.assetPrefix + "poutside.png", Texture.class);

        assets.load(CookingGame.assetPrefix + "pinside.png", Texture.class);

        //wait until the loading screen images are ready
        assets.finishLoading();
        assets.update();

        // The images can be built right away because finishLoading has already made these four
        // textures available; the background is tinted dark grey and covers the whole design area.
        UiFactory.addImage(backgroundGroup, CookingGame.assetPrefix + "bg.jpg", Color.DARK_GRAY, 0 , 0 *
                CookingGame.designHeight, CookingGame.designWidth, CookingGame.designHeight, 1, true, Touchable.disabled, assets, "");

        UiFactory.addImage(uiGroup, CookingGame.assetPrefix + "counter.png", Color.DARK_GRAY, 0, 0 * CookingGame.designHeight, CookingGame.designWidth,
                CookingGame.designHeight*0.3f, 1, true, Touchable.disabled, assets, "");

        /*
        Empty frame of the progress bar
         */
        UiFactory.addScaledImage(uiGroup, CookingGame.assetPrefix + "pinside.png", CookingGame.designWidth*0.255f,
                CookingGame.designHeight*0.35f, CookingGame.designWidth*0.49f, CookingGame.designWidth*0.05f,
        1, 1, true, Touchable.disabled, assets);

        //the filled part on top of it, growing with the loading progress
        this.progressBar = new HorizontalGauge(uiGroup, UiFactory.getTexture(CookingGame.assetPrefix + "poutside.png", assets),
                CookingGame.designWidth * 0.255f, CookingGame.designHeight * 0.35f,
                CookingGame.designWidth *0.49f, CookingGame.designWidth * 0.05f);

        // Everything from here on is only queued; the update call in render loads it step by step.
        loadAssets(CookingGame.assetPrefix,uiAssetNames, assets);
        loadAssets(CookingGame.assetPrefix, levelAssetNames, assets);
        // Queues the numbered textures "d0.png" through "d35.png"; a byte counter is enough
        // because 36 is well below its limit of 127.
        for (byte i=0;i<36; i++){
            assets.load(CookingGame.assetPrefix + "d"+i+".png", Texture.class);
        }

    }

    @Override
    public void resize(int width, int height) {
        // After the viewport update, the camera is placed at the centre of the design area so the
        // layout built in design units stays centred.
        stage.getViewport().update(width, height);
        stage.getCamera().position.x =  CookingGame.designWidth / 2;
        stage.getCamera().position.y =  CookingGame.designHeight / 2;
        stage.getCamera().update();
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0.0f,0.0f,0.0f,1.0f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        if (!this.paused){
            CookingGame.stage.act();
            stage.act();
            assets.update();
        }

        // The static stage holding the background is drawn before this screen's stage, so it
        // appears behind the gauge.
        CookingGame.stage.draw();
        stage.draw();

        progress = assets.getProgress();

        if (percentLabel != null){
            // The percentage is truncated to a whole number: a progress of 0.437 shows as "43 % ".
            percentLabel.setText((int)(assets.getProgress()*100) +" % ");
        }
        if(progressBar != null){
            // The offset is progress times the gauge width, so halfway gives half the width;
            // HorizontalGauge turns this into a half-filled bar on its next act.
            progressBar.scrollTo(progress*progressBar.getWidth(), progressBar.getY());
        }

        // loadDone keeps the transition from being scheduled again on the frames that render while
        // the fade is running.
        if (assets.getProgress() == 1 && !loadDone){
            loadDone = true;
            // The trailing fade-in restores full alpha, which matters because MenuScreen receives
            // this same stage.
            stage.addAction(Actions.sequence(Actions.fadeOut(0.35f), Actions.run(new Runnable() {
                @Override
                public void run() {
                    uiGroup.clear();
                    // MenuScreen receives the same stage and asset manager, so the loaded textures
                    // carry over.
                    CookingGame.instance.setScreen(new MenuScreen(stage, assets));
                }
            }), Actions.fadeIn(0.35f)));
        }
    }

}
