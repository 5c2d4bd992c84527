/*
 * Turns a texture path, a sprite or a text plus layout numbers into a configured actor in one
 * call. Every image overload ends in image or place, and every label overload ends in label or
 * labelContainer, so layout behaviour is changed in those private helpers and not in the wrappers.
 * The public overloads differ only in whether they apply a tint, whether they set a name, and
 * whether the name comes before or after the asset manager. A caller must therefore match the
 * argument order of the overload it picks.
 */
package widgets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Builds the images, labels and fonts the screens lay out. Each actor gets its position, size,
 * origin at its centre, scale, visibility, touchability, name and tint, and is added to the group.
 * Images named by path take their texture from the asset manager, which must have loaded it.
 */
public class UiFactory {

	// ---------- images from an asset path ----------

	public static Image addImage(Group group, String path, float x, float y, float width, float height, float scale,
			boolean visible, Touchable touch, String name, AssetManager assets) {
		// Untinted and named, with the name before the asset manager. addButton, createButton,
		// addMenuImage, createItemImage and the first createImage use the same order.
		return image(group, path, null, x, y, width, height, scale, visible, touch, name, assets);
	}

	/**
	 * Tinted, with the name last after the asset manager. A null tint leaves the image's default
	 * colour.
	 */
	public static Image addImage(Group group, String path, Color tint, float x, float y, float width, float height,
			float scale, boolean visible, Touchable touch, AssetManager assets, String name) {
		return image(group, path, tint, x, y, width, height, scale, visible, touch, name, assets);
	}

	public static Image addImage(Group group, String path, float x, float y, float width, float height, float scale,
			boolean visible, Touchable touch, AssetManager assets) {
		// Passes a null name, so the actor stays unnamed.
		return image(group, path, null, x, y, width, height, scale, visible, touch, null, assets);
	}

	/**
	 * Builds exactly what the unnamed addImage overload above builds; addPanelImage does the same.
	 */
	public static Image addPlainImage(Group group, String path, float x, float y, float width, float height,
			float scale, boolean visible, Touchable touch, AssetManager assets) {
		return image(group, path, null, x, y, width, height, scale, visible, touch, null, assets);
	}

	public static Image addPanelImage(Group group, String path, float x, float y, float width, float height,
			float scale, boolean visible, Touchable touch, AssetManager assets) {
		return image(group, path, null, x, y, width, height, scale, visible, touch, null, assets);
	}

	/**
	 * Untinted, with the name after the asset manager: the reverse of the named addImage
	 * overload's argument order.
	 */
	public static Image addNamedImage(Group group, String path, float x, float y, float width, float height,
			float scale, boolean visible, Touchable touch, AssetManager assets, String name) {
		return image(group, path, null, x, y, width, height, scale, visible, touch, name, assets);
	}

	/**
	 * Builds an untinted named image. No listener is attached here, so any tap handling is added
	 * by the caller.
	 */
	public static Image addButton(Group group, String path, float x, float y, float width, float height, float scale,
			boolean visible, Touchable touch, String name, AssetManager assets) {
		return image(group, path, null, x, y, width, height, scale, visible, touch, name, assets);
	}

	public static Image createButton(Group group, String path, float x, float y, float width, float height,
			float scale, boolean visible, Touchable touch, String name, AssetManager assets) {
		return image(group, path, null, x, y, width, height, scale, visible, touch, name, assets);
	}

	public static Image addMenuImage(Group group, String path, float x, float y, float width, float height,
			float scale, boolean visible, Touchable touch, String name, AssetManager assets) {
		return image(group, path, null, x, y, width, height, scale, visible, touch, name, assets);
	}

	public static Image createItemImage(Group group, String path, float x, float y, float width, float height,
			float scale, boolean visible, Touchable touch, String name, AssetManager assets) {
		return image(group, path, null, x, y, width, height, scale, visible, touch, name, assets);
	}

	public static Image createImage(Group group, String path, float x, float y, float width, float height,
			float scale, boolean visible, Touchable touch, String name, AssetManager assets) {
		return image(group, path, null, x, y, width, height, scale, visible, touch, name, assets);
	}

	/**
	 * Same as the previous createImage except that the name comes last. Java tells the two
	 * overloads apart only by where the String and the AssetManager sit.
	 */
	public static Image createImage(Group group, String path, float x, float y, float width, float height,
			float scale, boolean visible, Touchable touch, AssetManager assets, String name) {
		return image(group, path, null, x, y, width, height, scale, visible, touch, name, assets);
	}

	/**
	 * Tinted and named, with the name before the asset manager; addPanel and createTintedImage
	 * share this order.
	 */
	public static Image addTintedImage(Group group, String path, Color tint, float x, float y, float width,
			float height, float scale, boolean visible, Touchable touch, String name, AssetManager assets) {
		return image(group, path, tint, x, y, width, height, scale, visible, touch, name, assets);
	}

	/**
	 * Tinted, with the name last. createNamedImage, createImageFromFile and the tinted addImage
	 * use the same order.
	 */
	public static Image addTintedImage(Group group, String path, Color tint, float x, float y, float width,
			float height, float scale, boolean visible, Touchable touch, AssetManager assets, String name) {
		return image(group, path, tint, x, y, width, height, scale, visible, touch, name, assets);
	}

	public static Image addTintedPlainImage(Group group, String path, Color tint, float x, float y, float width,
			float height, float scale, boolean visible, Touchable touch, AssetManager assets) {
		// Tinted but unnamed.
		return image(group, path, tint, x, y, width, height, scale, visible, touch, null, assets);
	}

	public static Image addPanel(Group group, String path, Color tint, float x, float y, float width, float height,
			float scale, boolean visible, Touchable touch, String name, AssetManager assets) {
		return image(group, path, tint, x, y, width, height, scale, visible, touch, name, assets);
	}

	public static Image createTintedImage(Group group, String path, Color tint, float x, float y, float width,
			float height, float scale, boolean visible, Touchable touch, String name, AssetManager assets) {
		return image(group, path, tint, x, y, width, height, scale, visible, touch, name, assets);
	}

	public static Image createNamedImage(Group group, String path, Color tint, float x, float y, float width,
			float height, float scale, boolean visible, Touchable touch, AssetManager assets, String name) {
		return image(group, path, tint, x, y, width, height, scale, visible, touch, name, assets);
	}

	public static Image createImageFromFile(Group group, String path, Color tint, float x, float y, float width,
			float height, float scale, boolean visible, Touchable touch, AssetManager assets, String name) {
		return image(group, path, tint, x, y, width, height, scale, visible, touch, name, assets);
	}

	/**
	 * Unlike the other builders, this one scales each axis separately. For example, scaleX 1 and
	 * scaleY 0.5 squash the image to half its height about its centre. The result is unnamed and
	 * untinted.
	 */
	public static Image addScaledImage(Group group, String path, float x, float y, float width, float height,
			float scaleX, float scaleY, boolean visible, Touchable touch, AssetManager assets) {
		return place(group, new Image(loadTexture(path, assets)), null, x, y, width, height, scaleX, scaleY, visible,
				touch, null);
	}

	/**
	 * The texture is drawn mirrored along the axes whose flag is set.
	 */
	public static Image addBar(Group group, String path, float x, float y, float width, float height, float scale,
			boolean visible, Touchable touch, AssetManager assets, boolean flipX, boolean flipY) {
		// A fresh region is made on every call, so flipping it leaves other images that draw the
		// same texture unmirrored.
		TextureRegion region = new TextureRegion(loadTexture(path, assets));
		// flip toggles each axis; true on both draws the texture turned half a turn.
		region.flip(flipX, flipY);
		return place(group, new Image(region), null, x, y, width, height, scale, scale, visible, touch, null);
	}

	public static GridCell addGridItem(Group group, String path, int row, int column, int index, float x, float y,
			float width, float height, float scale, boolean visible, Touchable touch, AssetManager assets) {
		// The GridCell constructor takes the column before the row, while this method's parameters
		// put the row first.
		GridCell cell = new GridCell(loadTexture(path, assets), column, row, index);
		// Placed with the same scale on both axes, with no tint and no name.
		place(group, cell, null, x, y, width, height, scale, scale, visible, touch, null);
		return cell;
	}

	// ---------- images from a sprite ----------

	public static Image createImage(Group group, Sprite sprite, float x, float y, float width, float height,
			float scale, boolean visible, Touchable touch) {
		// Sprite is a TextureRegion, so the image draws the sprite's region and needs no asset
		// manager lookup.
		return place(group, new Image(sprite), null, x, y, width, height, scale, scale, visible, touch, null);
	}

	/**
	 * Like the sprite createImage, but the actor gets a name.
	 */
	public static Image addTextureImage(Group group, Sprite sprite, float x, float y, float width, float height,
			float scale, boolean visible, Touchable touch, String name) {
		return place(group, new Image(sprite), null, x, y, width, height, scale, scale, visible, touch, name);
	}

	/**
	 * The tint multiplies the texture's colours, so Color.GRAY darkens the image and Color.WHITE
	 * leaves it unchanged.
	 */
	public static Image addTintedTexture(Group group, Sprite sprite, Color tint, float x, float y, float width,
			float height, float scale, boolean visible, Touchable touch) {
		return place(group, new Image(sprite), tint, x, y, width, height, scale, scale, visible, touch, null);
	}

	// ---------- labels ----------

	/**
	 * The text is aligned by align inside a box of width by width whose corner is at x, y.
	 */
	public static Label addLabel(Group group, String text, BitmapFont font, Color color, float x, float y,
			float width, int align, boolean visible, Touchable touch) {
		// Wrapping is off, so text longer than the box runs past its edges instead of breaking
		// onto a new line.
		return label(group, text, font, color, x, y, width, width, visible, touch, false, align);
	}

	/**
	 * addText and createLabel build the same square, unwrapped label as the addLabel above.
	 */
	public static Label addText(Group group, String text, BitmapFont font, Color color, float x, float y,
			float width, int align, boolean visible, Touchable touch) {
		return label(group, text, font, color, x, y, width, width, visible, touch, false, align);
	}

	public static Label createLabel(Group group, String text, BitmapFont font, Color color, float x, float y,
			float width, int align, boolean visible, Touchable touch) {
		return label(group, text, font, color, x, y, width, width, visible, touch, false, align);
	}

	/**
	 * The general form, with separate width and height and a wrap flag. With wrap on, lines break
	 * at the label's width.
	 */
	public static Label addLabel(Group group, String text, BitmapFont font, Color color, float x, float y,
			float width, float height, boolean visible, Touchable touch, boolean wrap, int align) {
		return label(group, text, font, color, x, y, width, height, visible, touch, wrap, align);
	}

	/**
	 * Same as the general addLabel.
	 */
	public static Label addBoxLabel(Group group, String text, BitmapFont font, Color color, float x, float y,
			float width, float height, boolean visible, Touchable touch, boolean wrap, int align) {
		return label(group, text, font, color, x, y, width, height, visible, touch, wrap, align);
	}

	/**
	 * Returns the container rather than the label; the caller reaches the label through getActor.
	 * addLabelContainer, createLabelContainer and addBoxedLabel build the same thing.
	 */
	public static Container<Label> addContainerLabel(Group group, String text, BitmapFont font, Color color, float x,
			float y, float width, boolean visible, Touchable touch, boolean wrap, int align, String name) {
		return labelContainer(group, text, font, color, x, y, width, visible, touch, wrap, align, name);
	}

	public static Container<Label> addLabelContainer(Group group, String text, BitmapFont font, Color color, float x,
			float y, float width, boolean visible, Touchable touch, boolean wrap, int align, String name) {
		return labelContainer(group, text, font, color, x, y, width, visible, touch, wrap, align, name);
	}

	public static Container<Label> createLabelContainer(Group group, String text, BitmapFont font, Color color,
			float x, float y, float width, boolean visible, Touchable touch, boolean wrap, int align, String name) {
		return labelContainer(group, text, font, color, x, y, width, visible, touch, wrap, align, name);
	}

	public static Container<Label> addBoxedLabel(Group group, String text, BitmapFont font, Color color, float x,
			float y, float width, boolean visible, Touchable touch, boolean wrap, int align, String name) {
		return labelContainer(group, text, font, color, x, y, width, visible, touch, wrap, align, name);
	}

	// ---------- fonts, sprites and textures ----------

	public static BitmapFont createFont(String path, float scale) {
		// The font file is read straight from internal files, not through the asset manager. Each
		// call therefore makes a new font that holds its own textures until it is disposed.
		BitmapFont font = new BitmapFont(Gdx.files.internal(path));
		// Scaling the font data resizes every label drawn with this font, because each LabelStyle
		// keeps a reference to it. A scale of 0.5 halves the glyphs.
		font.getData().setScale(scale);
		return font;
	}

	public static Sprite loadSprite(String path, AssetManager assets) {
		// Each call makes a new Sprite over the shared texture, so its position, scale and colour
		// can change without affecting other sprites.
		return new Sprite(loadTexture(path, assets));
	}

	public static Texture loadTexture(String path, AssetManager assets) {
		// AssetManager.get only looks the texture up: it throws if the path has not finished
		// loading, and it never starts a load.
		return assets.get(path, Texture.class);
	}

	public static Texture getTexture(String path, AssetManager assets) {
		// Another name for loadTexture.
		return loadTexture(path, assets);
	}

	// ---------- shared helpers ----------

	private static Image image(Group group, String path, Color tint, float x, float y, float width, float height,
			float scale, boolean visible, Touchable touch, String name, AssetManager assets) {
		// The single scale value is used for both axes.
		return place(group, new Image(loadTexture(path, assets)), tint, x, y, width, height, scale, scale, visible,
				touch, name);
	}

	private static <T extends Image> T place(Group group, T image, Color tint, float x, float y, float width,
			float height, float scaleX, float scaleY, boolean visible, Touchable touch, String name) {
		// The position is the bottom-left corner in the group's coordinates, before scaling.
		image.setPosition(x, y);
		image.setSize(width, height);
		// A centred origin makes scaling happen about the middle. A 100 by 40 image gets origin
		// 50, 20, so scale 2 grows it equally on every side instead of only up and to the right.
		image.setOrigin(width / 2f, height / 2f);
		image.setScale(scaleX, scaleY);
		// Without a tint the image keeps its default white, which draws the texture unchanged.
		if (tint != null)
			image.setColor(tint);
		image.setVisible(visible);
		image.setTouchable(touch);
		// A null name is allowed and leaves the actor unnamed.
		image.setName(name);
		// Added last, so it draws above every sibling already in the group; the order of calls
		// sets the stacking.
		group.addActor(image);
		return image;
	}

	private static Label label(Group group, String text, BitmapFont font, Color color, float x, float y, float width,
			float height, boolean visible, Touchable touch, boolean wrap, int align) {
		// Each label gets a fresh LabelStyle, so changing one label's style colour leaves the
		// others alone, while the font itself is shared.
		Label label = new Label(text, new Label.LabelStyle(font, color));
		label.setPosition(x, y);
		label.setSize(width, height);
		// Alignment takes libGDX Align bit flags, such as Align.center, applied within the label's
		// own box.
		label.setAlignment(align);
		label.setWrap(wrap);
		label.setVisible(visible);
		label.setTouchable(touch);
		group.addActor(label);
		return label;
	}

	/**
	 * The container scales around its centre, so a button can pulse its caption with it.
	 */
	private static Container<Label> labelContainer(Group group, String text, BitmapFont font, Color color, float x,
			float y, float width, boolean visible, Touchable touch, boolean wrap, int align, String name) {
		// The label gets no size or name of its own; the container supplies both.
		Label label = new Label(text, new Label.LabelStyle(font, color));
		label.setAlignment(align);
		label.setWrap(wrap);
		Container<Label> container = new Container<Label>(label);
		// A Group draws with its scale and rotation only when transform is on. Without it, scaling
		// the container would have no visible effect.
		container.setTransform(true);
		// fill stretches the label to the container's full size, so wrapping happens at the
		// container's width.
		container.fill();
		container.setPosition(x, y);
		// The height follows the text, so a one-line caption gets exactly its line height.
		container.setSize(width, label.getPrefHeight());
		// The origin is the centre of that box, as place sets it for images.
		container.setOrigin(width / 2f, label.getPrefHeight() / 2f);
		container.setVisible(visible);
		container.setTouchable(touch);
		container.setName(name);
		group.addActor(container);
		return container;
	}
}
