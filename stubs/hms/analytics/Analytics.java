// Stand-in for the analytics SDK: nothing is collected or sent; starting it is logged.
package hms.analytics;

import anywheresoftware.b4a.BA;

public class Analytics {
    public static void initAnalytics(BA ba) {
        BA.LogInfo("Analytics stand-in started: nothing is collected.");
    }
}
