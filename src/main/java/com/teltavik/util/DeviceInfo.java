package com.teltavik.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

public class DeviceInfo {

	private static long lastTime = 0L;
	private static int counter = 0;
	// matches a dotted IPv4 address
	static Pattern ipPattern = Pattern.compile("((25[0-5])|(2[0-4]\\d)|(1\\d\\d)|([1-9]\\d)|\\d)(\\.((25[0-5])|(2[0-4]\\d)|(1\\d\\d)|([1-9]\\d)|\\d)){3}");

	/**
	 * Adds half a unit, then truncates to two decimals: 0.125 gives (125 + 5) / 10 = 13, so 0.13.
	 * The int cast truncates toward zero, so -0.125 gives -0.12.
	 */
	public static float roundTwoDecimals(float d) {
		return (float) ((int) ((1000.0F * d + 5.0F) / 10.0F) / 100.0);
	}

	public static String currentTimestamp() {
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
		return df.format(new Date());
	}

	public static String getDeviceCode(Context ctx) {
		String code = "";
		try {
			String currMac = getWifiMac(ctx);
			// Separators are dropped and letters raised: "aa:bb:cc:dd:ee:ff" becomes
			// "AABBCCDDEEFF".
			currMac = currMac.replaceAll(":", "").replaceAll("-", "")
					.toUpperCase();
			SdkLog.logWithTag(DeviceInfo.class.getSimpleName(), "---->mac:"
					+ currMac);
			String autoUpdate = "0";

			String oldMac = decodeMac(MacStorage.getUserMac(ctx));
			// 取旧版本的mac
			if (oldMac.equals("") || oldMac.startsWith("H")) {
				if (!currMac.equals(""))
					oldMac = currMac;
			} else {
				if (oldMac.equals("") || oldMac.equals(currMac)) {

				} else {
					// A stored id that differs from the current MAC is kept; only this flag
					// records the change.
					autoUpdate = "1";
				}
			}

			if (oldMac == null || oldMac.equals("")) {
				// With no MAC at all, the id is the 17-digit millisecond timestamp minus its first
				// 3 digits, encoded, plus 0 to 999 appended unpadded, so its length varies.
				String tmp = new SimpleDateFormat("yyyyMMddHHmmssSSS")
						.format(new Date()).substring(3);
				tmp = md5Hex(tmp);
				int randomNo = (int) (Math.random() * 1000 / 1);
				tmp = tmp + randomNo;
				oldMac = tmp;
			}
			SdkLog.logWithTag(DeviceInfo.class.getSimpleName(),"---->mac:" + oldMac);
			// The id is written back on every call, refreshing the timestamp in the stored record.
			MacStorage.saveUserMac(ctx, formatMacRecord(oldMac));
			// The int 0 makes the sum a string: flag "1" and id "AABB" give "01AABB".
			code = 0 + autoUpdate + oldMac;
			SdkLog.logWithTag(DeviceInfo.class.getSimpleName(),"---->mac:" + code);
		} catch (Exception e) {
			e.printStackTrace();
			code = "zzzzzzzzzzzz";
		}

		return code;
	}

	/**
	 * Always "00000000", whatever the argument.
	 */
	public static String getStubId(String androidId) {
		return "00000000";
	}

	/**
	 * The prefix list must stay in step with isSupportedCarrier; a null id or the all-zero
	 * fallback gives false.
	 */
	public static boolean isSupportedCarrierSlot(int slotId){
		String imsi = getSubscriberIdBySlot(slotId);
		if(TextUtils.isEmpty(imsi)){
			return false;
		}else{
			if (imsi.startsWith("46001") || imsi.startsWith("46006")
					|| imsi.startsWith("46009")) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Slot 1 tries "iphonesubinfo2" then "iphonesubinfo1"; every other value uses "iphonesubinfo".
	 * Returns null when no service is found and fifteen zeros on any reflection failure.
	 */
	public static String getSubscriberIdBySlot(int slotId) {
		String imsi;
		String serviceName;
		if (slotId == 1) {
			serviceName = "iphonesubinfo2";
		} else {
			serviceName = "iphonesubinfo";
		}
		
		try {
			Class clsServiceManager = Class
					.forName("android.os.ServiceManager");

			Method getService = clsServiceManager.getDeclaredMethod("getService",
					new Class[] { String.class });
			getService.setAccessible(true);
			Object obj = getService.invoke(null, new Object[] { serviceName });
			
			if ((obj == null) && (slotId == 1)) {
				// fall back to the alternate service name for the second slot
				obj = getService.invoke(null, new Object[] { "iphonesubinfo1" });
			}

			if (obj == null) {
				return null;
			} else {
				Class clsIPhoneSubInfo = Class
						.forName("com.android.internal.telephony.IPhoneSubInfo$Stub");

				Method ms = clsIPhoneSubInfo.getDeclaredMethod("asInterface",
						new Class[] { IBinder.class });
				ms.setAccessible(true);
				obj = ms.invoke(null, new Object[] { obj });

				Method mtd = obj.getClass().getMethod("getSubscriberId",
						(Class[]) null);

				imsi = (String) mtd.invoke(obj, (Object[]) null);
				// Longer ids are cut and shorter ones right-padded with '0': "12345" becomes
				// "123450000000000". A null id stays null.
				if (imsi != null && imsi.length() > 15) {
					imsi = imsi.substring(0, 15);
				} else if (imsi != null && imsi.length() < 15) {
					StringBuffer sb = new StringBuffer();
					for (int i = 0; i < 15 - imsi.length(); i++) {
						sb.append("0");
					}
					imsi = imsi + sb.toString();
				}
			}
		}

		catch (Exception ex) {
			SdkLog.logException(ex);
			imsi = "000000000000000";
		}

		return imsi;
	}

	public static String getWifiMac(Context ctx) {
		String wifimac = null;
		try {
			WifiManager wm = (WifiManager) ctx.getApplicationContext()
					.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wi = wm.getConnectionInfo();
			wifimac = wi.getMacAddress();
			wifimac = wifimac == null ? "" : wifimac;
		} catch (Exception e) {
			SdkLog.logWithTag(DeviceInfo.class.getSimpleName(),"Can not get mac address!!!");
			wifimac = "";
		}
		return wifimac;
	}

	/**
	 * The record is "#", a 14-digit timestamp, then the encoded value: a 15-character head that
	 * decodeMac strips. Empty input gives "".
	 */
	public static String formatMacRecord(String simpleMac) {
		String macRecord = "";
		try {
			if (!simpleMac.equals("")) {
				String encodeStr = com.teltavik.crypto.CryptoUtil.encrypt3des(simpleMac, 0, 3);
				SdkLog.logWithTag("mac", "encode:" + encodeStr);
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
				String d = sdf.format(new Date());
				macRecord = "#" + d + encodeStr;
			} else {
				macRecord = "";
			}
		} catch (Exception e) {
			macRecord = "";
		}
		return macRecord;
	}

	/**
	 * Tries slot 0, slot 1, then TelephonyManager, treating fifteen zeros as missing; never
	 * returns null or "".
	 */
	public static String getImsi(Context ctx) {
		String imsi = getSubscriberIdBySlot(0);
		
		if(TextUtils.isEmpty(imsi) || imsi.equals("000000000000000")){
			imsi = getSubscriberIdBySlot(1);
		}
		
		if(TextUtils.isEmpty(imsi) || imsi.equals("000000000000000")){
			imsi = getSimSubscriberId(ctx);
		}
		
		if(TextUtils.isEmpty(imsi)){
			imsi = "000000000000000";
		}
		
		SdkLog.logInfo("imsi:" + imsi);
		return imsi;
	}

	/**
	 * Null or input shorter than 15 characters gives "" through the outer catch, and exactly 15
	 * gives "". A failed conversion gives "zzzzzzzzzzzz", which getDeviceCode treats as a stored
	 * id.
	 */
	public static String decodeMac(String simpleMac) {
		String origMac = "";
		try {
			if (simpleMac.equals("")) {
				origMac = "";
			} else {
				String encodeMac = (simpleMac).substring(15);
				if (encodeMac.equals("")) {
					origMac = "";
				} else {
					try {
						origMac = com.teltavik.crypto.CryptoUtil.encrypt3des(encodeMac,
								1, 3);
					} catch (Exception e) {
						origMac = "zzzzzzzzzzzz";
					}
				}
			}
		} catch (Exception e) {
			origMac = "";
		}
		return origMac;
	}

	/**
	 * A null id becomes "" and is then padded, so a missing id comes back as fifteen zeros.
	 * Exceptions from TelephonyManager are not caught here.
	 */
	public final static String getSimSubscriberId(Context ctx) {
		String SubscriberId = ((TelephonyManager) ctx.getApplicationContext()
				.getSystemService(Context.TELEPHONY_SERVICE))
				.getSubscriberId();
		SubscriberId = SubscriberId == null ? "" : SubscriberId;
		if (SubscriberId != null && SubscriberId.length() > 15) {
			SubscriberId = SubscriberId.substring(0, 15);
		} else if (SubscriberId != null && SubscriberId.length() < 15) {
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < 15 - SubscriberId.length(); i++) {
				sb.append("0");
			}
			SubscriberId = SubscriberId + sb.toString();
		}
		return SubscriberId == null ? "" : SubscriberId;
	}

	/**
	 * Lowercase hex of the default-charset bytes, two digits per byte (0x0a gives "0a"), so 32
	 * characters, or "" if MD5 is unavailable.
	 */
	public static String md5Hex(String text) {
		String hashValue = "";
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(text.getBytes());
			byte[] digest = md.digest();
			StringBuffer sb = new StringBuffer("");
			for (int i = 0; i < digest.length; i++) {
				int b = digest[i];
				if (b < 0)
					b += 256;
				if (b < 16)
					sb.append("0");
				sb.append(Integer.toHexString(b));
			}
			hashValue = sb.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}

		return hashValue;
	}

	private static final char hexDigits[] = { '0', '1', '2', '3', '4', '5',
			'6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

	public final static String getImei(Context ctx) {
		String mPhoneImei = ((TelephonyManager) ctx.getApplicationContext()
				.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		mPhoneImei = mPhoneImei == null ? "" : mPhoneImei;
		return mPhoneImei == null ? "" : mPhoneImei;
	}

	public static boolean isSupportedCarrier(String imsi) {
		boolean b = false;
		if (!TextUtils.isEmpty(imsi) && (imsi.startsWith("46001") || imsi.startsWith("46006")
				|| imsi.startsWith("46009"))) {
			b = true;
		}
		SdkLog.logInfo("SIM:ExampleCarrier " + b);
		return b;
	}

	public final static boolean isSimReady(Context ctx) {
		return ((TelephonyManager) ctx.getApplicationContext().getSystemService(
				Context.TELEPHONY_SERVICE)).getSimState() == TelephonyManager.SIM_STATE_READY;
	}

	/**
	 * Needs exactly 11 characters and one of the listed prefixes; null throws
	 * NullPointerException.
	 */
	public static boolean isMobileNumber(String number) {
		if (number.length() == 11
				&& (number.startsWith("130") || number.startsWith("131")
						|| number.startsWith("132") || number.startsWith("145")
						|| number.startsWith("155")
						|| number.startsWith("156") || number.startsWith("185")
						|| number.startsWith("186")
						|| number.startsWith("175") || number.startsWith("176"))) {
			return true;
		}

		return false;
	}

	/**
	 * Checks the grant for the application's own package; any exception gives false.
	 */
	public static boolean hasSendSmsPermission(Context ctx) {
		try {
			boolean sendMsgPermission = ctx.getApplicationContext()
					.getPackageManager()
					.checkPermission("android.permission.SEND_SMS", ctx.getApplicationContext().getPackageName()) == PackageManager.PERMISSION_GRANTED;
			SdkLog.logInfo("sendMsgPermission:" + sendMsgPermission);
			if (sendMsgPermission) {
				return true;
			}

		} catch (Exception ex) {
			return false;
		}
		return false;
	}

}
