package social.hideview.noseen;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Asks whether to leave the app: Yes leaves it, No returns to the main screen.
 */
public class ExitActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
    }

    public void yesClick(View v) {
        finishAffinity();
    }

    public void noClick(View v) {
        finish();
    }
}
