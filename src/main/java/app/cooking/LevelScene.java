/*
 * The calls a game screen makes on its host: idle or playing notices, a random voice line, and the
 * URL opened for rating.
 */
package app.cooking;

/**
 * The host that embeds the game, on a phone the app around it. CookingGame may be given none, so
 * every caller checks for null first.
 */
public interface LevelScene {

	/**
	 * Called with true while a menu or dialog is up and with false while a level is played.
	 */
	void notifyHost(boolean idle, boolean extra);

	void playRandomVoice();

	String getRateUrl();
}
