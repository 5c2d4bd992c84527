/*
 * Forwards the application lifecycle calls to whichever Screen setScreen last installed, and
 * ignores them while none is set: render with the frame's delta time, plus resize, pause, resume
 * and dispose. create only calls the show hook, so a subclass builds its first screen by
 * overriding show.
 */
package core;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.Screen;

/**
 * Base of the game and of the screens that take keys. As an InputAdapter a screen overrides keyDown
 * and hands itself to an InputMultiplexer; as an ApplicationListener it shows one Screen at a time.
 */
public class BaseScreen extends InputAdapter implements ApplicationListener {

	/**
	 * The shown screen; it is null before the first setScreen and after setScreen(null).
	 */
	private Screen screen;

	@Override
	public void create() {
		show();
	}

	public void show() {
	}

	/**
	 * Hides the shown screen, then shows the new one and sizes it to the window.
	 */
	public void setScreen(Screen screen) {
		if (this.screen != null)
			this.screen.hide();
		this.screen = screen;
		if (screen != null) {
			screen.show();
			// Sizing right after show gives the new screen the current window size even when no
			// resize event follows.
			screen.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		}
	}

	public Screen getScreen() {
		return screen;
	}

	@Override
	public void render() {
		if (screen != null)
			screen.render(Gdx.graphics.getDeltaTime());
	}

	@Override
	public void resize(int width, int height) {
		if (screen != null)
			screen.resize(width, height);
	}

	@Override
	public void pause() {
		if (screen != null)
			screen.pause();
	}

	@Override
	public void resume() {
		if (screen != null)
			screen.resume();
	}

	@Override
	public void dispose() {
		if (screen != null)
			screen.hide();
	}
}
