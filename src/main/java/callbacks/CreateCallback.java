/*
 * Declares a single hook taking a Bundle; CallbackHandler implements it to log an event.
 */
package callbacks;

import android.os.Bundle;

public interface CreateCallback {
    void onCreate(Bundle bundle);
}
