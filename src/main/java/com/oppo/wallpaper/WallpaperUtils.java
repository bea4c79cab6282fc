/*
 * Saves, restores and inspects the calling user's system image wallpaper, and keeps a small set of
 * preferences that track a festival wallpaper. Image bytes pass through the wallpaper service:
 * getWallpaper hands out a file descriptor whose contents storeWallpaper copies into a per-user
 * file under WALLPAPER_BAK_DIR, and restoreImageWallpaper streams such a file back into the
 * descriptor returned by setWallpaper. The wallpaper's name is read from the per-user
 * wallpaper_info.xml. In restorePreviousWallpaper, the name saved by storeFestivalWPBak decides
 * whether a live wallpaper component or the image backup is put back, with wpm.clear() as the
 * fallback. backupCurrentImageWallpaper must run first, or there is no image backup to restore.
 * Paths and preference names are keyed by UserHandle.myUserId(), except in removeUser, which takes
 * the user id as an argument.
 */
package com.oppo.wallpaper;

import android.app.ActivityThread;
import android.app.IWallpaperManagerCallback;
import android.app.WallpaperColors;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.os.SystemProperties;
import android.os.UserHandle;
import android.util.Log;
import android.util.Xml;

import com.android.internal.util.JournaledFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class WallpaperUtils {
    private static final String TAG = "WallpaperUtils";
    private static final boolean DEBUG = true;

    private static final int DEFAULT_WALLPAPER_RES_ID = R.drawable.oppo_default_wallpaper;
    public static final float WALLPAPER_SCREENS_SPAN = 2f;
    

    private static final String MTK_PLATFORM_PROP = "ro.mediatek.platform";

    private static final String WALLPAPER_BAK_FILE_NAME = "wallpaper_bak";
    private static final String WALLPAPER_TMP_FILE_NAME = "wallpaper_tmp";
    private static final String WALLPAPER_INFO = "wallpaper_info.xml";
    /**
     * Parent of the per-user directories that hold the wallpaper service's wallpaper_info.xml,
     * read by makeJournaledFile.
     */
    private static final String WALLPAPER_SYS_JOURNALED_FILE_BASE_DIR = "/data/system/users";
    /**
     * Absolute root for this class's copies; each user gets a numeric subdirectory, so user 10's
     * backup is WALLPAPER_BAK_DIR/10/wallpaper_bak.
     */
    private static final File WALLPAPER_BAK_DIR = new File("/data/data/com.oppo.wallpaper/files");
    /**
     * Suffixed with "_" and a user id to name the per-user SharedPreferences file, for example
     * festival_wallpaper_bak_pref_0.
     */
    private static final String FESTIVAL_WALLPAPER_BAK_PREF_BASE_NAME = "festival_wallpaper_bak_pref";
    private static final String FESTIVAL_WP_PREF_KEY_NAME = "festival_wp_pref_key_name";
    private static final String FESTIVAL_WP_PREF_KEY_VALID = "festival_wp_pref_key_valid";
    private static final String FESTIVAL_WP_PREF_KEY_FESTIVAL_RES_NAME = "festival_wp_pref_key_festival_res_name";
    
    // default wall paper width
    private static int mWidthOfDefaultWallpaper = -1;

    private WallpaperUtils() {
        // Throwing keeps the class from being instantiated, even through reflection; every member
        // is static.
        throw new AssertionError();
    }

    public static float wallpaperTravelToScreenWidthRatio(int width, int height) {
        // Worked value: a square screen (width equals height) gives 0.3077 * 1 + 1.0077, about
        // 1.32 times the screen width.
        float aspectRatio = width / (float) height;
        // Linear in the aspect ratio: at 16/10 the parallax spans 1.5 * screen width,
        // at 10/16 it spans 1.2 * screen width
        return 0.30769226f * aspectRatio + 1.0076923f;
    }
    
    /**
     * check whether current screen is large
     */
    public static boolean isScreenLarge(Context context) {
        // Masking keeps only the size class bits of screenLayout; NORMAL and SMALL both yield
        // false.
        int screenLayout = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        boolean isScreenLarge = screenLayout == Configuration.SCREENLAYOUT_SIZE_LARGE || screenLayout == Configuration.SCREENLAYOUT_SIZE_XLARGE;
        Log.v(TAG, "isScreenLarge(): isScreenLarge = " + isScreenLarge);
        return isScreenLarge;
    }
    
    public static int getDefaultWallpaperWidth(Context context) {
        if (-1 == mWidthOfDefaultWallpaper) {
            try {
                final BitmapFactory.Options dbo = new BitmapFactory.Options();
                // Bounds-only decoding fills outWidth without allocating pixel memory for the
                // whole image.
                dbo.inJustDecodeBounds = true;

                boolean isMtkPlatform = !"non-mtk".equals(SystemProperties.get(MTK_PLATFORM_PROP, "non-mtk"));
                if (isMtkPlatform) {
                }

                BitmapFactory.decodeResource(context.getResources(), DEFAULT_WALLPAPER_RES_ID, dbo);
                // If the decode fails and leaves outWidth at -1, the cache still reads as
                // unmeasured, so the next call decodes again.
                mWidthOfDefaultWallpaper = dbo.outWidth;
                Log.w(TAG, "getDefaultWallpaperWidth(): width = " + mWidthOfDefaultWallpaper);
                return mWidthOfDefaultWallpaper;
            } catch (OutOfMemoryError e) {
                Log.w(TAG, "getDefaultWallpaperWidth(): Can't decode res:", e);
            }
        } else {
            return mWidthOfDefaultWallpaper;
        }
        // Reached only after an OutOfMemoryError; the cache stays at -1.
        return -1;
    }

    public static String getCurrentImageWallpaperName() {
        JournaledFile journal = makeJournaledFile();
        FileInputStream stream = null;
        // JournaledFile picks which of wallpaper_info.xml and its .tmp sibling holds the current
        // data.
        File file = journal.chooseForRead();
        String name = null;
        try {
            stream = new FileInputStream(file);
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(stream, null);

            int type;
            // Scans start tags until the first "wp" element; its "name" attribute is the result,
            // so later "wp" elements are ignored.
            do {
                type = parser.next();
                if (type == XmlPullParser.START_TAG) {
                    String tag = parser.getName();
                    if ("wp".equals(tag)) {
                        name = parser.getAttributeValue(null, "name");
                        break;
                    }
                }
            } while (type != XmlPullParser.END_DOCUMENT);

        } catch (NullPointerException e) {
            Log.w(TAG, "getCurrentImageWallpaperName():failed parsing " + file + " " + e);
        } catch (NumberFormatException e) {
            Log.w(TAG, "getCurrentImageWallpaperName():failed parsing " + file + " " + e);
        } catch (XmlPullParserException e) {
            Log.w(TAG, "getCurrentImageWallpaperName():failed parsing " + file + " " + e);
        } catch (IOException e) {
            Log.w(TAG, "getCurrentImageWallpaperName():failed parsing " + file + " " + e);
        } catch (IndexOutOfBoundsException e) {
            Log.w(TAG, "getCurrentImageWallpaperName():failed parsing " + file + " " + e);
        }
        // The stream is closed on every path, including failure, because it is closed after the
        // catch blocks rather than inside the try.
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {

            }
        }

        Log.v(TAG, "getCurrentImageWallpaperName():  name = " + name);
        return name;
    }

    public static Bitmap getCurrentImageWallpaper(WallpaperManager wpm) {
        Bitmap bm = null;

        try {
            Bundle params = new Bundle();
            // The callback only satisfies getWallpaper's signature; change notifications are
            // ignored.
            IWallpaperManagerCallback wpmcb = new IWallpaperManagerCallback.Stub() {
                @Override
                public void onWallpaperChanged() {

                }
                @Override
                public void onWallpaperColorsChanged(WallpaperColors colors, int which, int userId) { }
            };

            // Asks the service directly for the FLAG_SYSTEM wallpaper of the calling user; a null
            // descriptor means there is no readable image, and the method returns null.
            ParcelFileDescriptor fd = wpm.getIWallpaperManager().getWallpaper(ActivityThread.currentPackageName(), wpmcb,
                    WallpaperManager.FLAG_SYSTEM, params, UserHandle.myUserId());
            Log.v(TAG, "getCurrentImageWallpaper(): fd = " + fd);

            if (fd != null) {
                try {
                    final BitmapFactory.Options options = new BitmapFactory.Options();

                    boolean isMtkPlatform = !"non-mtk".equals(SystemProperties.get(MTK_PLATFORM_PROP, "non-mtk"));
                    Log.v(TAG, "isMtkPlatform = " + isMtkPlatform);

                    // Decodes the full image with default options, so a large wallpaper can throw
                    // OutOfMemoryError, which is caught below and turned into a null result.
                    bm = BitmapFactory.decodeFileDescriptor(fd.getFileDescriptor(), null, options);

                } catch (OutOfMemoryError e) {
                    Log.w(TAG, "getCurrentImageWallpaper(): Can't decode file", e);
                } finally {
                    try {
                        fd.close();
                    } catch (IOException e) {

                    }
                }
            }
        } catch (RemoteException e) {

        }

        Log.v(TAG, "getCurrentImageWallpaper(): bm = " + bm);
        return bm;
    }

    /**
     * Copies the current image to wallpaper_tmp, then writes those bytes back through setWallpaper
     * under the name found in wallpaper_info.xml.
     */
    public static void updateImageWallpaper(WallpaperManager wpm) {
        File wallpaperTmpFile = getWallpaperTmpFile();

        storeCurrentImageWallpaperFile(wpm, getWallpaperBakDir(), wallpaperTmpFile);

        String currentName = getCurrentImageWallpaperName();
        // The temp file is missing when the copy failed; in that case nothing is re-set.
        if (wallpaperTmpFile.exists()) {
            if (currentName != null && !currentName.equals("")) {
                restoreImageWallpaper(wpm, currentName, wallpaperTmpFile);
            }
            // The temp file is deleted even when the name was null or empty and no restore took
            // place.
            boolean bRet = wallpaperTmpFile.delete();
            if (!bRet) {
                Log.d(TAG, "updateImageWallpaper(): wallpaperTmpFile.delete() failed");
            }
        }
    }

    /**
     * Overwrites wallpaper_bak for the current user; restorePreviousWallpaper reads it back and
     * then deletes it.
     */
    public static void backupCurrentImageWallpaper(WallpaperManager wpm) {
        File wallpaperBakFile = getWallpaperBakFile();
        File wallpaperBakDir = getWallpaperBakDir();

        storeCurrentImageWallpaperFile(wpm, wallpaperBakDir, wallpaperBakFile);
    }

    private static void storeCurrentImageWallpaperFile(WallpaperManager wpm, File dir, File file) {
        // If the directory cannot be created, no file is written, so callers see a missing file
        // rather than an exception.
        if (!dir.exists()) {
            boolean bRet = dir.mkdirs();
            if (!bRet) {
                Log.e(TAG, "storeCurrentImageWallpaperFile(): dir.mkdirs() failed");
                return;
            }
        }

        storeCurrentImageWallpaperFile(wpm, file);
    }

    private static void storeCurrentImageWallpaperFile(WallpaperManager wpm, File file) {
        Log.d(TAG, "storeCurrentImageWallpaperFile(): file = " + file);
        try {
            Bundle params = new Bundle();
            IWallpaperManagerCallback wpmcb = new IWallpaperManagerCallback.Stub() {
                @Override
                public void onWallpaperChanged() { }
                @Override
                public void onWallpaperColorsChanged(WallpaperColors colors, int which, int userId) { }
            };
            ParcelFileDescriptor fd = wpm.getIWallpaperManager().getWallpaper(ActivityThread.currentPackageName(), wpmcb,
                    WallpaperManager.FLAG_SYSTEM, params, UserHandle.myUserId());
            Log.d(TAG, "storeCurrentImageWallpaperFile(): fd = " + fd);

            if (fd != null) {
                FileInputStream fis = null;
                try {
                    // AutoCloseInputStream reads from the service's descriptor; a RemoteException
                    // below leaves the target file unchanged.
                    fis = new ParcelFileDescriptor.AutoCloseInputStream(fd);
                    Log.d(TAG, "storeCurrentImageWallpaperFile(): fis = " + fis);
                    storeWallpaper(fis, file);
                } finally {
                    try {
                        if (fis != null) {
                            fis.close();
                        }
                        fd.close();
                    } catch (IOException e) { }
                }
            }
        } catch (RemoteException e) { }
    }

    private static void storeWallpaper(FileInputStream fis, File file) {
        if (null == fis) {
            Log.d(TAG, "storeWallpaper(): null == fis");
            return;
        }

        FileOutputStream fos = null;
        try {
            // Any old file is removed first; if that deletion fails, the old copy stays in place
            // and nothing new is written.
            if (file.exists()) {
                boolean bRet = file.delete();
                if (!bRet) {
                    Log.d(TAG, "storeWallpaper(): delete() failed: " + file);
                    return;
                }
            }

            fos = new FileOutputStream(file);
            Log.d(TAG, "storeWallpaper(): fos = " + fos);

            copyFile(fis, fos);
        } catch (java.io.FileNotFoundException e) {
            Log.w(TAG, "storeWallpaper(): ", e);
        } catch (java.io.IOException e) {
            Log.w(TAG, "storeWallpaper(): copy file failed: ", e);
            // A copy that fails partway deletes the truncated file, so a file that exists is
            // either complete or an older copy.
            file.delete();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Returns true only when the service returned a descriptor and the whole file was copied into
     * it without an IOException; a missing file returns false at once.
     */
    private static boolean restoreImageWallpaper(WallpaperManager wpm, String currentName,File file) {
        boolean bRet = false;
        if (file.exists()) {
            ParcelFileDescriptor fd = null;
            try {
                FileOutputStream fos = null;
                FileInputStream fis = null;

                // setWallpaper registers currentName for the calling user's system wallpaper and
                // returns a descriptor; the bytes written to it become the new image.
                fd = wpm.getIWallpaperManager().setWallpaper(currentName, ActivityThread.currentPackageName(), null, null,
                        true, new Bundle(), WallpaperManager.FLAG_SYSTEM, null, UserHandle.myUserId());

                if (fd != null) {
                    try {
                        fos = new ParcelFileDescriptor.AutoCloseOutputStream(fd);
                        fis = new FileInputStream(file);

                        copyFile(fis, fos);
                        bRet = true;
                    } catch (FileNotFoundException e) {
                        Log.w(TAG, "restoreImageWallpaper(): create FileInputStream failed:" + e);
                    } catch (IOException e) {
                        Log.w(TAG, "restoreImageWallpaper(): copy file failed:" + e);
                    } finally {
                        try {
                            if (fos != null) {
                                fos.close();
                            }

                            if (fis != null) {
                                fis.close();
                            }
                        } catch (IOException e) { }
                    }
                }
            } catch (RemoteException e) {
                Log.w(TAG, "failed:" + e);
            } finally {
                if (fd != null) {
                    try {
                        fd.close();
                    } catch (IOException e) { }
                }
            }
        }

        Log.d(TAG, "restoreImageWallpaper():bRet = " + bRet);
        return bRet;
    }

    public static void restorePreviousWallpaper(Context context, WallpaperManager wpm) {
        SharedPreferences prefs = context.getSharedPreferences(getFestivalWallpaperSFName(), Context.MODE_PRIVATE);
        String currentWallpaperName = prefs.getString(FESTIVAL_WP_PREF_KEY_NAME, "");
        // A name starting with '{' is treated as a live wallpaper component in the form
        // {package/class}; the default "" falls through to the image branch.
        boolean isLiveWallpaper = currentWallpaperName.indexOf('{') == 0;
        Log.d(TAG, "restorePreviousWallpaper():isLiveWallpaper = " + isLiveWallpaper + ", wallpaperName = "
                + currentWallpaperName);

        if (isLiveWallpaper) {
            int idxOfSlashChar = currentWallpaperName.indexOf('/');
            int idxOfRightBrace = currentWallpaperName.indexOf('}');

            if (-1 == idxOfSlashChar || -1 == idxOfRightBrace) {
                restoreToDefaultWallpaper(wpm);
            } else {
                // Example: "{p.q/p.q.Live}" gives package "p.q" (index 1 up to the slash) and
                // class "p.q.Live" (after the slash up to the brace).
                String packName = currentWallpaperName.substring(1, idxOfSlashChar);
                String className = currentWallpaperName.substring(idxOfSlashChar + 1, idxOfRightBrace);
                Log.d(TAG, "restorePreviousWallpaper(): packName = " + packName + ",className" + className);

                ComponentName liveWallpaer = new ComponentName(packName, className);
                try {
                    wpm.getIWallpaperManager().setWallpaperComponent(liveWallpaer);
                } catch (RemoteException e) {
                    Log.w(TAG, "retore previous live wallpaper failed: " + e);
                    restoreToDefaultWallpaper(wpm);
                }
            }
        } else {
            File wallpaperBakFile = getWallpaperBakFile();
            Log.d(TAG, "restorePreviousWallpaper(): exists = " + wallpaperBakFile.exists());

            if (wallpaperBakFile.exists()) {
                // A failed image restore falls back to the default wallpaper.
                if (!restoreImageWallpaper(wpm, currentWallpaperName, wallpaperBakFile)) {
                    restoreToDefaultWallpaper(wpm);
                }

                // The backup is removed whether the restore succeeded or not, so a second call
                // finds no file and clears to default.
                boolean bRet = wallpaperBakFile.delete();
                if (!bRet) {
                    Log.d(TAG, "restorePreviousWallpaper(): wallpaperBakFile.delete() failed");
                }
            } else {
                restoreToDefaultWallpaper(wpm);
            }
        }
    }

    private static void restoreToDefaultWallpaper(WallpaperManager wpm) {
       if (DEBUG) {
           // The Throwable is logged only to print the caller's stack trace.
           Log.v(TAG, "restoreToDefaultWallpaper(): enter", new Throwable("OPPO DEBUG MSG, jdoe"));
       }
        try {
            // clear() resets the wallpaper to the system default; an IOException is only logged.
            wpm.clear();
        } catch (IOException e) {
            Log.w(TAG, "restoreToDefaultWallpaper(): ", e);
        }
    }

    // copy file
    private static void copyFile(FileInputStream fis, FileOutputStream fos) throws IOException {
        // A null stream makes the copy a silent no-op with no exception.
        if (fis == null || fos == null) {
            return;
        }

        byte[] buffer = new byte[32 * 1024];
        int amt;
        // Copies in 32 KiB chunks until read returns -1 at end of stream; each write uses the
        // count actually read.
        while ((amt = fis.read(buffer)) > 0) {
            fos.write(buffer, 0, amt);
        }
    }

    private static JournaledFile makeJournaledFile() {
        int userId = UserHandle.myUserId();
        Log.v(TAG, "makeJournaledFile(): userId = " + userId);
        // For user 0 this yields /data/system/users/0/wallpaper_info.xml, with the journal's temp
        // file at the same path plus ".tmp".
        String base = WALLPAPER_SYS_JOURNALED_FILE_BASE_DIR + "/" + userId + "/" + WALLPAPER_INFO;
        return new JournaledFile(new File(base), new File(base + ".tmp"));
    }
    
    public static boolean currentImageWallpaperIsFestivalWallpaper(Context context, String name) {
        boolean isFestivalWallpaper = false;

        // The stored name defaults to "", never null, so an empty name matches when nothing was
        // stored.
        String storedFestivalWallPaperName = getFestivalWPBakResName(context);
        Log.v(TAG, "currentImageWallpaperIsFestivalWallpaper(): storedFestivalWallPaperName:"
                + storedFestivalWallPaperName + ", name" + name);

        if (name != null && storedFestivalWallPaperName != null
                && name.equals(storedFestivalWallPaperName)) {
            isFestivalWallpaper = true;
        }

        return isFestivalWallpaper;
    }

    public static void storeFestivalWPBakValidate(Context context, boolean isValid) {
        SharedPreferences prefs = context.getSharedPreferences(getFestivalWallpaperSFName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = prefs.edit();
        ed.putBoolean(FESTIVAL_WP_PREF_KEY_VALID, isValid);
        // commit() writes synchronously, so the flag is on disk before the method returns.
        ed.commit();
    }

    public static boolean getFestivalWPBakValidate(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(getFestivalWallpaperSFName(), Context.MODE_PRIVATE);
        return prefs.getBoolean(FESTIVAL_WP_PREF_KEY_VALID, false);
    }

    public static void storeFestivalWPBak(Context context, boolean isValid, String currentWallpaperName,
            String festivalWallpaperResName) {
        Log.v(TAG, "storeFestivalWPBak(): isValid:" + isValid + ", currentWallpaperName = " + currentWallpaperName
                + ", festivalWallpaperResName = " + festivalWallpaperResName);

        // The values are logged both before and after the edit, for comparison.
        dump(context);

        SharedPreferences prefs = context.getSharedPreferences(getFestivalWallpaperSFName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = prefs.edit();
        // The valid flag is always written; a null name or resource name leaves its earlier stored
        // value in place.
        ed.putBoolean(FESTIVAL_WP_PREF_KEY_VALID, isValid);
        if (currentWallpaperName != null) {
            ed.putString(FESTIVAL_WP_PREF_KEY_NAME, currentWallpaperName);
        }

        if (festivalWallpaperResName != null) {
            ed.putString(FESTIVAL_WP_PREF_KEY_FESTIVAL_RES_NAME, festivalWallpaperResName);
        }

        ed.commit();

        dump(context);

        Log.v(TAG, "storeFestivalWPBak(): done");
    }

    public static String getFestivalWPBakResName(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(getFestivalWallpaperSFName(), Context.MODE_PRIVATE);
        return prefs.getString(FESTIVAL_WP_PREF_KEY_FESTIVAL_RES_NAME, "");
    }

    private static void dump(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(getFestivalWallpaperSFName(), Context.MODE_PRIVATE);
        Log.v(TAG,
                "dump(): isValid:" + prefs.getBoolean(FESTIVAL_WP_PREF_KEY_VALID, false) + ", currentWallpaperName = "
                        + prefs.getString(FESTIVAL_WP_PREF_KEY_NAME, "") + ", festivalWallpaperResName = "
                        + prefs.getString(FESTIVAL_WP_PREF_KEY_FESTIVAL_RES_NAME, ""));
    }

    public static void removeUser(Context context, int userId) {
        Log.v(TAG, "removeUser(): userId = " + userId);

        // Uses the given userId rather than the caller's, so one user's process can remove another
        // user's backups and preferences.
        File wallpaperBakDir = getWallpaperBakDir(userId);
        if (wallpaperBakDir.exists()) {
            deleteDir(wallpaperBakDir);
            Log.v(TAG, "removeUser(): deleteDir failed " + wallpaperBakDir);
        }

        SharedPreferences prefs = context.getSharedPreferences(getFestivalWallpaperSFName(userId), Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = prefs.edit();
        ed.clear();
        // Clearing empties the preference file of every festival key for that user.
        ed.commit();
    }

    private static boolean deleteDir(File dir) {
        Log.d(TAG, "deleteDir(): " + dir);

        // Deletes the children depth first; their results are ignored, and the directory's own
        // delete fails if any child remains.
        if (dir.isDirectory()) {
            String[] children = dir.list();
            //recursive delete every children file
            for (int i=0; i<children.length; i++) {
                Log.d(TAG, "deleteDir(): " + i + " " + children[i]);
                deleteDir(new File(dir, children[i]));
            }
        }

        // Delete the file, or the directory now that it is empty
        return dir.delete();
    }

    private static File getWallpaperBakDir() {
        int userId = UserHandle.myUserId();
        Log.v(TAG, "getWallpaperDir(): userId = " + userId);

        // Resolves to WALLPAPER_BAK_DIR followed by "/" and the calling user's id; both the backup
        // and temp files live here.
        return new File(WALLPAPER_BAK_DIR + "/" + userId);
    }

    private static File getWallpaperBakDir(int userId) {
        return new File(WALLPAPER_BAK_DIR + "/" + userId);
    }

    private static File getWallpaperBakFile() {
        return new File(getWallpaperBakDir(), WALLPAPER_BAK_FILE_NAME);
    }

    private static File getWallpaperTmpFile() {
        return new File(getWallpaperBakDir(), WALLPAPER_TMP_FILE_NAME);
    }

    private static String getFestivalWallpaperSFName() {
        int userId = UserHandle.myUserId();
        Log.v(TAG, "getFestivalWallpaperSFName(): userId = " + userId);

        return FESTIVAL_WALLPAPER_BAK_PREF_BASE_NAME + "_" + userId;
    }

    private static String getFestivalWallpaperSFName(int userId) {
        return FESTIVAL_WALLPAPER_BAK_PREF_BASE_NAME + "_" + userId;
    }
}
