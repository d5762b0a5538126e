/*
 * Serves as the wallpaper's preference screen and as a set of static helpers that read, write,
 * randomize and share every wallpaper setting kept in the preferences file named by
 * LiveWallpaperService.SHARED_PREFS_NAME. Settings travel as a plain code:
 * generateStringSettingManual writes each key into seven 'x'-separated sections of comma-separated
 * integers, and applyStringSettingManual parses that same layout back into preferences, so the two
 * must keep identical field order. For sharing, encodeString strips the commas through
 * hilangkanKoma, swaps each character for a randomly chosen equivalent and appends '#' plus
 * CURRENT_ENC_VERSION; decodeString and tambahkanKoma undo this. The clipboard copy, the QR image
 * and saved custom themes all carry the encoded form, while applyStringSettingManualBaru also
 * accepts older plain Base64 codes. Randomizing applies a built-in theme, applies a saved row from
 * the custom_theme table, or writes freshly drawn values straight into preferences.
 */
package com.cymeto.lwp.nexus;

import android.content.ClipData;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.text.ClipboardManager;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.EnumMap;
import java.util.Map;

import org.andengine.util.color.Color;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The wallpaper's settings screen, and the settings actions it starts: randomize, themes, share
 * codes, the QR code and custom themes.
 */
public class Pengaturan extends PreferenceActivity implements Preference.OnPreferenceChangeListener {
    /**
     * Appended as the single digit after '#' by encodeString, and applyStringSettingManualBaru
     * refuses codes whose final digit is greater; only one character is read there, so the value
     * has to stay between 0 and 9.
     */
    public static final int CURRENT_ENC_VERSION = 2; //kode sandi tergantung versi ini
    /**
     * Written as the first info field of every generated code; applyStringSettingManual refuses
     * codes numbered above it, except free codes (info flag 0) numbered below 10.
     */
    public static final int CURRENT_VERSION = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The file name has to be set before addPreferencesFromResource so the screen reads and
        // writes the same file that the service and every static helper here open by
        // LiveWallpaperService.SHARED_PREFS_NAME.
        getPreferenceManager().setSharedPreferencesName(LiveWallpaperService.SHARED_PREFS_NAME);
        addPreferencesFromResource(R.xml.pengaturan);
        findPreference("theme").setOnPreferenceChangeListener(this);
        findPreference("applyCode").setOnPreferenceChangeListener(this);
        findPreference("saveCustomTheme").setOnPreferenceChangeListener(this);
    }

    /**
     * Theme applies the picked built-in theme and keeps the pick. The code and custom theme
     * entries act on what was entered and store nothing under their own keys.
     */
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // List entries deliver the theme index as text, so "3" becomes index 3 of
        // NilaiSetting.theme.
        if (preference.getKey().equals("theme")) {
            // The theme's settings are written and committed before returning true, after which
            // the preference framework stores the picked value under the 'theme' key.
            applyTheme(Integer.valueOf((String) newValue), this, true);
            return true;
        } else if (preference.getKey().equals("applyCode")) {
            // Accepts both '#'-suffixed codes and older Base64 codes; a code that fails to parse
            // only shows a toast and leaves stored settings untouched.
            applyStringSettingManualBaru(this, (String) newValue, true);
        } else {
            //simpan kode sekarang sebagai custom theme
            AplikasiDBHelper dbHelper = new AplikasiDBHelper(this);
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // The entered name goes in as a bound argument, and the stored code is the encoded
            // form of the current settings, so applying the row later goes through
            // applyStringSettingManualBaru exactly like a pasted code.
            db.execSQL("insert into custom_theme (nama, kode) values (?, ?)",
                    new Object[] { newValue, generateStringSettingManualBaru(this) });
            db.close();
            Toast.makeText(this, "Saved", Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
        // Each click runs its matching action and is then still passed to the superclass handler
        // at the end of the method.
        String key = preference.getKey();
        if ("random".equals(key)) {
            random(this);
        } else if ("copyCode".equals(key)) {
            copyStringSettingToClipboard(this);
        } else if ("saveQRCode".equals(key)) {
            SaveQRCode(this);
        } else if ("exportCustomTheme".equals(key)) {
            AplikasiDBHelper dbHelper = new AplikasiDBHelper(this);
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            // Column 1 is read as the name and column 2 as the code, the same column random reads
            // for a saved code.
            Cursor cur = dbHelper.getCustomTheme(db);
            String[] entryNama = new String[cur.getCount()];
            String[] entryKode = new String[cur.getCount()];
            // getPosition indexes the two arrays, which are sized from getCount, so every row
            // fills exactly one slot in each.
            while (cur.moveToNext()) {
                entryNama[cur.getPosition()] = cur.getString(1);
                entryKode[cur.getPosition()] = cur.getString(2);
            }
            cur.close();
            // Cursor and database are closed before export because exportCustomTheme needs only
            // the two arrays.
            db.close();
            exportCustomTheme(this, entryNama, entryKode);
        }
        return super.onPreferenceTreeClick(preferenceScreen, preference);
    }
    /**
     * Applies one randomly chosen kind of change, picked with equal chance among the kinds enabled
     * in preferences: a built-in theme, a saved custom theme, or freshly drawn values written
     * directly to preferences.
     */
    public static void random(Context c){
        SharedPreferences prefs = c.getSharedPreferences(LiveWallpaperService.SHARED_PREFS_NAME, Context.MODE_PRIVATE);

        //load dari shared preferences
        boolean randPickTheme = prefs.getBoolean("randPickTheme", false);
        boolean randPickCustomTheme = prefs.getBoolean("randPickCustomTheme", false);
        // Only creating a new theme is on by default, so with untouched preferences arrChooseFinal
        // is {2} and every call takes the generate branch.
        boolean randCreateTheme = prefs.getBoolean("randCreateTheme", true);

        int countChoose = 0;
        // Each slot holds its option number when that option is enabled and -1 when it is not.
        int[] arrChoose = {-1,-1,-1};

        //idx 0-2
        if(randPickTheme){
            countChoose++;
            arrChoose[0] = 0;
        }
        if(randPickCustomTheme){
            countChoose++;
            arrChoose[1] = 1;
        }
        if(randCreateTheme){
            countChoose++;
            arrChoose[2] = 2;
        }
        if(countChoose>0){
            //buat array contain random option
            int[] arrChooseFinal = new int[countChoose];
            int idxFinal = 0;
            // Only entries above zero are copied, so option 0 is never copied itself; when the
            // theme option is enabled its place is the last slot, which keeps the array's default
            // 0. Example: theme and create enabled gives arrChoose {0,-1,2}, countChoose 2 and
            // arrChooseFinal {2,0}, so each enabled option comes up half the time.
            for (int i=0;i<3;i++){
                if(arrChoose[i]>0){
                    arrChooseFinal[idxFinal] = arrChoose[i];
                    idxFinal++;
                }
            }
            // angkaRandom includes both ends, so the index covers all countChoose slots from 0 to
            // countChoose-1.
            int choose = arrChooseFinal[Pengaturan.angkaRandom(0, countChoose - 1)];
            //begin choose random option
            if (choose==0){
                // Picks an index from 0 to 39 of NilaiSetting.theme and applies it without a
                // toast.
                int chooseTheme = Pengaturan.angkaRandom(0,39);
                Pengaturan.applyTheme(chooseTheme, c, false);
            } else if(choose==1){
                //ngambil dari table custom theme
                AplikasiDBHelper dbHelper = new AplikasiDBHelper(c);
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                Cursor cur = dbHelper.getCustomTheme(db);
                // A random row position from 0 to count-1 is picked and its column 2 code applied
                // silently; an empty table only shows a toast and writes nothing.
                if(cur.getCount()>0){
                    int chooseTheme = Pengaturan.angkaRandom(0, cur.getCount() - 1);
                    cur.moveToPosition(chooseTheme);
                    String kode = cur.getString(2);
                    applyStringSettingManualBaru(c, kode, false);
                } else {
                    Toast.makeText(c, "No custom theme to pick", Toast.LENGTH_SHORT).show();
                }
                cur.close();
                db.close();
            } else {
                //load settingan
                boolean randBackgroundColor = prefs.getBoolean("randBackgroundColor", true);
                boolean randBackgroundOther = prefs.getBoolean("randBackgroundOther", true);
                boolean randShowParticle = prefs.getBoolean("randShowParticle", true);
                boolean randParticleColor = prefs.getBoolean("randParticleColor", true);
                boolean randParticleAppereance = prefs.getBoolean("randParticleAppereance", true);
                boolean randParticleAnimation = prefs.getBoolean("randParticleAnimation", true);
                SharedPreferences.Editor ed = prefs.edit();

                //rand general random
                int randBGColor = Pengaturan.angkaRandom(0,9);
                int randBGColorMode = Pengaturan.angkaRandom(0,4);
                int randBGPattern = Pengaturan.angkaRandom(1,14);
                // Pattern color may come out as -2 or -1 as well as 0 to 9, twelve values in all.
                int randPatternColor = Pengaturan.angkaRandom(-2,9);
                int randPatternOpacity = Pengaturan.angkaRandom(10,50);
                // Opacity is usually drawn from 10 to 50, but about 30% of the time it is redrawn
                // from 50 to 100.
                if(Math.random()<0.3d){
                    randPatternOpacity = Pengaturan.angkaRandom(50,100);
                }
                int randPatternZoom = Pengaturan.angkaRandom(0,2);
                boolean randBGCustomColorEnable = Pengaturan.booleanRandom();
                int randBGCustomColor = Pengaturan.angkaRandomColor();
                boolean randPatternCustomColorEnable = Pengaturan.booleanRandom();
                int randPatternCustomColor = Pengaturan.angkaRandomColor();
                //random bunga mana yg keluar
                boolean randShowBunga1 = true, randShowBunga2 = true, randShowBunga3 = true;
                // pilih 0, 1 or 2 targets one of the first three flowers and hides it on a coin
                // flip, while 3 and 4 leave all shown; so at most one flower is hidden, each with
                // probability 0.2 × 0.5 = 0.1. Flower 4's visibility is never touched here.
                int pilih = Pengaturan.angkaRandom(0,4);
                if(pilih==0){
                    //matikan salah satu bunga
                    if(Math.random()<0.5d){randShowBunga1 = false;}
                }else if (pilih==1){
                    if(Math.random()<0.5d){randShowBunga2 = false;}
                } else if (pilih==2){
                    if(Math.random()<0.5d){randShowBunga3 = false;}
                }

                //random general untuk particle semua nilai sama
                boolean satuDirection = false;
                // Each 'satu' flag decides whether the flowers share one value drawn here for that
                // property; sharing happens about 70% of the time, 80% for position, otherwise
                // each flower draws its own value in the loop.
                if(Math.random()<0.7d){
                    satuDirection = true;
                }
                int randSatuDirection = Pengaturan.angkaRandom(0,6);
                boolean satuPosition = false;
                if(Math.random()<0.8d){
                    satuPosition = true;
                }
                int randSatuPosition = Pengaturan.angkaRandom(0,17);
                boolean satuHead = false;
                if(Math.random()<0.7d){
                    satuHead = true;
                }
                int randSatuHead = Pengaturan.angkaRandom(0,6);
                boolean satuWarna = false;
                if(Math.random()<0.7d){
                    satuWarna = true;
                }
                // Values -3 and -2 are clamped to -1, so -1 comes up with probability 3/13 and
                // each of 0 to 9 with 1/13.
                int randSatuWarna = Pengaturan.angkaRandomBatasBawah(-3,9,-1);
                boolean randSatuWarnaCustomEnable = Pengaturan.booleanRandom();
                int randSatuWarnaCustom = Pengaturan.angkaRandomColor();
                boolean satuAnimationStyle = false;
                if(Math.random()<0.7d){
                    satuAnimationStyle = true;
                }
                int randSatuAnimationStyle = Pengaturan.angkaRandom(0,2);

                //size glow bunga 4 memakai nilai terakhir dari bunga 3
                int randSizeGlow = 0;

                //random particle bunga 1 sampai 3
                for (int nomorBunga=1;nomorBunga<=3;nomorBunga++){
                    int randAmount = Pengaturan.angkaRandom(0,2);
                    int randColor = randSatuWarna;
                    boolean randWarnaCustomEnable = randSatuWarnaCustomEnable;
                    int randWarnaCustom = randSatuWarnaCustom;
                    if(!satuWarna){
                        randColor = Pengaturan.angkaRandomBatasBawah(-3,9,-1);
                        randWarnaCustomEnable = Pengaturan.booleanRandom();
                        randWarnaCustom = Pengaturan.angkaRandomColor();
                    }
                    int randSize = Pengaturan.angkaRandom(0,3);
                    int randHead = randSatuHead;
                    if(!satuHead){
                        randHead = Pengaturan.angkaRandom(0,6);
                    }
                    // Draws 0 to 120 and caps at 100, so full alpha 100 has probability 21/121 and
                    // each lower value 1/121.
                    int randAlpha = Pengaturan.angkaRandomBatasAtas(0,120,100);
                    int randAlphaTail = Pengaturan.angkaRandom(0,100);
                    int randLengthTail = Pengaturan.angkaRandom(0,100);
                    int randAlphaGlow = Pengaturan.angkaRandom(0,100);
                    // Draws -3 to 2 and raises negatives to 0, so 0 has probability 4/6 and 1 and
                    // 2 each 1/6.
                    randSizeGlow = Pengaturan.angkaRandomBatasBawah(-3,2,0);
                    //appereance ends here

                    //animation range
                    int randAnimationStyle = satuAnimationStyle?randSatuAnimationStyle:Pengaturan.angkaRandom(0,2);
                    int randPosition = satuPosition?randSatuPosition:Pengaturan.angkaRandom(0,17);
                    int randGrowingSpeed = Pengaturan.angkaRandom(2,4);
                    int randDuration = Pengaturan.angkaRandom(0,4);
                    int randDirection = satuDirection?randSatuDirection:Pengaturan.angkaRandom(0,6);
                    int randSpeed = Pengaturan.angkaRandom(1,4);
                    int randRotationMode = Pengaturan.angkaRandom(0,3);
                    int randRotationSpeed = Pengaturan.angkaRandom(0,2);
                    int randShiftX = 0;
                    int randShiftY = 0;
                    // About 30% of flowers get an offset, both axes drawn from -50 to 50; the rest
                    // are written as 0 whenever animation is on.
                    if(Math.random()<0.3d){
                        randShiftX = Pengaturan.angkaRandom(-50,50);
                        randShiftY = Pengaturan.angkaRandom(-50,50);
                    }
                    //set value everything
                    //color
                    if(randParticleColor){
                        // The color index is stored as a string and the custom color as a packed
                        // int, the same types applyStringSettingManual writes for these keys.
                        ed.putString("colorBunga"+nomorBunga,String.valueOf(randColor));
                        ed.putBoolean("enableCustomColorBunga"+nomorBunga, randWarnaCustomEnable);
                        ed.putInt("customColorBunga"+nomorBunga, randWarnaCustom);
                    }
                    //appereance
                    if(randParticleAppereance){
                        ed.putString("amountBunga"+nomorBunga, String.valueOf(randAmount));
                        ed.putString("sizeBunga"+nomorBunga, String.valueOf(randSize));
                        ed.putString("headBunga"+nomorBunga, String.valueOf(randHead));
                        ed.putInt("alphaBunga"+nomorBunga, randAlpha);
                        ed.putInt("alphaTailBunga"+nomorBunga, randAlphaTail);
                        ed.putInt("lengthTailBunga"+nomorBunga, randLengthTail);
                        ed.putInt("alphaGlowBunga"+nomorBunga, randAlphaGlow);
                        ed.putString("sizeGlowBunga"+nomorBunga, String.valueOf(randSizeGlow));
                    }
                    //animation
                    if(randParticleAnimation){
                        ed.putString("animationStyleBunga"+nomorBunga, String.valueOf(randAnimationStyle));
                        ed.putString("growingPositionBunga"+nomorBunga, String.valueOf(randPosition));
                        ed.putString("growingSpeedBunga"+nomorBunga, String.valueOf(randGrowingSpeed));
                        ed.putString("durationBunga"+nomorBunga, String.valueOf(randDuration));
                        ed.putString("directionBunga"+nomorBunga, String.valueOf(randDirection));
                        ed.putString("speedBunga"+nomorBunga, String.valueOf(randSpeed));
                        ed.putString("rotationModeBunga"+nomorBunga, String.valueOf(randRotationMode));
                        ed.putString("rotationSpeedBunga"+nomorBunga, String.valueOf(randRotationSpeed));
                        ed.putInt("shiftXBunga"+nomorBunga, randShiftX);
                        ed.putInt("shiftYBunga"+nomorBunga, randShiftY);
                    }
                }

                //bunga 4
                int randColor = randSatuWarna;
                boolean randWarnaCustomEnable = randSatuWarnaCustomEnable;
                int randWarnaCustom = randSatuWarnaCustom;
                if(!satuWarna){
                    randColor = Pengaturan.angkaRandomBatasBawah(-3,9,-1);
                    randWarnaCustomEnable = Pengaturan.booleanRandom();
                    randWarnaCustom = Pengaturan.angkaRandomColor();
                }
                int randSize = Pengaturan.angkaRandom(0,3);
                int randHead = randSatuHead;
                if(!satuHead){
                    randHead = Pengaturan.angkaRandom(0,6);
                }
                int randAlpha = Pengaturan.angkaRandomBatasAtas(0,120,100);
                int randAlphaTail = Pengaturan.angkaRandom(0,100);
                int randLengthTail = Pengaturan.angkaRandom(0,100);
                int randAlphaGlow = Pengaturan.angkaRandom(0,100);
                //appereance ends here

                //animation range
                int randGrowingSpeed = Pengaturan.angkaRandom(2,4);
                int randDuration = Pengaturan.angkaRandom(0,2);
                int randDirection = satuDirection?randSatuDirection:Pengaturan.angkaRandom(0,6);
                int randSpeed = Pengaturan.angkaRandom(2,4);
                int randRotationMode = Pengaturan.angkaRandom(0,3);
                int randRotationSpeed = Pengaturan.angkaRandom(0,2);
                if(randParticleColor){
                    ed.putString("colorBunga4",String.valueOf(randColor));
                    ed.putBoolean("enableCustomColorBunga4", randWarnaCustomEnable);
                    ed.putInt("customColorBunga4", randWarnaCustom);
                }
                //appereance
                if(randParticleAppereance){
                    ed.putString("sizeBunga4", String.valueOf(randSize));
                    ed.putString("headBunga4", String.valueOf(randHead));
                    ed.putInt("alphaBunga4", randAlpha);
                    ed.putInt("alphaTailBunga4", randAlphaTail);
                    ed.putInt("lengthTailBunga4", randLengthTail);
                    ed.putInt("alphaGlowBunga4", randAlphaGlow);
                    ed.putString("sizeGlowBunga4", String.valueOf(randSizeGlow));
                }
                //animation
                if(randParticleAnimation){
                    ed.putString("growingSpeedBunga4", String.valueOf(randGrowingSpeed));
                    ed.putString("durationBunga4", String.valueOf(randDuration));
                    ed.putString("directionBunga4", String.valueOf(randDirection));
                    ed.putString("speedBunga4", String.valueOf(randSpeed));
                    ed.putString("rotationModeBunga4", String.valueOf(randRotationMode));
                    ed.putString("rotationSpeedBunga4", String.valueOf(randRotationSpeed));
                }



                if(randBackgroundColor){
                    ed.putString("backgroundColor", String.valueOf(randBGColor));
                    ed.putString("patternColor", String.valueOf(randPatternColor));
                    ed.putBoolean("enableCustomBackgroundColor",randBGCustomColorEnable);
                    ed.putInt("customBackgroundColor",randBGCustomColor);
                    ed.putBoolean("enableCustomPatternColor", randPatternCustomColorEnable);
                    ed.putInt("customPatternColor", randPatternCustomColor);
                }

                if(randBackgroundOther){
                    ed.putString("backgroundColorMode", String.valueOf(randBGColorMode));
                    ed.putString("backgroundPattern",String.valueOf(randBGPattern));
                    ed.putInt("patternOpacity",randPatternOpacity);
                    ed.putString("patternZoom",String.valueOf(randPatternZoom));
                }

                if(randShowParticle){
                    ed.putBoolean("showBunga1",randShowBunga1);
                    ed.putBoolean("showBunga2",randShowBunga2);
                    ed.putBoolean("showBunga3",randShowBunga3);
                }
                //-1 to mark, set this custom live wallpaper.
                ed.putString("theme", "-1");
                // Random generation switches the custom pattern off, just as applying a code does.
                ed.putBoolean("enableCustomPattern",false);

                // All the keys chosen above are written together in one synchronous commit at the
                // end.
                ed.commit();
            }
        } else {
            //semua opsi random dimatikan
            Toast.makeText(c,"No randomize options",Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Red, green and blue are each a float from 0 up to but excluding 1, packed by AndEngine's
     * Color into an int; getRed, getGreen and getBlue later read them back out as 0 to 255 when
     * the code string is built.
     */
    static int angkaRandomColor(){
        Color warna = new Color((float) Math.random(), (float) Math.random(), (float) Math.random());
        return warna.getARGBPackedInt();
    }
    /**
     * Returns a whole number from awal to akhir inclusive: the span akhir+1-awal is scaled by a
     * value below 1 and truncated, then shifted by awal. Example: awal -2, akhir 9 gives span 12,
     * so results run from -2 to 9. The scaled product is never negative, so truncation acts as
     * floor.
     */
    private static int angkaRandom(int awal,int akhir){
        return (int)((akhir+1-awal)*Math.random())+awal;
    }
    /**
     * Draws from awal to akhir and caps anything above batas, so batas also collects the chance of
     * every higher value.
     */
    private static int angkaRandomBatasAtas(int awal, int akhir, int batas){
        //hasil di atas batas dipotong ke batas
        int rand = angkaRandom(awal,akhir);
        if(rand>batas){
            rand = batas;
        }
        return rand;
    }
    /**
     * Draws from awal to akhir and raises anything below batas to batas, so batas also collects
     * the chance of every lower value.
     */
    private static int angkaRandomBatasBawah(int awal, int akhir, int batas){
        //hasil di bawah batas dipotong ke batas
        int rand = angkaRandom(awal,akhir);
        if(rand<batas){
            rand = batas;
        }
        return rand;
    }
    private static boolean booleanRandom(){
        return (Math.random()<0.5d);
    }
    /**
     * getRed, getGreen and getBlue each take one 8-bit component of a packed ARGB int: red from
     * bits 16 to 23, green from 8 to 15, blue from 0 to 7. Example: 0xFF3366CC gives red 0x33 =
     * 51, green 0x66 = 102, blue 0xCC = 204.
     */
    private static int getRed(int color){
        return (color >> 16) & 0xFF;
    }
    private static int getGreen(int color){
        return (color >> 8) & 0xFF;
    }
    private static int getBlue(int color){
        return color & 0xFF;
    }
    /**
     * Saves the encoded settings code as a 300 by 300 JPEG at quality 90 on external storage, in a
     * file named with the current millisecond time; every failure path ends in its own toast.
     */
    public static void SaveQRCode(Context c){
        if(isExternalStorageWritable()){
            Bitmap finalBitmap = generateQRCode(c,300,300);
            if (finalBitmap!=null){
                String lokasiSDcard = android.os.Environment.getExternalStorageDirectory().getPath();
                File folder = new File(lokasiSDcard + "/NextNexusLiveWallpaper");
                // If mkdir fails, opening the output stream below throws and the catch shows the
                // save-failed toast.
                if (!folder.exists()){
                    folder.mkdir();
                }
                String fname = "NextNexusLWPQRCode-"+ System.currentTimeMillis() +".jpg";
                File file = new File (folder, fname);
                // Because the name carries the current time, an existing file is replaced only on
                // an exact name clash.
                if (file.exists()) file.delete();
                FileOutputStream out = null;
                try {
                    out = new FileOutputStream(file);
                    finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    out.flush();
                    out.close();

                } catch (Exception e) {
                    // The stream is closed quietly on failure, ignoring a second exception, before
                    // the toast is shown.
                    e.printStackTrace();
                    try {
                        if (out != null) out.close();
                    } catch (Exception e2) {
                    }
                    Toast.makeText(c, "Sorry, can't save QR Code.", Toast.LENGTH_SHORT).show();
                }
            } else{
                Toast.makeText(c, "Something went wrong. Can't get QR Code.", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(c,"No storage detected.",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Encodes the current encoded settings code; returns null either after its own toast when the
     * writer throws WriterException, or when encodeAsBitmap returns null, so callers have to check
     * for null as SaveQRCode does.
     */
    public static Bitmap generateQRCode(Context c, int width, int height) {
        String barcode_data = generateStringSettingManualBaru(c);
        Bitmap hasil = null;
        try {
            hasil = encodeAsBitmap(barcode_data, BarcodeFormat.QR_CODE, width, height);
        } catch (WriterException e) {
            Toast.makeText(c,
                    "Sorry, something went wrong. We can't generate barcode from this setting",
                    Toast.LENGTH_SHORT)
                    .show();
        }
        return hasil;
    }
    /**
     * Opaque black and opaque white in ARGB form, used for set and unset QR modules.
     */
    private static final int BLACK = 0xFF000000;
    private static final int WHITE = 0xFFFFFFFF;
    //encode to QR Code bitmap
    static Bitmap encodeAsBitmap(String contents,
                                 BarcodeFormat format, int img_width, int img_height) throws WriterException {
        // Null contents give null rather than an exception; a format the writer rejects with
        // IllegalArgumentException also gives null below.
        if (contents == null) {
            return null;
        }
        Map<EncodeHintType, Object> hints = null;
        // A character set hint is passed only when some character lies outside Latin-1; otherwise
        // hints stay null and the writer uses its default character set.
        String encoding = guessAppropriateEncoding(contents);
        if (encoding != null) {
            hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, encoding);
        }
        MultiFormatWriter writer = new MultiFormatWriter();
        BitMatrix result;
        try {
            result = writer.encode(contents, format, img_width,
                    img_height, hints);
        } catch (IllegalArgumentException iae) {
            // Unsupported format
            return null;
        }
        // The bitmap is sized from the matrix's width and height as returned by the writer, not
        // from img_width and img_height.
        int width = result.getWidth();
        int height = result.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            // Pixels are row-major: point (x, y) lands at y * width + x, the layout setPixels
            // expects with a stride of width.
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = result.get(x, y) ? BLACK : WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
    /**
     * Codes from encodeString are built from ASCII letters plus '#' and one digit, so they take
     * the null path here.
     */
    private static String guessAppropriateEncoding(CharSequence contents) {
        // UTF-8 hanya jika ada karakter di luar Latin-1
        for (int i = 0; i < contents.length(); i++) {
            if (contents.charAt(i) > 0xFF) {
                return "UTF-8";
            }
        }
        return null;
    }
    /**
     * Reads the older format, in which the whole plain code is Base64; the decoded bytes become
     * text through the platform default charset and are then parsed like any plain code.
     */
    public static void applyStringSettingManualBase64(Context c, String stringSetting, boolean showPesan){
        String stringSetting1;
        try {
            stringSetting1 = new String(Base64.decode(stringSetting, Base64.DEFAULT));
        } catch (IllegalArgumentException e) {
            //bukan base64 juga: kode rusak, tidak ada yang ditulis
            Toast.makeText(c, "Oops, something wrong with this custom code. Can't apply custom setting.", Toast.LENGTH_LONG).show();
            return;
        }
        applyStringSettingManual(c, stringSetting1, showPesan);
    }
    public static void applyStringSettingManualBaru(Context c, String stringSetting, boolean showPesan){
        // New codes end in '#' followed by one digit. The Base64 alphabet has no '#', so the
        // second-to-last character is enough to tell the two formats apart. A code shorter than
        // two characters, or not ending in a digit, is not the new format and is read as Base64.
        if(stringSetting.length()<2 || stringSetting.charAt(stringSetting.length()-2)!='#' || !Character.isDigit(stringSetting.charAt(stringSetting.length()-1))){
            //applystringsetting old version (masih pure base64)
            applyStringSettingManualBase64(c, stringSetting, showPesan);
        } else {
            //jika angka terakhir lebih daripada current version -> tidak bisa
            if(Integer.valueOf(String.valueOf(stringSetting.charAt(stringSetting.length()-1)))>CURRENT_ENC_VERSION){
                // Reached when the final digit exceeds CURRENT_ENC_VERSION, for example a code
                // ending '#3' while it is 2; nothing is written.
                Toast.makeText(c,"Can't apply higher version setting code. Please update your Next Nexus Live Wallpaper to latest version.",Toast.LENGTH_SHORT).show();
            } else {
                //applystringsetting new version (uda terenkripsi)
                stringSetting = decodeString(stringSetting);
                // decodeString has already dropped '#' and the digit and put the commas back, so a
                // plain code reaches the parser.
                applyStringSettingManual(c, stringSetting, showPesan);
            }
        }
    }
    /**
     * Plain-code entry point for pasted and stored custom codes, supplying the custom-setting
     * messages to the six-argument parser.
     */
    public static void applyStringSettingManual(Context c, String stringSetting, boolean showPesan){
        applyStringSettingManual(c, stringSetting, "Applying custom setting...", "Can't apply custom setting from higher version. Please update your Next Nexus Live Wallpaper to latest version",
                "Oops, something wrong with this custom code. Can't apply custom setting.",showPesan);
    }
    /**
     * NilaiSetting.theme entries are passed straight to the plain-code parser, so they must be in
     * the comma form, not encoded; idxTheme must be a valid index, since the lookup runs before
     * and outside the parser's try block.
     */
    public static void applyTheme(int idxTheme, Context c, boolean showPesan){
        //ambil string theme
        String stringSetting = NilaiSetting.theme[idxTheme];
        applyStringSettingManual(c,stringSetting,"Applying theme...","Can't apply theme. Not compatible theme code, please update your Next Nexus Live Wallpaper to latest version","Oops, something wrong with this theme. Can't apply theme setting.",showPesan);
    }

    /**
     * Parses a plain code of seven 'x'-separated sections, in order info, background, flowers 1 to
     * 4 and glitter, into preferences. Every write goes through one editor that is committed only
     * at the very end, so nothing reaches storage unless the whole code parses.
     */
    public static void applyStringSettingManual(Context c, String stringSetting, String pesan, String pesanGagal, String pesanError, boolean showPesan){
        SharedPreferences sharedPref = c.getSharedPreferences(LiveWallpaperService.SHARED_PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sharedPref.edit();
        try{
            // A code lacking any of the seven sections throws ArrayIndexOutOfBoundsException here
            // or just below, which the catch turns into pesanError.
            String[] strSetting = stringSetting.split("x");
            String[] strInfo = strSetting[0].split(",");
            //cek pro atau free
            boolean pro = true;
            // Info field 1 is the pro flag: "0" marks a free code and anything else counts as pro;
            // codes generated here always carry 1.
            if(strInfo[1].equals("0")){
                pro = false;
            }

            String[] strBgSetting = strSetting[1].split(",");
            String[] strBunga1 = strSetting[2].split(",");
            String[] strBunga2 = strSetting[3].split(",");
            String[] strBunga3 = strSetting[4].split(",");
            String[] strBunga4 = strSetting[5].split(",");
            String[] strGlitter = strSetting[6].split(",");
            //cek jika versi lebih besar > Max Version + pro user? tdk bisa
            if (Integer.valueOf(strInfo[0]) > CURRENT_VERSION && (pro || Integer.valueOf(strInfo[0])>=10) ){
                // Reached for a version above CURRENT_VERSION when the code is pro or the version
                // is 10 or more; with CURRENT_VERSION 5, '7,1' and '12,0' are refused but '7,0' is
                // applied.
                Toast.makeText(c, pesanGagal, Toast.LENGTH_LONG).show();
            } else {
                //apply bgSetting
                if(showPesan){
                    Toast.makeText(c, pesan, Toast.LENGTH_SHORT).show();
                }
                // Background fields 0 to 4 are required; older, shorter sections default zoom
                // (field 5) to "1" and switch both custom colors (fields 6 to 13) off while
                // leaving the stored color values as they were.
                ed.putString("backgroundColor", strBgSetting[0]);
                ed.putString("backgroundColorMode", strBgSetting[1]);
                ed.putString("backgroundPattern", strBgSetting[2]);
                ed.putString("patternColor", strBgSetting[3]);
                ed.putInt("patternOpacity", Integer.valueOf(strBgSetting[4]));
                if(strBgSetting.length>5){
                    ed.putString("patternZoom", strBgSetting[5]);
                } else {
                    ed.putString("patternZoom","1");
                }
                // A section longer than 6 fields has to hold all 14, since indexes up to 13 are
                // read.
                if(strBgSetting.length > 6){
                    //set juga custom color-nya
                    if(strBgSetting[6].equals("0")){
                        ed.putBoolean("enableCustomBackgroundColor", false);
                    } else {
                        ed.putBoolean("enableCustomBackgroundColor", true);
                    }
                    // Each custom color arrives as three numbers from 0 to 255 scaled to 0 to 1
                    // for Color; e.g. 255,128,0 becomes 1.0, about 0.502 and 0.0, then a packed
                    // int.
                    ed.putInt("customBackgroundColor",new Color(Float.valueOf(strBgSetting[7])/255f,Float.valueOf(strBgSetting[8])/255f,Float.valueOf(strBgSetting[9])/255f).getARGBPackedInt());
                    if(strBgSetting[10].equals("0")){
                        ed.putBoolean("enableCustomPatternColor", false);
                    } else {
                        ed.putBoolean("enableCustomPatternColor", true);
                    }
                    ed.putInt("customPatternColor",new Color(Float.valueOf(strBgSetting[11])/255f,Float.valueOf(strBgSetting[12])/255f,Float.valueOf(strBgSetting[13])/255f).getARGBPackedInt());
                } else {
                    //inisialisasi custom color dengan default false
                    ed.putBoolean("enableCustomBackgroundColor", false);
                    ed.putBoolean("enableCustomPatternColor", false);
                }

                //apply showBunga1
                if(strBunga1[0].equals("0")){
                    ed.putBoolean("showBunga1", false);
                } else {
                    ed.putBoolean("showBunga1", true);
                }


                //apply showBunga2
                if(strBunga2[0].equals("0")){
                    ed.putBoolean("showBunga2", false);
                } else {
                    ed.putBoolean("showBunga2", true);
                }


                //apply showBunga3
                if(pro) {
                    // A free code always hides flower 3 whatever its own flag says; pro codes read
                    // field 0 as for the other flowers.
                    if (strBunga3[0].equals("0")) {
                        ed.putBoolean("showBunga3", false);
                    } else {
                        ed.putBoolean("showBunga3", true);
                    }
                } else {
                    //kalau free default false bunga ke 3
                    ed.putBoolean("showBunga3", false);
                }

                //apply showBunga4
                if(strBunga4[0].equals("0")) {
                    ed.putBoolean("showBunga4", false);
                } else {
                    ed.putBoolean("showBunga4", true);
                }


                //apply bunga1Setting
                ed.putString("amountBunga1", strBunga1[1]);
                // Flower sections 1 to 3 share one layout: 0 visibility, 1 to 17 appearance and
                // animation in the order generateStringSettingManual writes them, 18 and 19 shift,
                // 20 the custom color flag and 21 to 23 its red, green and blue. Integer
                // preferences go through Integer.valueOf, so a non-numeric field throws; the rest
                // are stored as the raw strings.
                ed.putString("colorBunga1", strBunga1[2]);
                ed.putString("sizeBunga1", strBunga1[3]);
                ed.putString("headBunga1", strBunga1[4]);
                ed.putInt("alphaBunga1", Integer.valueOf(strBunga1[5]));
                ed.putInt("alphaTailBunga1", Integer.valueOf(strBunga1[6]));
                ed.putInt("lengthTailBunga1", Integer.valueOf(strBunga1[7]));
                ed.putInt("alphaGlowBunga1", Integer.valueOf(strBunga1[8]));
                ed.putString("sizeGlowBunga1", strBunga1[9]);
                ed.putString("animationStyleBunga1", strBunga1[10]);
                ed.putString("growingPositionBunga1", strBunga1[11]);
                ed.putString("growingSpeedBunga1", strBunga1[12]);
                ed.putString("durationBunga1", strBunga1[13]);
                ed.putString("directionBunga1", strBunga1[14]);
                ed.putString("speedBunga1", strBunga1[15]);
                ed.putString("rotationModeBunga1", strBunga1[16]);
                ed.putString("rotationSpeedBunga1", strBunga1[17]);

                //shiftX&Y, kode lama tanpa shift
                if(strBunga1.length>18){
                    // A section longer than 18 has to carry both shift fields; shorter codes reset
                    // the shift to 0 on both axes.
                    ed.putInt("shiftXBunga1",Integer.valueOf(strBunga1[18]));
                    ed.putInt("shiftYBunga1",Integer.valueOf(strBunga1[19]));
                } else {
                    ed.putInt("shiftXBunga1", 0);
                    ed.putInt("shiftYBunga1",0);
                }

                //custom color, kode lama tanpa custom color
                if(strBunga1.length>20){
                    // A section longer than 20 has to carry all four custom color fields; shorter
                    // codes only switch the custom color off and keep the stored color int.
                    if(strBunga1[20].equals("0")){
                        ed.putBoolean("enableCustomColorBunga1",false);
                    } else {
                        ed.putBoolean("enableCustomColorBunga1",true);
                    }
                    ed.putInt("customColorBunga1", new Color(Float.valueOf(strBunga1[21])/255f,Float.valueOf(strBunga1[22])/255f,Float.valueOf(strBunga1[23])/255f).getARGBPackedInt());
                } else {
                    //inisialisasi custom color dengan default false
                    ed.putBoolean("enableCustomColorBunga1",false);
                }

                //apply bunga2Setting
                ed.putString("amountBunga2", strBunga2[1]);
                ed.putString("colorBunga2", strBunga2[2]);
                ed.putString("sizeBunga2", strBunga2[3]);
                ed.putString("headBunga2", strBunga2[4]);
                ed.putInt("alphaBunga2", Integer.valueOf(strBunga2[5]));
                ed.putInt("alphaTailBunga2", Integer.valueOf(strBunga2[6]));
                ed.putInt("lengthTailBunga2", Integer.valueOf(strBunga2[7]));
                ed.putInt("alphaGlowBunga2", Integer.valueOf(strBunga2[8]));
                ed.putString("sizeGlowBunga2", strBunga2[9]);
                ed.putString("animationStyleBunga2", strBunga2[10]);
                ed.putString("growingPositionBunga2", strBunga2[11]);
                ed.putString("growingSpeedBunga2", strBunga2[12]);
                ed.putString("durationBunga2", strBunga2[13]);
                ed.putString("directionBunga2", strBunga2[14]);
                ed.putString("speedBunga2", strBunga2[15]);
                ed.putString("rotationModeBunga2", strBunga2[16]);
                ed.putString("rotationSpeedBunga2", strBunga2[17]);

                //shiftX&Y
                if(strBunga2.length>18){
                    ed.putInt("shiftXBunga2",Integer.valueOf(strBunga2[18]));
                    ed.putInt("shiftYBunga2",Integer.valueOf(strBunga2[19]));
                } else {
                    ed.putInt("shiftXBunga2", 0);
                    ed.putInt("shiftYBunga2",0);
                }

                //custom color
                if(strBunga2.length>20){
                    if(strBunga2[20].equals("0")){
                        ed.putBoolean("enableCustomColorBunga2",false);
                    } else {
                        ed.putBoolean("enableCustomColorBunga2",true);
                    }
                    ed.putInt("customColorBunga2", new Color(Float.valueOf(strBunga2[21])/255f,Float.valueOf(strBunga2[22])/255f,Float.valueOf(strBunga2[23])/255f).getARGBPackedInt());
                } else {
                    //inisialisasi custom color dengan default false
                    ed.putBoolean("enableCustomColorBunga2",false);
                }

                //apply bunga3Setting
                if(strBunga3.length>10){
                    // A flower 3 section of 10 fields or fewer, such as a bare visibility flag,
                    // keeps every stored flower 3 value; a longer one has to reach at least index
                    // 17.
                    ed.putString("amountBunga3", strBunga3[1]);
                    ed.putString("colorBunga3", strBunga3[2]);
                    ed.putString("sizeBunga3", strBunga3[3]);
                    ed.putString("headBunga3", strBunga3[4]);
                    ed.putInt("alphaBunga3", Integer.valueOf(strBunga3[5]));
                    ed.putInt("alphaTailBunga3", Integer.valueOf(strBunga3[6]));
                    ed.putInt("lengthTailBunga3", Integer.valueOf(strBunga3[7]));
                    ed.putInt("alphaGlowBunga3", Integer.valueOf(strBunga3[8]));
                    ed.putString("sizeGlowBunga3", strBunga3[9]);
                    ed.putString("animationStyleBunga3", strBunga3[10]);
                    ed.putString("growingPositionBunga3", strBunga3[11]);
                    ed.putString("growingSpeedBunga3", strBunga3[12]);
                    ed.putString("durationBunga3", strBunga3[13]);
                    ed.putString("directionBunga3", strBunga3[14]);
                    ed.putString("speedBunga3", strBunga3[15]);
                    ed.putString("rotationModeBunga3", strBunga3[16]);
                    ed.putString("rotationSpeedBunga3", strBunga3[17]);

                    //shiftX&Y
                    if(strBunga3.length>18){
                        ed.putInt("shiftXBunga3",Integer.valueOf(strBunga3[18]));
                        ed.putInt("shiftYBunga3",Integer.valueOf(strBunga3[19]));
                    } else {
                        ed.putInt("shiftXBunga3", 0);
                        ed.putInt("shiftYBunga3",0);
                    }

                    //custom color
                    if(strBunga3.length>20){
                        if(strBunga3[20].equals("0")){
                            ed.putBoolean("enableCustomColorBunga3",false);
                        } else {
                            ed.putBoolean("enableCustomColorBunga3",true);
                        }
                        ed.putInt("customColorBunga3", new Color(Float.valueOf(strBunga3[21])/255f,Float.valueOf(strBunga3[22])/255f,Float.valueOf(strBunga3[23])/255f).getARGBPackedInt());
                    } else {
                        //inisialisasi custom color dengan default false
                        ed.putBoolean("enableCustomColorBunga3",false);
                    }
                }

                //apply bunga4 Setting
                ed.putString("colorBunga4", strBunga4[1]);
                // Flower 4 has no amount field, so each shared field sits one index lower than for
                // flowers 1 to 3; it also lacks animation style, position and shift, and its
                // custom color occupies 15 to 18.
                ed.putString("sizeBunga4",strBunga4[2]);
                ed.putString("headBunga4", strBunga4[3]);
                ed.putInt("alphaBunga4", Integer.valueOf(strBunga4[4]));
                ed.putInt("alphaTailBunga4", Integer.valueOf(strBunga4[5]));
                ed.putInt("lengthTailBunga4", Integer.valueOf(strBunga4[6]));
                ed.putInt("alphaGlowBunga4", Integer.valueOf(strBunga4[7]));
                ed.putString("sizeGlowBunga4", strBunga4[8]);
                ed.putString("growingSpeedBunga4", strBunga4[9]);
                ed.putString("durationBunga4", strBunga4[10]);
                ed.putString("directionBunga4", strBunga4[11]);
                ed.putString("speedBunga4", strBunga4[12]);
                ed.putString("rotationModeBunga4", strBunga4[13]);
                ed.putString("rotationSpeedBunga4", strBunga4[14]);

                //custom color bunga ke-4
                if(strBunga4.length>15){
                    if(strBunga4[15].equals("0")){
                        ed.putBoolean("enableCustomColorBunga4",false);
                    } else {
                        ed.putBoolean("enableCustomColorBunga4",true);
                    }
                    ed.putInt("customColorBunga4", new Color(Float.valueOf(strBunga4[16])/255f,Float.valueOf(strBunga4[17])/255f,Float.valueOf(strBunga4[18])/255f).getARGBPackedInt());
                } else {
                    //inisialisasi custom color dengan default false
                    ed.putBoolean("enableCustomColorBunga4",false);
                }


                // Glitter is a single-field section and the last one in the code.
                ed.putString("glitterStyle", strGlitter[0]);


                //disable enableCustomPattern
                ed.putBoolean("enableCustomPattern",false);
                // Applying any code switches the custom pattern off; this commit is the only write
                // to storage in the method.
                ed.commit();
            }} catch (Exception e) {
            // Any parse failure, such as NumberFormatException or a missing index, lands here, and
            // the editor's pending writes are never committed.
            Toast.makeText(c, pesanError, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Copies the encoded code, the same form the applyCode entry accepts, to the clipboard, then
     * shows it in a toast and logs it.
     */
    public static void copyStringSettingToClipboard(Context c){
        String hasilAkhir = Pengaturan.generateStringSettingManualBaru(c);
        // Before Honeycomb only the text-based android.text.ClipboardManager exists; later
        // versions go through ClipData with a label.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB){
            ClipboardManager clipboard = (ClipboardManager) c.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(hasilAkhir);
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) c.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("nexus custom theme", hasilAkhir);
            clipboard.setPrimaryClip(clip);
        }
        Toast.makeText(c, "Custom setting copied to clipboard. \n "+hasilAkhir, Toast.LENGTH_LONG).show();
        Log.v("copied",hasilAkhir);
    }
    /**
     * Writes the saved custom themes as one JSON array of objects with keys "Name" and "code",
     * paired by index, to customtheme.txt; entryKode has to be at least as long as entryNama,
     * since it is indexed by the same counter.
     */
    public static void exportCustomTheme(Context c, String[] entryNama, String[] entryKode){
        JSONArray jArr = new JSONArray();
        for(int i=0;i<entryNama.length;i++){
            JSONObject jObj = new JSONObject();
            try {
                jObj.put("Name",entryNama[i]);
                jObj.put("code",entryKode[i]);
                // An entry whose put throws JSONException is left out of the array and the loop
                // goes on.
                jArr.put(jObj);
            } catch (JSONException e) {
            }
        }
        Log.v("custom theme",jArr.toString());
        FileOutputStream fos = null;
        if(isExternalStorageWritable()) {
            try {
                String lokasiSDcard = android.os.Environment.getExternalStorageDirectory().getPath();
                // A different folder from the one SaveQRCode writes its images to.
                File folder = new File(lokasiSDcard + "/NexusLiveWallpaper");
                boolean sukses=true;
                if (!folder.exists()){
                    sukses = folder.mkdir();
                    // A newly created folder also gets an empty .nomedia file, which tells
                    // Android's media scanner to skip the folder.
                    File nomediaFile = new File(folder, ".nomedia");
                    nomediaFile.createNewFile();
                }
                if(sukses) {
                    File file = new File(folder, "customtheme.txt");
                    // FileOutputStream truncates an existing customtheme.txt, so each export
                    // replaces the previous one.
                    fos = new FileOutputStream(file);
                    PrintWriter pw = new PrintWriter(fos);
                    pw.println(jArr.toString());
                    pw.flush();
                    pw.close();
                    fos.close();
                    Toast.makeText(c, "Saved", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(c, "Create folder failed!", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                // Any IOException from creating the folder files or writing the export ends here
                // with a toast.
                Toast.makeText(c, "Create file failed!", Toast.LENGTH_SHORT).show();
            }
        }else {
            Toast.makeText(c,"No storage detected.",Toast.LENGTH_SHORT).show();
        }
    }
    /* Checks if external storage is available for read and write */
    static boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts as writable; MEDIA_MOUNTED_READ_ONLY and every other state
        // return false.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }
    /**
     * Offsets added to digit+65 when encoding: 0 and 10 give upper-case 'A' to 'J' and 'K' to 'T',
     * 32 and 42 give lower-case 'a' to 'j' and 'k' to 't', so each digit has four spellings that
     * decodeString folds back to one.
     */
    static final int[] pengubah = {0,10,32,42};
    /**
     * Either letter encodes a minus sign; decodeString folds both to 'Z' and emits '-'.
     */
    static final char[] pengubahMinus = {'z','Z'};
    /**
     * Any of these four letters encodes the section separator 'x'.
     */
    static final char[] pengubahX = {'x','y','X','Y'};
    /**
     * Marker placed before a number that is not a single digit, indexed by its text length: "-1"
     * (2 chars) gets 'u', "100" (3) gets 'v' and "1000" (4) gets 'w'; tambahkanKoma reads the
     * lower-case marker as the count of characters to keep together.
     */
    static final char[] penanda = {'0','1','u','v','w','U','V','W'};
    /**
     * Encodes a plain code: hilangkanKoma removes the commas, then each remaining character is
     * swapped for a randomly picked equivalent, so the same settings give a different string on
     * each call while decoding to the same plain code. Example: "1,-1,100" becomes "1u-1v100" and
     * then, with one set of random picks, "BuzLvbAk#2".
     */
    public static String encodeString(String hasilAkhir){
        String s = hilangkanKoma(hasilAkhir);
        String hasil = "";
        for (int i=0;i<s.length();i++){
            String karakter = s.substring(i,i+1);
            int idxPengubah;
            if(karakter.equals("x")){
                idxPengubah = (int)(Math.random()*4d);
                hasil += pengubahX[idxPengubah];
            } else if (karakter.equals("-")){
                idxPengubah = (int)(Math.random()*2d);
                hasil += pengubahMinus[idxPengubah];
            } else if (karakter.equals("u")||karakter.equals("v")||karakter.equals("w")){
                hasil+=karakter;
            } else {
                // Only digits reach this branch; Integer.valueOf of any other character throws
                // NumberFormatException. Example: digit 3 with offset 10 gives (char)(3+65+10) =
                // 'N'.
                int aAscii = Integer.valueOf(karakter);
                idxPengubah = (int)(Math.random()*4d);
                hasil += (char)(aAscii+65+pengubah[idxPengubah]);
            }
        }
        return hasil+"#"+CURRENT_ENC_VERSION;
    }
    /**
     * Undoes encodeString: drops the last two characters, '#' and the version digit, decodes each
     * remaining character by its code, then restores commas through tambahkanKoma; characters
     * outside the handled ranges are skipped.
     */
    public static String decodeString(String hasilAkhir){
        String s = hasilAkhir.substring(0, hasilAkhir.length()-2);
        String hasil = "";
        for (int i=0; i<s.length(); i++){
            char karakter = s.charAt(i);
            int aAscii = karakter;
            // Codes above 95 are lower-case letters; subtracting 32 folds them to upper case so
            // one set of ranges serves both, e.g. 'b' (98) becomes 66.
            if(aAscii>95){
                aAscii = aAscii-32;
            }
            // After folding, 65 to 84 ('A' to 'T') are digits, 85 to 87 are the u, v and w length
            // markers appended in their original form, 88 and 89 ('X', 'Y') become 'x', and 90
            // ('Z') becomes '-'.
            if(aAscii>64){
                // Codes 75 to 84 first drop by 10, then 65 is subtracted; e.g. 'N' (78) becomes 68
                // and then the digit 3.
                if(aAscii<=84){
                    //angka
                    if(aAscii>74){
                        aAscii=aAscii-10;
                    }
                    aAscii=aAscii-65;
                    hasil+=String.valueOf(aAscii);
                } else if (aAscii<=87){
                    //u v w
                    hasil +=karakter;
                } else if (aAscii<=89){
                    //x y
                    hasil+="x";
                } else if (aAscii==90){
                    hasil+="-";
                }
            }
        }
        return tambahkanKoma(hasil);
    }
    /**
     * Removes commas from a plain code while keeping numbers separable: single digits 0 to 9 are
     * written bare, and any other value is preceded by a penanda marker giving its text length.
     * Example: section "1,-1,100" becomes "1u-1v100", and sections stay joined by 'x'. Every field
     * has to parse as an integer, or Integer.valueOf throws NumberFormatException.
     */
    public static String hilangkanKoma(String inputHasil){
        String hasil = "";
        String[] strSetting = inputHasil.split("x");
        for(int i=0;i<strSetting.length;i++){
            String[] strItemSetting = strSetting[i].split(",");
            for (int j=0;j<strItemSetting.length;j++){
                int item = Integer.valueOf(strItemSetting[j]);
                if (item<0||item>9){
                    String strItem = String.valueOf(item);
                    hasil += penanda[strItem.length()];
                }
                hasil+=strItemSetting[j];
            }
            if (i!=strSetting.length-1){
                hasil+="x";
            }
        }
        return hasil;
    }

    /**
     * Rebuilds the comma form from hilangkanKoma's output. countNoComa counts characters that must
     * still pass before a comma is allowed: a marker sets it to its length and is itself dropped,
     * so the number after it stays whole, 'x' suppresses the comma after itself, and a character
     * followed by 'x' or ending the string suppresses its own trailing comma.
     */
    public static String tambahkanKoma(String inputHasil){
        String hasil = "";
        int countNoComa = 0;
        // Example "1u-1v100": '1' gets a comma, 'u' sets 2 and is dropped, '-' passes without one,
        // '1' gets a comma, 'v' sets 3, '1' and '0' pass, and the final '0' ends the string,
        // giving "1,-1,100".
        for (int i=0;i<inputHasil.length();i++){
            char karakter = inputHasil.charAt(i);
            if(karakter=='x'){
                hasil+=karakter;
                countNoComa =1;
            } else if (karakter=='u'){
                countNoComa = 2;
            } else if (karakter == 'v'){
                countNoComa =3;
            } else if (karakter == 'w'){
                countNoComa = 4;
            } else {
                if(i+1<inputHasil.length()){
                    if(inputHasil.charAt(i+1)=='x'){
                        countNoComa = 1;
                    }
                } else {
                    countNoComa = 1;
                }
                hasil += karakter;
            }
            if (countNoComa<=0){
                hasil+=",";
            } else {
                countNoComa--;
            }
        }
        return hasil;
    }
    /**
     * Encoded form of the current settings, used for the clipboard copy, the QR image and saved
     * custom themes.
     */
    public static String generateStringSettingManualBaru(Context c){
        return encodeString(generateStringSettingManual(c));

    }
    /**
     * Older Base64 form of the plain code, readable through applyStringSettingManualBase64.
     */
    public static String generateStringSettingManualBase64(Context c){
        return Base64.encodeToString(generateStringSettingManual(c).getBytes(), Base64.DEFAULT);
    }
    /**
     * Reads every setting key into the plain code, joining info, background, flowers 1 to 4 and
     * glitter with 'x', each field at the exact index applyStringSettingManual reads it from;
     * missing keys fall back to the defaults given here. The sections hold 2, 14, 24, 24, 24, 19
     * and 1 fields.
     */
    public static String generateStringSettingManual(Context c){
        SharedPreferences prefs = c.getSharedPreferences(LiveWallpaperService.SHARED_PREFS_NAME, Context.MODE_PRIVATE);

        // Info is CURRENT_VERSION followed by pro flag 1, currently "5,1".
        String info = String.valueOf(CURRENT_VERSION)+",1";
        String hasilBgSetting = "";
        String hasilBunga1 = "";
        String hasilBunga2 = "";
        String hasilBunga3 = "";
        String hasilBunga4 = "";
        String hasilGlitter = "";

        hasilBgSetting+=prefs.getString("backgroundColor","9");
        hasilBgSetting+=","+prefs.getString("backgroundColorMode","0");
        hasilBgSetting+=","+prefs.getString("backgroundPattern","1");
        hasilBgSetting+=","+prefs.getString("patternColor", "8");
        hasilBgSetting+=","+prefs.getInt("patternOpacity", 50);
        hasilBgSetting+=","+prefs.getString("patternZoom","1");
        //masukkan custom color
        boolean enableCustomBackgroundColor = prefs.getBoolean("enableCustomBackgroundColor",false);
        if(enableCustomBackgroundColor){
            hasilBgSetting+=",1";
        } else {
            hasilBgSetting+=",0";
        }
        // Custom colors are written as three numbers from 0 to 255; the default 0xFFFFFFFF gives
        // 255,255,255.
        int customBackgroundColor = prefs.getInt("customBackgroundColor",0xFFFFFFFF);
        hasilBgSetting+=","+getRed(customBackgroundColor);
        hasilBgSetting+=","+getGreen(customBackgroundColor);
        hasilBgSetting+=","+getBlue(customBackgroundColor);
        //pattern custom color
        boolean enableCustomPatternColor= prefs.getBoolean("enableCustomPatternColor",false);
        if (enableCustomPatternColor){
            hasilBgSetting+=",1";
        } else {
            hasilBgSetting+=",0";
        }
        int customPatternColor = prefs.getInt("customPatternColor",0xFFFFFFFF);
        hasilBgSetting+=","+getRed(customPatternColor);
        hasilBgSetting+=","+getGreen(customPatternColor);
        hasilBgSetting+=","+getBlue(customPatternColor);


        //disimpan 0-1
        boolean showBunga1 = prefs.getBoolean("showBunga1",true);
        if(showBunga1){
            hasilBunga1 += "1" ;
        } else {
            hasilBunga1 += "0" ;
        }
        hasilBunga1 += ","+prefs.getString("amountBunga1","1");
        hasilBunga1+=","+prefs.getString("colorBunga1","-1");
        hasilBunga1+=","+prefs.getString("sizeBunga1","1");
        hasilBunga1+=","+prefs.getString("headBunga1","0");
        hasilBunga1+=","+prefs.getInt("alphaBunga1",100);
        hasilBunga1+=","+prefs.getInt("alphaTailBunga1",50);
        hasilBunga1+=","+prefs.getInt("lengthTailBunga1",50);
        hasilBunga1+=","+prefs.getInt("alphaGlowBunga1",50);
        hasilBunga1+=","+prefs.getString("sizeGlowBunga1","0");
        //mulai bagian animasi
        hasilBunga1+=","+prefs.getString("animationStyleBunga1","0");
        hasilBunga1+=","+prefs.getString("growingPositionBunga1","0");
        hasilBunga1+=","+prefs.getString("growingSpeedBunga1","2");
        hasilBunga1+=","+prefs.getString("durationBunga1","1");
        hasilBunga1+=","+prefs.getString("directionBunga1","6");
        hasilBunga1+=","+prefs.getString("speedBunga1","2");
        hasilBunga1+=","+prefs.getString("rotationModeBunga1","3");
        hasilBunga1+=","+prefs.getString("rotationSpeedBunga1","1");

        //shiftX&Y
        hasilBunga1+=","+prefs.getInt("shiftXBunga1",0);
        hasilBunga1+=","+prefs.getInt("shiftYBunga1",0);

        //custom color
        boolean enableCustomColorBunga1 = prefs.getBoolean("enableCustomColorBunga1",false);
        if(enableCustomColorBunga1){
            hasilBunga1+=",1";
        }else {
            hasilBunga1+=",0";
        }
        int customColorBunga1 = prefs.getInt("customColorBunga1",0xFFFFFFFF);
        hasilBunga1+=","+getRed(customColorBunga1);
        hasilBunga1+=","+getGreen(customColorBunga1);
        hasilBunga1+=","+getBlue(customColorBunga1);

        //mulai bunga ke-2
        boolean showBunga2 = prefs.getBoolean("showBunga2",true);
        if(showBunga2){
            hasilBunga2 += "1" ;
        } else {
            hasilBunga2 += "0" ;
        }
        hasilBunga2 += ","+prefs.getString("amountBunga2","1");
        hasilBunga2+=","+prefs.getString("colorBunga2","-1");
        hasilBunga2+=","+prefs.getString("sizeBunga2","1");
        hasilBunga2+=","+prefs.getString("headBunga2","0");
        hasilBunga2+=","+prefs.getInt("alphaBunga2",100);
        hasilBunga2+=","+prefs.getInt("alphaTailBunga2",50);
        hasilBunga2+=","+prefs.getInt("lengthTailBunga2",50);
        hasilBunga2+=","+prefs.getInt("alphaGlowBunga2",50);
        hasilBunga2+=","+prefs.getString("sizeGlowBunga2","0");
        //mulai bagian animasi
        hasilBunga2+=","+prefs.getString("animationStyleBunga2","0");
        hasilBunga2+=","+prefs.getString("growingPositionBunga2","0");
        hasilBunga2+=","+prefs.getString("growingSpeedBunga2","2");
        hasilBunga2+=","+prefs.getString("durationBunga2","1");
        hasilBunga2+=","+prefs.getString("directionBunga2","6");
        // Flower 2's default speed is "4", where flowers 1 and 3 default to "2".
        hasilBunga2+=","+prefs.getString("speedBunga2","4");
        hasilBunga2+=","+prefs.getString("rotationModeBunga2","3");
        hasilBunga2+=","+prefs.getString("rotationSpeedBunga2","1");

        //shiftX&Y
        hasilBunga2+=","+prefs.getInt("shiftXBunga2",0);
        hasilBunga2+=","+prefs.getInt("shiftYBunga2",0);

        //custom color
        boolean enableCustomColorBunga2 = prefs.getBoolean("enableCustomColorBunga2",false);
        if(enableCustomColorBunga2){
            hasilBunga2+=",1";
        }else {
            hasilBunga2+=",0";
        }
        int customColorBunga2 = prefs.getInt("customColorBunga2",0xFFFFFFFF);
        hasilBunga2+=","+getRed(customColorBunga2);
        hasilBunga2+=","+getGreen(customColorBunga2);
        hasilBunga2+=","+getBlue(customColorBunga2);

        //mulai bunga ke-3
        boolean showBunga3 = prefs.getBoolean("showBunga3",false);
        if(showBunga3){
            hasilBunga3 += "1" ;
        } else {
            hasilBunga3 += "0" ;
        }
        hasilBunga3 += ","+prefs.getString("amountBunga3","1");
        hasilBunga3+=","+prefs.getString("colorBunga3","-1");
        hasilBunga3+=","+prefs.getString("sizeBunga3","1");
        hasilBunga3+=","+prefs.getString("headBunga3","0");
        hasilBunga3+=","+prefs.getInt("alphaBunga3",100);
        hasilBunga3+=","+prefs.getInt("alphaTailBunga3",50);
        hasilBunga3+=","+prefs.getInt("lengthTailBunga3",50);
        hasilBunga3+=","+prefs.getInt("alphaGlowBunga3",50);
        hasilBunga3+=","+prefs.getString("sizeGlowBunga3","0");
        //mulai bagian animasi
        hasilBunga3+=","+prefs.getString("animationStyleBunga3","0");
        hasilBunga3+=","+prefs.getString("growingPositionBunga3","0");
        hasilBunga3+=","+prefs.getString("growingSpeedBunga3","2");
        hasilBunga3+=","+prefs.getString("durationBunga3","1");
        hasilBunga3+=","+prefs.getString("directionBunga3","6");
        hasilBunga3+=","+prefs.getString("speedBunga3","2");
        hasilBunga3+=","+prefs.getString("rotationModeBunga3","3");
        hasilBunga3+=","+prefs.getString("rotationSpeedBunga3","1");

        //shiftX&Y
        hasilBunga3+=","+prefs.getInt("shiftXBunga3",0);
        hasilBunga3+=","+prefs.getInt("shiftYBunga3",0);

        //custom color
        boolean enableCustomColorBunga3 = prefs.getBoolean("enableCustomColorBunga3",false);
        if(enableCustomColorBunga3){
            hasilBunga3+=",1";
        }else {
            hasilBunga3+=",0";
        }
        int customColorBunga3 = prefs.getInt("customColorBunga3",0xFFFFFFFF);
        hasilBunga3+=","+getRed(customColorBunga3);
        hasilBunga3+=","+getGreen(customColorBunga3);
        hasilBunga3+=","+getBlue(customColorBunga3);

        //mulai bunga4, tanpa amount
        boolean showBunga4 = prefs.getBoolean("showBunga4",true);
        if(showBunga4){
            hasilBunga4 += "1" ;
        } else {
            hasilBunga4 += "0" ;
        }
        hasilBunga4 += ","+prefs.getString("colorBunga4","-1");
        hasilBunga4 += ","+prefs.getString("sizeBunga4","1");
        hasilBunga4 += ","+prefs.getString("headBunga4","0");
        hasilBunga4 += ","+prefs.getInt("alphaBunga4",100);
        hasilBunga4 += ","+prefs.getInt("alphaTailBunga4",50);
        hasilBunga4 += ","+prefs.getInt("lengthTailBunga4",50);
        hasilBunga4 += ","+prefs.getInt("alphaGlowBunga4",50);
        hasilBunga4 += ","+prefs.getString("sizeGlowBunga4","0");
        //mulai bagian animasi
        hasilBunga4 += ","+prefs.getString("growingSpeedBunga4","4");
        hasilBunga4 += ","+prefs.getString("durationBunga4","0");
        hasilBunga4 += ","+prefs.getString("directionBunga4","6");
        hasilBunga4 += ","+prefs.getString("speedBunga4","4");
        hasilBunga4 += ","+prefs.getString("rotationModeBunga4","3");
        hasilBunga4 += ","+prefs.getString("rotationSpeedBunga4","1");

        //custom color bunga4
        boolean enableCustomColorBunga4 = prefs.getBoolean("enableCustomColorBunga4",false);
        if(enableCustomColorBunga4){
            hasilBunga4+=",1";
        }else {
            hasilBunga4+=",0";
        }
        int customColorBunga4 = prefs.getInt("customColorBunga4",0xFFFFFFFF);
        hasilBunga4+=","+getRed(customColorBunga4);
        hasilBunga4+=","+getGreen(customColorBunga4);
        hasilBunga4+=","+getBlue(customColorBunga4);

        //mulai glitter
        hasilGlitter += prefs.getString("glitterStyle","0");
        // Section order here has to match the indexes 0 to 6 the parser reads after splitting on
        // 'x', so no stored field may itself contain an 'x'.
        String hasilAkhir = info+"x"+hasilBgSetting+"x"+hasilBunga1+"x"+hasilBunga2+"x"+hasilBunga3+"x"+hasilBunga4+"x"+hasilGlitter;
        Log.v("generatestringsettingmanualbaru",hasilAkhir);
        return hasilAkhir;
    }
}
