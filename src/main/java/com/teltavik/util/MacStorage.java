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

/**
 * Keeps user_mac in a JSON file on external storage when it is mounted, else in private
 * preferences; the two stores are separate, so a value saved in one is not seen while the mount
 * state differs.
 */
public class MacStorage {

	/**
	 * Returns "" when the file is missing, unparsable or lacks user_mac, since each of those
	 * throws into the empty catch.
	 */
	public static String getUserMac(Context ctx) {
		String userMac = "";
		if (isSdCardMounted()) {
			String filePath = getMacFilePath();
			try {
				String jsonStr = readFile(filePath);
				JSONObject cObject = new JSONObject(jsonStr);

				userMac = cObject.getString("user_mac");
			} catch (Exception e) {
			}
		} else {
			userMac = readPreference(ctx, "fs.data", "user_mac");
		}
		return userMac;
	}

	private static String readPreference(Context ctx, String fileName,
			String key) {
		SharedPreferences data = ctx.getSharedPreferences(fileName,
				Context.MODE_PRIVATE);
		return data.getString(key, "");
	}

	/**
	 * Bytes are decoded with the platform default charset, matching writeFile; any read failure
	 * returns "".
	 */
	private static String readFile(String filePathName) {
		String result = "";
		File file = new File(filePathName);
		if(!file.exists()){
			return result;
		}
		FileInputStream fis;
		try {
			fis = new FileInputStream(file);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int count;
			while ((count = fis.read(buffer)) != -1) {
				bos.write(buffer, 0, count);
			}
			bos.flush();
			fis.close();
			result = new String(bos.toByteArray());
			return result;
		} catch (Exception e) {
		}
		return "";
	}

	public static void saveUserMac(Context ctx, String userMac) {

		if (isSdCardMounted()) {
			// The directory must exist before writeFile can create the file in it.
			createDirectory(getBaseDir());
			String filePath = getMacFilePath();

			String str = readFile(filePath);
			SdkLog.logInfo(str);
			// Read-modify-write keeps any other keys already in the file.
			try {
				JSONObject jsonObject = new JSONObject(str);
				jsonObject.put("user_mac", userMac);
				writeFile(filePath, jsonObject.toString());
			} catch (Exception e) {
				try {
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("user_mac", userMac);
					writeFile(filePath, jsonObject.toString());
				} catch (Exception e1) {
				}
			}
		} else {
			writePreference(ctx, "fs.data", "user_mac", userMac);
		}
	}

	private static void writePreference(Context ctx, String fileName,
			String key, String value) {
		SharedPreferences preferences = ctx.getSharedPreferences(fileName,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(key, value);
		editor.commit();
	}

	/**
	 * The old file is deleted first, so the content is replaced whole rather than appended.
	 */
	private static void writeFile(String filePathName, String content) {
		BufferedWriter bw = null;
		try {
			File file = new File(filePathName);
			if (file.exists()) {
				file.delete();
			}
			file.createNewFile();
			bw = new BufferedWriter(new OutputStreamWriter(
					new FileOutputStream(file)));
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

	public static boolean isSdCardMounted() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	public static String getBaseDir() {
		return Environment.getExternalStorageDirectory().getAbsolutePath()
				+ "/.examplecarrierfs/";
	}

	private static void createDirectory(String dirPath) {
		File dirFile = new File(dirPath);
		if (!dirFile.exists()) {
			dirFile.mkdirs();
		}

	}

	/**
	 * Must stay inside getBaseDir, the only directory saveUserMac creates.
	 */
	public static String getMacFilePath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath()
				+ "/.examplecarrierfs/" + "fs";

	}
}
