// Replacement of the tool's colour constants (Android's values).
package anywheresoftware.b4a.keywords.constants;

import android.graphics.Color;

public class Colors {
    public static final int White = Color.WHITE, Gray = Color.GRAY, DarkGray = Color.DKGRAY, Blue = Color.BLUE;

    public static int RGB(int r, int g, int b) {
        return Color.rgb(r, g, b);
    }
}
