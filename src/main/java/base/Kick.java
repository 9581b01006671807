package base;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import legacy.Preference;

public class Kick {

	/* FIELDS */
	/** The ball's outline around its centre, at a twelfth of its size between rounds. */
	public float[] vertices = { .25f, 0, .18f, .18f, 0, .25f, -.18f, .18f, -.25f, 0, -.18f, -.18f, 0, -.25f, .18f, -.18f };

	private final Game game;
	private final Polygon ball = new Polygon(vertices);
	private final Vector2 speed = new Vector2();
	private AtlasRegion bg, image, digits[] = new AtlasRegion[10];
	private Sound sound;
	private int score;

	private static final float GRAVITY = -40, KICK = 30, SIDEWAYS = 4;

	/* METHODS */
	public Kick(Game g) {
		game = g;
	}

	public void init() {
		for (int i = 0; i < vertices.length; i++)
			vertices[i] *= 12f;
		ball.setPosition(game.width / 2, game.height / 2);
		speed.setZero();
		score = 0;
	}

	public void declareAssets() {
		bg = game.atlas.findRegion("bg");
		image = game.atlas.findRegion("ball");
		for (int i = 0; i < 10; i++)
			digits[i] = game.atlas.findRegion("" + i);
		sound = Gdx.audio.newSound(Gdx.files.internal("assets/kick.wav"));
	}

	/**
	 * A tap inside the ball kicks it up and away from the tapped side; the side walls bounce it,
	 * and falling out at the bottom ends the round.
	 */
	public void processTouch() {
		float dt = Gdx.graphics.getDeltaTime();
		if (Gdx.input.justTouched()) {
			game.camera.unproject(game.touch.set(Gdx.input.getX(), Gdx.input.getY(), 0));
			if (ball.contains(game.touch.x, game.touch.y)) {
				// Tapping 1 unit right of centre gives a speed of (-4, 30), so the ball goes up
				// and to the left.
				speed.set((ball.getX() - game.touch.x) * SIDEWAYS, KICK);
				score++;
				if (Preference.getSound())
					sound.play();
			}
		}
		// At 1/60 s per frame this takes about 0.67 off the y speed each frame. A kick of 30 peaks
		// after 0.75 s and 11.25 units higher.
		speed.y += GRAVITY * dt;
		ball.translate(speed.x * dt, speed.y * dt);

		Rectangle r = ball.getBoundingRectangle();
		if (r.x < 0 || r.x + r.width > game.width) {
			// The ball is pushed back inside before the bounce. Otherwise, still being outside on
			// the next frame would flip the speed back.
			ball.translate(MathUtils.clamp(r.x, 0, game.width - r.width) - r.x, 0);
			speed.x = -speed.x;
		}
		// A drop counts only once the top edge is below the screen. It then ends the round the
		// same way the back key does.
		if (r.y + r.height < 0)
			game.play.backKey();
	}

	public void render() {
		game.batcher.draw(bg, 0, 0, game.width, game.height);
		Rectangle r = ball.getBoundingRectangle();
		game.batcher.draw(image, r.x, r.y, r.width, r.height);

		String s = String.valueOf(score);
		for (int i = 0; i < s.length(); i++)
			game.batcher.draw(digits[s.charAt(i) - 48], 14 + i * 2, 42, 1.8f, 3);
	}

	/** Ends the round: keeps the score if it is the record, and frees the sound. */
	public void dispose() {
		Preference.setRecord(score);
		sound.dispose();
	}

}
