package app.cooking;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Iterator;

import files.ResourceFile;
import graphics.SpriteFrame;
import utils.Array;
import utils.Disposable;
import utils.LoadException;
import utils.StreamUtils;

/**
 * Actor that plays a particle effect made of one or more emitters read from a text file.
 */
public class EffectActor extends Actor implements Disposable {
	private float[] tint = new float[3];
	Array<Sprite> textures = new Array<Sprite>();
	private String effectPath;
	private final Array<ParticleEmitter> emitters = new Array<ParticleEmitter>(8);
	/**
	 * emitters is still empty when this initializer runs, so scale always starts at 0.5.
	 */
	private float scale = emitters.size > 0 ? emitters.get(0).Y : 0.5f;
	private boolean loaded;

	public EffectActor(String path) {
		this.effectPath = path;
	}

	public void load(ResourceFile effectFile) {
		InputStream input = effectFile.read();
		// Clearing first makes a second load replace the emitters rather than append to them.
		emitters.clear();
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(input), 512);
			// Each emitter block is followed by two lines consumed by the loop condition; the loop
			// ends as soon as either read reaches end of file.
			do {
				ParticleEmitter emitter = new ParticleEmitter(reader);
				emitters.add(emitter);
			} while (reader.readLine() != null && reader.readLine() != null);
		} catch (IOException ex) {
			throw new LoadException("Error loading effect: " + effectFile, ex);
		} finally {
			// Closing the reader also closes the wrapped input stream, on success or failure.
			StreamUtils.closeQuietly(reader);
		}
	}

	protected SpriteFrame createTexture(ResourceFile resource) {
		return new SpriteFrame(resource, false);
	}

	public void scaleEmitters(float scale) {
		for (Iterator<ParticleEmitter> itr = emitters.iterator(); itr.hasNext(); ) {
			ParticleEmitter emitter = itr.next();
			emitter.r().n(emitter.r().j() * scale, emitter.r().i() * scale);
			emitter.u().n(emitter.u().j() * scale, emitter.u().i() * scale);
			emitter.r().h(emitter.r().e() * scale, emitter.r().d() * scale);
			emitter.u().h(emitter.u().e() * scale, emitter.u().d() * scale);
			emitter.o().n(emitter.o().j() * scale, emitter.o().i() * scale);
			emitter.o().h(emitter.o().e() * scale, emitter.o().d() * scale);
			emitter.h().n(emitter.h().j() * scale, emitter.h().i() * scale);
			emitter.h().h(emitter.h().e() * scale, emitter.h().d() * scale);
			emitter.p().n(emitter.p().j() * scale, emitter.p().i() * scale);
			emitter.p().h(emitter.p().e() * scale, emitter.p().d() * scale);
			emitter.m().n(emitter.m().j() * scale, emitter.m().i() * scale);
			emitter.m().h(emitter.m().e() * scale, emitter.m().d() * scale);
			emitter.l().n(emitter.l().j() * scale, emitter.l().i() * scale);
			emitter.l().h(emitter.l().e() * scale, emitter.l().d() * scale);
			emitter.q().h(emitter.q().e() * scale, emitter.q().d() * scale);
			emitter.t().h(emitter.t().e() * scale, emitter.t().d() * scale);
		}
	}

	/**
	 * Only stores the value; emitters change only through scaleEmitters.
	 */
	public void setEffectScale(float s) {
		scale = s;
	}

	@Override
	public void act(float delta) {
		// With no emitters isFinished is true, so an unloaded effect never updates or draws.
		if (isFinished())
			return;
		for (int i = 0, n = emitters.size; i < n; i++) {
			emitters.get(i).Q(delta);
			// The first emitter for which x() holds takes the whole actor off its parent and
			// releases its images.
			if (emitters.get(i).x()) {
				remove();
				dispose();
			}
		}
	}

	public boolean isFinished() {
		for (int i = 0, n = emitters.size; i < n; i++) {
			if (!emitters.get(i).x())
				return false;
		}
		return true;
	}

	/**
	 * load must run first, since images are attached per emitter.
	 */
	public void loadAll(ResourceFile effectFile, ResourceFile imagesDir) {
		load(effectFile);
		loadImages(imagesDir);
	}

	@Override
	public void dispose() {
		// Nothing to release unless loadImages has run.
		if (!loaded)
			return;
		for (int i = 0, n = emitters.size; i < n; i++) {
			Array<Sprite> images = emitters.get(i).n();
			if (images == null)
				continue;
			for (int ii = 0; ii < images.size; ++ii)
				images.get(ii).f().dispose();
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (emitters == null || isFinished())
			return;
		// Only emitters whose k() is below 1 are drawn.
		for (int i = 0, n = emitters.size; i < n; i++)
			if (emitters.get(i).k() * 100 < 100)
				emitters.get(i).draw(batch);
	}

	public void loadImages(ResourceFile imagesDir) {
		// Set before any texture is created, so dispose still runs after a failure partway
		// through.
		loaded = true;
		for (int i = 0, n = emitters.size; i < n; i++) {
			ParticleEmitter emitter = emitters.get(i);
			Array<String> imagePaths = emitter.i();
			textures.clear();
			if (imagePaths != null) {
				for (int ii = 0; ii < imagePaths.size; ++ii) {
					String imagePath = imagePaths.get(ii);
					// Backslashes become slashes so only the file name is kept, e.g.
					// "fx\spark.png" becomes "spark.png", which is then resolved in imagesDir.
					String imageName = new File(imagePath.replace('\\', '/')).getName();
					Sprite spriteImage = new Sprite(createTexture(imagesDir.resolve(imageName)));
					textures.add(spriteImage);
				}
				emitter.setSprites(textures);
			}
		}
	}

	@Override
	public void setPosition(float x, float y) {
		// Moves only the emitters; the actor's own position is not updated because super is not
		// called.
		for (int i = 0, n = emitters.size; i < n; i++)
			emitters.get(i).N(x, y);
	}

	public void start() {
		for (int i = 0, n = emitters.size; i < n; i++)
			emitters.get(i).P();
	}
}
