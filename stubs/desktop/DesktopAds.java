package desktop;

import base.ActionResolver;

import com.badlogic.gdx.Gdx;

/**
 * Stand-in for the phone's ad network: it shows no ads, it only logs each call.
 */
public class DesktopAds implements ActionResolver {

	/* FIELDS */
	private boolean loaded;

	/* METHODS */
	public void showAds(boolean show) {
		Gdx.app.log("Ads", show ? "banner shown" : "banner hidden");
	}

	/**
	 * Shows the interstitial loaded before, else loads one.
	 */
	public void showOrLoadInterstital() {
		Gdx.app.log("Ads", loaded ? "interstitial shown" : "interstitial loaded");
		loaded = !loaded;
	}

}
