package app.update.core.result;

import android.app.Fragment;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * Headless fragment that starts activities for a result and hands each result to the callback
 * registered under its request code (once).
 */
public class ResultDispatcherFragment extends Fragment {
    public final Map<Integer, ActivityResultCallback> callbacks = new HashMap<>();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // remove rather than get, so each callback fires at most once and a result with no
        // registered callback is dropped.
        ActivityResultCallback callback = callbacks.remove(requestCode);
        if (callback != null) callback.onActivityResult(requestCode, data);
    }
}
