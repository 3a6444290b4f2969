// Replacement of the tool's activity object: the activity's BALayout.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

public class ActivityWrapper extends PanelWrapper {
    public ActivityWrapper(BA ba, String name) {
        reinitializeForShell(ba, name);
    }

    public void reinitializeForShell(BA ba, String name) {
        setEvents(ba, name);
        setObject(ba.vg);
    }

    public void Finish() {
        ba.activity.finish();
    }
}
