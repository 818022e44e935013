package app.update.core.result;

import android.content.Intent;

/**
 * Told the result of an activity started through ResultDispatcherFragment.
 */
public interface ActivityResultCallback {
    /**
     * No result code is passed; data may be null when the activity returned none.
     */
    void onActivityResult(int requestCode, Intent data);
}
