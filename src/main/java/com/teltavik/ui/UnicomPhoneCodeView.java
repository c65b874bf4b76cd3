/*
 * Shows a form that asks the server, through ApiClient, to send a validation code to a phone
 * number, then submits the code the user enters and reports the outcome. Construction inflates the
 * layout, binds it into a ValidateCodeBean2 and attaches debounced click listeners and text
 * watchers, all of which read the bound widgets only when they fire. For every request and log
 * event, isOrderMode picks between the order calls and the pay calls of ApiClient. Each step is
 * passed to the DialogResultListener as an int code, and isSubmitting locks the form from a
 * confirm until a code 4 reply. Detaching stops the spinner and the countdown and releases the
 * shared singletons.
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
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.teltavik.click.DebouncedClickListener;
import com.teltavik.paylog.PayLogReport;
import com.teltavik.resource.ResourceHelper;
import com.teltavik.ui.beans.ValidateCodeBean2;
import com.teltavik.unipay_sdk.ApiClient;
import com.teltavik.unipay_sdk.PayResultHolder;
import com.teltavik.unipay_sdk.UniPay;
import com.teltavik.util.DeviceInfo;
import com.teltavik.util.PhoneStore;
import com.teltavik.util.SdkConfig;
import com.teltavik.util.ToastUtil;

/**
 * Form root: the inflated layout is added as its child, and the loading spinner sits inside that
 * layout's loading container.
 */
public class UnicomPhoneCodeView extends RelativeLayout {

    /**
     * Bound to the main looper. The callback branches that change widgets post through it, so
     * those changes run on the UI thread whatever thread the reply arrives on: restoring the form
     * after a code 4 reply and starting the countdown.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * 加载框相关
     */
    private LoadingView loadingView;
    private RelativeLayout.LayoutParams loadingParams;

    private Context context;
    /**
     * Holds the bound widgets and stays null until initView runs. The listener fields below are
     * built during field initialization, before the constructor body, so they reach widgets
     * through this bean only when an event fires.
     */
    private ValidateCodeBean2 validateCodeBean;
    /**
     * Receives each step as an int through onDialogReuslt: 2 for close, 12 for select, 14 for
     * confirm, 15 and 16 from the watchers, 17 or 18 for code requests, 8 for an already bought
     * item, and 5, 6, 9 or 10 for submit results.
     */
    private DialogResultListener dialogCallback;
    /**
     * 页面途径标记：true为订单途径，false为支付途径
     */
    private boolean isOrderMode = false;
    /**
     * 验证码获取次数标记
     */
    private int sendCodeCount = 0;

    /**
     * 提交标记，true提交中，false可以操作
     */
    private boolean isSubmitting = false;


    /**
     * The callback and the path flag are stored before initView because its log events and the
     * listeners read them. An exception from initView is swallowed, so a failure leaves the view
     * with whatever was built up to that point.
     */
    public UnicomPhoneCodeView(Context context, boolean isOrder, DialogResultListener dialogResultListener) {
        super(context);
        this.context = context;
        dialogCallback = dialogResultListener;
        isOrderMode = isOrder;

        try {
            initView();
        } catch (Exception e) {
        }
    }

    /**
     * Stops the spinner and drops the reference only while it is running; a stopped spinner keeps
     * its reference.
     */
    private void cancelLoading() {
        if (loadingView != null) {
            if (loadingView.isRunning()) {
                loadingView.stop();
                loadingView = null;
            }
        }
    }

    /**
     * Builds the form in a fixed order. The spinner comes first because the last step adds it to
     * the loading container. The layout is bound into validateCodeBean before any getter is used.
     * Listeners, filters and texts follow. The phone prefill comes after the phone watcher is
     * attached, so the watcher also runs for it.
     */
    private void initView() {
        initLoadingView();
        View v = ResourceHelper.getInstance().inflateLayout(context, "cnunicom_game_type2");
        validateCodeBean = new ValidateCodeBean2();
        ResourceHelper.getInstance().injectViews(validateCodeBean, v);
        addView(v);
        cancelCountDown();
        validateCodeBean.getUnicom_type2_close().setOnClickListener(closeListener);
        validateCodeBean.getUnicom_type2_select_view().setOnClickListener(selectListener);
        validateCodeBean.getUnicom_type2_get_valicode().setOnClickListener(getCodeListener);
        validateCodeBean.getUnicom_type2_confirm().setOnClickListener(confirmListener);
        // Attached before the prefill. Setting a configured or saved number therefore runs
        // afterTextChanged: with 11 characters it reports 15 and enables confirm, and it shows the
        // clear button, which the later setVisibility(GONE) hides again.
        validateCodeBean.getUnicom_type2_phone().addTextChangedListener(phoneWatcher);
        validateCodeBean.getUnicom_type2_phone().setOnFocusChangeListener(phoneFocusListener);
        validateCodeBean.getUnicom_type2_valicode().addTextChangedListener(codeWatcher);
        validateCodeBean.getUnicom_type2_phone_clear().setOnClickListener(clearListener);

        // Limits the phone to 11 characters and the code to 8. The filters are set before the
        // prefill, so TextView applies them to the prefilled text as well.
        validateCodeBean.getUnicom_type2_phone().setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        validateCodeBean.getUnicom_type2_valicode().setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        validateCodeBean.getUnicom_type2_title().setText(PhoneStore.getProductName(context));
        validateCodeBean.getUnicom_type2_detail().setText(SdkConfig.getDetail());
        // The price is divided by 100 before formatting; for example, 150 is passed to roundTwoDecimals
        // as 1.5.
        validateCodeBean.getUnicom_type2_price().setText("￥" + DeviceInfo.roundTwoDecimals(SdkConfig.getPrice() / 100f));
        // Number saved on the device; this view saves one after each submit reply of 1. It is used
        // only when SdkConfig has no phone.
        final String phone = PhoneStore.getSavedPhone(context);
        // 优先填入配置中的手机号，否则填入本地保存的手机号
        validateCodeBean.getUnicom_type2_tips().setText("手机话费");
        // The configured number takes priority over the saved one. If both are empty the field
        // stays empty and confirm ends up disabled.
        if (!TextUtils.isEmpty(SdkConfig.getPhone())) {
            validateCodeBean.getUnicom_type2_phone().setText(SdkConfig.getPhone());
        } else if (!TextUtils.isEmpty(phone)) {
            validateCodeBean.getUnicom_type2_phone().setText(phone);
        }
        // Sets the first confirm state with the same 11-character rule the phone watcher uses. The
        // leading 1 is checked only on a confirm or get-code click. Example: a prefilled 10-digit
        // number leaves confirm disabled.
        String mobilePhone = validateCodeBean.getUnicom_type2_phone().getText().toString().trim();
        if (!TextUtils.isEmpty(mobilePhone) && mobilePhone.length() == 11) {
            validateCodeBean.getUnicom_type2_confirm().setEnabled(true);
        } else {
            validateCodeBean.getUnicom_type2_confirm().setEnabled(false);
        }
        // Runs after the prefill, so it overrides the clear button the watcher may have just
        // shown. The button returns on focus or on the next edit.
        validateCodeBean.getUnicom_type2_phone_clear().setVisibility(GONE); // 默认设置为隐藏x按钮

        // Logs how the form opened: 1008 on the order path; otherwise 1004 when the phone field
        // was prefilled and 1005 when it is empty.
        if (isOrderMode) {
            PayLogReport.report(context, "1008");
        } else if (!TextUtils.isEmpty(validateCodeBean.getUnicom_type2_phone().getText().toString().trim())) {
            PayLogReport.report(context, "1004");
        } else {
            PayLogReport.report(context, "1005");
        }
        // 添加loadingView
        validateCodeBean.getUnicom_type2_loading().addView(loadingView);
    }

    /**
     * Creates the spinner centred in its parent. initView calls this first because its last step
     * adds the spinner to the loading container.
     */
    private void initLoadingView() {
        loadingView = new LoadingView(context);
        loadingParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        loadingParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        loadingView.setLayoutParams(loadingParams);
    }

    /**
     * 取消倒计时，回收资源
     */
    private CodeCountDownTimer countDownTimer = null;

    /**
     * Cancels and drops any countdown; it does nothing when none exists.
     */
    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Does nothing while a submit is in flight. Otherwise it logs 2020 on the order path or 2011
     * on the pay path, then reports 2. onRapidClick is left empty here.
     */
    private DebouncedClickListener closeListener = new DebouncedClickListener(
            new DebouncedClickListener.ClickCallback() {
                @Override
                public void onSingleClick(View view) {
                    if (!isSubmitting) {
                        if (isOrderMode) {
                            PayLogReport.report(context, "2020");
                        } else {
                            PayLogReport.report(context, "2011");
                        }
                        dialogCallback.onDialogReuslt(2);
                    }
                }

                @Override
                public void onRapidClick(View view) {
                }
            });
    /**
     * Same guard as close, but it logs 2024 or 2014 and reports 12.
     */
    private DebouncedClickListener selectListener = new DebouncedClickListener(
            new DebouncedClickListener.ClickCallback() {
                @Override
                public void onSingleClick(View view) {
                    if (!isSubmitting) {
                        if (isOrderMode) {
                            PayLogReport.report(context, "2024");
                        } else {
                            PayLogReport.report(context, "2014");
                        }
                        dialogCallback.onDialogReuslt(12);
                    }
                }

                @Override
                public void onRapidClick(View view) {
                }
            });


    /**
     * Checks the code first, so a click with both fields wrong shows only the code warning. The
     * phone must be 11 characters and start with 1; an 11-digit value starting with 2 shows the
     * phone warning. Only the code string is passed to the submit call.
     */
    private DebouncedClickListener confirmListener = new DebouncedClickListener(
            new DebouncedClickListener.ClickCallback() {
                @Override
                public void onSingleClick(View view) {
                    final String code = validateCodeBean.getUnicom_type2_valicode().getText().toString().trim();
                    final String mobilePhone = validateCodeBean.getUnicom_type2_phone().getText().toString().trim();
                    if (TextUtils.isEmpty(code)) {
                        validateCodeBean.getUnicom_type2_warning2().setText("请输入验证码");
                        validateCodeBean.getUnicom_type2_warning2().setVisibility(VISIBLE);
                        validateCodeBean.getUnicom_type2_warning_img2().setVisibility(VISIBLE);
                    } else if (TextUtils.isEmpty(mobilePhone)
                            || mobilePhone.length() != 11 || !mobilePhone.startsWith("1")) {
                        validateCodeBean.getUnicom_type2_warning().setText("请输入11位联通手机号码");
                        validateCodeBean.getUnicom_type2_warning().setVisibility(VISIBLE);
                        validateCodeBean.getUnicom_type2_warning_img().setVisibility(VISIBLE);
                    } else {
                        // Reports 14 before the request is sent, so the listener learns of the
                        // attempt whatever the reply turns out to be.
                        dialogCallback.onDialogReuslt(14);
                        validateCodeBean.getUnicom_type2_confirm().setVisibility(GONE);
                        validateCodeBean.getUnicom_type2_loading().setVisibility(VISIBLE);
                        // The guard stops a second start while one is already running.
                        // isSubmitting and the locked fields are set only together with the
                        // spinner, so the close, select and get-code handlers stay blocked until a
                        // code 4 reply unlocks them.
                        if (!loadingView.isRunning()) {
                            loadingView.start();
                            isSubmitting = true;
                            validateCodeBean.getUnicom_type2_phone().setEnabled(false);
                            validateCodeBean.getUnicom_type2_valicode().setEnabled(false);
                        }
                        if (isOrderMode) {
                            PayLogReport.report(context, "2023");
                            ApiClient.getInstance().submitOrderCode(context, code, new ApiClient.PhoneFareCallback() {
                                // Inside this callback the int parameter code shadows the entered
                                // code string, so code here is the server result.
                                @Override
                                public void phonefareResult(int code, String info) {
                                    // On 1 the text of the phone field is saved. The field was
                                    // disabled at submit, so it still holds the number that was on
                                    // screen then. 10 is then reported; this branch does not
                                    // unlock the form.
                                    if (code == 1) {
                                        // 如果验证码验证成功，需要存储已验证的手机号
                                        PhoneStore.savePhone(
                                                context,
                                                validateCodeBean.getUnicom_type2_phone().getText().toString().trim());
                                        dialogCallback.onDialogReuslt(10);
                                    } else if (code == 4) {
                                        // On 4 a wrong-code toast is shown. If the spinner is
                                        // still running, the fields are unlocked, isSubmitting is
                                        // cleared and the spinner is hidden. Confirm is shown
                                        // again in either case so the user can retry.
                                        mainHandler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        ToastUtil.showShort(context, "验证码输入错误，请重新输入");
                                                        if (loadingView != null && loadingView.isRunning()) {
                                                            loadingView.stop();
                                                            isSubmitting = false;
                                                            validateCodeBean.getUnicom_type2_phone().setEnabled(true);
                                                            validateCodeBean.getUnicom_type2_valicode().setEnabled(true);
                                                            validateCodeBean.getUnicom_type2_loading().setVisibility(GONE);
                                                        }
                                                        validateCodeBean.getUnicom_type2_confirm().setVisibility(VISIBLE);
                                                    }
                                                });
                                    } else {
                                        // Any other result reports 6 on the order path; the pay
                                        // path reports 5 instead.
                                        dialogCallback.onDialogReuslt(6);
                                    }
                                }
                            });
                        } else {
                            PayLogReport.report(context, "2013");
                            // Mirrors the order path with the pay calls: it logs 2013, then saves
                            // the number and reports 9 on 1, restores the form on 4, and reports 5
                            // otherwise.
                            ApiClient.getInstance().submitPayCode(context, code, new ApiClient.PhoneFareCallback() {
                                @Override
                                public void phonefareResult(int code, String response) {
                                    if (code == 1) {
                                        // 如果验证码验证成功，需要存储已验证的手机号
                                        PhoneStore.savePhone(
                                                context,
                                                validateCodeBean.getUnicom_type2_phone().getText().toString().trim());
                                        dialogCallback.onDialogReuslt(9);
                                    } else if (code == 4) {
                                        // Same restore as the order path: unlock and hide the
                                        // spinner only if it is still running, then show confirm.
                                        mainHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                ToastUtil.showShort(context, "验证码输入错误，请重新输入");
                                                if (loadingView != null && loadingView.isRunning()) {
                                                    loadingView.stop();
                                                    isSubmitting = false;
                                                    validateCodeBean.getUnicom_type2_phone().setEnabled(true);
                                                    validateCodeBean.getUnicom_type2_valicode().setEnabled(true);
                                                    validateCodeBean.getUnicom_type2_loading().setVisibility(GONE);
                                                }
                                                validateCodeBean.getUnicom_type2_confirm().setVisibility(VISIBLE);
                                            }
                                        });
                                    } else {
                                        dialogCallback.onDialogReuslt(5);
                                    }
                                }});
                        }
                    }
                }

                @Override
                public void onRapidClick(View view) {

                }
            });

    /**
     * Requests a code for the number in the phone field and is ignored while submitting. An empty
     * field shows a prompt, and a value that is not 11 characters starting with 1 shows the format
     * warning; neither case sends a request.
     */
    private DebouncedClickListener getCodeListener = new DebouncedClickListener(
            new DebouncedClickListener.ClickCallback() {

                @Override
                public void onSingleClick(View v) {
                    if (!isSubmitting) {
                        String mobilePhone = validateCodeBean.getUnicom_type2_phone().getText().toString().trim();
                        // 先验证输入框
                        if (TextUtils.isEmpty(mobilePhone)) {
                            validateCodeBean.getUnicom_type2_warning().setText("请输入支付手机号");
                            validateCodeBean.getUnicom_type2_warning().setVisibility(VISIBLE);
                            validateCodeBean.getUnicom_type2_warning_img().setVisibility(VISIBLE);
                        } else {
                            if (mobilePhone.length() == 11 && mobilePhone.startsWith("1")) {
                                // Clears any old code and moves focus to the code field before a
                                // new one is requested.
                                validateCodeBean.getUnicom_type2_valicode().setText("");
                                validateCodeBean.getUnicom_type2_valicode().requestFocus();
                                validateCodeBean.getUnicom_type2_valicode().requestFocusFromTouch();
                                // Counts every valid click, whether or not the server then
                                // succeeds. The first click reports 17, and every later one, such
                                // as the second, reports 18.
                                sendCodeCount++;
                                if (sendCodeCount > 1) {
                                    dialogCallback.onDialogReuslt(18);
                                } else {
                                    dialogCallback.onDialogReuslt(17);
                                }
                                if (isOrderMode) {
                                    PayLogReport.report(context, "2022");
                                    ApiClient.getInstance().requestOrderCode(context, mobilePhone, new ApiClient.PhoneFareCallback() {
                                        @Override
                                        public void phonefareResult(int code, String info) {
                                            // On 1 it logs 3011 and shows a toast, and the button
                                            // is disabled and the countdown started on the main
                                            // thread. Otherwise, a stored pay result with status
                                            // 10012 shows the already-ordered toast; anything else
                                            // logs 3012 and shows a failure toast. This path
                                            // checks getStatus, while the pay path checks getCode.
                                            if (code == 1) {
                                                PayLogReport.report(context, "3011");
                                                ToastUtil.showShort(context, "验证码已下发");
                                                mainHandler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        validateCodeBean.getUnicom_type2_get_valicode().setEnabled(false);
                                                        // Any earlier timer is cancelled first, so only one
                                                        // countdown drives the button at a time.
                                                        if (countDownTimer != null) {
                                                            countDownTimer.cancel();
                                                            countDownTimer = null;
                                                        }
                                                        // The timer is given the get-code button, 30000 ms
                                                        // in total and 1000 ms per tick, which makes 30
                                                        // ticks.
                                                        countDownTimer = new CodeCountDownTimer(
                                                                validateCodeBean.getUnicom_type2_get_valicode(), 30000, 1000);
                                                        countDownTimer.start();
                                                    }
                                                });
                                            } else if (PayResultHolder.getInstance().getPayResult() != null && PayResultHolder.getInstance().getPayResult().getStatus().equals("10012")) {
                                                ToastUtil.showLong(context, "您已订购过此业务，无需重新订购");
                                            } else {
                                                PayLogReport.report(context, "3012");
                                                ToastUtil.showShort(context, "验证码获取失败");
                                            }
                                        }
                                    });
                                } else {
                                    PayLogReport.report(context, "2012");
                                    // Logs 2012, then passes 0 as the third argument of the pay
                                    // request.
                                    ApiClient.getInstance().requestPayCode(context, mobilePhone, 0, new ApiClient.PhoneFareCallback() {
                                        @Override
                                        public void phonefareResult(int code, String response) {
                                            // On 1 it mirrors the order path, logging 3013.
                                            // Otherwise, a stored result coded 10012 shows the
                                            // already-bought toast and reports 8, 12028 shows the
                                            // server's own message, and anything else logs 3014
                                            // and shows a failure toast.
                                            if (code == 1) {
                                                PayLogReport.report(context, "3013");
                                                ToastUtil.showShort(context, "验证码已下发");
                                                mainHandler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        validateCodeBean.getUnicom_type2_get_valicode().setEnabled(false);
                                                        if (countDownTimer != null) {
                                                            countDownTimer.cancel();
                                                            countDownTimer = null;
                                                        }
                                                        countDownTimer = new CodeCountDownTimer(
                                                                validateCodeBean.getUnicom_type2_get_valicode(), 30000, 1000);
                                                        countDownTimer.start();
                                                    }
                                                });
                                            } else if (PayResultHolder.getInstance().getPayResult() != null && "10012".equals(PayResultHolder.getInstance().getPayResult().getCode())) {
                                                ToastUtil.showLong(context, "您已购买过此关卡，无需重新购买");
                                                dialogCallback.onDialogReuslt(8);
                                            } else if (PayResultHolder.getInstance().getPayResult() != null && "12028".equals(PayResultHolder.getInstance().getPayResult().getCode())) {
                                                ToastUtil.showLong(context, PayResultHolder.getInstance().getPayResult().getMsg());
                                            } else {
                                                PayLogReport.report(context, "3014");
                                                ToastUtil.showShort(context, "验证码获取失败");
                                            }
                                        }
                                    });
                                }
                            } else {
                                // Reached for a non-empty value that is not 11 characters or does
                                // not start with 1.
                                validateCodeBean.getUnicom_type2_warning().setText("请输入11位联通手机号码");
                                validateCodeBean.getUnicom_type2_warning().setVisibility(VISIBLE);
                                validateCodeBean.getUnicom_type2_warning_img().setVisibility(VISIBLE);
                            }
                        }
                    }
                }

                @Override
                public void onRapidClick(View v) {
                }
            });

    /**
     * Shows the clear button only while the phone field has focus and holds non-blank text; losing
     * focus hides it.
     */
    private View.OnFocusChangeListener phoneFocusListener = new OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            String content = validateCodeBean.getUnicom_type2_phone().getText().toString().trim();
            if (!TextUtils.isEmpty(content) && content.length() > 0 && hasFocus) {
                validateCodeBean.getUnicom_type2_phone_clear().setVisibility(VISIBLE);
            } else {
                validateCodeBean.getUnicom_type2_phone_clear().setVisibility(GONE);
            }
        }
    };

    /**
     * beforeTextChanged hides the phone warning on any edit, so a warning raised by a click stays
     * until the user types. afterTextChanged enables confirm only at exactly 11 trimmed
     * characters.
     */
    private TextWatcher phoneWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            validateCodeBean.getUnicom_type2_warning().setVisibility(GONE);
            validateCodeBean.getUnicom_type2_warning_img().setVisibility(GONE);
        }

        @Override
        public void afterTextChanged(Editable s) {
            String mobilePhone = validateCodeBean.getUnicom_type2_phone().getText().toString().trim();
            if (TextUtils.isEmpty(mobilePhone) || (mobilePhone.length() != 11)) {
                validateCodeBean.getUnicom_type2_confirm().setEnabled(false);
            } else {
                // Reports 15 on every change that leaves 11 characters, including the prefill
                // during initView.
                dialogCallback.onDialogReuslt(15);
                validateCodeBean.getUnicom_type2_confirm().setEnabled(true);
            }

            // Unlike the focus listener, this shows the clear button for any non-blank text, even
            // without focus.
            if (!TextUtils.isEmpty(mobilePhone) && mobilePhone.length() > 0) {
                validateCodeBean.getUnicom_type2_phone_clear().setVisibility(VISIBLE);
            } else {
                validateCodeBean.getUnicom_type2_phone_clear().setVisibility(GONE);
            }
        }
    };

    /**
     * Hides the code warning on each edit and reports 16 whenever the trimmed code is exactly 4
     * characters. Typing a 6-digit code one key at a time reports 16 once, as the fourth character
     * is entered.
     */
    private TextWatcher codeWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            validateCodeBean.getUnicom_type2_warning2().setVisibility(GONE);
            validateCodeBean.getUnicom_type2_warning_img2().setVisibility(GONE);
        }

        @Override
        public void afterTextChanged(Editable s) {
            String code = validateCodeBean.getUnicom_type2_valicode().getText().toString().trim();
            if (!TextUtils.isEmpty(code) && code.length() == 4) {
                dialogCallback.onDialogReuslt(16);
            }
        }
    };


    /**
     * Clearing the text runs the phone watcher, which disables confirm; the clear button is then
     * hidden.
     */
    private DebouncedClickListener clearListener = new DebouncedClickListener(
            new DebouncedClickListener.ClickCallback() {
                @Override
                public void onSingleClick(View view) {
                    validateCodeBean.getUnicom_type2_phone().setText("");
                    validateCodeBean.getUnicom_type2_phone_clear().setVisibility(GONE);
                }

                @Override
                public void onRapidClick(View view) {
                }
            });


    /**
     * Stops the spinner and the countdown, then releases the UniPay, ResourceHelper and ApiClient
     * singletons. Exceptions are swallowed, so super.onDetachedFromWindow still runs.
     */
    @Override
    protected void onDetachedFromWindow() {
        try {
            cancelLoading(); // 取消加载
            cancelCountDown();
            UniPay.getInstance().release();
            ResourceHelper.getInstance().release();
            ApiClient.getInstance().release();
        } catch (Exception e) {
        }
        super.onDetachedFromWindow();
    }

}
