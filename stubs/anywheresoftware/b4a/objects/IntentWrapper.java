// Replacement of the tool's intent wrapper.
package anywheresoftware.b4a.objects;

import android.content.Intent;
import android.net.Uri;

public class IntentWrapper {
    private Intent intent;

    public void Initialize(String action, String uri) {
        intent = new Intent(action, uri.isEmpty() ? null : Uri.parse(uri));
    }

    public boolean IsInitialized() {
        return intent != null;
    }

    public Intent getObject() {
        return intent;
    }

    public void setObject(Intent intent) {
        this.intent = intent;
    }

    public void PutExtra(String name, String value) {
        intent.putExtra(name, value);
    }

    public void SetType(String type) {
        intent.setType(type);
    }

    public void WrapAsIntentChooser(String title) {
        intent = Intent.createChooser(intent, title);
    }
}
