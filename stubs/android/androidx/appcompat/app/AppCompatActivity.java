// Stand-in for androidx.appcompat AppCompatActivity: the support action bar is the platform one set from a Toolbar.
package androidx.appcompat.app;

import android.app.Activity;
import androidx.appcompat.widget.Toolbar;

public class AppCompatActivity extends Activity {

    public AppCompatDelegate getDelegate() {
        return new AppCompatDelegate(this);
    }

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public ActionBar getSupportActionBar() {
        android.app.ActionBar bar = getActionBar();
        return bar == null ? null : new ActionBar(bar);
    }

    // The up arrow (android.R.id.home with home-as-up shown) that onOptionsItemSelected leaves unhandled.
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    public boolean onNavigateUp() {
        return onSupportNavigateUp();
    }
}
