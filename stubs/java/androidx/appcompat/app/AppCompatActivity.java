// Stand-in for androidx.appcompat.app.AppCompatActivity (AndroidX is not served on Maven Central).
// The app's themes are the platform's own, so nothing beyond FragmentActivity is needed.
package androidx.appcompat.app;

import androidx.fragment.app.FragmentActivity;

/**
 * Unlike AppCompat, this adds nothing: there is no support action bar or delegate.
 */
public class AppCompatActivity extends FragmentActivity {
}
