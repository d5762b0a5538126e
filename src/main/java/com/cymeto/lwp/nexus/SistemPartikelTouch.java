package com.cymeto.lwp.nexus;

import org.andengine.entity.scene.Scene;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * The touch flower. It never spawns on its own, only when spawn(x, y) is called for a tap.
 */
public class SistemPartikelTouch extends SistemPartikel {

	public SistemPartikelTouch(EmiterPartikel e, int intervalSpawn, int minSpawn, int maxSpawn, int jumlah,
			ITextureRegion head, VertexBufferObjectManager vbom, Scene scene) {
		super(e, intervalSpawn, minSpawn, maxSpawn, jumlah, head, vbom, scene);
		spawnOtomatis = false;
	}

	/**
	 * Puts the touch emitters at the point and spawns one batch there at once.
	 */
	public void spawn(float x, float y) {
		for (EmiterPartikel e : emiter) {
			e.reset(x, x, y, y);
		}
		if (enable) {
			spawnSekarang();
		}
	}
}
