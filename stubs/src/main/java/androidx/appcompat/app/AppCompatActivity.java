// Stand-in for androidx.appcompat.app.AppCompatActivity: the app's base activity, a FragmentActivity with the framework window.
package androidx.appcompat.app;

import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
}
