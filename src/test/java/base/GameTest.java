/*
 * Plays the game headless under JUnit and Mockito: a real headless backend supplies preferences,
 * while GL, graphics, input and audio are mocks set again before each test. Helpers advance fixed
 * 1/60-second frames and turn world-point taps into screen pixels; tests check the current screen,
 * calls on the ad and sound mocks, and the stored record.
 */
package base;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import java.nio.IntBuffer;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import legacy.Preference;

/**
 * Plays the game headless: a mocked GL, and a mocked input the test taps at world points.
 */
public class GameTest {

	static {
		HeadlessApplicationConfiguration c = new HeadlessApplicationConfiguration();
		// The headless backend resolves the preferences directory against the home directory, so
		// relativizing to it places the files in target/prefs.
		c.preferencesDirectory = Paths.get(System.getProperty("user.home"))
				.relativize(Paths.get("target/prefs").toAbsolutePath()).toString();
		new HeadlessApplication(new ApplicationAdapter() {
		}, c);
	}

	Input input = mock(Input.class);
	Sound sound = mock(Sound.class);
	ActionResolver ads = mock(ActionResolver.class);
	Game game = new Game(ads);

	@Before
	public void start() {
		// Writing 1 into IntBuffer arguments and returning 1 or "a" makes status queries and new
		// handles read back nonzero, so renderer setup sees success.
		Gdx.gl = Gdx.gl20 = mock(GL20.class, i -> {
			for (Object a : i.getArguments())
				if (a instanceof IntBuffer)
					((IntBuffer) a).put(0, 1);
			Class<?> r = i.getMethod().getReturnType();
			return r == int.class ? 1 : r == String.class ? "a" : RETURNS_DEFAULTS.answer(i);
		});
		Gdx.graphics = mock(Graphics.class);
		when(Gdx.graphics.getWidth()).thenReturn(320);
		when(Gdx.graphics.getHeight()).thenReturn(480);
		// A fixed frame time keeps runs repeatable; frames(0.6f) renders about 36 frames.
		when(Gdx.graphics.getDeltaTime()).thenReturn(1 / 60f);
		Gdx.input = input;
		Gdx.audio = mock(Audio.class);
		when(Gdx.audio.newSound(any())).thenReturn(sound);
		Preferences p = Gdx.app.getPreferences(Preference.prefsname);
		// Cleared so each test starts without a stored record or sound setting.
		p.clear();
		p.flush();
	}

	void frames(float seconds) {
		for (float t = 0; t < seconds; t += 1 / 60f)
			game.render();
	}

	/** Taps at a point in world units, one frame. */
	void tap(float x, float y) {
		when(input.justTouched()).thenReturn(true);
		// The camera view is 320 by 480 pixels for 32 by 48 units, ten pixels each, with screen y
		// counting down: tap(15, 18) becomes pixel 150, 300.
		when(input.getX()).thenReturn((int) (x * 10));
		when(input.getY()).thenReturn((int) ((48 - y) * 10));
		game.render();
		when(input.justTouched()).thenReturn(false);
	}

	void startRound() {
		game.create();
		// Waits past the menu's half-second input lock before tapping the play point.
		frames(0.6f);
		tap(15, 18);
	}

	@Test
	public void startShowsMenuWithBanner() {
		game.create();
		game.render();
		assertSame(game.menu, game.screen);
		verify(ads).showAds(true);
	}

	@Test
	public void playStartsRound() {
		startRound();
		assertSame(game.play, game.screen);
		verify(ads).showAds(false);
		verify(ads).showOrLoadInterstital();
	}

	@Test
	public void tapOnBallScoresTapBesideDoesNotAndDropEndsRound() {
		startRound();
		// The round's ball has radius 3 (0.25 times 12) around 16, 24, so the tap at 22 misses and
		// the one at 16 scores; kicked up at 30 against gravity -40, it leaves the bottom within 3
		// seconds.
		tap(22, 24);
		tap(16, 24);
		verify(sound).play();
		frames(3);
		assertSame(game.menu, game.screen);
		verify(ads, times(2)).showOrLoadInterstital();
		assertEquals(1, Preference.getRecord());
	}

	@Test
	public void menuShowsStoredRecordAndLowerScoreLeavesIt() {
		Gdx.app.getPreferences(Preference.prefsname).putInteger("record", 57);
		startRound();
		// Unkicked, the ball falls 27 units from centre 24 to leave the bottom in about 1.16 s,
		// ending the round at score 0, below 57.
		frames(2);
		assertEquals(57, Preference.getRecord());
		// Swapped in after the round so only the menu frame's draws are recorded.
		game.batcher = mock(SpriteBatch.class);
		game.render();
		verify(game.batcher).draw(game.atlas.findRegion("5"), 20, 5.2f, 1.3f, 2.4f);
		verify(game.batcher).draw(game.atlas.findRegion("7"), 21.5f, 5.2f, 1.3f, 2.4f);
	}

	@Test
	public void soundSwitchFlipsSettingAndSilencesKick() {
		game.create();
		frames(0.6f);
		tap(15, 12.5f);
		assertFalse(Preference.getSound());
		frames(0.6f);
		tap(15, 18);
		tap(16, 24);
		verify(sound, never()).play();
	}

	@Test
	public void backKeyInRoundReturnsToMenuWithInterstitial() {
		startRound();
		when(input.isKeyJustPressed(Keys.ESCAPE)).thenReturn(true);
		game.render();
		assertSame(game.menu, game.screen);
		verify(ads, times(2)).showOrLoadInterstital();
	}

	/** Back presses and touches in the menu's first half second do nothing. */
	@Test
	public void menuIgnoresInputForHalfASecond() {
		game.create();
		tap(15, 18);
		when(input.isKeyJustPressed(Keys.ESCAPE)).thenReturn(true);
		game.render();
		assertSame(game.menu, game.screen);
	}

	/** The ball is the same size in the next round, whether the last ended by back key or drop. */
	@Test
	public void ballKeepsItsSizeAcrossRounds() {
		startRound();
		float[] first = game.kick.vertices.clone();
		when(input.isKeyJustPressed(Keys.ESCAPE)).thenReturn(true);
		game.render();
		when(input.isKeyJustPressed(Keys.ESCAPE)).thenReturn(false);
		frames(0.6f);
		tap(15, 18);
		assertArrayEquals(first, game.kick.vertices, 1e-4f);
		// 2.6 seconds covers the drop out of the bottom, about 1.16 s, plus the menu's half-second
		// lock.
		frames(2.6f);
		tap(15, 18);
		assertArrayEquals(first, game.kick.vertices, 1e-4f);
	}

}
