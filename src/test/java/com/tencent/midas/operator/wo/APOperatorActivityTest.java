package com.tencent.midas.operator.wo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.tencent.midas.data.APPluginReportManager;
import com.teltavik.util.SdkConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class APOperatorActivityTest {

	@Test
	public void launchWithoutExtrasFailsWith041AndReports() {
		int before = APPluginReportManager.getInstance().getReports().size();
		APOperatorActivity activity = Robolectric.buildActivity(APOperatorActivity.class, new Intent()).setup().get();
		ShadowActivity shadow = shadowOf(activity);
		assertTrue(activity.isFinishing());
		assertEquals(APOperatorActivity.RET_INIT_FAIL, shadow.getResultCode());
		assertEquals("041", shadow.getResultIntent().getStringExtra("innerCode"));
		List<String> reports = APPluginReportManager.getInstance().getReports();
		assertEquals(before + 1, reports.size());
	}
}
