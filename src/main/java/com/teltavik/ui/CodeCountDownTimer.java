/*
 * Drives the countdown label of a verification-code button. Each tick writes a two-line spanned
 * label showing the whole seconds left, and onFinish restores the original text, the enabled state
 * and the 14sp size. PayChoiceView disables the button itself and then starts one of these for
 * 30000 ms with 1000 ms ticks.
 */
package com.teltavik.ui;

import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.widget.Button;

import com.teltavik.util.DisplayUtil;

/**
 * 获取验证码按钮的倒计时
 */
public class CodeCountDownTimer extends CountDownTimer {
	private Button button;

	public CodeCountDownTimer(Button button, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.button = button;
	}

	@Override
	public void onFinish() {
		button.setText("获取验证码");
		button.setEnabled(true);
		button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Integer division truncates, so 29999 ms left shows 29.
		String timeInfo = (millisUntilFinished / 1000) + "秒后";
		SpannableString spanStr = new SpannableString(timeInfo + "\r\n" + "可重新获取");
		// The seconds part is drawn at 14dp converted to pixels, and the line break plus the rest
		// of the label at 12dp.
		spanStr.setSpan(new AbsoluteSizeSpan(DisplayUtil.dpToPx(14)), 0, timeInfo.length(),
				SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanStr.setSpan(new AbsoluteSizeSpan(DisplayUtil.dpToPx(12)), timeInfo.length(),
				(timeInfo + "\r\n" + "可重新获取").length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE); 
		button.setText(spanStr);
	}
}
