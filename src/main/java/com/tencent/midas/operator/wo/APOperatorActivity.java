/*
 * Runs one UniPay payment screen and hands its outcome back to the caller through setResult.
 * onCreate reads the intent extras, and initData copies them and the parsed operatorParams into
 * public fields that later steps read. initUI starts asynchronous UniPay initialization; on
 * success, launchUI posts LaunchUIRunnable to the UI thread, which obtains the pay view and adds
 * it to the layout container. The pay listener reports user actions through reportAction and turns
 * SDK result codes into the RET_* constants. Every path that ends the activity calls
 * activateReport before setResult and finish.
 */
package com.tencent.midas.operator.wo;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.midas.comm.APLog;
import com.tencent.midas.data.APPluginDataInterface;
import com.tencent.midas.data.APPluginReportManager;
import com.tencent.midas.midasoperatorunicom.R;
import com.tencent.midas.operator.APOperatorTools;
import com.tencent.midas.plugin.APPluginActivity;
import com.teltavik.unipay_sdk.UniPay;

import java.lang.ref.WeakReference;
import java.util.Map;

public class APOperatorActivity extends APPluginActivity {
	public View payView;
	public boolean payForYZM = false;
	/**
	 * Set to true only by reportAction when actionType 1001 is reported; once it is true, the back
	 * key no longer closes the screen.
	 */
	public boolean hasPaid = false;

	/**
	 * Filled from the "&"/"=" separated operatorParams extra, not from separate extras; cpid,
	 * appid and channelid go to init, and serviceid goes to payOnline.
	 */
	public String cpid = "", appid = "", channelid = "", serviceid = "";

	public String orderId = "";

	public String phoneNumber = "";
	public String phoneFrom = "";

	public boolean isExpress = false;

	public String itemName = "";
	public int itemCount = 0;
	public String itemPrice = "";
	public String itemShow = "";

	public boolean isMonthly = false;
	public String sessionToken;

	/**
	 * The values 4 and 5 make isMonthly true; no other value does.
	 */
	public int saveType;

	/**
	 * Returned as the result code to the activity that started this one, with details such as
	 * message and innerCode in the result intent.
	 */
	public static final int RET_SUCCESS = 0;
	public static final int RET_INIT_FAIL = -1;
	public static final int RET_VIEW_FAIL = -2;
	public static final int RET_FAILED = -3;
	public static final int RET_CANCEL = -4;
	public static final int RET_CHANGE = -5;
	public static final int RET_PARAM_ERROR = -6;
	public static final int RET_ITEMINDEX_ERROR = -7;
	public static final int RET_KEYBACK = -8;
	public static final int RET_OTHER = -100;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.unipay_operator_activity);
		APLog.i("APOperatorActivity", "onCreate start");

		// getExtras returns null when the intent carries no extras, and initData handles that
		// case.
		Bundle bundle = getIntent().getExtras();
		initData(bundle);
	}

	/** 解析数据，并初始化UI */
	private void initData(Bundle bundle) {
		// Without extras nothing can be paid, so the screen closes at once with RET_INIT_FAIL and
		// innerCode "041"; initUI is never reached.
		if (null == bundle) {
			Intent intent = new Intent();
			intent.putExtra("message", "获取付费信息失败，请稍候重试!");
			intent.putExtra("innerCode", "041");
			activateReport();
			this.setResult(RET_INIT_FAIL, intent);
			finish();
		} else {
			saveType = bundle.getInt("saveType");
			sessionToken = bundle.getString("sessionToken");
			String env = bundle.getString("env");

			String operatorParams = bundle.getString("operatorParams");
			// For example, "cpid=a&appid=b" gives cpid "a" and appid "b", while channelid and
			// serviceid come from whatever the map holds for their keys.
			Map<String, String> paramsMap = APOperatorTools.String2Map(
					operatorParams, "&", "=");
			cpid = paramsMap.get("cpid");
			appid = paramsMap.get("appid");
			channelid = paramsMap.get("channelid");
			serviceid = paramsMap.get("serviceid");

			orderId = bundle.getString("orderId");
			isExpress = bundle.getBoolean("isExpress");
			phoneNumber = bundle.getString("phoneNumber");
			phoneFrom = bundle.getString("phoneFrom");

			itemName = bundle.getString("itemName");
			itemCount = bundle.getInt("itemCount");
			itemPrice = bundle.getString("itemPrice");
			itemShow = bundle.getString("itemShow");
			isMonthly = saveType == 4 || saveType == 5;

			APLog.i("APOperatorActivity", "onCreate middle, env=" + env);
			APLog.i("APOperatorActivity", "onCreate middle, operatorParams="
					+ operatorParams);
			APLog.i("APOperatorActivity", "onCreate middle, cpid=" + cpid);
			APLog.i("APOperatorActivity", "onCreate middle, appid=" + appid);
			APLog.i("APOperatorActivity", "onCreate middle, channelid="
					+ channelid);
			APLog.i("APOperatorActivity", "onCreate middle, serviceid="
					+ serviceid);

			APLog.i("APOperatorActivity", "onCreate middle, orderId=" + orderId);
			APLog.i("APOperatorActivity", "onCreate middle, isExpress="
					+ isExpress);
			APLog.i("APOperatorActivity", "onCreate middle, isMonthly="
					+ isMonthly);

			APLog.i("APOperatorActivity", "onCreate middle, phoneNumber="
					+ phoneNumber);
			APLog.i("APOperatorActivity", "onCreate middle, phoneFrom="
					+ phoneFrom);
			APLog.i("APOperatorActivity", "onCreate middle, serviceid="
					+ serviceid);

			APLog.i("APOperatorActivity", "onCreate middle, itemName="
					+ itemName);
			APLog.i("APOperatorActivity", "onCreate middle, itemCount="
					+ itemCount);
			APLog.i("APOperatorActivity", "onCreate middle, itemPrice="
					+ itemPrice);
			APLog.i("APOperatorActivity", "onCreate middle, itemShow="
					+ itemShow);

			initUI();
		}
	}

	/**
	 * 初始化UI<br>
	 * 这里只是对unipay进行初始化，当初始化没有问题后，就启动UI操作
	 */

	private void initUI() {
		// Initialization reports back through the listener rather than by return value, so the pay
		// UI can only be built from onResult.
		UniPay.getInstance()
				.init(this,
						cpid,
						appid,
						channelid,
						new UniPay.UnipayInitListener() {
							@Override
							public void onResult(int result) {
								APLog.e("APOperatorActivity", "init result="
										+ result);
								// Only 100 counts as success. Any other value closes the screen
								// with RET_INIT_FAIL and innerCode "042", after clearing payView.
								if (result == 100) {
									// launchUI uses runOnUiThread, so the view work runs on the UI
									// thread, or at once if onResult is already on it.
									launchUI();
								} else {
									clear();
									Intent intent = new Intent();
									intent.putExtra("message", "获取付费信息失败，请稍候重试!");
									intent.putExtra("innerCode", "042");
									activateReport();
									APOperatorActivity.this.setResult(
											RET_INIT_FAIL, intent);
									finish();
								}
							}
						});
	}

	/**
	 * Holds the activity only weakly, so a pending runnable does not keep a destroyed activity
	 * alive; if it has been collected, run does nothing.
	 */
	private static class LaunchUIRunnable implements Runnable {
		private final WeakReference<APOperatorActivity> activityRef;
		public LaunchUIRunnable(APOperatorActivity activity) {
			activityRef = new WeakReference<APOperatorActivity>(activity);
		}
		@Override
		public void run() {
			final APOperatorActivity activity = activityRef.get();
			if(activity==null) {
				return;
			}
			// payOnline returns the view directly, and the listener is called afterwards for each
			// user action and for the final result.
			activity.payView = UniPay.getInstance().payOnline(activity, activity.serviceid,
					activity.orderId, activity.itemShow, activity.phoneNumber, activity.isExpress,
					activity.isMonthly, new UniPay.UnipayPayResultListener() {
						@Override
						public void onResult(int resultCode, String itemIndex, long actionTime,
							int actionType, Object arg) {
							// Result 7 carries a user action, which is always reported. Only
							// actionType 1004 goes on to close the screen; the others return here
							// and leave it open.
							if (resultCode == 7) {
								activity.reportAction(actionType, arg);
							}
							// 仅“更换支付方式”的动作继续向下处理，其余动作只做上报
							if (resultCode == 7) {
								if (actionType == 1004) {
									// next step
								} else {
									return;
								}
							}

							APLog.i("APOperatorActivity",
									"getPayView onResult resultCode = " + resultCode);
							APLog.i("APOperatorActivity",
									"getPayView onResult itemIndex = " + itemIndex);
							APLog.i("APOperatorActivity",
									"getPayView onResult actionTime = " + actionTime);
							APLog.i("APOperatorActivity",
									"getPayView onResult actionType = " + actionType);
							APLog.e("APOperatorActivity", "getPayView onResult arg = " + arg);

							// The raw SDK values are passed back unchanged, and innerCode is
							// resultCode as a string, for example "3" for a cancel.
							Intent intent = new Intent();
							intent.putExtra("resultCode", resultCode);
							intent.putExtra("itemIndex", itemIndex);
							intent.putExtra("actionTime", actionTime);
							intent.putExtra("actionType", actionType);
							if (arg != null) {
								intent.putExtra("arg", arg.toString());
							}
							intent.putExtra("innerCode", String.valueOf(resultCode));

							int ret = RET_OTHER;

							// For example, resultCode 7 with actionType 1004 gives RET_CHANGE, and
							// resultCode 3 gives RET_CANCEL; neither adds a message. RET_SUCCESS
							// and RET_FAILED add no message either.
							if (resultCode == 7 && actionType == 1004) {
								ret = RET_CHANGE;
							} else if (resultCode == 1) {
								ret = RET_SUCCESS;
							} else if (resultCode == 2) {
								// Result 2 is split on whether a pay view was ever obtained: with
								// none it becomes RET_VIEW_FAIL with a message, otherwise
								// RET_FAILED.
								if (activity.payView == null) {
									ret = RET_VIEW_FAIL;
									intent.putExtra("message", "获取付费信息失败，请稍候重试!");
								} else {
									ret = RET_FAILED;
								}
							} else if (resultCode == 3) {
								ret = RET_CANCEL;
							} else if (resultCode == 5) {
								ret = RET_PARAM_ERROR;
								intent.putExtra("message", "计费参数不合法，请使用其他方式支付!");
							} else if (resultCode == 6) {
								ret = RET_ITEMINDEX_ERROR;
								intent.putExtra("message", "计费点索引错误，请使用其他方式支付!");
							} else {
								ret = RET_OTHER;
								intent.putExtra("message", "获取付费信息失败，请稍候重试!");
							}

							// Android delivers the result set before finish, so setResult must
							// come first. clear only drops the field reference.
							activity.clear();
							activity.activateReport();
							activity.setResult(ret, intent);
							activity.finish();
						}
					});
			APLog.i("APOperatorActivity", "view view=" + activity.payView);

			// The show event name depends on isExpress, so the report tells the express flow apart
			// from the normal one.
			if (activity.payView != null) {
				if (activity.isExpress) {
					activity.insertData("sdk.hf.unicom.wo.express.show");
				} else {
					activity.insertData("sdk.hf.unicom.wo.show");
				}

				RelativeLayout container = activity
						.findViewById(R.id.unipay_operator_container);
				container.addView(activity.payView);
			} else {
				// If the activity is already finishing, for example because a result was already
				// set, a second result and finish are skipped.
				if (!activity.isFinishing()) {
					activity.clear();
					Intent intent = new Intent();
					intent.putExtra("message", "获取付费信息失败，请稍候重试!");
					intent.putExtra("innerCode", "043");
					activity.activateReport();
					activity.setResult(RET_VIEW_FAIL, intent);
					activity.finish();
				}
			}
		}
	}

	private void launchUI() {
		runOnUiThread(new LaunchUIRunnable(this));
	}

	/**
	 * Maps an action code to a report event, using the "express" names when isExpress is set; 1001
	 * also sets hasPaid, and codes not listed report nothing.
	 */
	private void reportAction(int actionType, Object arg) {
		if (isExpress) {
			switch (actionType) {
			case 1006: {
				insertData("sdk.hf.unicom.wo.express.input.phone");
				break;
			}
			case 1007: {
				insertData("sdk.hf.unicom.wo.express.input.vercode");
				break;
			}
			case 1001: {
				hasPaid = true;
				insertData("sdk.hf.unicom.wo.express.sure");
				break;
			}
			case 1002: {
				insertData("sdk.hf.unicom.wo.express.cancel");
				break;
			}
			case 1004: {
				insertData("sdk.hf.unicom.wo.express.change");
				break;
			}
			case 1008: {
				insertData("sdk.hf.unicom.wo.express.get.vercode");
				break;
			}
			case 1009: {
				insertData("sdk.hf.unicom.wo.express.reget.vercode");
				break;
			}
			}
		} else {
			switch (actionType) {
			case 1006: {
				insertData("sdk.hf.unicom.wo.input.phone");
				break;
			}
			case 1007: {
				insertData("sdk.hf.unicom.wo.input.vercode");
				break;
			}
			case 1001: {
				hasPaid = true;
				insertData("sdk.hf.unicom.wo.sure");
				break;
			}
			case 1002: {
				insertData("sdk.hf.unicom.wo.cancel");
				break;
			}
			case 1004: {
				insertData("sdk.hf.unicom.wo.change");
				break;
			}
			case 1008: {
				insertData("sdk.hf.unicom.wo.get.vercode");
				break;
			}
			case 1009: {
				insertData("sdk.hf.unicom.wo.reget.vercode");
				break;
			}
			}
		}
	}

	/**
	 * Each event is tagged with the sessionToken from the extras and the fixed channel "wo".
	 */
	private void insertData(String sType) {
		APPluginReportManager
				.getInstance()
				.insertData(
						APPluginDataInterface.singleton().getLaunchInterface(),
						sType, sessionToken, "wo");
	}

	/**
	 * Does not remove the view from the container; it only nulls the field.
	 */
	private void clear() {
		payView = null;
	}

	/**
	 * Returns true for every key, so no key reaches the default handling. Back ends the screen
	 * with RET_KEYBACK only while hasPaid is false, and after that it is ignored.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			APLog.e("APOperatorActivity", "onKeyDown() KEYCODE_BACK");
			if (!hasPaid) {
				Intent intent = new Intent();
				intent.putExtra("message", "点击keyback!");
				activateReport();
				setResult(RET_KEYBACK, intent);
				finish();
			}
		}
		return true;
	}

	/**
	 * Runs before every setResult in this activity, so each way out sends the report data for the
	 * launch interface.
	 */
	private void activateReport() {
		APPluginReportManager.getInstance().dataReport(
				APPluginDataInterface.singleton().getLaunchInterface());
	}
}
