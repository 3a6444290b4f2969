// Replacement of the tool's view wrapper: holds a view; its place and size are its layout parameters.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class ViewWrapper<T extends View> {
    public static int lastId;
    protected BA ba;
    protected String eventName;
    private T view;

    public T getObject() {
        return view;
    }

    public void setObject(T view) {
        this.view = view;
    }

    public boolean IsInitialized() {
        return view != null;
    }

    public void Initialize(BA ba, String eventName) {
        setEvents(ba, eventName);
        view = create(ba.context);
        setClick();
    }

    /**
     * Wrappers without an override, such as ButtonWrapper, make Initialize throw here, unlike the
     * real ones, which create their view.
     */
    protected T create(Context context) {
        throw new UnsupportedOperationException();
    }

    void setEvents(BA ba, String eventName) {
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul);
    }

    /** Click raises eventName_click, when that sub exists. */
    void setClick() {
        if (ba.subExists(eventName + "_click"))
            view.setOnClickListener(v -> ba.raiseEvent(this, eventName + "_click"));
    }

    private BALayout.LayoutParams place() {
        ViewGroup.LayoutParams p = view.getLayoutParams();
        return p instanceof BALayout.LayoutParams ? (BALayout.LayoutParams) p : null;
    }

    private ViewGroup.LayoutParams params() {
        if (view.getLayoutParams() == null)
            view.setLayoutParams(new BALayout.LayoutParams(0, 0, -1, -1));
        return view.getLayoutParams();
    }

    public int getLeft() {
        return place() == null ? 0 : place().left;
    }

    public void setLeft(int left) {
        ((BALayout.LayoutParams) params()).left = left;
        view.requestLayout();
    }

    public int getTop() {
        return place() == null ? 0 : place().top;
    }

    public void setTop(int top) {
        ((BALayout.LayoutParams) params()).top = top;
        view.requestLayout();
    }

    public int getWidth() {
        return params().width;
    }

    public void setWidth(int width) {
        params().width = width;
        view.requestLayout();
    }

    public int getHeight() {
        return params().height;
    }

    public void setHeight(int height) {
        params().height = height;
        view.requestLayout();
    }

    public void setColor(int color) {
        view.setBackgroundColor(color);
    }

    public boolean getVisible() {
        return view.getVisibility() == View.VISIBLE;
    }

    public void setVisible(boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void BringToFront() {
        view.bringToFront();
    }

    public void RemoveView() {
        if (view.getParent() != null)
            ((ViewGroup) view.getParent()).removeView(view);
    }

    public void setElevation(float elevation) {
        view.setElevation(elevation);
    }
}
