/*
 * Saves and reads a single "user_mac" string. When external storage is mounted, the string lives
 * in a JSON object in the file "fs" under a hidden directory at the storage root; otherwise it
 * goes to the private SharedPreferences file "fs.data". Storage state is checked on every call, so
 * a value saved in one place is not read from the other. saveUserMac keeps other keys already in
 * the JSON file and replaces only user_mac.
 */
package com.teltavik.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

import org.json.JSONObject;

public class MacStore {
	/**
	 * True only for MEDIA_MOUNTED; a read-only mount reports a different state.
	 */
	public static boolean isSdCardMounted() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * The directory that holds the file named by getMacFilePath.
	 */
	public static String getStorageDir() {
		String root = Environment.getExternalStorageDirectory().getAbsolutePath();
		return root + "/.chinaunicomfs/";
	}

	private static void ensureDir(String dir) {
		File f = new File(dir);
		if (!f.exists()) {
			f.mkdirs();
		}
	}

	/**
	 * Returns "" for a missing file or a read failure; bytes are decoded with the platform default
	 * charset.
	 */
	private static String readText(String path) {
		String result = "";
		File f = new File(path);
		if (!f.exists()) {
			return result;
		}

		try {
			FileInputStream is = new FileInputStream(f);
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int length = 0;
			while ((length = is.read(buffer)) != -1) {
				os.write(buffer, 0, length);
			}
			os.flush();
			is.close();
			result = new String(os.toByteArray());
			return result;
		} catch (Exception e) {
		}
		return result;

	}

	/**
	 * Returns "" when the key is absent.
	 */
	private static String getPref(Context context, String prefName, String key) {
		SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
		return pref.getString(key, "");
	}

	// Reads the mac from the file on external storage when mounted, otherwise from preferences
	public static String getUserMac(Context context) {
		// Stays "" when the file is missing, not JSON or has no user_mac, because JSONObject("")
		// or getString throws and the exception is swallowed.
		String result = "";
		if (isSdCardMounted()) {
			String macFilePath = getMacFilePath();
			try {
				String content = readText(macFilePath);
				JSONObject macObj = new JSONObject(content);
				result = macObj.getString("user_mac");
			} catch (Exception e) {
			}
		} else {
			result = getPref(context, "fs.data", "user_mac");
		}
		return result;

	}

	/**
	 * Reads one byte at a time and turns each into the char with that code, so ASCII text comes
	 * back unchanged; returns "" on a missing file or an error, and closes the stream in finally.
	 */
	public static String readFile(String filePath) {
		File f = new File(filePath);
		if (!f.exists()) {
			return "";
		}
		FileInputStream is = null;
		try {
			StringBuffer sb = new StringBuffer();
			is = new FileInputStream(f);
			int c = -1;
			while ((c = is.read()) != -1) {
				sb.append((char) c);
			}

			return sb.toString();
		} catch (Exception e) {
			return "";
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * Deleting and recreating the file makes content replace it fully; write failures are
	 * swallowed.
	 */
	private static void writeFile(String path, String content) {
		BufferedWriter bw = null;
		try {
			File f = new File(path);
			if (f.exists()) {
				f.delete();
			}
			f.createNewFile();
			bw = new BufferedWriter(new OutputStreamWriter(
					new FileOutputStream(f)));
			bw.write(content);
			bw.flush();
		} catch (Exception e) {
		} finally {
			if (bw != null) {
				try {
					bw.close();
				} catch (IOException e) {
				}
			}
		}
	}

	public static String getMacFilePath() {
		String macFilePath = Environment.getExternalStorageDirectory().getAbsolutePath()
				+ "/.chinaunicomfs/fs";
		return macFilePath;
	}

	// Stores the mac in the file on external storage when mounted, otherwise in preferences
	public static void saveUserMac(Context context, String mac) {
		if (isSdCardMounted()) {
			// Runs first because writeFile creates only the file, not its parent directories.
			ensureDir(getStorageDir());
			String path = getMacFilePath();
			String content = readText(path);
			SdkLog.logInfo(content);
			// Content that isn't a JSON object, including "" for a missing file, lands in the
			// catch, which writes a fresh object holding only user_mac.
			try {
				JSONObject macObj = new JSONObject(content);
				macObj.put("user_mac", mac);
				writeFile(path, macObj.toString());
			} catch (Exception e) {
				try {
					JSONObject macObj = new JSONObject();
					macObj.put("user_mac", mac);
					writeFile(path, macObj.toString());
				} catch (Exception e1) {
				}
			}
		} else {
			putPref(context, "fs.data", "user_mac", mac);
		}
	}

	/**
	 * commit writes synchronously; its boolean result is ignored.
	 */
	private static void putPref(Context context, String prefName, String key, String value) {
		SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(key, value);
		editor.commit();
	}
}
