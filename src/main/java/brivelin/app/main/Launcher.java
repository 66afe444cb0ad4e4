/*
 * Shows a splash layout with the system UI hidden, and runs launchRunnable on the main thread 1500
 * ms after each resume.
 */
package brivelin.app.main;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class Launcher extends androidx.appcompat.app.AppCompatActivity {
    public final long delayMillis =  1500;
    public Handler handler;
    public final androidx.fragment.app.k_2 launchRunnable = new androidx.fragment.app.k_2(
            27, Launcher.this);
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launcher);
        // Initialize the handler
        handler = new Handler(Looper.getMainLooper());
        SystemUiHelper.hideSystemUi(Launcher.this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Start the delayed execution
        handler.removeCallbacks(launchRunnable);
        // Removing the callback first leaves only one pending post, even after repeated resumes.
        handler.postDelayed(launchRunnable, delayMillis);
    }

    /**
     * Cancelling on pause means that leaving before the delay ends stops the launch, and the next
     * resume posts it again.
     */
    @Override
    public final void onPause() {
        // Clean up the handler
        handler.removeCallbacks(launchRunnable);
        super.onPause();
    }
}
