// Replacement of the tool's panel: a BALayout, or a laid-out group; AddView places a child, LoadLayout inflates a layout.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class PanelWrapper extends ViewWrapper<ViewGroup> {
    @Override
    protected ViewGroup create(Context context) {
        return new BALayout(context);
    }

    public void AddView(View view, int left, int top, int width, int height) {
        getObject().addView(view, new BALayout.LayoutParams(left, top, width, height));
    }

    public void setPadding(int[] padding) {
        getObject().setPadding(padding[0], padding[1], padding[2], padding[3]);
    }

    /**
     * Inflates res/layout/name.xml to fill the panel; each view tagged NAME goes to the field _name of the
     * activity, and its clicks raise name_click.
     */
    public void LoadLayout(String name, BA ba) throws Exception {
        Context c = ba.context;
        // The layout comes from Android's XML resources here, whereas the tool's LoadLayout reads
        // its own designer layout files.
        View root = LayoutInflater.from(c).inflate(c.getResources().getIdentifier(name, "layout", c.getPackageName()),
                getObject(), false);
        AddView(root, 0, 0, -1, -1);
        bind(root, ba);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static void bind(View view, BA ba) throws Exception {
        if (view.getTag() instanceof String) {
            String name = ((String) view.getTag()).toLowerCase(BA.cul);
            ViewWrapper w = (ViewWrapper) ba.activity.getClass().getField("_" + name).get(ba.activity);
            w.setObject(view);
            w.setEvents(ba, name);
            w.setClick();
        }
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                bind(((ViewGroup) view).getChildAt(i), ba);
    }
}
