package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import social.hideview.noseen.service.ChatHeadService;

/**
 * Handles tap, free drag and long press. A long press shows h and lets the head drop into a zone,
 * and releasing there stops the service.
 */
public class ChatHeadTouchListener implements View.OnTouchListener {
    final ChatHeadService service;
    long lastDownTime;
    long lastUpTime;
    boolean longPressed;
    boolean dragging ;

    int savedWidth ;
    int savedHeight ;

    // place your chathead where you want it to be when slide mode is engaged
    final int chatHeadMarginTop = 15;

    final double htMarginRatio = 1.2;  // scale the remove target up by 1.x upon entry in slide mode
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
        // Runs only if the finger stays down for 600 ms, because ACTION_UP removes it first.
        this.longPressTask = new Runnable() {
            @Override
            public void run() {
                longPressed = true;
                service.h.setVisibility(View.VISIBLE);
                service.b();
            }
        };
        this.service = service;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) service.g.getLayoutParams();
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        // 0, 1 and 2 are ACTION_DOWN, ACTION_UP and ACTION_MOVE.
        switch (event.getAction()) {
            case 0:
        //Start the long-press countdown
                lastDownTime = System.currentTimeMillis();
                handler.postDelayed(longPressTask, 600L);

                // Saved so that leaving the zone or lifting the finger can undo the 1.2x
                // enlargement.
                savedWidth = ChatHeadService.b.getLayoutParams().width;
                savedHeight = ChatHeadService.b.getLayoutParams().height;

                // Start positions of the touch and the view. Every later move is an offset from
                // these.
                service.j = x;
                service.k = y;
                service.l = params.x;
                service.m = params.y;
                if (service.i != null) {
                    service.i.setVisibility(View.GONE);
                    service.d.removeCallbacks(service.e);
                    break;
                }
                break;
            case 1:
                longPressed = false;
                service.h.setVisibility(View.GONE);
                ChatHeadService.b.getLayoutParams().height = savedHeight;
                ChatHeadService.b.getLayoutParams().width = savedWidth;

                //Remove longpress tracker
                handler.removeCallbacks(longPressTask);
                // dragging is true only while a long-pressed head sits inside the zone.
                if (this.dragging) {
                    service.stopService(new Intent(service, ChatHeadService.class));
                    dragging = false;
                    break;
                } else {
                    int movedX = x - service.j;
                    int movedY = y - service.k;

                    // If we just tapped the chat head...
                    if (Math.abs(movedX) < 50 && Math.abs(movedY) < 50) {
                        lastUpTime = System.currentTimeMillis();
                        if (lastUpTime - lastDownTime < 300) {
                            service.a(view);
                        }
                    }
                    int newX = movedX + service.l;
                    int newY = service.m + movedY;
                    int statusBarHeightPx = service.a();
                    // Keeps y between 0 and n.y minus a() and the view height. Example: n.y 1920,
                    // a() 60, height 150 gives a maximum y of 1710.
                    if (newY < 0) {
                        newY = 0;
                    } else if ((newY + statusBarHeightPx) + service.g.getHeight() > service.n.y) {
                        newY = service.n.y - (statusBarHeightPx + service.g.getHeight());
                    }
                    params.y = newY;
                    dragging = false;
                    service.a(newX);
                    break;
                }
            case 2:
                int newX2 = (x - service.j) + service.l;
                int newY2 = (y - service.k) + service.m;
                if (this.longPressed) {
                    // Bounds of the drop zone around the remove target.
                    int rightBorderForDragging = ((service.n.x  + service.h.getWidth()) / 2) + 100;
                    int bottomBorderOffset = service.n.y - ( service.h.getHeight() + service.a());
                    int bottomBorderForDragging = bottomBorderOffset - 200;

                    // Outside the zone the head follows the finger and h returns to its unscaled
                    // spot. Example: n.x 1080 and h width 200 give x bounds 190 and 740.
                    if (newX2 < ((service.n.x  - service.h.getWidth()) / 2) - 250 || newX2 > rightBorderForDragging || newY2 < bottomBorderForDragging) {
                        this.dragging = false;
                        ChatHeadService.b.getLayoutParams().height = savedHeight;
                        ChatHeadService.b.getLayoutParams().width = savedWidth;

                        WindowManager.LayoutParams params2 = (WindowManager.LayoutParams) service.h.getLayoutParams();
                        int targetBottom = service.n.y - (service.h.getHeight() + service.a());
                        params2.x = (service.n.x - service.h.getWidth()) / 2;
                        params2.y = targetBottom;
                        service.f.updateViewLayout(service.h, params2);

                        params.x = newX2;
                        params.y = newY2;
                    } else {
                        this.dragging = true;

                        params.x = (service.n.x - service.g.getWidth()) / 2;
                        // Snaps the head above the zone, offset by twice a(), the 15 px margin and
                        // 1.2x the height of ChatHeadService.a.
                        params.y = (int)(service.n.y-service.a()-(service.a()+chatHeadMarginTop+ChatHeadService.a.getHeight()*htMarginRatio));

                        // Enlarges only once per entry into the zone; without the check, every
                        // move event would compound the 1.2x scale.
                        if (ChatHeadService.b.getLayoutParams().height == savedHeight) {
                            ChatHeadService.b.getLayoutParams().height = (int)(savedHeight*htMarginRatio);
                            ChatHeadService.b.getLayoutParams().width = (int)(savedWidth*htMarginRatio);

                            WindowManager.LayoutParams params2 = (WindowManager.LayoutParams) service.h.getLayoutParams();
                            int targetBottom = (int)((service.n.y - service.a()) - (service.a() + (savedHeight*htMarginRatio)));
                            params2.x = (int)((service.n.x - (savedWidth*htMarginRatio)) / 2.0);
                            params2.y = targetBottom;
                            service.f.updateViewLayout(service.h, params2);
                        }
                    }
                } else {
                    params.x = newX2;
                    params.y = newY2;
                }
                service.f.updateViewLayout(service.g, params);
                break;
            default:
                Log.d("ee", "chatheadView.setOnTouchListener  -> event.getAction() : default");
                break;
        }
        // Every event is consumed, so the view never gets its own click handling.
        return true;
    }
}
