package social.hideview.noseen.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import social.hideview.noseen.MainActivity;
import social.hideview.noseen.R;

import unnamed.ChatHeadSlideLeftTimer;
import unnamed.ChatHeadSlideRightTimer;
import unnamed.ChatHeadTouchListener;

/**
 * A floating head over other apps, started with the extras "sender", "message" and "social_type".
 * The head shows the app's icon and a bubble with the sender and message, which hides again after
 * a while; a new message while it runs refreshes the bubble. A long press shows the remove target;
 * dropping the head on it stops the service, which removes both windows.
 */
public class ChatHeadService extends Service {
    private static final long BUBBLE_MILLIS = 4000;
    private static final long SLIDE_MILLIS = 500;

    public static ImageView chatHeadImage;
    public static ImageView removeTargetImage;
    public Handler bubbleHandler = new Handler();
    public Runnable hideBubble = new Runnable() {
        @Override
        public void run() {
            bubbleView.setVisibility(View.GONE);
        }
    };
    public WindowManager windowManager;
    public View chatHeadView;
    public View removeTargetView;
    public View bubbleView;
    public int initialTouchX;
    public int initialTouchY;
    public int initialX;
    public int initialY;
    public Point screenSize = new Point();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getSize(screenSize);
        LayoutInflater inflater = LayoutInflater.from(this);

        removeTargetView = inflater.inflate(R.layout.chat_head_remove, null);
        removeTargetImage = removeTargetView.findViewById(R.id.remove_img);
        removeTargetView.setVisibility(View.GONE);
        windowManager.addView(removeTargetView, windowParams());

        chatHeadView = inflater.inflate(R.layout.chat_head, null);
        chatHeadImage = chatHeadView.findViewById(R.id.chat_head_img);
        bubbleView = chatHeadView.findViewById(R.id.bubble);
        chatHeadView.setOnTouchListener(new ChatHeadTouchListener(this));
        WindowManager.LayoutParams params = windowParams();
        params.y = screenSize.y / 4;
        windowManager.addView(chatHeadView, params);
    }

    private WindowManager.LayoutParams windowParams() {
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.LEFT;
        return params;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            chatHeadImage.setImageResource(iconOf(intent.getStringExtra("social_type")));
            ((TextView) chatHeadView.findViewById(R.id.bubble_sender)).setText(intent.getStringExtra("sender"));
            ((TextView) chatHeadView.findViewById(R.id.bubble_message)).setText(intent.getStringExtra("message"));
            bubbleView.setVisibility(View.VISIBLE);
            bubbleHandler.removeCallbacks(hideBubble);
            bubbleHandler.postDelayed(hideBubble, BUBBLE_MILLIS);
        }
        return START_NOT_STICKY;
    }

    private static int iconOf(String socialType) {
        switch (String.valueOf(socialType)) {
            case "w": return R.drawable.b_whatsapp;
            case "v": return R.drawable.b_viber;
            case "i": return R.drawable.b_instagram;
            case "imo": return R.drawable.b_imo;
            case "t": return R.drawable.b_telegram;
            case "kt": return R.drawable.b_talk;
            case "vk": return R.drawable.b_vk;
            case "l": return R.drawable.b_line;
            default: return R.drawable.b_messenger;
        }
    }

    /**
     * The status bar's height in pixels, 0 where the system names none.
     */
    public int getStatusBarHeight() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * A tap on the head opens the main screen.
     */
    public void onChatHeadClick(View view) {
        startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * After a drag that ended at x, slides the head to the nearer side of the screen.
     */
    public void slideToEdge(int x) {
        if (x + chatHeadView.getWidth() / 2 <= screenSize.x / 2) {
            new ChatHeadSlideLeftTimer(this, SLIDE_MILLIS, 5, x).start();
        } else {
            new ChatHeadSlideRightTimer(this, SLIDE_MILLIS, 5, x - (screenSize.x - chatHeadView.getWidth())).start();
        }
    }

    /**
     * The slide's offset from its end after step of 100 steps: the whole distance at step 0, none
     * at step 100.
     */
    public long slideOffset(long step, int distance) {
        return distance * (100 - step) / 100;
    }

    /**
     * The long press has begun: the remove target stands at the bottom centre of the screen.
     */
    public void onChatHeadLongPress() {
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) removeTargetView.getLayoutParams();
        params.x = (screenSize.x - removeTargetView.getWidth()) / 2;
        params.y = screenSize.y - (removeTargetView.getHeight() + getStatusBarHeight());
        windowManager.updateViewLayout(removeTargetView, params);
    }

    @Override
    public void onDestroy() {
        bubbleHandler.removeCallbacks(hideBubble);
        windowManager.removeView(chatHeadView);
        windowManager.removeView(removeTargetView);
        super.onDestroy();
    }
}
