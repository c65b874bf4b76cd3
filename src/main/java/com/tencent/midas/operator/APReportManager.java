/*
 * Holds only string constants, each a dotted event key under the "sdk.hf.unicom.wo" prefix, with
 * no methods or shared state.
 */
package com.tencent.midas.operator;

public class APReportManager {
	public static final String HF_UNICOM_WO_SHOW = "sdk.hf.unicom.wo.show";//沃付费显示
	public static final String HF_UNICOM_WO_REGET_VERCODE = "sdk.hf.unicom.wo.reget.vercode";//重新获取验证码
	public static final String HF_UNICOM_WO_INPUT_PHONE = "sdk.hf.unicom.wo.input.phone";//输入手机号
	public static final String HF_UNICOM_WO_GET_VERCODE = "sdk.hf.unicom.wo.get.vercode";//获取验证码
	public static final String HF_UNICOM_WO_INPUT_VERCODE = "sdk.hf.unicom.wo.input.vercode";//输入验证码
	public static final String HF_UNICOM_WO_SURE = "sdk.hf.unicom.wo.sure";//确认支付

	/**
	 * This group mirrors the six keys above one for one, with "express" inserted after "wo" in
	 * every value, so the two sets never collide.
	 */
	public static final String HF_UNICOM_WO_EXPRESS_SHOW = "sdk.hf.unicom.wo.express.show";
	public static final String HF_UNICOM_WO_EXPRESS_REGET_VERCODE = "sdk.hf.unicom.wo.express.reget.vercode";//重新获取验证码
	public static final String HF_UNICOM_WO_EXPRESS_INPUT_PHONE = "sdk.hf.unicom.wo.express.input.phone";//输入手机号
	public static final String HF_UNICOM_WO_EXPRESS_GET_VERCODE = "sdk.hf.unicom.wo.express.get.vercode";//获取验证码
	public static final String HF_UNICOM_WO_EXPRESS_INPUT_VERCODE = "sdk.hf.unicom.wo.express.input.vercode";//输入验证码
	public static final String HF_UNICOM_WO_EXPRESS_SURE = "sdk.hf.unicom.wo.express.sure";//确认支付

	/**
	 * Change and cancel keys stand apart from the six-step groups and keep the base prefix.
	 */
	public static final String HF_UNICOM_WO_CHANGE = "sdk.hf.unicom.wo.change";//换号
	public static final String HF_UNICOM_WO_CANCEL = "sdk.hf.unicom.wo.cancel";//关闭支付对话框

    /**
     * Express twins of the two keys above, built with the same "express" insertion.
     */
    public static final String HF_UNICOM_WO_EXPRESS_CHANGE = "sdk.hf.unicom.wo.express.change";//换号
    public static final String HF_UNICOM_WO_EXPRESS_CANCEL = "sdk.hf.unicom.wo.express.cancel";//关闭支付对话框


}
