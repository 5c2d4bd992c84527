/*
 * Loads every sprite the cooking scene draws, once, at construction, and exposes each as a public
 * field. Every file name is joined to CookingGame.assetPrefix and fetched through
 * UiFactory.loadSprite with the given AssetManager, so changing the prefix moves all of them
 * together.
 */
package app.cooking2;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Sprite;
import app.cooking.CookingGame;
import widgets.UiFactory;

/**
 * Fields are filled only in the constructor; each holds whatever UiFactory.loadSprite returned for
 * its file.
 */
public class GameTextures {

    public Sprite egg1;
    public Sprite egg2;
    public Sprite egg3;
    public Sprite plate;

    /**
     * Drink sprites; their bubble and empty variants are loaded further down.
     */
    public Sprite pane;
    public Sprite coffee;
    public Sprite coke;
    public Sprite juice;

    /**
     * tray1 to tray5 and item1 to item5 form two parallel numbered sets of five; the shared digit
     * is the only link between a tray and an item in this class.
     */
    public Sprite tray1;
    public Sprite tray2;
    public Sprite tray3;
    public Sprite tray4;
    public Sprite tray5;

    public Sprite item1;
    public Sprite item2;
    public Sprite item3;
    public Sprite item4;
    public Sprite item5;

    /**
     * The check, bubble and empty states come from their own files rather than from changes to the
     * drink sprites.
     */
    public Sprite check;
    public Sprite cokeBubble;
    public Sprite juiceBubble;

    public Sprite cokeEmpty;
    public Sprite juiceEmpty;

    public Sprite coffeeBubble;
    public Sprite coffeeEmpty;

    public Sprite bread;
    public Sprite breadToasted;
    public Sprite breadRaw;

    public Sprite toasterOff;
    public Sprite toasterOn;
    public Sprite toasterShadow;

    public Sprite toastButton;


    public GameTextures(AssetManager gameManager) {

        // All loads happen here in the order written, and gameManager is not stored, so it is used
        // only during construction.
        egg1 = UiFactory.loadSprite(CookingGame.assetPrefix+"egg1.png", gameManager);
        egg2 = UiFactory.loadSprite(CookingGame.assetPrefix+"egg2.png", gameManager);
        egg3 = UiFactory.loadSprite(CookingGame.assetPrefix+"egg3.png", gameManager);
        plate = UiFactory.loadSprite(CookingGame.assetPrefix+"plate.png", gameManager);

        pane = UiFactory.loadSprite(CookingGame.assetPrefix+"pane.png", gameManager);
        coffee = UiFactory.loadSprite(CookingGame.assetPrefix+"coffee.png", gameManager);
        coke = UiFactory.loadSprite(CookingGame.assetPrefix+"coke.png", gameManager);
        juice = UiFactory.loadSprite(CookingGame.assetPrefix+"juice.png", gameManager);

        // The digit in each field name matches the file suffix: tray1 loads e1.png and item1
        // loads i1.png.
        tray1 = UiFactory.loadSprite(CookingGame.assetPrefix+"e1.png", gameManager);
        tray2 = UiFactory.loadSprite(CookingGame.assetPrefix+"e2.png", gameManager);
        tray3 = UiFactory.loadSprite(CookingGame.assetPrefix+"e3.png", gameManager);
        tray4 = UiFactory.loadSprite(CookingGame.assetPrefix+"e4.png", gameManager);
        tray5 = UiFactory.loadSprite(CookingGame.assetPrefix+"e5.png", gameManager);

        item1 = UiFactory.loadSprite(CookingGame.assetPrefix+"i1.png", gameManager);
        item2 = UiFactory.loadSprite(CookingGame.assetPrefix+"i2.png", gameManager);
        item3 = UiFactory.loadSprite(CookingGame.assetPrefix+"i3.png", gameManager);
        item4 = UiFactory.loadSprite(CookingGame.assetPrefix+"i4.png", gameManager);
        item5 = UiFactory.loadSprite(CookingGame.assetPrefix+"i5.png", gameManager);


        check = UiFactory.loadSprite(CookingGame.assetPrefix+"check.png", gameManager);

        // These short file names are easy to confuse: cbub and cemp are the coke's, cofbub and
        // cempty the coffee's.
        cokeBubble = UiFactory.loadSprite(CookingGame.assetPrefix+"cbub.png", gameManager);
        // Juice follows a single pattern: jbub for its bubble and jemp for its empty state.
        juiceBubble  = UiFactory.loadSprite(CookingGame.assetPrefix+"jbub.png", gameManager);
        cokeEmpty  = UiFactory.loadSprite(CookingGame.assetPrefix+"cemp.png", gameManager);
        juiceEmpty = UiFactory.loadSprite(CookingGame.assetPrefix+"jemp.png", gameManager);
        coffeeBubble = UiFactory.loadSprite(CookingGame.assetPrefix+"cofbub.png", gameManager);
        coffeeEmpty  = UiFactory.loadSprite(CookingGame.assetPrefix+"cempty.png", gameManager);

        bread  = UiFactory.loadSprite(CookingGame.assetPrefix+"bread.png", gameManager);
        // breadToasted loads breadcooked.png, not a file named after the field.
        breadToasted  = UiFactory.loadSprite(CookingGame.assetPrefix+"breadcooked.png", gameManager);
        breadRaw  = UiFactory.loadSprite(CookingGame.assetPrefix+"breadraw.png", gameManager);
        // The toaster files run in reverse of the field order: toasterOff is toaster3, toasterOn
        // is toaster2 and toasterShadow is toaster1.
        toasterOff  = UiFactory.loadSprite(CookingGame.assetPrefix+"toaster3.png", gameManager);
        toasterOn  = UiFactory.loadSprite(CookingGame.assetPrefix+"toaster2.png", gameManager);
        toasterShadow  = UiFactory.loadSprite(CookingGame.assetPrefix+"toaster1.png", gameManager);

        toastButton  = UiFactory.loadSprite(CookingGame.assetPrefix+"toastbtn.png", gameManager);

    }

}
