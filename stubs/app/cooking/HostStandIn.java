/*
 * Each LevelScene callback here only logs its arguments, and getRateUrl returns null when rate.url
 * is unset, as System.getProperty does.
 */
package app.cooking;

/**
 * Stand-in for the phone app that embeds the game. It is not the real host: it prints each call
 * it gets, and its rate address is whatever the system property rate.url holds.
 */
public class HostStandIn implements LevelScene {

	@Override
	public void notifyHost(boolean idle, boolean extra) {
		System.out.println("host: notifyHost(" + idle + ", " + extra + ")");
	}

	@Override
	public void playRandomVoice() {
		System.out.println("host: playRandomVoice()");
	}

	@Override
	public String getRateUrl() {
		String url = System.getProperty("rate.url");
		System.out.println("host: getRateUrl() -> " + url);
		return url;
	}
}
