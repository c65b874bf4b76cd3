/*
 * Keeps a list of IMSI strings in one file inside a hidden directory under the app's files
 * directory. addEntry appends each entry plus "##" after passing it through CryptoUtil.encrypt3des
 * with arguments 0 and 6. isBlacklisted reads the whole file, runs CryptoUtil.encrypt3des on it
 * with arguments 1 and 6, and splits the result on "##". removeEntry empties the file and re-adds
 * every other entry through addEntry. I/O and crypto failures are swallowed, so a failed check
 * reads as not blacklisted.
 */
package com.teltavik.util;

import android.content.Context;
import android.text.TextUtils;

import com.teltavik.crypto.CryptoUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class BlacklistStore {

    /**
     * The path ends in a slash and callers append "/unicom_bn", giving a double slash that File
     * accepts.
     */
    private static String getCacheDir(Context context) {
        return context.getFilesDir() + "/.chinaunicomfs/";
    }

    /**
     * True only on an exact, case-sensitive match with one "##"-separated entry; null or empty
     * input, a missing file or an empty file give false.
     */
    public static boolean isBlacklisted(Context context, String bImsi) {
        boolean result = false;
        if (TextUtils.isEmpty(bImsi)) {
            return result;
        }
        try {
            String fileName = getCacheDir(context) + "/unicom_bn";
            File cacheFile = new File(fileName);
            if (cacheFile.exists()) {
                FileInputStream fis = new FileInputStream(fileName);
                ByteArrayOutputStream os = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int length = 0;
                while ((length = fis.read(buffer)) != -1) {
                    os.write(buffer, 0, length);
                }
                os.flush();
                fis.close();
                if (os.size() != 0) {
                    String content = new String(os.toByteArray());
                    content = CryptoUtil.encrypt3des(content, 1, 6);
                    // Trailing empty strings are dropped by split, so text "a##b##" yields
                    // ["a","b"].
                    String[] blacklists = content.split("##");
                    os.close();
                    for (int i = 0; (blacklists != null) && i < blacklists.length; i++) {
                        if (bImsi.equals(blacklists[i])) {
                            SdkLog.logInfo("blacklist:" + bImsi);
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Reads and splits the file as isBlacklisted does, then empties it and calls addEntry for each
     * entry not equal to bImsi. Because addEntry skips entries already present, duplicates
     * collapse to one.
     */
    public static void removeEntry(Context context, String bImsi) {
        if (TextUtils.isEmpty(bImsi)) {
            return;
        }
        try {
            String fileName = getCacheDir(context) + "/unicom_bn";
            File cacheFile = new File(fileName);
            if (cacheFile.exists()) {
                FileInputStream fis = new FileInputStream(fileName);
                ByteArrayOutputStream os = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int length = 0;
                while ((length = fis.read(buffer)) != -1) {
                    os.write(buffer, 0, length);
                }
                os.flush();
                String content = new String(os.toByteArray());
                content = CryptoUtil.encrypt3des(content, 1, 6);
                String[] blacklists = content.split("##");
                fis.close();
                os.close();
                // Delete followed by create leaves an empty file, so the loop below appends from
                // scratch.
                if (cacheFile != null) {
                    cacheFile.delete();
                    cacheFile.createNewFile();
                }
                // Empty content splits into one empty string, which addEntry ignores.
                for (int i = 0; i < blacklists.length; i++) {
                    if (bImsi.equals(blacklists[i])) {
                    } else {
                        addEntry(context, blacklists[i]);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Appends only when isBlacklisted finds no match, so an entry is stored at most once; the
     * directory and file are created on first use.
     */
    public static void addEntry(Context context, String bImsi) {
        if (TextUtils.isEmpty(bImsi)) {
            return;
        }
        try {
            if (isBlacklisted(context, bImsi)) {
                return;
            }
            File dir = new File(getCacheDir(context));
            if (!dir.exists()) {
                dir.mkdirs();
            }
            String fileName = getCacheDir(context) + "/unicom_bn";
            File cacheFile = new File(fileName);
            if (!cacheFile.exists()) {
                cacheFile.createNewFile();
            }
            // The separator is added before the transform, so each appended block carries its own
            // "##".
            bImsi += "##";
            bImsi = CryptoUtil.encrypt3des(bImsi, 0, 6);
            // The true flag opens the file in append mode, keeping earlier entries.
            FileOutputStream os = new FileOutputStream(cacheFile, true);
            os.write(bImsi.getBytes("utf-8"));
            os.close();
        } catch (Exception e) {
        }
    }
}
