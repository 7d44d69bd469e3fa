/*
 * Countdown that drives DeleteAccountDialog's confirm button. Each tick disables the button and
 * appends the remaining seconds to its label. The finish call enables it, restores the plain
 * label, switches its background and marks the dialog's countdown as finished.
 */
package elrorex;

import android.os.CountDownTimer;

import com.kp.base.sdk.utils.KPResourceUtil;

public class ResendCountdownTimer extends CountDownTimer {
    public final elrorex.DeleteAccountDialog dialog;
    public final String buttonText;

    @Override
    public void onFinish() {
        dialog.countdownFinished = true;
        dialog.resendButton.setEnabled(true);
        dialog.resendButton.setText(buttonText);
        int drawableId = KPResourceUtil.getDrawableId(dialog.activity, "kp_combine_round_btn_blue_solid");
        dialog.resendButton.setBackgroundResource(drawableId);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        dialog.resendButton.setEnabled(false);
        // Adding one rounds the seconds up: 14300 ms left shows (15), and 300 ms left shows (1).
        long seconds = millisUntilFinished / 1000 + 1;
        dialog.resendButton.setText(buttonText + "(" + seconds + ")");
        dialog.countdownFinished = false;
    }

    public ResendCountdownTimer(elrorex.DeleteAccountDialog parentDialog, long millisInFuture, long countDownInterval, String btnText) {
        super(millisInFuture, countDownInterval);
        this.dialog = parentDialog;
        this.buttonText = btnText;
    }
}
