/*
 * Slides the chat head window sideways over a countdown. Each tick turns elapsed time into dx,
 * sets params.x from service.slideOffset(dx, distance) and pushes it to the window manager.
 * onFinish pins x at 0. The params are fetched once, in the constructor, and reused on every tick.
 */
package unnamed;

import android.os.CountDownTimer;
import android.view.WindowManager;

import social.hideview.noseen.service.ChatHeadService;

/**
 * Animates params.x of the chat head through service.slideOffset(dx, distance) on each tick,
 * then snaps x to exactly 0 when finished.
 */
public class ChatHeadSlideLeftTimer extends CountDownTimer {
    final ChatHeadService service;
    WindowManager.LayoutParams params;
    private final int slideDistance;


    public ChatHeadSlideLeftTimer(ChatHeadService service, long millisInFuture, long countDownInterval, int distance) {
        super(millisInFuture, countDownInterval);
        this.service = service;
        this.slideDistance = distance;
        this.params = (WindowManager.LayoutParams) service.chatHeadView.getLayoutParams();
    }

    @Override
    public void onFinish() {
        params.x = 0;
        service.windowManager.updateViewLayout(service.chatHeadView, params);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Counts from a fixed 500 rather than millisInFuture: with 300 ms left, dx = (500 - 300) /
        // 5 = 40.
        long dx = (500 - millisUntilFinished)/5;
        params.x = (int)service.slideOffset(dx, slideDistance);
        service.windowManager.updateViewLayout(service.chatHeadView, params);
    }

}
