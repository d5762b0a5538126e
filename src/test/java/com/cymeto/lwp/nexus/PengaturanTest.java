/*
 * Robolectric tests for the Pengaturan settings activity. setUp starts it with external storage
 * mounted and opens the wallpaper's preferences; klik and masukkan drive preferences the way the
 * framework would, and plain reads the stored settings back as one string. Most tests apply a
 * theme, a code or a random pick and compare that string with a NilaiSetting.theme entry, while
 * others check toasts, the clipboard and the files written to storage.
 */
package com.cymeto.lwp.nexus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.ListPreference;
import android.preference.Preference;
import android.util.Base64;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PengaturanTest {

	Pengaturan layar;
	/**
	 * The wallpaper's preference file, which tests read and seed directly.
	 */
	SharedPreferences prefs;

	@Before
	public void setUp() {
		// Mounted storage lets the QR and export tests write files; the QR test later switches it
		// to removed to get the error toast.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		layar = Robolectric.setupActivity(Pengaturan.class);
		prefs = layar.getSharedPreferences(LiveWallpaperService.SHARED_PREFS_NAME, 0);
	}

	void klik(String key) {
		// Goes through the activity's own click handler, as a tap on that preference would.
		layar.onPreferenceTreeClick(layar.getPreferenceScreen(), layar.findPreference(key));
	}

	/** What the framework does when a dialog preference is confirmed: store only if allowed. */
	boolean masukkan(String key, String nilai) {
		Preference p = layar.findPreference(key);
		// The listener's answer decides whether the value is kept: false leaves the key unwritten,
		// which the applyCode test checks.
		boolean simpan = p.getOnPreferenceChangeListener().onPreferenceChange(p, nilai);
		if (simpan) {
			p.getEditor().putString(key, nilai).commit();
		}
		return simpan;
	}

	String plain() {
		// Same format as the entries of NilaiSetting.theme.
		return Pengaturan.generateStringSettingManual(layar);
	}

	@Test
	public void screenHoldsThePreferencesOnTheWallpapersFile() {
		assertEquals(40, ((ListPreference) layar.findPreference("theme")).getEntries().length);
		// Each key must be stored in the file named by LiveWallpaperService.SHARED_PREFS_NAME, not
		// in the activity's default file.
		String[] keys = { "screenshot", "includeQRCode", "openImage", "showGlitter", "glitterSize",
				"enableDynamicColorMode", "enableCustomPattern", "customPattern", "randPickTheme", "randPickCustomTheme",
				"randCreateTheme", "randBackgroundColor", "randBackgroundOther", "randShowParticle", "randParticleColor",
				"randParticleAppereance", "randParticleAnimation" };
		for (String key : keys) {
			assertEquals(key, LiveWallpaperService.SHARED_PREFS_NAME,
					layar.findPreference(key).getPreferenceManager().getSharedPreferencesName());
		}
	}

	@Test
	public void themePickAppliesTheTheme() {
		// True means "7" is kept as the theme, and theme 7's settings are written, so plain
		// matches theme[7].
		assertTrue(masukkan("theme", "7"));
		assertEquals("7", prefs.getString("theme", null));
		assertEquals("Applying theme...", ShadowToast.getTextOfLatestToast());
		assertEquals(NilaiSetting.theme[7], plain());
	}

	@Test
	public void applyCodeWritesTheCodesSettings() {
		String kode = Pengaturan.encodeString(NilaiSetting.theme[12]);
		// applyCode answers false: the code's settings are written, but the code text is not
		// stored under applyCode.
		assertFalse(masukkan("applyCode", kode));
		assertEquals(NilaiSetting.theme[12], plain());
		assertFalse(prefs.contains("applyCode"));
	}

	@Test
	public void randomizeWritesGeneratedSettings() {
		klik("random");
		// A randomized result stores theme -1 and turns the custom pattern off.
		assertEquals("-1", prefs.getString("theme", null));
		assertTrue(prefs.contains("backgroundColor") && prefs.contains("growingPositionBunga1"));
		assertFalse(prefs.getBoolean("enableCustomPattern", true));
		// Seven sections means six x separators.
		String[] bagian = plain().split("x");
		assertEquals(7, bagian.length);
	}

	@Test
	public void randomizePicksASavedCustomThemeOrToasts() {
		// With creating switched off, custom picking on and nothing saved yet, the pick ends in a
		// toast.
		prefs.edit().putBoolean("randCreateTheme", false).putBoolean("randPickCustomTheme", true).commit();
		klik("random");
		assertEquals("No custom theme to pick", ShadowToast.getTextOfLatestToast());

		// Theme 21 is saved as Hijau and the screen moves to theme 3, so picking the only saved
		// theme must bring theme 21 back.
		Pengaturan.applyTheme(21, layar, false);
		assertFalse(masukkan("saveCustomTheme", "Hijau"));
		Pengaturan.applyTheme(3, layar, false);
		klik("random");
		assertEquals(NilaiSetting.theme[21], plain());

		// With custom picking off too, no randomize option is left on in these prefs.
		prefs.edit().putBoolean("randPickCustomTheme", false).commit();
		klik("random");
		assertEquals("No randomize options", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void copiedCodeAppliesBackToTheSameSettings() {
		Pengaturan.applyTheme(30, layar, false);
		// copyCode puts an encoded code on the clipboard; clearing prefs before applying it shows
		// that the code alone restores theme 30.
		klik("copyCode");
		ClipboardManager clipboard = (ClipboardManager) layar.getSystemService(Context.CLIPBOARD_SERVICE);
		String kode = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
		assertTrue(kode.endsWith("#2"));
		prefs.edit().clear().commit();
		Pengaturan.applyStringSettingManualBaru(layar, kode, false);
		assertEquals(NilaiSetting.theme[30], plain());
	}

	@Test
	public void saveQRCodeWritesAJpeg() {
		// One non-empty NextNexusLWPQRCode-<digits>.jpg must appear in NextNexusLiveWallpaper.
		klik("saveQRCode");
		File[] files = new File(Environment.getExternalStorageDirectory(), "NextNexusLiveWallpaper").listFiles();
		assertEquals(1, files.length);
		assertTrue(files[0].getName().matches("NextNexusLWPQRCode-\\d+\\.jpg"));
		assertTrue(files[0].length() > 0);

		// With storage removed, the same click ends in the "No storage detected." toast.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		klik("saveQRCode");
		assertEquals("No storage detected.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void exportWritesTheSavedCustomThemesAsJson() throws Exception {
		Pengaturan.applyTheme(5, layar, false);
		masukkan("saveCustomTheme", "Satu");
		Pengaturan.applyTheme(6, layar, false);
		masukkan("saveCustomTheme", "Dua's");
		klik("exportCustomTheme");
		assertEquals("Saved", ShadowToast.getTextOfLatestToast());
		// Export uses another folder, NexusLiveWallpaper, marked with .nomedia. Rows keep the save
		// order, hold Name and the encoded code, and the apostrophe in Dua's comes back unchanged.
		File folder = new File(Environment.getExternalStorageDirectory(), "NexusLiveWallpaper");
		assertTrue(new File(folder, ".nomedia").exists());
		JSONArray rows = new JSONArray(
				new String(Files.readAllBytes(new File(folder, "customtheme.txt").toPath()), StandardCharsets.UTF_8));
		assertEquals(2, rows.length());
		assertEquals("Dua's", rows.getJSONObject(1).getString("Name"));
		assertEquals(NilaiSetting.theme[5], Pengaturan.decodeString(rows.getJSONObject(0).getString("code")));
	}

	@Test
	public void codecRoundTripsWithItsCommaMarkers() {
		// Removing commas and adding them back undo each other on this sample.
		assertEquals("51xu-1v100", Pengaturan.hilangkanKoma("5,1x-1,100"));
		assertEquals("5,1x-1,100", Pengaturan.tambahkanKoma("51xu-1v100"));
		for (String tema : NilaiSetting.theme) {
			String kode = Pengaturan.encodeString(tema);
			// Every preset encodes to this small alphabet plus #2 and decodes back exactly.
			assertTrue(kode.matches("[A-Ta-tXYxyZzuvw]*#2"));
			assertEquals(tema, Pengaturan.decodeString(kode));
		}
	}

	@Test
	public void oldBase64CodeApplies() {
		String tema = NilaiSetting.theme[9];
		// A Base64 plain string without the #2 ending is still accepted.
		Pengaturan.applyStringSettingManualBaru(layar, Base64.encodeToString(tema.getBytes(), Base64.DEFAULT), true);
		assertEquals(tema, plain());
		assertEquals("Applying custom setting...", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void higherEncodingOrVersionIsRefusedWithNothingWritten() {
		Map<String, ?> awal = new HashMap<String, Object>(prefs.getAll());
		String kode = Pengaturan.encodeString(NilaiSetting.theme[2]);
		// Raising the ending from #2 to #3 is refused with a toast and leaves every preference as
		// it was.
		Pengaturan.applyStringSettingManualBaru(layar, kode.substring(0, kode.length() - 1) + "3", true);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Can't apply higher version setting code"));
		assertEquals(awal, prefs.getAll());

		// substring(3) drops theme 2's first three characters. A 7,1 start is refused, and a 12,0
		// start writes nothing.
		String pro7 = "7,1" + NilaiSetting.theme[2].substring(3);
		Pengaturan.applyStringSettingManual(layar, pro7, true);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Can't apply custom setting from higher version"));
		Pengaturan.applyStringSettingManual(layar, "12,0" + NilaiSetting.theme[2].substring(3), true);
		assertEquals(awal, prefs.getAll());

		// A 7,0 start applies, and the second x section of theme 2 comes through.
		Pengaturan.applyStringSettingManual(layar, "7,0" + NilaiSetting.theme[2].substring(3), true);
		assertEquals("Applying custom setting...", ShadowToast.getTextOfLatestToast());
		assertEquals(NilaiSetting.theme[2].split("x")[1], plain().split("x")[1]);
	}

	@Test
	public void freeCodeHidesFlowerThree() {
		String tema = NilaiSetting.theme[0];
		String[] bagian = tema.split("x");
		// Section 4 of preset 0 starts with 1. Applied as is, the string turns showBunga3 on;
		// started with 5,0, the same string leaves it off.
		assertTrue(bagian[4].startsWith("1,"));
		Pengaturan.applyStringSettingManual(layar, "5,0" + tema.substring(3), false);
		assertFalse(prefs.getBoolean("showBunga3", true));
		Pengaturan.applyStringSettingManual(layar, tema, false);
		assertTrue(prefs.getBoolean("showBunga3", false));
	}

	@Test
	public void malformedCodeWritesNothing() {
		Map<String, ?> awal = new HashMap<String, Object>(prefs.getAll());
		String oops = "Oops, something wrong with this custom code. Can't apply custom setting.";
		Pengaturan.applyStringSettingManual(layar, "5,1x9,0,1,8", true);
		assertEquals(oops, ShadowToast.getTextOfLatestToast());
		// not Base64, too short, and no version digit after the '#'
		for (String kode : new String[] { "bukan kode", "", "A", "BC#x" }) {
			// Reset so that a toast from an earlier code can't satisfy the check.
			ShadowToast.reset();
			Pengaturan.applyStringSettingManualBaru(layar, kode, true);
			assertEquals(kode, oops, ShadowToast.getTextOfLatestToast());
		}
		assertEquals(awal, prefs.getAll());
	}
}
