/*
 * Provides static pre-checks of whether UniPay payment can be used, run before any payment screen
 * is opened. Every preQuery overload ends in preQuery(Context, int, ...), which acts only when the
 * context is an Activity and then posts a PreQueryRunnable to that activity's UI thread. The
 * runnable parses operatorParams, asks UniPay through queryAvailable, and passes the answer to the
 * IAPInitCallBack as a numeric code plus a "preQueryResult" string in a Bundle. For a non-Activity
 * context nothing is queried and the callback is never called.
 */
package com.tencent.midas.operator.wo;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.midas.comm.APLog;
import com.tencent.midas.control.IAPInitCallBack;
import com.tencent.midas.operator.APOperatorTools;
import com.teltavik.unipay_sdk.UniPay;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * APOperatorHelper<br>
 * 用于预查询
 * <p>
 * 注意：所有公有方法必须是静态
 * </p>
 */
public class APOperatorHelper {
	
	/**
	 * Holds no state; all work goes through the static methods.
	 */
	public APOperatorHelper(){
		
	}
	/** 没什么用，空实现 */
	public static void setEnv(String env) {}

	/** 预查询，查询是否能联通支付 */
	public static void preQuery(Context context, int saveType, String operatorParams, IAPInitCallBack queryCallback) {
        APLog.d("APOperatorHelper", "preQuery() context = " + context);
        // For any other Context the call returns silently, so the caller must not wait on
        // queryCallback in that case.
        if(context instanceof Activity) {
            ((Activity)context).runOnUiThread(new PreQueryRunnable(context, saveType, operatorParams, queryCallback));
        }
	}

	private static class PreQueryRunnable implements Runnable {
	    /**
	     * Weak, so a queued query does not keep the activity alive; if it has been collected
	     * before run, no query is made and no callback is called.
	     */
	    private final WeakReference<Context> contextRef;
	    private int saveType;
	    private String operatorParams;
	    private IAPInitCallBack queryCallback;

        public PreQueryRunnable(Context context, int saveType, String operatorParams, IAPInitCallBack queryCallback) {
            contextRef = new WeakReference<Context>(context);
            this.saveType = saveType;
            this.operatorParams = operatorParams;
            this.queryCallback = queryCallback;
        }
        @Override
		public void run() {
            Context context = contextRef.get();
            APLog.i("APOperatorHelper", "preQuery() context=" + context);
		    if(context!=null) {
                APLog.i("APOperatorHelper", "preQuery() context=" + context);
                APLog.i("APOperatorHelper", "preQuery() saveType=" + saveType);
                APLog.i("APOperatorHelper", "preQuery() operatorParams=" + operatorParams);
                APLog.i("APOperatorHelper", "preQuery() queryCallback=" + queryCallback);

                Map<String, String> paramsMap = APOperatorTools.String2Map(operatorParams, "&", "=");
                String cpid = paramsMap.get("cpid");
                String appid = paramsMap.get("appid");
                String channelid = paramsMap.get("channelid");
                String serviceid = paramsMap.get("serviceid");
                boolean isMonthly = saveType == 4 || saveType == 5;
                // The same saveType rule as the payment screen: 4 or 5 send "2", and any other
                // value, such as 1, sends "1".
                String strMonthly = isMonthly ? "2" : "1";
                try {
                    UniPay.getInstance().queryAvailable(context, appid, serviceid,
                            strMonthly, new UniPay.IQueryCallback() {
                                @Override
                                public void onQueryResult(String resultcode, boolean canUse, String errcode,
                                        String provinceCode) {
                                    APLog.i("APOperatorHelper", "preQuery() onQueryResult resultcode="
                                            + resultcode);
                                    APLog.i("APOperatorHelper", "preQuery() onQueryResult canUse="
                                            + canUse);
                                    APLog.i("APOperatorHelper", "preQuery() onQueryResult errcode="
                                            + errcode);
                                    APLog.i("APOperatorHelper", "preQuery() onQueryResult provinceCode="
                                            + provinceCode);
                                    Bundle bundle = new Bundle();

                                    // For example, resultcode "0", canUse true, errcode "e" and
                                    // provinceCode "p" give
                                    // "resultCode=0&canUse=1&errCode=e&proviceCode=p".
                                    String data = "";
                                    data += "resultCode=" + resultcode;
                                    data += "&canUse=" + String.valueOf(canUse ? 1 : 0);
                                    data += "&errCode=" + errcode;
                                    data += "&proviceCode=" + provinceCode;
                                    bundle.putString("preQueryResult", data);
                                    // The retCode given to the callback is this parsed value, and
                                    // info and callBack are passed as null.
                                    int resultCode = Integer.valueOf(resultcode);
                                    // int retCode, String info, String callBack ,Bundle bundle
                                    queryCallback.result(resultCode, null, null, bundle);
                                }
                            });
                } catch (Exception e) {
                    // Covers exceptions thrown while the query is being started; the caller then
                    // gets -1 and an empty bundle instead of no answer at all.
                    e.printStackTrace();
                    int resultCode = -1;
                    Bundle bundle = new Bundle();
                    queryCallback.result(resultCode, null, null, bundle);
                }
            }
        }
	}

	/** 同上 */
	public static void preQuery(Context context, Integer saveType, String operatorParams,
								IAPInitCallBack queryCallback){
		// Unboxes saveType, so a null Integer throws a NullPointerException before any query is
		// made.
		preQuery(context, saveType.intValue(), operatorParams, queryCallback);
	}

	/** 同上 */
	public static void preQuery(Activity context, int saveType, String operatorParams,
								IAPInitCallBack queryCallback) {
		// The cast to Context picks the Context overload; without it this call would resolve to
		// this same method and call itself forever.
		preQuery((Context)context, saveType, operatorParams, queryCallback);
	}

	/** 同上 */
	public static void preQuery(Activity context, Integer saveType, String operatorParams,
								IAPInitCallBack queryCallback){
		preQuery((Context)context, saveType.intValue(), operatorParams, queryCallback);
	}
}
