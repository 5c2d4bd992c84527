/*
 * Plays a particle effect as a scene2d actor. load parses emitter definitions from an effect file,
 * and loadImages builds one texture-backed sprite per image path for each emitter. start,
 * setPosition and scaleEmitters then apply to every emitter. act advances all emitters each frame
 * and, once one reports completion, detaches the actor and disposes the textures it created. The
 * loaded flag ties dispose to loadImages, so textures are released only after images were loaded.
 */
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

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.StreamUtils;

public class EffectActor extends Actor implements Disposable {
	private float[] tint = new float[3];
	Array<Sprite> sprites = new Array<Sprite>();
	private String effectPath;
	private final Array<ParticleEmitter> emitters = new Array<ParticleEmitter>(8);
	private float scale = 0.5f;
	private boolean loaded;

	public EffectActor(String path) {
		this.effectPath = path;
	}

	public void load(FileHandle effectFile) {
		// The input stream is opened before the try, and the reader wrapping it is closed in
		// finally whether parsing succeeds or throws.
		InputStream input = effectFile.read();
		emitters.clear();
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(input), 512);
			// Each ParticleEmitter constructor consumes one emitter block; the loop continues only
			// when two more lines can be read after it, which skips the separator before the next
			// block and stops at end of file.
			do {
				ParticleEmitter emitter = new ParticleEmitter(reader);
				emitters.add(emitter);
			} while (reader.readLine() != null && reader.readLine() != null);
		} catch (IOException ex) {
			// IO failures are rethrown unchecked, with the effect file named in the message.
			throw new GdxRuntimeException("Error loading effect: " + effectFile, ex);
		} finally {
			StreamUtils.closeQuietly(reader);
		}
	}

	protected Texture createTexture(FileHandle resource) {
		// Textures are created without mipmaps; loadImages calls this for every image, so a
		// subclass can change how textures are made.
		return new Texture(resource, false);
	}

	public void scaleEmitters(float scale) {
		for (Iterator<ParticleEmitter> itr = emitters.iterator(); itr.hasNext(); ) {
			ParticleEmitter emitter = itr.next();
			// Each range is multiplied in place, so calls compound: scaling by 0.5 twice turns an
			// x-scale high range of 40..60 into 10..15. Scale, velocity, gravity, wind and spawn
			// size have both their high and low ranges scaled, while the x and y offsets have only
			// their low range scaled.
			emitter.getXScale().setHigh(emitter.getXScale().getHighMin() * scale, emitter.getXScale().getHighMax() * scale);
			emitter.getYScale().setHigh(emitter.getYScale().getHighMin() * scale, emitter.getYScale().getHighMax() * scale);
			emitter.getXScale().setLow(emitter.getXScale().getLowMin() * scale, emitter.getXScale().getLowMax() * scale);
			emitter.getYScale().setLow(emitter.getYScale().getLowMin() * scale, emitter.getYScale().getLowMax() * scale);
			emitter.getVelocity().setHigh(emitter.getVelocity().getHighMin() * scale, emitter.getVelocity().getHighMax() * scale);
			emitter.getVelocity().setLow(emitter.getVelocity().getLowMin() * scale, emitter.getVelocity().getLowMax() * scale);
			emitter.getGravity().setHigh(emitter.getGravity().getHighMin() * scale, emitter.getGravity().getHighMax() * scale);
			emitter.getGravity().setLow(emitter.getGravity().getLowMin() * scale, emitter.getGravity().getLowMax() * scale);
			emitter.getWind().setHigh(emitter.getWind().getHighMin() * scale, emitter.getWind().getHighMax() * scale);
			emitter.getWind().setLow(emitter.getWind().getLowMin() * scale, emitter.getWind().getLowMax() * scale);
			emitter.getSpawnWidth().setHigh(emitter.getSpawnWidth().getHighMin() * scale, emitter.getSpawnWidth().getHighMax() * scale);
			emitter.getSpawnWidth().setLow(emitter.getSpawnWidth().getLowMin() * scale, emitter.getSpawnWidth().getLowMax() * scale);
			emitter.getSpawnHeight().setHigh(emitter.getSpawnHeight().getHighMin() * scale, emitter.getSpawnHeight().getHighMax() * scale);
			emitter.getSpawnHeight().setLow(emitter.getSpawnHeight().getLowMin() * scale, emitter.getSpawnHeight().getLowMax() * scale);
			emitter.getXOffsetValue().setLow(emitter.getXOffsetValue().getLowMin() * scale, emitter.getXOffsetValue().getLowMax() * scale);
			emitter.getYOffsetValue().setLow(emitter.getYOffsetValue().getLowMin() * scale, emitter.getYOffsetValue().getLowMax() * scale);
		}
	}

	public void setEffectScale(float s) {
		scale = s;
	}

	@Override
	public void act(float delta) {
		if (isFinished())
			return;
		for (int i = 0, n = emitters.size; i < n; i++) {
			emitters.get(i).update(delta);
			// The first emitter that is complete takes the whole actor off its parent and
			// releases its images.
			if (emitters.get(i).isComplete()) {
				remove();
				dispose();
			}
		}
	}

	public boolean isFinished() {
		// Returns true for an actor with no emitters, so act and draw do nothing before load has
		// run.
		for (int i = 0, n = emitters.size; i < n; i++) {
			if (!emitters.get(i).isComplete())
				return false;
		}
		return true;
	}

	public void loadAll(FileHandle effectFile, FileHandle imagesDir) {
		load(effectFile);
		loadImages(imagesDir);
	}

	@Override
	public void dispose() {
		// Textures exist only after loadImages, so a dispose before it returns without touching
		// the emitters.
		if (!loaded)
			return;
		for (int i = 0, n = emitters.size; i < n; i++) {
			Array<Sprite> images = emitters.get(i).getSprites();
			// Emitters whose image path list was null never received sprites and are skipped.
			if (images == null)
				continue;
			for (int ii = 0; ii < images.size; ++ii)
				images.get(ii).getTexture().dispose();
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (emitters == null || isFinished())
			return;
		// Only emitters whose percent complete is below 1 are drawn.
		for (int i = 0, n = emitters.size; i < n; i++)
			if (emitters.get(i).getPercentComplete() * 100 < 100)
				emitters.get(i).draw(batch);
	}

	public void loadImages(FileHandle imagesDir) {
		loaded = true;
		for (int i = 0, n = emitters.size; i < n; i++) {
			ParticleEmitter emitter = emitters.get(i);
			Array<String> imagePaths = emitter.getImagePaths();
			// Each emitter keeps the array it is given, so every emitter gets one of its own.
			sprites = new Array<Sprite>();
			if (imagePaths != null) {
				for (int ii = 0; ii < imagePaths.size; ++ii) {
					String imagePath = imagePaths.get(ii);
					// Backslashes are turned into slashes so paths written with either separator
					// yield the bare file name, which is then looked up inside imagesDir.
					String imageName = new File(imagePath.replace('\\', '/')).getName();
					Sprite spriteImage = new Sprite(createTexture(imagesDir.child(imageName)));
					sprites.add(spriteImage);
				}
				emitter.setSprites(sprites);
			}
		}
	}

	@Override
	public void setPosition(float x, float y) {
		// Moves every emitter instead of calling the Actor version, so the actor's own getX and
		// getY stay unchanged.
		for (int i = 0, n = emitters.size; i < n; i++)
			emitters.get(i).setPosition(x, y);
	}

	public void start() {
		// Restarts every emitter; it has an effect only after load has filled the emitter list.
		for (int i = 0, n = emitters.size; i < n; i++)
			emitters.get(i).start();
	}
}
