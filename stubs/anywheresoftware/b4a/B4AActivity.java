// Replacement of the tool's activity interface: what an activity compiled by the tool offers the runtime.
package anywheresoftware.b4a;

public interface B4AActivity {
    void addMenuItem(B4AMenuItem item);
}
