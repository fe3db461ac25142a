// Stand-in for androidx.appcompat AppCompatDelegate: hands the toolbar to its activity.
package androidx.appcompat.app;

import androidx.appcompat.widget.Toolbar;

public class AppCompatDelegate {
    final AppCompatActivity activity;

    AppCompatDelegate(AppCompatActivity activity) {
        this.activity = activity;
    }

    public void setSupportActionBar(Toolbar toolbar) {
        activity.setSupportActionBar(toolbar);
    }
}
