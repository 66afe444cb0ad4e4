/*
 * Declares a hook that receives a Bundle together with a string.
 */
package callbacks;

import android.os.Bundle;

public interface EventCallback {
    void onEvent(Bundle bundle, String str);
}
