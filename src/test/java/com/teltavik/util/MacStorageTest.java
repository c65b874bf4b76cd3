/*
 * Checks under Robolectric that, with external storage mounted, no id is stored before the first
 * save and a saved id is read back unchanged.
 */
package com.teltavik.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;


/** The device id kept on external storage, which DeviceInfo reads back on the next launch. */
@RunWith(RobolectricTestRunner.class)
public class MacStorageTest {
	@Test
	public void firstSaveOnMountedStorageIsReadBack() {
		// Set before the first read so that both the read and the save run with mounted storage.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Context ctx = RuntimeEnvironment.getApplication();
		// The empty read shows no id exists yet, so the next assertion proves the save itself.
		assertEquals("", MacStorage.getUserMac(ctx));
		MacStorage.saveUserMac(ctx, "#20261217013602abc");
		assertEquals("#20261217013602abc", MacStorage.getUserMac(ctx));
	}
}
