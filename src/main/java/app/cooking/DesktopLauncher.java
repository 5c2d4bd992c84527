/*
 * Desktop entry point that builds an LWJGL3 window configuration with a fixed title and windowed
 * size, then starts CookingGame with a new HostStandIn passed to its constructor.
 */
package app.cooking;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * Starts the game on the desktop in a 1280x720 window, inside the stand-in for the host app.
 */
public class DesktopLauncher {

	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Cooking Game");
		config.setWindowedMode(1280, 720);
		new Lwjgl3Application(new CookingGame(new HostStandIn()), config);
	}
}
