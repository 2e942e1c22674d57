package unnamed;

import android.os.CountDownTimer;
import android.view.WindowManager;

import social.hideview.noseen.service.ChatHeadService;

/**
 * Same as the left slide, but every position is offset by the screen width minus the chat head's
 * width, which is the x it snaps to when finished.
 */
public class ChatHeadSlideRightTimer extends CountDownTimer {

    final ChatHeadService service;
    WindowManager.LayoutParams params;
    private final int slideDistance;

    public ChatHeadSlideRightTimer(ChatHeadService service, long millisInFuture, long countDownInterval, int distance) {
        super(millisInFuture, countDownInterval);
        this.service = service;
        this.slideDistance = distance;
        this.params = (WindowManager.LayoutParams) service.chatHeadView.getLayoutParams();
    }

    @Override
    public void onFinish() {
        params.x = service.screenSize.x - service.chatHeadView.getWidth();
        service.windowManager.updateViewLayout(service.chatHeadView, params);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Assumes a 500 ms run, so dx goes from 0 to 100. Example: 100 ms left gives 80.
        long dx = (500 - millisUntilFinished)/5;
        params.x = (int)service.slideOffset(dx, slideDistance) + service.screenSize.x - service.chatHeadView.getWidth();
        service.windowManager.updateViewLayout(service.chatHeadView, params);
    }

}
