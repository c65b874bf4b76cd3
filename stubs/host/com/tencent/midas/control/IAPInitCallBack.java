package com.tencent.midas.control;

import android.os.Bundle;

/**
 * Stand-in for the host payment SDK's callback interface; the host hands an implementation to
 * APOperatorHelper.preQuery.
 */
public interface IAPInitCallBack {
	void result(int retCode, String info, String callBack, Bundle bundle);
}
