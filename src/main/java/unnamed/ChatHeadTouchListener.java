/*
 * Drives the floating chat head from raw touch events. ACTION_DOWN stores the start finger and
 * window positions in the service, schedules a 600 ms long-press task and saves the remove
 * target's size. ACTION_MOVE shifts the head by the finger's travel; after a long press it snaps
 * the head into a drop zone above an enlarged remove target. ACTION_UP cancels the task and
 * restores the target, then either stops the service on a release in the zone or reports a quick
 * tap and hands x to slideToEdge.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import social.hideview.noseen.service.ChatHeadService;

/**
 * Handles tap, free drag and long press. A long press shows the remove target and lets the head
 * drop into a zone, and releasing there stops the service.
 */
public class ChatHeadTouchListener implements View.OnTouchListener {
    final ChatHeadService service;
    long lastDownTime;
    long lastUpTime;
    /**
     * Set by longPressTask and cleared on ACTION_UP; while it is true, ACTION_MOVE checks the drop
     * zone.
     */
    boolean longPressed;
    /**
     * True only while the last ACTION_MOVE of a long press left the head inside the drop zone;
     * releasing then stops the service.
     */
    boolean dragging ;

    /**
     * Remove target size captured on ACTION_DOWN, before any scaling; restored on release and on
     * leaving the zone, and used at the enlarge step to tell whether scaling already happened.
     */
    int savedWidth ;
    int savedHeight ;

    // place your chathead where you want it to be when slide mode is engaged
    final int chatHeadMarginTop = 15;

    final double htMarginRatio = 1.2;  // scale the remove target up by 1.x upon entry in slide mode
    /**
     * Built with no Looper argument, so it posts to the looper of the thread that created the
     * listener.
     */
    Handler handler;
    Runnable longPressTask;

    public ChatHeadTouchListener(ChatHeadService service) {
        lastDownTime = 0;
        lastUpTime = 0;
        longPressed = false;
        dragging  =  false;
        savedWidth = 0;
        savedHeight = 0;
        this.handler = new Handler();
        // Runs 600 ms after ACTION_DOWN unless ACTION_UP removes it first; ACTION_MOVE does not
        // cancel it, so a drag held that long also becomes a long press.
        this.longPressTask = new Runnable() {
            @Override
            public void run() {
                longPressed = true;
                service.removeTargetView.setVisibility(View.VISIBLE);
                service.onChatHeadLongPress();
            }
        };
        this.service = service;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) service.chatHeadView.getLayoutParams();
        // Raw screen coordinates stay comparable while the window under the finger moves, unlike
        // view-relative ones.
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
        //Start the long-press countdown
                lastDownTime = System.currentTimeMillis();
                handler.postDelayed(longPressTask, 600L);

                savedWidth = ChatHeadService.removeTargetImage.getLayoutParams().width;
                savedHeight = ChatHeadService.removeTargetImage.getLayoutParams().height;

                // Anchors for later events: new position = initial window position + (current raw
                // point - initial touch).
                service.initialTouchX = x;
                service.initialTouchY = y;
                service.initialX = params.x;
                service.initialY = params.y;
                // A visible bubble is hidden at once and its pending hideBubble callback removed.
                if (service.bubbleView != null) {
                    service.bubbleView.setVisibility(View.GONE);
                    service.bubbleHandler.removeCallbacks(service.hideBubble);
                    break;
                }
                break;
            case MotionEvent.ACTION_UP:
                longPressed = false;
                service.removeTargetView.setVisibility(View.GONE);
                ChatHeadService.removeTargetImage.getLayoutParams().height = savedHeight;
                ChatHeadService.removeTargetImage.getLayoutParams().width = savedWidth;

                //Remove longpress tracker
                handler.removeCallbacks(longPressTask);
                // Both branches break, so ACTION_UP never falls through into the ACTION_MOVE case.
                if (this.dragging) {
                    service.stopService(new Intent(service, ChatHeadService.class));
                    dragging = false;
                    break;
                } else {
                    int movedX = x - service.initialTouchX;
                    int movedY = y - service.initialTouchY;

                    // If we just tapped the chat head...
                    if (Math.abs(movedX) < 50 && Math.abs(movedY) < 50) {
                        // Both limits must hold: a 20 px move released 250 ms after the press
                        // calls onChatHeadClick, but after 400 ms it does not, and the head still
                        // slides to an edge.
                        lastUpTime = System.currentTimeMillis();
                        if (lastUpTime - lastDownTime < 300) {
                            service.onChatHeadClick(view);
                        }
                    }
                    // Only y is clamped; newX goes unclamped to slideToEdge, and params.y is
                    // stored but not pushed to the window manager here.
                    int newX = movedX + service.initialX;
                    int newY = service.initialY + movedY;
                    int statusBarHeightPx = service.getStatusBarHeight();
                    // Keeps y between 0 and the screen height minus the status bar and the view
                    // height. Example: screen 1920, status bar 60, height 150 gives a maximum y of
                    // 1710.
                    if (newY < 0) {
                        newY = 0;
                    } else if ((newY + statusBarHeightPx) + service.chatHeadView.getHeight() > service.screenSize.y) {
                        newY = service.screenSize.y - (statusBarHeightPx + service.chatHeadView.getHeight());
                    }
                    params.y = newY;
                    dragging = false;
                    service.slideToEdge(newX);
                    break;
                }
            case MotionEvent.ACTION_MOVE:
                int newX2 = (x - service.initialTouchX) + service.initialX;
                int newY2 = (y - service.initialTouchY) + service.initialY;
                if (this.longPressed) {
                    // Bounds of the drop zone around the remove target.
                    int rightBorderForDragging = ((service.screenSize.x  + service.removeTargetView.getWidth()) / 2) + 100;
                    int bottomBorderOffset = service.screenSize.y - ( service.removeTargetView.getHeight() + service.getStatusBarHeight());
                    // Example: screen height 1920, target height 200 and status bar 60 give an
                    // offset of 1660 and a border of 1460, so the head needs y of at least 1460.
                    int bottomBorderForDragging = bottomBorderOffset - 200;

                    // Outside the zone the head follows the finger and the remove target returns to
                    // its unscaled spot. Example: screen width 1080 and target width 200 give x
                    // bounds 190 and 740.
                    if (newX2 < ((service.screenSize.x  - service.removeTargetView.getWidth()) / 2) - 250 || newX2 > rightBorderForDragging || newY2 < bottomBorderForDragging) {
                        // Clearing dragging here makes a release outside the zone slide the head
                        // instead of stopping the service.
                        this.dragging = false;
                        ChatHeadService.removeTargetImage.getLayoutParams().height = savedHeight;
                        ChatHeadService.removeTargetImage.getLayoutParams().width = savedWidth;

                        // On every move outside the zone the target returns to bottom centre at
                        // its saved size.
                        WindowManager.LayoutParams params2 = (WindowManager.LayoutParams) service.removeTargetView.getLayoutParams();
                        int targetBottom = service.screenSize.y - (service.removeTargetView.getHeight() + service.getStatusBarHeight());
                        params2.x = (service.screenSize.x - service.removeTargetView.getWidth()) / 2;
                        params2.y = targetBottom;
                        service.windowManager.updateViewLayout(service.removeTargetView, params2);

                        params.x = newX2;
                        params.y = newY2;
                    } else {
                        this.dragging = true;

                        // Centres the head: screen width 1080 and head width 150 give x 465.
                        params.x = (service.screenSize.x - service.chatHeadView.getWidth()) / 2;
                        // Snaps the head above the zone, offset by twice the status bar height, the
                        // 15 px margin and 1.2x the height of ChatHeadService.chatHeadImage.
                        params.y = (int)(service.screenSize.y-service.getStatusBarHeight()-(service.getStatusBarHeight()+chatHeadMarginTop+ChatHeadService.chatHeadImage.getHeight()*htMarginRatio));

                        // A height still equal to the saved value means the target is unscaled, so
                        // enlarging happens once per zone entry instead of compounding on each
                        // move: 200 becomes 240.
                        if (ChatHeadService.removeTargetImage.getLayoutParams().height == savedHeight) {
                            ChatHeadService.removeTargetImage.getLayoutParams().height = (int)(savedHeight*htMarginRatio);
                            ChatHeadService.removeTargetImage.getLayoutParams().width = (int)(savedWidth*htMarginRatio);

                            WindowManager.LayoutParams params2 = (WindowManager.LayoutParams) service.removeTargetView.getLayoutParams();
                            // Uses the scaled size: screen 1920 x 1080, status bar 60 and saved
                            // 200 x 200 give y = 1860 - 300 = 1560 and x = (1080 - 240) / 2 = 420.
                            int targetBottom = (int)((service.screenSize.y - service.getStatusBarHeight()) - (service.getStatusBarHeight() + (savedHeight*htMarginRatio)));
                            params2.x = (int)((service.screenSize.x - (savedWidth*htMarginRatio)) / 2.0);
                            params2.y = targetBottom;
                            service.windowManager.updateViewLayout(service.removeTargetView, params2);
                        }
                    }
                } else {
                    // Without a long press the head just follows the finger, with no drop zone and
                    // no clamping.
                    params.x = newX2;
                    params.y = newY2;
                }
                service.windowManager.updateViewLayout(service.chatHeadView, params);
                break;
            default:
                Log.d("ee", "chatheadView.setOnTouchListener  -> event.getAction() : default");
                break;
        }
        // Consuming every event, ACTION_DOWN included, keeps the following MOVE and UP events
        // coming to this listener.
        return true;
    }
}
