// Replacement of the sliding menu library: a left menu panel laid over the activity's content; a rightward swipe
// that starts within the touch margin of the left edge opens it.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import anywheresoftware.b4a.BA;

public class SlidingMenuWrapper {
    public static final int LEFT = 0;
    private SlidingMenu frame;
    private final PanelWrapper menu = new PanelWrapper();

    /** Holds the activity's content and, over it, the menu. */
    public static class SlidingMenu extends FrameLayout {
        private final PanelWrapper menu;
        private int margin;
        private float downX = -1;

        SlidingMenu(Context context, PanelWrapper menu) {
            super(context);
            this.menu = menu;
        }

        public void setTouchmodeMarginThreshold(int margin) {
            this.margin = margin;
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent e) {
            if (e.getAction() == MotionEvent.ACTION_DOWN)
                downX = !menu.getVisible() && e.getX() <= margin ? e.getX() : -1;
            else if (e.getAction() == MotionEvent.ACTION_MOVE && downX >= 0 && e.getX() - downX > 30) {
                downX = -1;
                menu.setVisible(true);
                return true;
            }
            return false;
        }
    }

    public boolean IsInitialized() {
        return frame != null;
    }

    public void Initialize(BA ba, String eventName) {
        menu.Initialize(ba, eventName);
        frame = new SlidingMenu(ba.context, menu);
        ViewGroup content = (ViewGroup) ba.vg.getParent();
        content.removeView(ba.vg);
        frame.addView(ba.vg);
        frame.addView(menu.getObject(), new FrameLayout.LayoutParams(ba.vg.getLayoutParams().width,
                ba.vg.getLayoutParams().height));
        content.addView(frame);
        menu.setColor(0xFFFFFFFF);
        menu.setVisible(false);
    }

    public SlidingMenu getObject() {
        return frame;
    }

    public PanelWrapper getMenu() {
        return menu;
    }

    /** The menu is as wide as the activity less this offset, until its width is set. */
    public void setBehindOffset(int offset) {
        menu.setWidth(frame.getChildAt(0).getLayoutParams().width - offset);
    }

    public void setMode(int mode) {
        // Only the left menu is used.
    }

    public void ShowMenu() {
        menu.setVisible(true);
    }

    public void HideMenus() {
        menu.setColor(0xFFFFFFFF);
        menu.setVisible(false);
    }

    public boolean getVisible() {
        return menu.getVisible();
    }
}
