package com.cymeto.lwp.nexus;

import android.os.SystemClock;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

/**
 * One flower system of jumlah particles. Each particle is an entity holding a tail (ekor), a glow
 * and the head, placed at the head's top-left corner. Every intervalSpawn ms a batch of minSpawn
 * to maxSpawn particles starts from a random one of the four emitters G1-G4, each in a free slot.
 * A particle grows to its size over growingSpeed ms. Style 0 starts at getXY() and moves with a
 * velocity from its emitter's range (units per second) until it leaves the area; style 1 grows in
 * place at getXYFade(); style 2 starts at getXYFade() and moves. Styles 1 and 2 stay duration ms
 * after growing, then fade over LAMA_PUDAR ms. The caller attaches partikel[] to the scene.
 */
public class SistemPartikel {

	static final int LAMA_PUDAR = 1000;

	public Entity[] partikel;
	public int intervalSpawn;

	EmiterPartikel[] emiter;
	int minSpawn;
	int maxSpawn;
	// xMin, xMax, yMin, yMax per emiter
	float[][] kecepatan = new float[4][4];

	boolean enable = true;
	boolean spawnOtomatis = true;
	boolean segeraSpawn = true;
	int animationStyle = 0;
	int growingSpeed = 100;
	int duration = 1000;
	// null: tiap partikel mendapat warna acak dari Warna.pattern
	Color warnaTetap;
	float alpha = 1f;
	float alphaTail = 0.5f;
	float alphaGlow = 0.5f;
	float lengthTail = 600f;
	float scaleMin = 0.45f;
	float scaleMax = 0.65f;
	float scaleGlow = 1f;
	int rotationMode = 0;
	float rotationSpeedMin;
	float rotationSpeedMax;

	long waktuSpawn;
	long waktuTick = -1;

	Sprite[] ekor;
	Sprite[] glow;
	Sprite[] kepala;
	boolean[] hidup;
	long[] umur;
	long[] mulaiPudar;
	float[] vx;
	float[] vy;
	float[] skala;
	float[] putar;
	float setengahKepala;

	public SistemPartikel(EmiterPartikel e, int intervalSpawn, int minSpawn, int maxSpawn, int jumlah,
			ITextureRegion head, VertexBufferObjectManager vbom, Scene scene) {
		this.intervalSpawn = intervalSpawn;
		this.minSpawn = minSpawn;
		this.maxSpawn = maxSpawn;
		emiter = new EmiterPartikel[] { e, e, e, e };
		setengahKepala = head.getWidth() / 2;

		partikel = new Entity[jumlah];
		ekor = new Sprite[jumlah];
		glow = new Sprite[jumlah];
		kepala = new Sprite[jumlah];
		hidup = new boolean[jumlah];
		umur = new long[jumlah];
		mulaiPudar = new long[jumlah];
		vx = new float[jumlah];
		vy = new float[jumlah];
		skala = new float[jumlah];
		putar = new float[jumlah];
		for (int i = 0; i < jumlah; i++) {
			partikel[i] = new Entity();
			// ekor berakhir di tengah kepala, glow berpusat di tengah kepala
			ekor[i] = new Sprite(0, 0, LiveWallpaperService.ekorRegion, vbom);
			ekor[i].setPosition(setengahKepala - ekor[i].getWidth(), setengahKepala - ekor[i].getHeight() / 2);
			glow[i] = new Sprite(0, 0, LiveWallpaperService.glowRegion, vbom);
			glow[i].setPosition(setengahKepala - glow[i].getWidth() / 2, setengahKepala - glow[i].getHeight() / 2);
			kepala[i] = new Sprite(0, 0, head, vbom);
			partikel[i].attachChild(ekor[i]);
			partikel[i].attachChild(glow[i]);
			partikel[i].attachChild(kepala[i]);
			partikel[i].setVisible(false);
		}
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
		if (!enable) {
			endCurrentSpawn();
		}
	}

	public void setAnimationStyle(int animationStyle) {
		this.animationStyle = animationStyle;
	}

	public void setEmiter(EmiterPartikel g1, EmiterPartikel g2, EmiterPartikel g3, EmiterPartikel g4) {
		emiter = new EmiterPartikel[] { g1, g2, g3, g4 };
	}

	public void setEmiterShift(int shiftX, int shiftY) {
		for (EmiterPartikel e : emiter) {
			e.setShift(shiftX, shiftY);
		}
	}

	public void resetEmiter(float x11, float x21, float y11, float y21, float x12, float x22, float y12, float y22,
			float x13, float x23, float y13, float y23, float x14, float x24, float y14, float y24) {
		emiter[0].reset(x11, x21, y11, y21);
		emiter[1].reset(x12, x22, y12, y22);
		emiter[2].reset(x13, x23, y13, y23);
		emiter[3].reset(x14, x24, y14, y24);
	}

	public void setKecepatan(float xMin1, float xMax1, float yMin1, float yMax1, float xMin2, float xMax2,
			float yMin2, float yMax2, float xMin3, float xMax3, float yMin3, float yMax3, float xMin4, float xMax4,
			float yMin4, float yMax4) {
		kecepatan = new float[][] { { xMin1, xMax1, yMin1, yMax1 }, { xMin2, xMax2, yMin2, yMax2 },
				{ xMin3, xMax3, yMin3, yMax3 }, { xMin4, xMax4, yMin4, yMax4 } };
	}

	/**
	 * Live particles end at once, and the next spawn comes on the next tick.
	 */
	public void endCurrentSpawn() {
		for (int i = 0; i < partikel.length; i++) {
			akhiri(i);
		}
		segeraSpawn = true;
	}

	public void setGrowingSpeed(int growingSpeed) {
		this.growingSpeed = growingSpeed;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	/**
	 * -1 gives each new particle a random Warna.pattern colour; any other index a fixed one.
	 */
	public void setColor(int idxWarna) {
		warnaTetap = idxWarna < 0 ? null : Warna.pattern[idxWarna];
	}

	public void setCustomColor(Color warna) {
		warnaTetap = warna;
	}

	public void setAlpha(float alpha) {
		this.alpha = alpha;
	}

	public void setAlphaTail(float alphaTail) {
		this.alphaTail = alphaTail;
	}

	public void setLengthTail(float lengthTail) {
		this.lengthTail = lengthTail;
	}

	public void setAlphaGlow(float alphaGlow) {
		this.alphaGlow = alphaGlow;
	}

	public void setScale(float scaleMin, float scaleMax) {
		this.scaleMin = scaleMin;
		this.scaleMax = scaleMax;
	}

	public void setScaleGlow(float scaleGlow) {
		this.scaleGlow = scaleGlow;
	}

	/**
	 * Mode 0 none, 1 clockwise, 2 counter-clockwise, 3 either at random. Speeds are degrees per
	 * 1/30 s.
	 */
	public void setRotation(int rotationMode, float rotationSpeedMin, float rotationSpeedMax) {
		this.rotationMode = rotationMode;
		this.rotationSpeedMin = rotationSpeedMin;
		this.rotationSpeedMax = rotationSpeedMax;
	}

	/**
	 * Advances every live particle by the uptime since the last tick, then spawns a batch when
	 * it's due.
	 */
	public void tick() {
		long sekarang = SystemClock.uptimeMillis();
		long selisih = waktuTick < 0 ? 0 : sekarang - waktuTick;
		waktuTick = sekarang;
		for (int i = 0; i < partikel.length; i++) {
			if (hidup[i]) {
				gerak(i, selisih);
			}
		}
		if (enable && spawnOtomatis && (segeraSpawn || sekarang - waktuSpawn >= intervalSpawn)) {
			spawnSekarang();
		}
	}

	/**
	 * A live head under the point starts to fade now. True if one did.
	 */
	public boolean touch(float x, float y) {
		boolean kena = false;
		for (int i = 0; i < partikel.length; i++) {
			float jari = setengahKepala * kepala[i].getScaleX();
			if (hidup[i] && umur[i] < mulaiPudar[i] && Math.abs(x - partikel[i].getX() - setengahKepala) <= jari
					&& Math.abs(y - partikel[i].getY() - setengahKepala) <= jari) {
				mulaiPudar[i] = umur[i];
				kena = true;
			}
		}
		return kena;
	}

	void spawnSekarang() {
		segeraSpawn = false;
		waktuSpawn = SystemClock.uptimeMillis();
		int banyak = minSpawn + (int) (Math.random() * (maxSpawn - minSpawn + 1));
		for (int i = 0; i < partikel.length && banyak > 0; i++) {
			if (!hidup[i]) {
				mulai(i, (int) (Math.random() * 4));
				banyak--;
			}
		}
	}

	private void mulai(int i, int g) {
		float[] posisi = animationStyle == 0 ? emiter[g].getXY() : emiter[g].getXYFade(setengahKepala);
		hidup[i] = true;
		umur[i] = 0;
		mulaiPudar[i] = animationStyle == 0 ? Long.MAX_VALUE : growingSpeed + duration;
		vx[i] = animationStyle == 1 ? 0 : acak(kecepatan[g][0], kecepatan[g][1]);
		vy[i] = animationStyle == 1 ? 0 : acak(kecepatan[g][2], kecepatan[g][3]);
		skala[i] = acak(scaleMin, scaleMax);
		int arah = rotationMode == 1 ? 1 : rotationMode == 2 ? -1 : rotationMode == 3 ? (Math.random() < 0.5 ? 1 : -1) : 0;
		putar[i] = arah * acak(rotationSpeedMin, rotationSpeedMax);
		Color warna = warnaTetap != null ? warnaTetap : Warna.pattern[(int) (Math.random() * Warna.pattern.length)];
		kepala[i].setColor(warna);
		glow[i].setColor(warna);
		ekor[i].setColor(warna);
		kepala[i].setRotation(0);
		ekor[i].setRotation((float) Math.toDegrees(Math.atan2(vy[i], vx[i])));
		ekor[i].setVisible(animationStyle != 1);
		partikel[i].setPosition(posisi[0], posisi[1]);
		perbarui(i);
		partikel[i].setVisible(true);
	}

	private void gerak(int i, long selisih) {
		float detik = selisih / 1000f;
		umur[i] += selisih;
		float x = partikel[i].getX() + vx[i] * detik;
		float y = partikel[i].getY() + vy[i] * detik;
		if (umur[i] - LAMA_PUDAR >= mulaiPudar[i] || x < -200 || x > 1000 || y < -200 || y > 1000) {
			akhiri(i);
			return;
		}
		partikel[i].setPosition(x, y);
		kepala[i].setRotation(kepala[i].getRotation() + putar[i] * detik * 30);
		perbarui(i);
	}

	// ukuran dan alpha menurut umur: tumbuh, lalu memudar
	private void perbarui(int i) {
		float tumbuh = growingSpeed <= 0 ? 1f : Math.min(1f, (float) umur[i] / growingSpeed);
		float pudar = umur[i] <= mulaiPudar[i] ? 1f : Math.max(0f, 1f - (float) (umur[i] - mulaiPudar[i]) / LAMA_PUDAR);
		kepala[i].setScale(skala[i] * tumbuh);
		kepala[i].setAlpha(alpha * pudar);
		glow[i].setScale(skala[i] * scaleGlow * tumbuh);
		glow[i].setAlpha(alphaGlow * pudar);
		ekor[i].setScaleX(lengthTail / ekor[i].getWidth());
		ekor[i].setScaleY(skala[i] * tumbuh);
		ekor[i].setAlpha(alphaTail * pudar);
	}

	private void akhiri(int i) {
		hidup[i] = false;
		partikel[i].setVisible(false);
	}

	private static float acak(float min, float max) {
		return min + (float) Math.random() * (max - min);
	}
}
