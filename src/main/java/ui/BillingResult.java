package ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base activity of the app's screens (downloads, received files, notification trampoline).
 */
public class BillingResult extends AppCompatActivity {
}
