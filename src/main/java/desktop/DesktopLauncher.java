/*
 * Starts the game in a 320 by 480 desktop window titled with the preferences name, handing it
 * DesktopAds, which only logs ad calls.
 */
package desktop;

import base.Game;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import legacy.Preference;

public class DesktopLauncher {

	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle(Preference.prefsname);
		config.setWindowedMode(320, 480);
		new Lwjgl3Application(new Game(new DesktopAds()), config);
	}

}
