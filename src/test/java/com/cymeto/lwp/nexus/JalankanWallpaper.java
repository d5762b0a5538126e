package com.cymeto.lwp.nexus;

import android.preference.Preference;
import android.preference.PreferenceGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the wallpaper in its host, Robolectric, on a portrait 1080x1920 surface and prints what
 * each flower system shows as frames run, then again after one preference commit; then opens the
 * settings screen and prints its preferences. Run it with mvn test -Dtest=JalankanWallpaper
 * (surefire's default pattern leaves it out).
 */
@RunWith(RobolectricTestRunner.class)
public class JalankanWallpaper {

	@Test
	public void jalankan() {
		WallpaperHost host = new WallpaperHost(1080, 1920);
		for (int detik = 1; detik <= 3; detik++) {
			host.frames(1000);
			cetak("after " + detik + " s", host.service);
		}
		host.service.getSharedPreferences(LiveWallpaperService.SHARED_PREFS_NAME, 0).edit()
				.putString("animationStyleBunga1", "1").putString("growingPositionBunga1", "1").commit();
		host.frames(1000);
		cetak("after animationStyleBunga1=1, growingPositionBunga1=1 and 1 s", host.service);

		Pengaturan layar = Robolectric.setupActivity(Pengaturan.class);
		System.out.println("== settings screen: " + layar.getTitle());
		cetak(layar.getPreferenceScreen(), "");
	}

	static void cetak(PreferenceGroup grup, String indent) {
		for (int i = 0; i < grup.getPreferenceCount(); i++) {
			Preference p = grup.getPreference(i);
			Object nilai = p.getKey() == null ? null : p.getSharedPreferences().getAll().get(p.getKey());
			System.out.println(indent + p.getTitle() + (p.getKey() == null ? "" : " [" + p.getKey() + "] = " + nilai));
			if (p instanceof PreferenceGroup) {
				cetak((PreferenceGroup) p, indent + "  ");
			}
		}
	}

	static void cetak(String judul, LiveWallpaperService service) {
		System.out.println("== " + judul + ", camera x " + service.zoomCamera.getXMin() + ".." + service.zoomCamera.getXMax());
		SistemPartikel[] sistem = { service.partikelBunga1, service.partikelBunga2, service.partikelBunga3,
				service.partikelBunga4 };
		for (int b = 0; b < sistem.length; b++) {
			StringBuilder posisi = new StringBuilder();
			int tampil = 0;
			for (int i = 0; i < sistem[b].partikel.length; i++) {
				if (sistem[b].partikel[i].isVisible()) {
					tampil++;
					posisi.append(String.format(" (%.0f,%.0f)", sistem[b].partikel[i].getX(), sistem[b].partikel[i].getY()));
				}
			}
			System.out.println("flower " + (b + 1) + ": " + tampil + " visible" + posisi);
		}
	}
}
