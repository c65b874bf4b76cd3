/*
 * Builds a two-page payment dialog inside a RelativeLayout: a confirm page (step1) and a
 * phone-and-code page (step2). showValidateStep picks the page, and refreshStep inflates it again
 * on each switch. Most actions log an event code through PayLogReport and pass a numeric status to
 * the DialogResultListener. On step2 the phone number is checked, a code is requested through
 * ApiClient, a 30-second countdown locks the resend button, and the typed code is submitted;
 * useAltFlow switches both calls to the order variants. The paymentStarted and submitting flags
 * block navigation while work is pending, and detaching stops the spinner and timer and releases
 * the shared singletons.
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
import com.teltavik.ui.beans.PageConfirmBean;
import com.teltavik.ui.beans.ValidateCodeBean;
import com.teltavik.unipay_sdk.ApiClient;
import com.teltavik.unipay_sdk.PayResultHolder;
import com.teltavik.unipay_sdk.UniPay;
import com.teltavik.resource.ResourceHelper;
import com.teltavik.util.DeviceInfo;
import com.teltavik.util.PhoneStore;
import com.teltavik.util.SdkConfig;
import com.teltavik.util.ToastUtil;

public class PhonePayView extends RelativeLayout {
    /**
     * A new spinner is made on every refreshStep and put in the current page's loading container;
     * its isRunning state guards the confirm handlers against running their setup twice.
     */
    private LoadingView loadingView;
    private RelativeLayout.LayoutParams layoutParams;
    private Context context;
    private DialogResultListener dialogCallback;
    /**
     * When true, step2 uses ApiClient's order calls and reports statuses 10 and 6 instead of 9 and
     * 5, and step1 is never shown, because back then closes with status 2.
     */
    private boolean useAltFlow = false;
    /**
     * ApiClient callbacks post page rebuilds, timer setup and error resets through this
     * main-looper handler, so those view changes run on the main thread.
     */
    public Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds at most one countdown: an existing one is cancelled before a new one starts, and
     * refreshStep also cancels it.
     */
    private CodeCountDownTimer countDownTimer = null;
    /**
     * Like useAltFlow, this opens straight on step2 and makes back close the dialog, but it keeps
     * the pay calls.
     */
    private boolean skipStep = false;
    private boolean showValidateStep = false;
    /**
     * Counts code requests that passed the phone check over this view's life and is never reset by
     * a page switch; the first reports 17, every later one 18.
     */
    private int validateAttempts = 0;
    /**
     * Set once the step1 spinner starts; from then on close, select and change-phone skip their
     * actions.
     */
    private boolean paymentStarted = false;
    /**
     * True while a step2 submission is pending; it blocks back and get-code, and only a wrong-code
     * reply (result 4) clears it.
     */
    private boolean submitting = false;
    /**
     * Both beans are replaced each time their page is inflated, so handlers read the views of the
     * page built last.
     */
    private PageConfirmBean confirmBean;
    private ValidateCodeBean validateCodeBean;

    /**
     * Every listener here ignores rapid taps, because each onRapidClick is empty. Close reports
     * status 2 unless payment has started.
     */
    private DebouncedClickListener closeListener = new DebouncedClickListener(new DebouncedClickListener.ClickCallback() {
        @Override
        public void onSingleClick(View v) {
            if (!paymentStarted){
                PayLogReport.report(context,"2002");
                dialogCallback.onDialogReuslt(2);
            }
        }

        @Override
        public void onRapidClick(View v) {

        }
    });
    /**
     * Select reports status 12 unless payment has started.
     */
    private DebouncedClickListener selectListener = new DebouncedClickListener(new DebouncedClickListener.ClickCallback() {
        @Override
        public void onSingleClick(View v) {
            if (!paymentStarted){
                PayLogReport.report(context,"2001");
                dialogCallback.onDialogReuslt(12);
            }
        }

        @Override
        public void onRapidClick(View v) {

        }
    });
    /**
     * Statuses 7 and 14 go out on every accepted tap, even after payment has started; the spinner
     * guard only keeps the tips hidden and sets paymentStarted once. This handler makes no
     * ApiClient call.
     */
    private DebouncedClickListener confirmListener = new DebouncedClickListener(new DebouncedClickListener.ClickCallback() {
        @Override
        public void onSingleClick(View v) {
            PayLogReport.report(context,"2003");
            dialogCallback.onDialogReuslt(7);
            dialogCallback.onDialogReuslt(14);
            // UI 隐藏
            confirmBean.getUnicom_type1_step1_confirm().setVisibility(View.GONE);
            confirmBean.getUnicom_type1_step1_loading().setVisibility(View.VISIBLE);

            if (!loadingView.isRunning()){
                loadingView.start();
                confirmBean.getUnicom_type1_step1_tips().setVisibility(View.GONE);
                confirmBean.getUnicom_type1_step1_change_phonenum().setVisibility(View.GONE);
                paymentStarted = true;
            }
        }

        @Override
        public void onRapidClick(View v) {

        }
    });
    /**
     * Status 13 is reported before the paymentStarted check, so the listener receives it even when
     * the switch is refused. The page swap is posted, so it runs after this click handler returns.
     */
    private DebouncedClickListener changePhoneListener = new DebouncedClickListener(new DebouncedClickListener.ClickCallback() {
        @Override
        public void onSingleClick(View v) {
            dialogCallback.onDialogReuslt(13);
            if (paymentStarted){
                return;
            }
            PayLogReport.report(context,"2004");
            // 切换到第二页显示
            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    showValidateStep = true;
                    // refreshStep only adds views, so the old page must be removed first or both
                    // pages would stack.
                    removeAllViewsInLayout();
                    refreshStep();
                }
            });
        }

        @Override
        public void onRapidClick(View v) {

        }
    });
    /**
     * Back is blocked while submitting. If step1 was never shown (alt flow or skipStep), back
     * closes with status 2; otherwise it reports 11 and rebuilds step1.
     */
    private DebouncedClickListener backListener = new DebouncedClickListener(new DebouncedClickListener.ClickCallback() {
        @Override
        public void onSingleClick(View v) {
            if (submitting){
                return;
            }
            if (useAltFlow){
                PayLogReport.report(context,"2025");
            }else{
                PayLogReport.report(context,"2015");
            }
            if (useAltFlow || skipStep){
                // 当前进行业务是跳过第一页的业务
                dialogCallback.onDialogReuslt(2);
            }else{
                // 跳转到第一页
                dialogCallback.onDialogReuslt(11);
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showValidateStep = false;
                        removeAllViewsInLayout();
                        refreshStep();
                    }
                });
            }
        }

        @Override
        public void onRapidClick(View v) {

        }
    });
    private DebouncedClickListener getCodeListener = new DebouncedClickListener(new DebouncedClickListener.ClickCallback() {
        @Override
        public void onSingleClick(View v) {
            if (submitting){
                return;
            }
            // Phone check: blank input shows the 'enter a number' warning, exactly 11 characters
            // starting with '1' passes, and anything else shows the 11-digit warning; for example
            // a 10-character value starting with '1' fails.
            String phonenum = validateCodeBean.getUnicom_type1_step2_phone().getText().toString().trim();
            if (TextUtils.isEmpty(phonenum)){
                validateCodeBean.getUnicom_type1_step2_warning().setText("请输入支付手机号");
                validateCodeBean.getUnicom_type1_step2_warning().setVisibility(View.VISIBLE);
                validateCodeBean.getUnicom_type1_step2_warning_img().setVisibility(View.VISIBLE);
            }else if(phonenum.length() == 11 && phonenum.startsWith("1")){
                // 合格

                // 清空验证码区域
                validateCodeBean.getUnicom_type1_step2_valicode().setText("");
                // Clearing the code field fires codeWatcher, which hides any code warning, and
                // focus moves there ready for the new code.
                validateCodeBean.getUnicom_type1_step2_valicode().requestFocus();
                validateCodeBean.getUnicom_type1_step2_valicode().requestFocusFromTouch();

                // 记录获取验证码次数
                validateAttempts += 1;
                // The counter goes up before the server answers, so failed requests count too.
                if (validateAttempts > 1){
                    dialogCallback.onDialogReuslt(18);
                }else{
                    dialogCallback.onDialogReuslt(17);
                }

                // 调用校验码
                if (useAltFlow){
                    PayLogReport.report(context,"2027");
                    // A result of 1 is treated as sent. Only that branch posts to uiHandler; the
                    // toasts on every path are shown straight from the callback.
                    ApiClient.getInstance().requestOrderCode(context, phonenum, new ApiClient.PhoneFareCallback() {
                        @Override
                        public void phonefareResult(int code, String msg) {
                            if (code == 1){
                                PayLogReport.report(context,"3011");
                                ToastUtil.showShort(context,"验证码已下发");
                                uiHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The resend button is disabled and a 30000 ms countdown
                                        // with 1000 ms ticks, so 30 ticks, is given that button;
                                        // any old timer is cancelled first so two never drive it.
                                        validateCodeBean.getUnicom_type1_step2_get_valicode().setEnabled(false);
                                        if (countDownTimer != null){
                                            countDownTimer.cancel();
                                            countDownTimer = null;
                                        }
                                        countDownTimer = new CodeCountDownTimer(validateCodeBean.getUnicom_type1_step2_get_valicode(), 30000, 1000);
                                        countDownTimer.start();
                                    }
                                });
                            }else{
                                // On failure the shared PayResultHolder gives the reason: status
                                // "10012" gets its own long toast and skips the 3012 report. This
                                // branch compares getStatus(), while the pay branch compares
                                // getCode().
                                if(PayResultHolder.getInstance().getPayResult()!=null
                                        && PayResultHolder.getInstance().getPayResult().getStatus().equals("10012")){
                                    ToastUtil.showLong(context,"您已订购过此业务，无需重新订购");
                                }else {
                                    PayLogReport.report(context,"3012");
                                    ToastUtil.showShort(context,"验证码获取失败");
                                }
                            }
                        }
                    });
                }else{
                    PayLogReport.report(context,"2029");
                    // Same shape as the alt branch, using requestPayCode with the extra 0
                    // argument; on failure a code of "10012" also reports status 8, and "12028"
                    // shows the server's own message.
                    ApiClient.getInstance().requestPayCode(context, phonenum,0, new ApiClient.PhoneFareCallback() {
                        @Override
                        public void phonefareResult(int code, String msg) {
                            if (code == 1){
                                PayLogReport.report(context,"3013");
                                ToastUtil.showShort(context,"验证码已下发");
                                uiHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        validateCodeBean.getUnicom_type1_step2_get_valicode().setEnabled(false);
                                        if (countDownTimer != null){
                                            countDownTimer.cancel();
                                            countDownTimer = null;
                                        }
                                        countDownTimer = new CodeCountDownTimer(validateCodeBean.getUnicom_type1_step2_get_valicode(), 30000, 1000);
                                        countDownTimer.start();
                                    }
                                });
                            }else{
                                if(PayResultHolder.getInstance().getPayResult()!=null
                                        && "10012".equals(PayResultHolder.getInstance().getPayResult().getCode())){
                                    ToastUtil.showLong(context,"您已购买过此关卡，无需重新购买");
                                    dialogCallback.onDialogReuslt(8);
                                }else if (PayResultHolder.getInstance().getPayResult()!=null
                                        && "12028".equals(PayResultHolder.getInstance().getPayResult().getCode())){
                                    ToastUtil.showLong(context,PayResultHolder.getInstance().getPayResult().getMsg());
                                } else {
                                    PayLogReport.report(context,"3014");
                                    ToastUtil.showShort(context,"验证码获取失败");
                                }
                            }
                        }
                    });
                }

            }else{
                // Same warning as confirm uses for a bad phone, so both paths look alike to the
                // user.
                validateCodeBean.getUnicom_type1_step2_warning().setText("请输入11位联通手机号码");
                validateCodeBean.getUnicom_type1_step2_warning().setVisibility(View.VISIBLE);
                validateCodeBean.getUnicom_type1_step2_warning_img().setVisibility(View.VISIBLE);
            }



        }

        @Override
        public void onRapidClick(View v) {

        }
    });
    private DebouncedClickListener confirmCodeListener = new DebouncedClickListener(new DebouncedClickListener.ClickCallback() {
        @Override
        public void onSingleClick(View v) {
            // Both fields are checked again here, since the phone may have changed since the code
            // was requested: an empty code shows the second warning, a bad phone shows the first,
            // and only then is the code submitted.
            String codeText = validateCodeBean.getUnicom_type1_step2_valicode().getText().toString().trim();
            String phoneText = validateCodeBean.getUnicom_type1_step2_phone().getText().toString().trim();
            if (TextUtils.isEmpty(codeText)){
                validateCodeBean.getUnicom_type1_step2_warning2().setText("请输入验证码");
                validateCodeBean.getUnicom_type1_step2_warning2().setVisibility(View.VISIBLE);
                validateCodeBean.getUnicom_type1_step2_warning_img2().setVisibility(View.VISIBLE);
            }else{
                if (TextUtils.isEmpty(phoneText)   || phoneText.length() != 11 || !phoneText.startsWith("1")){
                    validateCodeBean.getUnicom_type1_step2_warning().setText("请输入11位联通手机号码");
                    validateCodeBean.getUnicom_type1_step2_warning().setVisibility(View.VISIBLE);
                    validateCodeBean.getUnicom_type1_step2_warning_img().setVisibility(View.VISIBLE);
                }else{
                    // Status 14 goes out before the call, and the confirm button is hidden, so a
                    // second submit needs the reset below to bring it back.
                    dialogCallback.onDialogReuslt(14);
                    validateCodeBean.getUnicom_type1_step2_confirm().setVisibility(View.GONE);
                    validateCodeBean.getUnicom_type1_step2_loading().setVisibility(View.VISIBLE);
                    if (!loadingView.isRunning()){
                        loadingView.start();
                        submitting = true;
                        validateCodeBean.getUnicom_type1_step2_phone().setEnabled(false);
                        // The fields are locked only when this tap started the spinner, so the
                        // phone saved on success is the one that was checked.
                        validateCodeBean.getUnicom_type1_step2_valicode().setEnabled(false);
                    }

                    // 调用接口
                    if (useAltFlow){
                        PayLogReport.report(context,"2026");
                        // Result 1 saves the field's phone through PhoneStore and reports 10; 4
                        // posts a reset so the user can retype; any other result reports 6 and
                        // leaves the spinner running and the fields locked.
                        ApiClient.getInstance().submitOrderCode(context, codeText, new ApiClient.PhoneFareCallback() {
                            @Override
                            public void phonefareResult(int code, String msg) {
                                if (code == 1){
                                    PhoneStore.savePhone(context,validateCodeBean.getUnicom_type1_step2_phone().getText().toString().trim());
                                    dialogCallback.onDialogReuslt(10);
                                }else if(code == 4){
                                    uiHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastUtil.showShort(context,"验证码输入错误，请重新输入");
                                            // The fields are unlocked and submitting is cleared
                                            // only if the spinner is still running; the confirm
                                            // button comes back in any case.
                                            if (loadingView != null && loadingView.isRunning()){
                                                loadingView.stop();
                                                submitting = false;
                                                validateCodeBean.getUnicom_type1_step2_phone().setEnabled(true);
                                                validateCodeBean.getUnicom_type1_step2_valicode().setEnabled(true);
                                            }
                                            validateCodeBean.getUnicom_type1_step2_confirm().setVisibility(View.VISIBLE);
                                            validateCodeBean.getUnicom_type1_step2_loading().setVisibility(View.GONE);
                                        }
                                    });
                                }
                                else{
                                    dialogCallback.onDialogReuslt(6);
                                }
                            }
                        });
                    }else {
                        PayLogReport.report(context,"2016");
                        // Pay flow: same handling, with status 9 on success and 5 on other
                        // failures.
                        ApiClient.getInstance().submitPayCode(context, codeText, new ApiClient.PhoneFareCallback() {
                            @Override
                            public void phonefareResult(int code, String msg) {
                                if (code == 1){
                                    PhoneStore.savePhone(context,validateCodeBean.getUnicom_type1_step2_phone().getText().toString().trim());
                                    dialogCallback.onDialogReuslt(9);
                                }else if(code == 4){
                                    uiHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastUtil.showShort(context,"验证码输入错误，请重新输入");
                                            if (loadingView != null && loadingView.isRunning()){
                                                loadingView.stop();
                                                submitting = false;
                                                validateCodeBean.getUnicom_type1_step2_phone().setEnabled(true);
                                                validateCodeBean.getUnicom_type1_step2_valicode().setEnabled(true);
                                            }
                                            validateCodeBean.getUnicom_type1_step2_confirm().setVisibility(View.VISIBLE);
                                            validateCodeBean.getUnicom_type1_step2_loading().setVisibility(View.GONE);
                                        }
                                    });
                                }
                                else{
                                    dialogCallback.onDialogReuslt(5);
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
    /**
     * The clear button shows only while the phone field has focus and holds non-blank text.
     */
    private View.OnFocusChangeListener phoneFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            String content = validateCodeBean.getUnicom_type1_step2_phone().getText().toString().trim();
            if (TextUtils.isEmpty(content) || content.length() <= 0 || !hasFocus){
                validateCodeBean.getUnicom_type1_step2_phone_clear().setVisibility(View.GONE);
            }else{
                validateCodeBean.getUnicom_type1_step2_phone_clear().setVisibility(View.VISIBLE);
            }

        }
    };
    /**
     * Any edit hides the phone warning first. After it, confirm is enabled only at exactly 11
     * trimmed characters, with status 15 reported each time that holds, and the clear button
     * follows content alone, not focus.
     */
    private TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            validateCodeBean.getUnicom_type1_step2_warning().setVisibility(View.GONE);
            validateCodeBean.getUnicom_type1_step2_warning_img().setVisibility(View.GONE);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String content = validateCodeBean.getUnicom_type1_step2_phone().getText().toString().trim();
            if (TextUtils.isEmpty(content) || content.length() != 11){
                validateCodeBean.getUnicom_type1_step2_confirm().setEnabled(false);
            }else{
                dialogCallback.onDialogReuslt(15);
                validateCodeBean.getUnicom_type1_step2_confirm().setEnabled(true);
            }
            if (TextUtils.isEmpty(content) || content.length() <= 0){
                validateCodeBean.getUnicom_type1_step2_phone_clear().setVisibility(View.GONE);
            }else{
                validateCodeBean.getUnicom_type1_step2_phone_clear().setVisibility(View.VISIBLE);
            }
        }
    };
    /**
     * Emptying the field runs phoneWatcher, which disables confirm again.
     */
    private DebouncedClickListener clearPhoneListener = new DebouncedClickListener(new DebouncedClickListener.ClickCallback() {
        @Override
        public void onSingleClick(View v) {
            validateCodeBean.getUnicom_type1_step2_phone().setText("");
            validateCodeBean.getUnicom_type1_step2_phone_clear().setVisibility(View.GONE);
        }

        @Override
        public void onRapidClick(View v) {

        }
    });
    /**
     * Status 16 goes out whenever the trimmed code is exactly 4 characters, though the field takes
     * up to 8; other lengths do nothing.
     */
    private TextWatcher codeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            validateCodeBean.getUnicom_type1_step2_warning2().setVisibility(View.GONE);
            validateCodeBean.getUnicom_type1_step2_warning_img2().setVisibility(View.GONE);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String content = validateCodeBean.getUnicom_type1_step2_valicode().getText().toString().trim();
            if (TextUtils.isEmpty(content) || content.length() != 4){

            }else{
                dialogCallback.onDialogReuslt(16);
            }
        }
    };



    /**
     * skipStep or useAltFlow makes the view open directly on step2. An exception while building
     * the page is caught, and the view keeps whatever was added before it.
     */
    public PhonePayView(Context context,boolean skipStep,boolean useAltFlow,DialogResultListener dialogCallback) {
        super(context);
        this.context = context;
        this.dialogCallback = dialogCallback;
        this.useAltFlow = useAltFlow;
        this.skipStep = skipStep;
        try{
            if (this.useAltFlow || this.skipStep){
                showValidateStep = true;
            }
            refreshStep();
        }catch (Exception e){

        }

    }

    /**
     * Safe to call with no timer, and it clears the field so a later start begins fresh.
     */
    private void cancelCountDown(){
        if (countDownTimer != null){
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Only a running spinner is stopped and dropped; a stopped one stays referenced.
     */
    private void releaseLoadingView(){
        if (loadingView != null && loadingView.isRunning()){
            loadingView.stop();
            loadingView = null;
        }
    }

    /**
     * Builds the page that showValidateStep selects and appends it, never removing views, so
     * callers switching pages clear the layout first. Each call makes a new spinner, because each
     * page has its own loading container.
     */
    private void refreshStep(){
        createLoadingView();
        View view = null;
        if (showValidateStep){
            // 验证页
            view = ResourceHelper.getInstance().inflateLayout(context,"cnunicom_game_type1_step2");
            // A new bean is made for each inflation, so its getters refer to this page's views.
            validateCodeBean = new ValidateCodeBean();
            ResourceHelper.getInstance().injectViews(validateCodeBean,view);
            // Cancelling here stops a timer from an earlier step2 page from driving a button that
            // is no longer shown.
            cancelCountDown();

            validateCodeBean.getUnicom_type1_step2_back().setOnClickListener(backListener);
            validateCodeBean.getUnicom_type1_step2_get_valicode().setOnClickListener(getCodeListener);
            validateCodeBean.getUnicom_type1_step2_confirm().setOnClickListener(confirmCodeListener);
            // The watchers are added before the prefill below, so setting a saved number already
            // runs phoneWatcher, which can report 15 and show the clear button.
            validateCodeBean.getUnicom_type1_step2_phone().addTextChangedListener(phoneWatcher);
            validateCodeBean.getUnicom_type1_step2_phone().setOnFocusChangeListener(phoneFocusListener);
            validateCodeBean.getUnicom_type1_step2_valicode().addTextChangedListener(codeWatcher);
            validateCodeBean.getUnicom_type1_step2_phone_clear().setOnClickListener(clearPhoneListener);

            // 限制input的长度
            validateCodeBean.getUnicom_type1_step2_phone().setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
            validateCodeBean.getUnicom_type1_step2_valicode().setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});

            // 本地数据操作
            if (!TextUtils.isEmpty(SdkConfig.getPhone())){
                 // Prefill order: the SdkConfig phone, else the number saved after a successful
                 // submission, else PhoneStore.getPhoneNumber, but only when that is exactly 11
                 // characters long.
                 validateCodeBean.getUnicom_type1_step2_phone().setText(SdkConfig.getPhone());
            }else {
                if (!TextUtils.isEmpty(PhoneStore.getSavedPhone(context))){
                    validateCodeBean.getUnicom_type1_step2_phone().setText(PhoneStore.getSavedPhone(context));
                }else if(PhoneStore.getPhoneNumber(context).length() == 11){
                    validateCodeBean.getUnicom_type1_step2_phone().setText(PhoneStore.getPhoneNumber(context));
                }
            }

            // Confirm is set here as well, covering the no-prefill case where phoneWatcher never
            // ran.
            String phonenum = validateCodeBean.getUnicom_type1_step2_phone().getText().toString().trim();
            if (TextUtils.isEmpty(phonenum) || phonenum.length() != 11){
                validateCodeBean.getUnicom_type1_step2_confirm().setEnabled(false);
            }else{
                validateCodeBean.getUnicom_type1_step2_confirm().setEnabled(true);
            }
            // Hidden whatever the content, since the prefill may have shown it through
            // phoneWatcher.
            validateCodeBean.getUnicom_type1_step2_phone_clear().setVisibility(View.GONE);

            if (useAltFlow){
                PayLogReport.report(context,"1009");
            }else {
                PayLogReport.report(context, "1006");
            }

            // Price is held in hundredths, so a getPrice() of 600 divided by 100f gives 6.0 before
            // roundTwoDecimals formats it.
            validateCodeBean.getUnicom_type1_step2_tips().setText("待支付金额："+ DeviceInfo.roundTwoDecimals(SdkConfig.getPrice()/100f) +"元");
            // The fresh spinner goes into this page's loading container, which the confirm handler
            // later makes visible.
            validateCodeBean.getUnicom_type1_step2_loading().addView(loadingView);
        }else{
            // 默认页
            view = ResourceHelper.getInstance().inflateLayout(context,"cnunicom_game_type1_step1");
            confirmBean = new PageConfirmBean();
            // Listeners are bound to this page's views, and the shared debounced listeners keep
            // their last-click times across rebuilds.
            ResourceHelper.getInstance().injectViews(confirmBean,view);

                   confirmBean.getUnicom_type1_step1_close().setOnClickListener(closeListener);
                   confirmBean.getUnicom_type1_step1_select_view().setOnClickListener(selectListener);
                   confirmBean.getUnicom_type1_step1_confirm().setOnClickListener(confirmListener);
                   confirmBean.getUnicom_type1_step1_change_phonenum().setOnClickListener(changePhoneListener);

            // 支付项目名
            confirmBean.getUnicom_type1_step1_title().setText(PhoneStore.getProductName(context));
            // 产品信息
            confirmBean.getUnicom_type1_step1_detail().setText(SdkConfig.getDetail());
            // 订单价格
            confirmBean.getUnicom_type1_step1_price().setText("￥"+ DeviceInfo.roundTwoDecimals(SdkConfig.getPrice()/100f));
            // 支付手机号码


            String phonenum = PhoneStore.getPhoneNumber(context);
            // A known phone is masked to its first 3 characters, four asterisks and its last 4, so
            // an 11-character value keeps 7 visible; 1001 is logged when a number is known, 1002
            // otherwise.
            if (!TextUtils.isEmpty(SdkConfig.getPhone())){
                // 有自带手机号
                PayLogReport.report(context,"1001");
                confirmBean.getUnicom_type1_step1_phone().setText("手机话费("+SdkConfig.getPhone().substring(0,3)+"****"+ SdkConfig.getPhone().substring(SdkConfig.getPhone().length()-4,SdkConfig.getPhone().length())+")");
            }else if (!TextUtils.isEmpty(phonenum)){
                PayLogReport.report(context,"1001");
                confirmBean.getUnicom_type1_step1_phone().setText("手机话费("+phonenum.substring(0,3)+"****"+phonenum.substring(phonenum.length()-4,phonenum.length())+")");
            }else {
                PayLogReport.report(context,"1002");
                confirmBean.getUnicom_type1_step1_phone().setText("手机话费(本机)");
            }
            confirmBean.getUnicom_type1_step1_change_phonenum().getPaint().setUnderlineText(true);

            // Same spinner setup as step2, placed in step1's loading container.
            confirmBean.getUnicom_type1_step1_loading().addView(loadingView);

        }
        // The page is added last, after all its bindings and texts are set.
        addView(view);
    }
    /**
     * A centred, wrap-content spinner; it replaces the loadingView field, and the previous spinner
     * is not stopped here.
     */
    private void createLoadingView(){
        loadingView = new LoadingView(context);
        layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        loadingView.setLayoutParams(layoutParams);
    }

    /**
     * Own resources go first, the spinner and timer, then the UniPay, ResourceHelper and ApiClient
     * release calls; any exception is caught, so super.onDetachedFromWindow still runs.
     */
    @Override
    protected void onDetachedFromWindow() {
        try {
            releaseLoadingView();
            cancelCountDown();
            UniPay.getInstance().release();
            ResourceHelper.getInstance().release();
            ApiClient.getInstance().release();
        }catch (Exception e){

        }
        super.onDetachedFromWindow();

    }



}
