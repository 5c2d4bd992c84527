package widgets;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import java.util.ArrayList;

import app.cooking.TweenActor;

public class LevelMenu extends Group {

    /**
     * Places itself at (x, y) and adds itself to the given stage, so callers need not add it. It
     * starts with no items and not ready.
     */
    public LevelMenu(Stage stage, float x, float y) {
        this.setPosition(x,y);
        stage.addActor(this);
        items = new ArrayList<>();
        ready = false;
    }

    public int columnCount;
    public int type;
    public int slotCount;
    public TweenActor timerBar;
    public int activeIndex = -1;
    public float animOffset;
    public Image previewImage;
    public ArrayList<Integer> items;
    public float nextY;
    public boolean barVisible;
    public boolean locked;
    public boolean ready;
}
