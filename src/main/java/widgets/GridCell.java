/*
 * An Image that also carries a column, a row and an index, which toString prints separated by
 * spaces, such as "3 1 11".
 */
package widgets;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

import com.badlogic.gdx.graphics.Texture;

public class GridCell extends Image {

    public GridCell(Texture texture, int x, int y, int index) {
        super(texture);
        this.column = x;
        this.row = y;
        this.index = index;

    }
    public int column;
    public int row;
    public int index;

    @Override
    public String toString() {
        return this.column+" "+this.row+" "+index;
    }
}
