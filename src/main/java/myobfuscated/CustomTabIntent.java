package myobfuscated;

import android.content.Intent;

/** A custom tab's intent (the session is not used). */
public class CustomTabIntent {
    public Intent intent;

    public CustomTabIntent(Intent intent, Object session) {
        this.intent = intent;
    }
}
