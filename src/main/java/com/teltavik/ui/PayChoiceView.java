/*
 * Builds the payment dialog body in two modes: a choice screen with a single confirm button, and a
 * phone screen where the user enters a number, requests a verification code and submits it.
 * phoneMode picks the mode, and initView inflates the layout, injects its views into payBean and
 * wires the listeners. Switching mode clears the layout and reruns initView through mainHandler.
 * Results go to the DialogResultListener as integer codes, requests go through ApiClient
 * callbacks, and the busy flags block close and switch while a request is pending.
 */
package com.teltavik.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;

import com.teltavik.click.DebouncedClickListener;
import com.teltavik.paylog.PayLogReport;
import com.teltavik.resource.ResourceHelper;
import com.teltavik.ui.beans.UserChoosePayBean;
import com.teltavik.unipay_sdk.ApiClient;
import com.teltavik.unipay_sdk.PayResultHolder;
import com.teltavik.unipay_sdk.UniPay;
import com.teltavik.util.DeviceInfo;
import com.teltavik.util.PhoneStore;
import com.teltavik.util.SdkConfig;
import com.teltavik.util.ToastUtil;

/**
 * 支付方式选择及手机号验证码支付界面
 */
public class PayChoiceView extends RelativeLayout {
	private Context context;
	private DialogResultListener callback;
	private LoadingView loadingView;
	private RelativeLayout.LayoutParams layoutParams;
	private UserChoosePayBean payBean;

	/**
	 * View rebuilds, and the view updates for a sent code or a wrong code, are posted here so they
	 * run on the main looper.
	 */
	public Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * localPay hides the switch link and routes requests to the order-code calls. Like localPay,
	 * phoneLocked opens the phone screen and makes close always report 2.
	 */
	private boolean localPay = false;
	private boolean phoneLocked = false;
	private boolean phoneMode = false;// 当前是否为手机号输入界面

	/**
	 * Counts code requests over the whole life of this view: the first reports 17 and later ones
	 * report 18. initView does not reset it, so the count survives rebuilds.
	 */
	private int valicodeRequestCount = 0;
	/**
	 * confirmBusy is set when confirm on the choice screen starts the loader, and payInProgress
	 * when a code submission starts it. While either flag is set, close and switch clicks return
	 * at once, and payInProgress also blocks new code requests. payInProgress is cleared only in
	 * the wrong-code branches.
	 */
	private boolean confirmBusy = false;
	private boolean payInProgress = false;

	/**
	 * At most one countdown is kept. Each new timer cancels the previous one, and cancelTimer also
	 * runs on a rebuild into phone mode and on detach.
	 */
	private CodeCountDownTimer countDownTimer = null;

	public PayChoiceView(Context c, boolean phoneLocked, boolean localPay, DialogResultListener callback) {
		super(c);
		this.callback = callback;
		this.context = c;
		this.localPay = localPay;
		this.phoneLocked = phoneLocked;
		// Any exception during setup is swallowed, so a failed inflate leaves the view empty
		// instead of throwing to the caller.
		try { 
			if (localPay || phoneLocked) {// 直接进入手机号输入界面
				this.phoneMode = true;
			}
			this.initView();
		} catch (Exception e) {
		} 
	}

	private void cancelTimer() {
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
	}

	/**
	 * 初始化UI
	 */
	private void initView() {
		// The loader is created first because it is added to the layout's loading container near
		// the end. Each rebuild makes a fresh loader and a fresh bean.
		createLoadingView();
		View chargeChoiceView = ResourceHelper.getInstance().inflateLayout(context, "cnunicom_game_type3");
		payBean = new UserChoosePayBean();
		ResourceHelper.getInstance().injectViews(payBean, chargeChoiceView);
		this.addView(chargeChoiceView);
		if (phoneMode) {
			// A rebuild into phone mode drops any running countdown, because that timer's button
			// belongs to the layout being replaced.
			cancelTimer();
			payBean.getUnicom_type3_valicode_view().setVisibility(View.VISIBLE);
			payBean.getUnicom_type3_switch_phone().setText("本机支付");
			if (localPay) {
				payBean.getUnicom_type3_switch_phone().setVisibility(View.GONE);
			}
			// The phone field is prefilled from the first non-empty source:
			// SdkConfig.getPhone(), then the saved phone, then the device number if it has
			// exactly 11 characters.
			if (!TextUtils.isEmpty(SdkConfig.getPhone())) {
				payBean.getUnicom_type3_phone().setText(SdkConfig.getPhone());
			} else {
				if (!TextUtils.isEmpty(PhoneStore.getSavedPhone(context))) {
					payBean.getUnicom_type3_phone().setText(PhoneStore.getSavedPhone(context));
				} else {
					if (PhoneStore.getPhoneNumber(context).length() == 11) {
						payBean.getUnicom_type3_phone().setText(PhoneStore.getPhoneNumber(context));
					}
				}
			}

			// Input is capped at 11 characters for the phone number and 8 for the code.
			payBean.getUnicom_type3_phone().setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
			payBean.getUnicom_type3_valicode().setFilters(new InputFilter[] { new InputFilter.LengthFilter(8) });
			String phoneNum = payBean.getUnicom_type3_phone().getText().toString().trim();
			// Confirm starts enabled only for an 11-character trimmed number, the same rule
			// phoneWatcher applies on later edits.
			if (TextUtils.isEmpty(phoneNum) || phoneNum.length() != 11) {
				payBean.getUnicom_type3_confirm().setEnabled(false);
			} else {
				payBean.getUnicom_type3_confirm().setEnabled(true);
			}
			// The entry report depends on mode: 1010 for local pay, 1007 for the other phone
			// screen, and 1003 for the choice screen.
			if (localPay) {
				PayLogReport.report(context, "1010");
			} else {
				PayLogReport.report(context, "1007");
			}
		} else {
			PayLogReport.report(context, "1003");
			payBean.getUnicom_type3_valicode_view().setVisibility(View.GONE);
			payBean.getUnicom_type3_switch_phone().setText("切换手机号");
		}
		// Listeners are attached again on every rebuild because each call inflates new views.
		payBean.getUnicom_type3_loading().addView(loadingView);
		payBean.getUnicom_type3_close().setOnClickListener(closeListener);
		payBean.getUnicom_type3_confirm().setOnClickListener(confirmListener);
		payBean.getUnicom_type3_switch_phone().setOnClickListener(switchPhoneListener);
		payBean.getUnicom_type3_getvalicode().setOnClickListener(getValicodeListener);
		payBean.getUnicom_type3_phone().addTextChangedListener(phoneWatcher);
		payBean.getUnicom_type3_phone().setOnFocusChangeListener(phoneFocusListener);
		payBean.getUnicom_type3_valicode().addTextChangedListener(valicodeWatcher);
		payBean.getUnicom_type3_phone_clear().setOnClickListener(clearPhoneListener);
		// getPrice() is divided by 100 for the yuan amount, e.g. 150 is shown as 1.5 before
		// roundTwoDecimals formatting.
		payBean.getUnicom_type3_tips().setText("待支付金额：" + DeviceInfo.roundTwoDecimals(SdkConfig.getPrice() / 100.f)
				+ "元");
		payBean.getUnicom_type3_appname().setText("游戏名称：" + PhoneStore.getGameName(context));
		payBean.getUnicom_type3_apppro().setText("游戏出品：" + PhoneStore.getGamePublisher(context));
		payBean.getUnicom_type3_appService().setText("游戏客服：" + PhoneStore.getGameService(context));
		payBean.getUnicom_type3_switch_phone().getPaint().setUnderlineText(true);
		// The clear icon starts hidden. phoneWatcher shows it whenever the field has text, and
		// phoneFocusListener shows it only while the field is focused.
		payBean.getUnicom_type3_phone_clear().setVisibility(View.GONE);
	}

	private void createLoadingView() {
		loadingView = new LoadingView(context);
		layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		loadingView.setLayoutParams(layoutParams);
	}

	private DebouncedClickListener closeListener = new DebouncedClickListener(new DebouncedClickListener.ClickCallback() {

		@Override
		public void onSingleClick(View v) {
			// Ignored while a payment or code submission is running.
			if (confirmBusy || payInProgress) {
				return;
			}
			if (localPay) {
				PayLogReport.report(context, "2017");
			} else {
				if (phoneMode) {
					PayLogReport.report(context, "2008");
				} else {
					PayLogReport.report(context, "2007");
				}
			}

			// Outside local and locked modes, close acts as back. On the choice screen it sets
			// phoneMode and reports 2, and on the phone screen it reports 11 and rebuilds the
			// choice screen. In local or locked mode it always reports 2.
			if (!localPay && !phoneLocked) {
				if (!phoneMode) { // 当前为支付选择界面
					phoneMode = true;
					callback.onDialogReuslt(2);
				} else { // 当前为手机号输入界面，回退到支付选择界面
					phoneMode = false;
					callback.onDialogReuslt(11);
					// Posted, so the layout is torn down and rebuilt only after this click handler
					// returns.
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							removeAllViewsInLayout();
							initView();
						}
					});
				}
			} else {
				callback.onDialogReuslt(2);
			}
		}

		@Override
		public void onRapidClick(View v) {
		}
	});

	private DebouncedClickListener confirmListener = new DebouncedClickListener(new DebouncedClickListener.ClickCallback() {

		@Override
		public void onSingleClick(View v) { 
			// On the choice screen, confirm reports 7 then 14 and swaps the button for the loader.
			// Start and confirmBusy are guarded by isRunning, so a click while the dots are
			// already playing changes nothing.
			if (!phoneMode) { // 当前是支付选择界面，发起支付请求并显示加载动画
				PayLogReport.report(context, "2005");
				callback.onDialogReuslt(7);

				callback.onDialogReuslt(14);
				payBean.getUnicom_type3_confirm().setVisibility(View.GONE);
				payBean.getUnicom_type3_loading().setVisibility(View.VISIBLE);
				if (!loadingView.isRunning()) {
					loadingView.start();
					payBean.getUnicom_type3_switch_phone().setVisibility(View.GONE);
					confirmBusy = true;
				}
			} else { // 当前是手机号输入界面，提交验证码支付
				final String valicode = payBean.getUnicom_type3_valicode().getText().toString().trim();
				final String phoneNumber = payBean.getUnicom_type3_phone().getText().toString().trim();
				// The checks run in order. An empty code shows the second warning and stops.
				// Otherwise a number that is not 11 characters beginning with 1 shows the first
				// warning, so 12345678901 passes and 1234567890 fails.
				if (TextUtils.isEmpty(valicode)) {
					payBean.getUnicom_type3_warning2().setText("请输入验证码");
					payBean.getUnicom_type3_warning2().setVisibility(View.VISIBLE);
					payBean.getUnicom_type3_warning_img2().setVisibility(View.VISIBLE);
				} else {
					if (TextUtils.isEmpty(phoneNumber) || phoneNumber.length() != 11 || !phoneNumber.startsWith("1")) {
						payBean.getUnicom_type3_warning().setText("请输入11位联通手机号码");
						payBean.getUnicom_type3_warning().setVisibility(View.VISIBLE);
						payBean.getUnicom_type3_warning_img().setVisibility(View.VISIBLE);
					} else {
						callback.onDialogReuslt(14);
						payBean.getUnicom_type3_confirm().setVisibility(View.GONE);
						payBean.getUnicom_type3_loading().setVisibility(View.VISIBLE);
						// While the code is submitted, both inputs and the switch link are locked
						// and payInProgress is set.
						if (!loadingView.isRunning()) {
							loadingView.start(); 
							payInProgress = true;
							payBean.getUnicom_type3_switch_phone().setVisibility(View.GONE);
							payBean.getUnicom_type3_phone().setEnabled(false);
							payBean.getUnicom_type3_valicode().setEnabled(false);
						}

						// Local pay submits through submitOrderCode and reports 10 on success and
						// 6 on failure. Otherwise submitPayCode reports 9 and 5.
						if (localPay) {
							PayLogReport.report(context, "2018");
							ApiClient.getInstance().submitOrderCode(context, valicode, new ApiClient.PhoneFareCallback() {
								@Override
								public void phonefareResult(int ret, String response) {
									// ret 1 saves the number for later prefill. ret 4 shows the
									// wrong-code toast and reopens the inputs on the main thread.
									// Any other value ends with the failure code.
									if (ret == 1) {
										PhoneStore.savePhone(context, payBean.getUnicom_type3_phone().getText()
												.toString().trim());
										callback.onDialogReuslt(10);
									} else if (ret == 4) {
										mainHandler.post(new Runnable() {
											@Override
											public void run() {
												ToastUtil.showShort(context, "验证码输入错误，请重新输入");
												// Inputs are unlocked only if the loader was still
												// running, but the confirm button and the loading
												// container are reset in both cases.
												if (loadingView != null && loadingView.isRunning()) {
													loadingView.stop();
													payInProgress = false;
													payBean.getUnicom_type3_switch_phone().setVisibility(View.VISIBLE);
													payBean.getUnicom_type3_phone().setEnabled(true);
													payBean.getUnicom_type3_valicode().setEnabled(true);// 动画停止后，恢复输入
												}
												payBean.getUnicom_type3_confirm().setVisibility(View.VISIBLE);
												payBean.getUnicom_type3_loading().setVisibility(View.GONE);
											}
										});
									} else {
										callback.onDialogReuslt(6);

									}
								}
							});
						} else {
							PayLogReport.report(context, "2009");
							ApiClient.getInstance().submitPayCode(context, valicode, new ApiClient.PhoneFareCallback() {
								@Override
								public void phonefareResult(int ret, String response) {
									if (ret == 1) {
										PhoneStore.savePhone(context, payBean.getUnicom_type3_phone().getText()
												.toString().trim());
										callback.onDialogReuslt(9);
									} else if (ret == 4) {
										mainHandler.post(new Runnable() {
											@Override
											public void run() {
												ToastUtil.showShort(context, "验证码输入错误，请重新输入");
												if (loadingView != null && loadingView.isRunning()) {
													loadingView.stop();
													payInProgress = false;
													payBean.getUnicom_type3_switch_phone().setVisibility(View.VISIBLE);
													payBean.getUnicom_type3_phone().setEnabled(true);
													payBean.getUnicom_type3_valicode().setEnabled(true);// 动画停止后，恢复输入
												}
												payBean.getUnicom_type3_confirm().setVisibility(View.VISIBLE);
												payBean.getUnicom_type3_loading().setVisibility(View.GONE);
											}
										});
									} else {
										callback.onDialogReuslt(5);
									}
								}
							});
						}
					}
				}
			}

		}

		@Override
		public void onRapidClick(View v) {
		}
	});

	private DebouncedClickListener switchPhoneListener = new DebouncedClickListener(new DebouncedClickListener.ClickCallback() {
		@Override
		public void onSingleClick(View v) { 
			// Blocked while busy. Otherwise it flips phoneMode, reports 13 when entering the phone
			// screen and 19 when leaving it, and rebuilds after the click returns.
			if (confirmBusy || payInProgress) {
				return;
			}
			if (localPay) {
				PayLogReport.report(context, "2019");
			} else {
				if (phoneMode) {
					PayLogReport.report(context, "2010");
				} else {
					PayLogReport.report(context, "2004");
				}
			}

			if (!phoneMode) {
				phoneMode = true;
				callback.onDialogReuslt(13);
			} else {
				phoneMode = false;
				callback.onDialogReuslt(19);
			}
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					removeAllViewsInLayout();
					initView();
				}
			});
		}

		@Override
		public void onRapidClick(View v) {
		}
	});

	private DebouncedClickListener getValicodeListener = new DebouncedClickListener(new DebouncedClickListener.ClickCallback() {

		@Override
		public void onSingleClick(View v) {
			// No new code can be requested while a submission is pending.
			if (payInProgress) {
				return;
			}
			final String phoneNumber = payBean.getUnicom_type3_phone().getText().toString().trim();
			// An empty number and a malformed number get different warnings. A valid number clears
			// and focuses the code field before the request is sent.
			if (TextUtils.isEmpty(phoneNumber)) {
				payBean.getUnicom_type3_warning().setText("请输入支付手机号");
				payBean.getUnicom_type3_warning().setVisibility(View.VISIBLE);
				payBean.getUnicom_type3_warning_img().setVisibility(View.VISIBLE);
			} else {
				if (phoneNumber.length() != 11 || !phoneNumber.startsWith("1")) {
					payBean.getUnicom_type3_warning().setText("请输入11位联通手机号码");
					payBean.getUnicom_type3_warning().setVisibility(View.VISIBLE);
					payBean.getUnicom_type3_warning_img().setVisibility(View.VISIBLE);
				} else {
					payBean.getUnicom_type3_valicode().setText("");
					payBean.getUnicom_type3_valicode().requestFocus();
					payBean.getUnicom_type3_valicode().requestFocusFromTouch();
					valicodeRequestCount++;
					if (valicodeRequestCount > 1) {
						callback.onDialogReuslt(18);
					} else {
						callback.onDialogReuslt(17);
					}
					// Local pay requests an order code and reports 2028. The other branch requests
					// a pay code and reports 2030.
					if (localPay) {
						PayLogReport.report(context, "2028");
						ApiClient.getInstance().requestOrderCode(context, phoneNumber, new ApiClient.PhoneFareCallback() {
							@Override
							public void phonefareResult(int ret, String response) {
								if (ret == 1) {
									PayLogReport.report(context, "3011");
									ToastUtil.showShort(context, "验证码已下发");
									// On success the code button is disabled and a fresh 30000 ms
									// countdown with 1000 ms ticks replaces any earlier one.
									// CodeCountDownTimer enables the button again when it
									// finishes.
									mainHandler.post(new Runnable() {
										@Override
										public void run() {
											payBean.getUnicom_type3_getvalicode().setEnabled(false);
											if (countDownTimer != null) {
												countDownTimer.cancel();
												countDownTimer = null;
											}
											countDownTimer = new CodeCountDownTimer(payBean
													.getUnicom_type3_getvalicode(), 30 * 1000, 1 * 1000);
											countDownTimer.start();// 倒计时开始

										}
									});

								} else {
									// A failure reads the shared pay result. Status 10012 shows a
									// long toast in place of the generic failure and skips the
									// 3012 report.
									if (PayResultHolder.getInstance().getPayResult() != null
											&& PayResultHolder.getInstance().getPayResult().getStatus().equals("10012")) {
										ToastUtil.showLong(context, "您已订购过此业务，无需重新订购");
									} else {
										PayLogReport.report(context, "3012");
										ToastUtil.showShort(context, "验证码获取失败");
									}
								}
							}
						});
					} else {
						PayLogReport.report(context, "2030");
						ApiClient.getInstance().requestPayCode(context, phoneNumber, 0, new ApiClient.PhoneFareCallback() {
							@Override
							public void phonefareResult(int ret, String response) {
								if (ret == 1) {
									PayLogReport.report(context, "3013");
									ToastUtil.showShort(context, "验证码已下发");
									mainHandler.post(new Runnable() {
										@Override
										public void run() {
											payBean.getUnicom_type3_getvalicode().setEnabled(false);
											if (countDownTimer != null) {
												countDownTimer.cancel();
												countDownTimer = null;
											}
											countDownTimer = new CodeCountDownTimer(payBean
													.getUnicom_type3_getvalicode(), 30 * 1000, 1 * 1000);
											countDownTimer.start();// 倒计时开始

										}
									});

								} else {
									// This branch checks the result's code rather than its status.
									// 10012 shows a long toast and reports 8, and 12028 shows the
									// result's own message. Any other code, or a missing result,
									// reports 3014 with the generic toast.
									if (PayResultHolder.getInstance().getPayResult() != null) {
										if ("10012".equals(PayResultHolder.getInstance().getPayResult().getCode())) {
											ToastUtil.showLong(context, "您已购买过此关卡，无需重新购买");
											callback.onDialogReuslt(8);
										} else if ("12028".equals(PayResultHolder.getInstance().getPayResult()
												.getCode())) {
											ToastUtil.showLong(context, PayResultHolder.getInstance()
													.getPayResult().getMsg());
										} else {
											PayLogReport.report(context, "3014");
											ToastUtil.showShort(context, "验证码获取失败");
										}
									} else {
										PayLogReport.report(context, "3014");
										ToastUtil.showShort(context, "验证码获取失败");
									}
								}
							}
						});
					}
				}
			}
		}

		@Override
		public void onRapidClick(View v) {
		}
	});

	private OnFocusChangeListener phoneFocusListener = new OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			String phoneNum = payBean.getUnicom_type3_phone().getText().toString().trim();
			// The clear icon shows only while the field is focused and its trimmed text is not
			// empty.
			if (TextUtils.isEmpty(phoneNum) || phoneNum.length() <= 0 || !hasFocus) {
				payBean.getUnicom_type3_phone_clear().setVisibility(View.GONE);
			} else {
				payBean.getUnicom_type3_phone_clear().setVisibility(View.VISIBLE);
			}
		}
	};

	private TextWatcher phoneWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			// Any edit hides the phone warning before the text changes.
			payBean.getUnicom_type3_warning().setVisibility(View.GONE);
			payBean.getUnicom_type3_warning_img().setVisibility(View.GONE);
		}

		@Override
		public void afterTextChanged(Editable s) {
			String phoneNum = payBean.getUnicom_type3_phone().getText().toString().trim();
			// Confirm follows an exact trimmed length of 11. Every edit that leaves 11 characters
			// reports 15 again.
			if (TextUtils.isEmpty(phoneNum) || phoneNum.length() != 11) {
				payBean.getUnicom_type3_confirm().setEnabled(false);
			} else {
				callback.onDialogReuslt(15);
				payBean.getUnicom_type3_confirm().setEnabled(true);
			}
			if (TextUtils.isEmpty(phoneNum) || phoneNum.length() <= 0) {
				payBean.getUnicom_type3_phone_clear().setVisibility(View.GONE);
			} else {
				payBean.getUnicom_type3_phone_clear().setVisibility(View.VISIBLE);
			}
		}
	};

	private TextWatcher valicodeWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			payBean.getUnicom_type3_warning2().setVisibility(View.GONE);
			payBean.getUnicom_type3_warning_img2().setVisibility(View.GONE);
		}

		@Override
		public void afterTextChanged(Editable s) {
			String valicode = payBean.getUnicom_type3_valicode().getText().toString().trim();
			// Reports 16 each time an edit leaves exactly four trimmed characters, so typing a
			// fifth character reports nothing.
			if (!TextUtils.isEmpty(valicode) && valicode.length() == 4) {
				callback.onDialogReuslt(16);
			}
		}
	};

	private DebouncedClickListener clearPhoneListener = new DebouncedClickListener(new DebouncedClickListener.ClickCallback() {
		@Override
		public void onSingleClick(View v) {
			// Clearing the text fires phoneWatcher, which disables confirm because the text is now
			// empty.
			payBean.getUnicom_type3_phone().setText("");
			payBean.getUnicom_type3_phone_clear().setVisibility(View.GONE);
		}

		@Override
		public void onRapidClick(View v) {
		}
	});

	/**
	 * The loader is stopped and dropped only while it is running; an idle loader stays referenced.
	 */
	private void dismissLoading() {
		if (null != loadingView && loadingView.isRunning()) {
			loadingView.stop();
			loadingView = null;
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Cleanup runs in this order: loader, countdown, then the shared UniPay, ResourceHelper
		// and ApiClient instances. Exceptions are swallowed so the superclass call always runs.
		try {
			dismissLoading();
			cancelTimer();
			UniPay.getInstance().release();
			ResourceHelper.getInstance().release();
			ApiClient.getInstance().release();
		} catch (Exception e) {
		}
		super.onDetachedFromWindow();
	}
}
