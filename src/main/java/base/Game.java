/*
 * Runs the game loop in a 32 by 48 world-unit view: create builds the shared renderers, asset
 * manager, Kick play logic and both screens, then opens the menu. Each frame adds the frame time
 * to deltaTime, forwards back or escape to the current screen, updates it, then draws its sprites
 * and afterwards its bounds as lines. Screens reach all of this through the public fields.
 */
package base;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.ScreenUtils;

import legacy.Preference;
import screens.GamePlay;
import screens.MainMenu;
import screens.Xscreen;

public class Game extends ApplicationAdapter {

	/* FIELDS */
	public final ActionResolver context;

	public AssetManager manager;
	public TextureAtlas atlas;
	public SpriteBatch batcher;
	public ShapeRenderer sr;
	public OrthographicCamera camera;
	public final Vector3 touch = new Vector3();
	/** Seconds since start, summed frame by frame; the menu times its half second on it. */
	public float deltaTime;
	public final float width = 32, height = 48;
	public MainMenu menu;
	public GamePlay play;
	public Kick kick;
	Xscreen screen;

	/* METHODS */
	public Game(ActionResolver context) {
		this.context = context;
	}

	@Override
	public void create() {
		Preference.createPrefs();
		camera = new OrthographicCamera();
		camera.setToOrtho(false, width, height);
		batcher = new SpriteBatch();
		// Batch and shape renderer share the camera matrix, so screens draw in world units, not
		// pixels.
		batcher.setProjectionMatrix(camera.combined);
		sr = new ShapeRenderer();
		sr.setProjectionMatrix(camera.combined);
		manager = new AssetManager();
		kick = new Kick(this);
		menu = new MainMenu(this);
		play = new GamePlay(this);
		setScreen(menu);
	}

	public void setScreen(Xscreen s) {
		screen = s;
		s.init();
	}

	@Override
	public void render() {
		deltaTime += Gdx.graphics.getDeltaTime();
		// Input is handled before update and drawing, so if backKey switches screens, the new
		// screen updates and renders in this same frame.
		if (Gdx.input.isKeyJustPressed(Keys.BACK) || Gdx.input.isKeyJustPressed(Keys.ESCAPE))
			screen.backKey();
		screen.update();

		ScreenUtils.clear(0, 0, 0, 1);
		batcher.begin();
		screen.render();
		batcher.end();
		sr.begin(ShapeRenderer.ShapeType.Line);
		screen.drawBounds();
		sr.end();
	}

	@Override
	public void dispose() {
		batcher.dispose();
		sr.dispose();
		manager.dispose();
	}

}
