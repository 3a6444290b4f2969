/*
 * Runs a first-aid reader app on a single activity. The activity forwards its Android lifecycle
 * callbacks to the B4A runtime (processBA and activityBA), which dispatches them to the static
 * underscore-prefixed event subs in this class. Creation waits until the root layout has a
 * measured size. Then process globals, activity globals and _activity_create run in that order,
 * building a sliding side menu of topics over a full-screen WebView that shows HTML pages from
 * assets. Menu clicks go through a resumable state machine that loads pages, opens other apps or
 * store pages, shows a donation dialog, or gates two sections behind a rewarded video or an in-app
 * purchase. The static flags adStatus, unlockA and unlockB are read and written by the ad and
 * billing callbacks, which then rebuild the menu.
 */
package syrovia.primeros_auxilios.english;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.admobwrapper.AdViewWrapper;
import anywheresoftware.b4a.agraham.dialogs.InputDialog;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.inappbilling3.BillingManager3;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.SlidingMenuWrapper;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.WebViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.PackageManagerWrapper;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.randomaccessfile.RandomAccessFile;
import anywheresoftware.b4j.object.JavaObject;

import hms.analytics.Analytics;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

import uk.co.martinpearman.b4a.webviewextras.WebViewExtras;

/**
 * Implements B4AActivity so the runtime can add menu items and raise events on this activity. All
 * UI state reached by the static subs belongs to whichever instance is in mostCurrent.
 */
public class main extends Activity implements B4AActivity {
    /**
     * The instance that is being created or is resumed. onCreate and onResume set it and onPause
     * clears it. The static subs reach every view through it, so they assume it is non-null while
     * they run.
     */
    public static main mostCurrent;
    /**
     * Becomes true once WaitForLayout sees a non-zero layout width. Every onCreate resets it to
     * false so the wait starts again.
     */
    static boolean afterFirstLayout;
    /**
     * Passed to activity_create as the first-time flag, then cleared. It stays false for later
     * activity instances in the same process.
     */
    static boolean isFirst = true;
    /**
     * Makes initializeProcessGlobals run its body at most once per process.
     */
    private static boolean processGlobalsRun = false;
    BALayout layout;
    /**
     * Process-wide runtime context, created by the first onCreate in the process. Later instances
     * reuse it, so it outlives activity recreation.
     */
    public static BA processBA;
    /**
     * Per-instance runtime context bound to the layout. It stays null until afterFirstLayout, and
     * onResume uses that null to tell a create in progress from a plain resume.
     */
    BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
    public static final boolean fullScreen = false;
    public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing. The next onCreate finishes it,
     * so two instances of this activity never stay alive together.
     */
    public static WeakReference<Activity> previousOne;
    public static Timer tmr = null;
    public static BillingManager3 billing = null;
    public static String publicKey = "";
    /**
     * Ad mode. "1" is set on the first create and "0" is set when a no-ads purchase is found or
     * completed. Every ad path checks for "0", so any other value keeps ads on.
     */
    public static String adStatus = "";
    public static boolean internetOn = false;
    /**
     * Set to 1 by _history_back. The next back key then navigates the WebView back instead of
     * opening the menu, and clears it again.
     */
    public static int backPending = 0;
    public static RuntimePermissions permissions = null;
    public static Analytics analytics = null;
    public static String dataDir = "";
    /**
     * True only after the user chose to watch a video. _adrew_receivead shows the loaded rewarded
     * ad only while this is set, then clears it.
     */
    public static boolean showRewardedAd = false;
    /**
     * Counts rewarded-ad reload attempts after load failures. It is capped at 15 in
     * _adrew_failedtoreceivead and reset only by _globals.
     */
    public static int rewardRetries = 0;
    public static int menuOffset = 0;
    /**
     * Lock state of the first-aid-kit section. 0 means locked and 1 means unlocked, by its marker
     * file or by a purchase. 5 means a rewarded unlock is pending, so _adrew_rewarded knows which
     * marker file to write. unlockB follows the same rules for the earthquake section.
     */
    public static int unlockA = 0;
    public static int unlockB = 0;

    /**
     * The instance fields from here on are replaced with fresh wrappers by _globals each time an
     * activity instance is created.
     */
    public Common __c = null;
    public ScrollViewWrapper menuScroll = null;
    public ColorDrawable whiteDrawable = null;
    public Phone phone = null;
    public AdViewWrapper bannerAd = null;
    public AdViewWrapper.InterstitialAdWrapper interstitialAd = null;
    public AdViewWrapper.RewardedVideoAdWrapper rewardedAd = null;
    public httpjob httpJob = null;
    public PackageManagerWrapper packageManager = null;
    public SlidingMenuWrapper slidingMenu = null;
    public List menuItemsList = null;
    public WebViewWrapper webView = null;
    public WebViewExtras webViewExtras = null;
    public ImageViewWrapper headerImage = null;
    public ListViewWrapper menuList = null;
    public StringUtils stringUtils = null;
    public ButtonWrapper _d1 = null;
    public ButtonWrapper _d4 = null;
    public ButtonWrapper _d3 = null;
    public ButtonWrapper _dp = null;
    public LabelWrapper _ppicon = null;
    /**
     * Dialog opened from the Donate menu row. The _d1, _d3, _d4 and _dp click subs close it before
     * acting.
     */
    public InputDialog.CustomLayoutDialog donationDialog = null;
    /**
     * Holds only a typeface for _makeiconbitmap. It is re-initialized on every call and never
     * added to a layout.
     */
    public LabelWrapper iconLabel = null;
    public ScrollViewWrapper _scrollview1 = null;
    public errorplay errorPlay = null;
    public httputils2service httpUtils = null;
    /**
     * Caches whether an activity_keypress sub exists. It is looked up on the first key event and
     * reused afterwards, and onKeyUpSubExist does the same for activity_keyup.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;

    /**
     * Runs the process-global initializers of this activity and the two other modules in a fixed
     * order. The flag is set before the calls, so a failure is not retried on the next create.
     * Checked exceptions are rethrown unchecked and end the create.
     */
    public static void initializeProcessGlobals() {
        if (processGlobalsRun == false) {
            processGlobalsRun = true;
            try {
                main._process_globals();
                errorplay._process_globals();
                httputils2service._process_globals();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    @Override
    public void onCreate(Bundle _savedInstanceState) {
        super.onCreate(_savedInstanceState);
        mostCurrent = this;
        // The first creation in the process builds processBA, loads the hook subs and records the
        // display density. A later creation instead finishes any stale paused instance still held
        // in previousOne.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "syrovia.primeros_auxilios.english", "syrovia.primeros_auxilios.english.main");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
        } else if (previousOne != null) {
            Activity p = previousOne.get();
            if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
                p.finish();
            }
        }
        // Kept paused until afterFirstLayout clears it, so the runtime treats the activity as not
        // ready while the layout is still being measured.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        if (!includeTitle) {
            // requestFeature must run before setContentView, or Android rejects it. That is why it
            // comes before the layout is set.
            this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        // Drops the previous instance's activity context from the shared process context until
        // afterFirstLayout installs the new one.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout wait is posted here only when the starter helper returns true. Either way wl
        // is handed to the helper.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, true))
            BA.handler.postDelayed(wl, 5);
    }

    /**
     * Polls every 5 ms until the root layout has a width. It then pins the layout params to the
     * measured size, so later reads of activity width and height, such as the menu offset in
     * _activity_create, get real pixel values.
     */
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            // Stops polling if the layout was already handled or the activity paused before being
            // measured.
            if (afterFirstLayout || mostCurrent == null)
                return;
            // A width of 0 means no measure pass has happened yet, so the check runs again after 5
            // ms.
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }

    /**
     * Finishes creation once sizes are known. It builds activityBA and the activity wrapper, runs
     * the global initializers, raises activity_create and then activity_resume. It also refreshes
     * the options menu so items added during create appear.
     */
    private void afterFirstLayout() {
        // An older instance whose layout finished late must not build UI, because a newer instance
        // is already current.
        if (this != mostCurrent)
            return;
        // The activity context is created here and not in onCreate because views added by the subs
        // need a layout with known size.
        activityBA = new BA(this, layout, processBA, "syrovia.primeros_auxilios.english", "syrovia.primeros_auxilios.english.main");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Restarts the runtime's view id counter for this new view tree.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // Only in the runtime's shell mode are the SHELL and CREATE events raised and the wrapper
        // rebound. Normal runs skip this block.
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst)
                processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "syrovia.primeros_auxilios.english.main", processBA, activityBA, _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals must exist before _globals and activity_create, because activity_create
        // uses billing, tmr and permissions, which are created there.
        initializeProcessGlobals();
        initializeGlobals();

        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        // Cleared right after the first activity_create, so recreated instances receive false.
        isFirst = false;
        // activity_create can pause or replace the activity. In that case resume is not raised for
        // this stale instance.
        if (this != mostCurrent)
            return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // The options menu is invalidated through reflection on API 11 and above, so menus built
        // before create finished are rebuilt with the new items.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            try {
                Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stores menu items requested by the runtime during create. onCreateOptionsMenu turns them
     * into real menu entries.
     */
    @Override
    public void addMenuItem(B4AMenuItem item) {
        if (menuItems == null)
            menuItems = new ArrayList<B4AMenuItem>();
        menuItems.add(item);
    }

    /**
     * Builds the options menu. It first lets a hook take over, then adds each stored item with its
     * icon, optional action-bar placement and a click listener.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            // The home button is enabled only when an activity_actionbarhomeclick sub exists. The
            // action bar is reached by reflection.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                        getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A true result from the hook means it built the menu itself, so the stored items are not
        // added.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
        if (menuItems == null)
            return false;
        // With no stored items, returning false above shows no menu. Each item here becomes one
        // menu entry.
        for (final B4AMenuItem bmi : menuItems) {
            MenuItem mi = menu.add(bmi.title);
            if (bmi.drawable != null)
                mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                try {
                    if (bmi.addToBar) {
                        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Event names are lowercased, so a click raises "<name>_click" in the form the
            // runtime's sub lookup uses.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home icon click goes to the activity_actionbarhomeclick sub. Every other item falls
        // through to Android's default handling.
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        } else
            return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        processBA.runHook("onstart", this, null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        processBA.runHook("onstop", this, null);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The focus event is raised only when its sub exists, which skips runtime dispatch for
        // every focus change otherwise.
        if (processBA.subExists("activity_windowfocuschanged"))
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }

    public static Class<?> getObject() {
        return main.class;
    }

    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    /**
     * Routes key presses to activity_keypress when that sub exists. The sub's true or null result
     * consumes the key. Otherwise Android's default handling runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
            // On API 18 and above the back key is posted and consumed at once. The deferred
            // handler then decides whether to navigate, show the menu or finish.
            if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                HandleKeyDelayed hke = new HandleKeyDelayed();
                hke.kc = keyCode;
                BA.handler.post(hke);
                return true;
            } else {
                // Other keys are handled synchronously, so a false result from the sub can still
                // reach super.onKeyDown. For example, a volume key makes _activity_keypress return
                // false, runDirectly returns false, and the system adjusts the volume.
                boolean res = new HandleKeyDelayed().runDirectly(keyCode);
                if (res)
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private class HandleKeyDelayed implements Runnable {
        int kc;

        @Override
        public void run() {
            runDirectly(kc);
        }

        /**
         * Raises activity_keypress and returns whether the key was consumed. It finishes the
         * activity itself when the sub declines the back key.
         */
        public boolean runDirectly(int keyCode) {
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            // A null result, such as from a sub that returned nothing, counts as consumed, the
            // same as true.
            if (res == null || res == true) {
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
        if (onKeyUpSubExist == null)
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        // Follows the same rule as onKeyDown: a null or true result from activity_keyup consumes
        // the key.
        if (onKeyUpSubExist) {
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (res == null || res == true)
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the newest intent and not the one that started the
        // activity.
        this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
    }

    /**
     * Raises activity_pause and then marks the runtime paused. It clears mostCurrent and keeps a
     * weak reference when the activity is only backgrounded.
     */
    @Override
    public void onPause() {
        super.onPause();
        // When paused before afterFirstLayout built the wrapper, there is nothing to report to the
        // subs.
        if (_activity == null)
            return;
        if (this != mostCurrent)
            return;
        Msgbox.dismiss(true);
        BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        // The pause event carries whether the activity is finishing, which the runtime reports as
        // user-closed.
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        processBA.setActivityPaused(true);
        // After this, the static subs and isAnyActivityVisible see no visible main activity until
        // onResume.
        mostCurrent = null;
        // Only an instance that is not finishing is remembered, so the next onCreate can finish it
        // if Android creates a new one.
        if (!activityBA.activity.isFinishing())
            previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the reference so a destroyed instance is not finished again on the next create.
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }

    /**
     * Marks this instance current. It posts activity_resume when creation has already completed,
     * and afterFirstLayout raises resume itself otherwise.
     */
    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
            // Posted and not run inline, so resume reaches the subs after the current lifecycle
            // callback returns.
            ResumeMessage rm = new ResumeMessage(mostCurrent);
            BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
    }

    /**
     * Deferred resume that checks, when it runs, that its activity is still the current one. The
     * weak reference keeps a pending message from holding a finished activity in memory.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<Activity>(activity);
        }

        @Override
        public void run() {
            main mc = mostCurrent;
            // Drops the resume if the activity paused or another instance became current between
            // posting and running.
            if (mc == null || mc != activity.get())
                return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
            // Checks again after logging, matching the create path.
            if (mc != mostCurrent)
                return;
            processBA.raiseEvent(mc._activity, "activity_resume", (Object[]) null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The runtime first routes the result to whatever started the intent. The hook then sees
        // the request and result codes.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
    }

    /**
     * Raises the globals event, which runs _globals to create fresh view wrappers for this
     * instance.
     */
    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    /**
     * Raises one activity_permissionresult event per requested permission. permissions and
     * grantResults are parallel arrays of the same length.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        for (int i = 0; i < permissions.length; i++) {
            Object[] o;
            // Any result other than PERMISSION_GRANTED, such as denied, is reported as false.
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED)
                o = new Object[] {permissions[i], true};
            else
                o = new Object[] {permissions[i], false};
            // Events are queued through the runtime, not called directly, so each lands in
            // _activity_permissionresult in order.
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, o);
        }
    }

    /**
     * True when this activity or the errorplay activity has a current instance, meaning it sits
     * between resume and pause.
     */
    public static boolean isAnyActivityVisible() {
        boolean vis = false;
        vis = vis | (main.mostCurrent != null);
        vis = vis | (errorplay.mostCurrent != null);
        return vis;
    }

    /**
     * Builds the UI and starts background checks. Its steps are analytics, installer check,
     * billing init, unlock restore, sliding menu, topic list, WebView, interstitial preload and a
     * connectivity request. activityBA and the layout size are already set when it runs.
     */
    public static String _activity_create(boolean _firsttime) throws Exception {
        // Analytics is started before anything else in the create.
        Analytics.initAnalytics(processBA);
        // A JavaObject bound to the context runs verifyInstallerId by name through reflection. The
        // result is only logged, and nothing below branches on it.
        JavaObject _ji = new JavaObject();
        Reflection _ref = new Reflection();
        _ji.InitializeContext(processBA);
        boolean _valid = BA.ObjectToBoolean(_ji.RunMethod("verifyInstallerId", new Object[]{_ref.GetContext(processBA)}));
        Common.LogImpl("", "Instalador: " + BA.ObjectToString(_valid), 0);
        if (!_valid) {
            Common.LogImpl("", "No de Google Play", 0);
        }
        // Ads are switched on once per process. Later purchase callbacks may set "0", and because
        // the field is static that value survives activity recreation.
        if (_firsttime) {
            adStatus = "1";
        }
        // Billing results come back through the _manager_ subs, named after the "manager" event
        // prefix, and debug logging is on for every billing call.
        billing.Initialize(processBA, "manager", publicKey);
        billing.setDebugLogging(true);
        // Unlock state persists only as the presence of two marker files in the data directory.
        // Their contents are never read, and _globals has reset both flags to 0 just before this
        // runs.
        dataDir = _datadir();
        if (File.Exists(dataDir, "dataa.txt")) {
            unlockA = 1;
        }
        if (File.Exists(dataDir, "datab.txt")) {
            unlockB = 1;
        }
        // The menu is built only if _globals' fresh wrapper has not been initialized yet.
        if (!mostCurrent.slidingMenu.IsInitialized()) {
            mostCurrent.slidingMenu.Initialize(mostCurrent.activityBA, "");
        }
        // The behind offset leaves exactly 300 dip of menu visible. For example, a 1080 px wide
        // screen at density 3 gives 1080 − 900 = 180 px of content still showing beside the open
        // menu.
        menuOffset = mostCurrent._activity.getWidth() - Common.DipToCurrent(300);
        mostCurrent.slidingMenu.setBehindOffset(menuOffset);
        mostCurrent.slidingMenu.setMode(SlidingMenuWrapper.LEFT);
        mostCurrent.slidingMenu.getMenu().setElevation(Common.DipToCurrent(20));
        mostCurrent.slidingMenu.getMenu().setWidth(Common.DipToCurrent(300));
        JavaObject _menuobject = new JavaObject();
        _menuobject.setObject(mostCurrent.slidingMenu.getObject());
        // The protected method setTouchmodeMarginThreshold is reached through JavaObject. It lets
        // a swipe starting anywhere in the left half of the screen open the menu.
        _menuobject.RunMethod("setTouchmodeMarginThreshold", new Object[]{Common.PerXToCurrent(50.0F, mostCurrent.activityBA)});
        // Topic rows use a blue background and the white drawable backs the two-line rows. The
        // same white drawable object is reused for every two-line row.
        ColorDrawable _bluedrawable = new ColorDrawable();
        _bluedrawable.Initialize(Colors.RGB(0, 77, 153), 0);
        mostCurrent.whiteDrawable.Initialize(Colors.White, 0);
        // The list raises its events with prefix "lv1", so clicks arrive in _lv1_itemclick.
        mostCurrent.menuList.Initialize(mostCurrent.activityBA, "lv1");
        mostCurrent.menuList.getSingleLineLayout().Background = _bluedrawable.getObject();
        // Single-line topic labels are indented 15 dip.
        mostCurrent.menuList.getSingleLineLayout().Label.setLeft(Common.DipToCurrent(15));
        mostCurrent.menuList.getTwoLinesAndBitmap().Background = mostCurrent.whiteDrawable.getObject();
        mostCurrent.menuList.getSingleLineLayout().Label.setTextSize(16.0F);
        mostCurrent.menuList.getTwoLinesAndBitmap().ImageView.setTop(Common.DipToCurrent(8));
        mostCurrent.menuList.getTwoLinesAndBitmap().ImageView.setHeight(Common.DipToCurrent(32));
        mostCurrent.menuList.getTwoLinesAndBitmap().ImageView.setWidth(Common.DipToCurrent(32));
        mostCurrent.menuList.getTwoLinesAndBitmap().Label.setTextSize(16.0F);
        mostCurrent.menuList.getTwoLinesAndBitmap().SecondLabel.setTextSize(12.0F);
        // In two-line rows the 32 dip icon sits at the left and both labels start at 44 dip, clear
        // of it.
        mostCurrent.menuList.getTwoLinesAndBitmap().Label.setLeft(Common.DipToCurrent(44));
        mostCurrent.menuList.getTwoLinesAndBitmap().SecondLabel.setLeft(Common.DipToCurrent(44));
        // The title sits 4 dip above the row top and the subtitle at 27 dip, so both fit in the 50
        // dip row height set next.
        mostCurrent.menuList.getTwoLinesAndBitmap().Label.setTop(-Common.DipToCurrent(4));
        mostCurrent.menuList.getTwoLinesAndBitmap().SecondLabel.setTop(Common.DipToCurrent(27));
        mostCurrent.menuList.getTwoLinesAndBitmap().setItemHeight(Common.DipToCurrent(50));
        mostCurrent.menuList.getTwoLinesAndBitmap().Label.setTextColor(Colors.DarkGray);
        mostCurrent.menuList.getTwoLinesAndBitmap().SecondLabel.setTextColor(Colors.Gray);
        // The order of these twelve keys is relied on. _populatemenu reads them by index 0 to 11,
        // and _lv1_itemclick uses each key as the name of an asset page, "<key>.html".
        if (!mostCurrent.menuItemsList.IsInitialized()) {
            mostCurrent.menuItemsList.Initialize();
        }
        mostCurrent.menuItemsList.AddAll(Common.ArrayToList(new String[]{"asfixia", "desmayo", "deshidratacion",
                "envenenamiento", "fracturas", "hemorragia", "mordeduras", "quemaduras", "reanimacion", "terremoto",
                "glosario", "botiquin"}));
        // The header image is added at full menu size and then shrunk to an 86 dip strip. The
        // scroll view below starts at that same 86 dip.
        if (!mostCurrent.headerImage.IsInitialized()) {
            mostCurrent.headerImage.Initialize(mostCurrent.activityBA, "headermenu");
        }
        // header.png is loaded from the assets folder and stretched to fill the image view.
        mostCurrent.headerImage.setBitmap(Common.LoadBitmap(File.getDirAssets(), "header.png").getObject());
        mostCurrent.headerImage.setGravity(Gravity.FILL);
        mostCurrent.slidingMenu.getMenu().AddView(mostCurrent.headerImage.getObject(), 0, 0,
                mostCurrent.slidingMenu.getMenu().getWidth(), mostCurrent.slidingMenu.getMenu().getHeight());
        mostCurrent.headerImage.setHeight(Common.DipToCurrent(86));
        mostCurrent.headerImage.setWidth(mostCurrent.slidingMenu.getMenu().getWidth());
        mostCurrent.menuList.setColor(Colors.White);
        // The scroll view fills the height below the header.
        mostCurrent.menuScroll.Initialize(mostCurrent.activityBA, mostCurrent._activity.getHeight() - Common.DipToCurrent(86));
        mostCurrent.slidingMenu.getMenu().AddView(mostCurrent.menuScroll.getObject(), 0, Common.DipToCurrent(86),
                mostCurrent.slidingMenu.getMenu().getWidth(), Common.PerYToCurrent(100.0F, mostCurrent.activityBA));
        mostCurrent.menuScroll.getPanel().AddView(mostCurrent.menuList.getObject(), 0, 0,
                mostCurrent.menuScroll.getWidth(), mostCurrent.menuScroll.getHeight());
        // The list height also leaves 50 dip at the bottom for the banner ad. For example, a 2000
        // px tall screen at density 3 gives 2000 − 258 − 150 = 1592 px.
        mostCurrent.menuList.setHeight(mostCurrent._activity.getHeight() - Common.DipToCurrent(86) - Common.DipToCurrent(50));
        // Rows are added only after the item layouts are styled, so every row uses those layouts.
        _populatemenu();
        mostCurrent.webView.Initialize(mostCurrent.activityBA, "mainweb");
        mostCurrent.webView.setJavaScriptEnabled(true);
        // The JavaScript interface makes the activity's subs callable from page scripts under the
        // name "B4A".
        WebViewExtras.addJavascriptInterface(mostCurrent.activityBA, mostCurrent.webView.getObject(), "B4A");
        // asfixia.html is the first page shown. Zoom is turned off next, and the WebView covers
        // the whole activity behind the sliding menu.
        mostCurrent.webView.LoadUrl("file:///android_asset/asfixia.html");
        mostCurrent.webView.setZoomEnabled(false);
        mostCurrent._activity.AddView(mostCurrent.webView.getObject(), 0, 0,
                mostCurrent._activity.getWidth(), mostCurrent._activity.getHeight());
        // The interstitial is created and preloaded only when ads are on. _tmr_tick later shows it
        // if it is ready.
        if (adStatus.equals("1")) {
            mostCurrent.interstitialAd.Initialize(mostCurrent.activityBA, "iad", "");
            mostCurrent.interstitialAd.LoadAd();
        }
        Common.LogImpl("", "Activity " + BA.NumberToString(mostCurrent._activity.getWidth()), 0);
        Common.LogImpl("", "Menu " + BA.NumberToString(mostCurrent.slidingMenu.getMenu().getWidth()), 0);
        // The side menu opens on every create, so the user starts by picking a topic.
        mostCurrent.slidingMenu.ShowMenu();
        // Connectivity check, answered in _jobdone
        mostCurrent.httpJob._initialize(processBA, "Job1", getObject());
        // The request result only sets internetOn in _jobdone, and no code shown here reads
        // internetOn.
        mostCurrent.httpJob._download("https://apps.admob.com/robots.txt");
        Common.LogImpl("", adStatus, 0);
        // At this point adStatus can be "0" only from a purchase recorded earlier in the same
        // process. The banner is then removed and the list gets the height the banner would have
        // used.
        if (adStatus.equals("0")) {
            if (mostCurrent.bannerAd.IsInitialized()) {
                mostCurrent.bannerAd.RemoveView();
            }
            mostCurrent.menuScroll.getPanel().setHeight(mostCurrent._activity.getHeight() - Common.DipToCurrent(86));
            mostCurrent.menuList.setHeight(mostCurrent._activity.getHeight() - Common.DipToCurrent(86));
        }
        return "";
    }

    /**
     * Handles back and menu keys. Returning true consumes the key and false passes it to Android.
     */
    public static boolean _activity_keypress(int _keycode) throws Exception {
        // A back key press takes the first matching branch. A pending web back (backPending 1)
        // navigates the page back. Otherwise a hidden menu is shown, and a visible menu finishes
        // the activity.
        if (_keycode == KeyCodes.KEYCODE_BACK && backPending != 1 && !mostCurrent.slidingMenu.getVisible()) {
            mostCurrent.slidingMenu.ShowMenu();
        } else if (_keycode == KeyCodes.KEYCODE_BACK && backPending == 1) {
            mostCurrent.webView.Back();
            backPending = 0;
        } else if (_keycode == KeyCodes.KEYCODE_BACK && mostCurrent.slidingMenu.getVisible()) {
            mostCurrent._activity.Finish();
        } else if (_keycode == KeyCodes.KEYCODE_MENU) {
            if (mostCurrent.slidingMenu.getVisible()) {
                mostCurrent.slidingMenu.HideMenus();
            } else {
                mostCurrent.slidingMenu.ShowMenu();
            }
        } else {
            // Keys other than back and menu return false, so Android's default handling runs for
            // them.
            return false;
        }
        return true;
    }

    public static String _activity_pause(boolean _userclosed) throws Exception {
        return "";
    }

    /**
     * Shows a long toast when the storage write permission is denied. All other permission results
     * are ignored.
     */
    public static String _activity_permissionresult(String _permission, boolean _result) throws Exception {
        if (_permission.equals("android.permission.WRITE_EXTERNAL_STORAGE") && !_result) {
            Common.ToastMessageShow(BA.ObjectToCharSequence("Active los permisos Espacio de almacenamiento."), true);
        }
        return "";
    }

    public static String _activity_resume() throws Exception {
        if (!adStatus.equals("0")) {
        }
        return "";
    }

    /**
     * Runs when the rewarded video closes. It tells the user the unlock was cancelled and reopens
     * the menu.
     */
    public static String _adrew_adclosed() throws Exception {
        Common.Msgbox(BA.ObjectToCharSequence("You closed the video, unlock cancelled. try again"),
                BA.ObjectToCharSequence("Cancelled"), mostCurrent.activityBA);
        mostCurrent.slidingMenu.ShowMenu();
        return "";
    }

    /**
     * Retries the rewarded ad load up to 15 times. For example, with rewardRetries at 14 the next
     * failure reloads and makes it 15, and the failure after that shows the no-ads message.
     */
    public static String _adrew_failedtoreceivead(String _errormessage) throws Exception {
        // The loading dialog is hidden only when retries run out. While retrying it stays up
        // waiting for a later load.
        if (rewardRetries < 15) {
            Common.LogImpl("", "Failed: " + _errormessage, 0);
            mostCurrent.rewardedAd.LoadAd("");
            rewardRetries++;
        } else {
            Common.ProgressDialogHide();
            Common.Msgbox(BA.ObjectToCharSequence("There are problems to get a video, try later."),
                    BA.ObjectToCharSequence("No ads available"), mostCurrent.activityBA);
        }
        // The menu reopens after every failure, including each retry.
        mostCurrent.slidingMenu.ShowMenu();
        return "";
    }

    /**
     * A rewarded ad that loads while showRewardedAd is false is kept loaded and not shown.
     */
    public static String _adrew_receivead() throws Exception {
        if (showRewardedAd) {
            Common.ProgressDialogHide();
            mostCurrent.rewardedAd.Show();
            showRewardedAd = false;
        }
        return "";
    }

    /**
     * Grants the reward. It writes the marker file for each section whose flag is 5, so the unlock
     * survives restarts through the file checks in _activity_create. It then rebuilds the menu so
     * the lock marks disappear.
     */
    public static String _adrew_rewarded(Object _reward) throws Exception {
        RandomAccessFile _dataout = new RandomAccessFile();
        dataDir = _datadir();
        // Only a section whose flag is 5, marked pending when its unlock dialog opened, gets its
        // file. Flags that were reset to 0 on "Later" or purchase write nothing.
        if (unlockA == 5) {
            // OpenOutput with append false creates or truncates the file before RandomAccessFile
            // reopens it for writing.
            File.OpenOutput(dataDir, "dataa.txt", false);
            _dataout.Initialize(dataDir, "dataa.txt", false);
            unlockA = 1;
            // Writes the number 1 as an 8-byte long at position 0. Only the file's existence is
            // ever checked.
            _dataout.WriteLong((long) Double.parseDouble("1"), 0L);
            _dataout.Close();
        }
        if (unlockB == 5) {
            File.OpenOutput(dataDir, "datab.txt", false);
            _dataout.Initialize(dataDir, "datab.txt", false);
            unlockB = 1;
            _dataout.WriteLong((long) Double.parseDouble("1"), 0L);
            _dataout.Close();
        }
        Common.Msgbox(BA.ObjectToCharSequence("Unlocked! Thanks"), BA.ObjectToCharSequence("Unlocked"),
                mostCurrent.activityBA);
        // The list must be cleared before _populatemenu, because that sub only appends rows.
        mostCurrent.menuList.Clear();
        _populatemenu();
        mostCurrent.slidingMenu.ShowMenu();
        return "";
    }

    /**
     * Both banner callbacks only log. A failed banner leaves its space empty.
     */
    public static String _bannerad_failedtoreceivead(String _errormessage) throws Exception {
        Common.LogImpl("", "Error Admob: " + _errormessage, 0);
        return "";
    }

    public static String _bannerad_receivead() throws Exception {
        Common.LogImpl("", "Received banner ad", 0);
        return "";
    }

    /**
     * Closes the donation dialog and starts a purchase flow. The result arrives in
     * _manager_purchasecompleted. _d3_click and _d4_click follow the same steps.
     */
    public static String _d1_click() throws Exception {
        mostCurrent.donationDialog.CloseDialog(mostCurrent.activityBA, DialogResponse.POSITIVE);
        billing.RequestPayment(processBA, "", "inapp", "");
        return "";
    }

    public static String _d3_click() throws Exception {
        mostCurrent.donationDialog.CloseDialog(mostCurrent.activityBA, DialogResponse.POSITIVE);
        billing.RequestPayment(processBA, "", "inapp", "");
        return "";
    }

    public static String _d4_click() throws Exception {
        mostCurrent.donationDialog.CloseDialog(mostCurrent.activityBA, DialogResponse.POSITIVE);
        billing.RequestPayment(processBA, "", "inapp", "");
        return "";
    }

    /**
     * Closes the donation dialog and opens a donation web page in an external app through a VIEW
     * intent.
     */
    public static String _dp_click() throws Exception {
        mostCurrent.donationDialog.CloseDialog(mostCurrent.activityBA, DialogResponse.POSITIVE);
        IntentWrapper _in = new IntentWrapper();
        _in.Initialize("android.intent.action.VIEW", "https://www.paypal.me/examplestudio/0");
        Common.StartActivity(processBA, _in.getObject());
        return "";
    }

    /**
     * Runs for every new activity instance through initializeGlobals, before activity_create. It
     * replaces all instance wrappers with fresh ones and resets several statics.
     */
    public static String _globals() throws Exception {
        mostCurrent.menuScroll = new ScrollViewWrapper();
        mostCurrent.whiteDrawable = new ColorDrawable();
        mostCurrent.phone = new Phone();
        // dataDir is reset here and read again in _activity_create.
        dataDir = "";
        mostCurrent.bannerAd = new AdViewWrapper();
        mostCurrent.interstitialAd = new AdViewWrapper.InterstitialAdWrapper();
        mostCurrent.rewardedAd = new AdViewWrapper.RewardedVideoAdWrapper();
        showRewardedAd = false;
        rewardRetries = 0;
        mostCurrent.httpJob = new httpjob();
        mostCurrent.packageManager = new PackageManagerWrapper();
        mostCurrent.slidingMenu = new SlidingMenuWrapper();
        menuOffset = 0;
        mostCurrent.menuItemsList = new List();
        mostCurrent.webView = new WebViewWrapper();
        mostCurrent.webViewExtras = new WebViewExtras();
        mostCurrent.headerImage = new ImageViewWrapper();
        mostCurrent.menuList = new ListViewWrapper();
        mostCurrent.stringUtils = new StringUtils();
        mostCurrent._d1 = new ButtonWrapper();
        mostCurrent._d4 = new ButtonWrapper();
        mostCurrent._d3 = new ButtonWrapper();
        mostCurrent._dp = new ButtonWrapper();
        mostCurrent._ppicon = new LabelWrapper();
        mostCurrent.donationDialog = new InputDialog.CustomLayoutDialog();
        // Both unlock flags return to 0 on every create. Unlocks are then restored from the marker
        // files, or from owned products once billing reports them.
        unlockA = 0;
        unlockB = 0;
        mostCurrent.iconLabel = new LabelWrapper();
        mostCurrent._scrollview1 = new ScrollViewWrapper();
        return "";
    }

    /**
     * Sets the flag that makes the next back key navigate the WebView back and not open the menu.
     */
    public static String _history_back() throws Exception {
        backPending = 1;
        return "";
    }

    /**
     * Preloads the next interstitial as soon as one closes, so a later timer tick can show it at
     * once.
     */
    public static String _iad_adclosed() throws Exception {
        mostCurrent.interstitialAd.LoadAd();
        return "";
    }

    public static String _iad_adscreendismissed() throws Exception {
        Common.LogImpl("", "Dismissed iAD.", 0);
        return "";
    }

    public static String _iad_failedtoreceivead(String _errormessage) throws Exception {
        Common.LogImpl("", "Error iAD: " + _errormessage, 0);
        return "";
    }

    public static String _iad_receivead() throws Exception {
        Common.LogImpl("", "Received iad", 0);
        return "";
    }

    /**
     * Receives completed HTTP jobs, both the startup connectivity request and the purchase report.
     * It records success in internetOn and releases the job.
     */
    public static String _jobdone(httpjob _job) throws Exception {
        if (!_job._success) {
            internetOn = false;
            Common.LogImpl("", "No internet", 0);
        } else {
            internetOn = true;
            Common.LogImpl("", "Con internet", 0);
        }
        // The job is released whether it succeeded or failed.
        _job._release();
        return "";
    }

    /**
     * Appends every menu row in a fixed order and does not clear the list first. Topic rows carry
     * string keys from menuItemsList, which the click handler turns into page loads. Action rows
     * carry integers that select an action.
     */
    public static String _populatemenu() throws Exception {
        // The row values are taken from menuItemsList by index, so the key order in
        // _activity_create decides which page each row opens.
        mostCurrent.menuList.AddSingleLine2(BA.ObjectToCharSequence(""), mostCurrent.menuItemsList.Get(0));
        mostCurrent.menuList.AddSingleLine2(BA.ObjectToCharSequence("Lipothymia (Fainting)"), mostCurrent.menuItemsList.Get(1));
        mostCurrent.menuList.AddSingleLine2(BA.ObjectToCharSequence("Dehydration and Heat Stroke"), mostCurrent.menuItemsList.Get(2));
        mostCurrent.menuList.AddSingleLine2(BA.ObjectToCharSequence("Poisoning and Intoxication"), mostCurrent.menuItemsList.Get(3));
        mostCurrent.menuList.AddSingleLine2(BA.ObjectToCharSequence("Fractures and Sprains"), mostCurrent.menuItemsList.Get(4));
        mostCurrent.menuList.AddSingleLine2(BA.ObjectToCharSequence("Hemorrhage"), mostCurrent.menuItemsList.Get(5));
        mostCurrent.menuList.AddSingleLine2(BA.ObjectToCharSequence("Bites"), mostCurrent.menuItemsList.Get(6));
        mostCurrent.menuList.AddSingleLine2(BA.ObjectToCharSequence("Burns"), mostCurrent.menuItemsList.Get(7));
        mostCurrent.menuList.AddSingleLine2(BA.ObjectToCharSequence("Cardiopulmonary resuscitation"), mostCurrent.menuItemsList.Get(8));
        // The earthquake row gets a leading symbol while unlockB is not 1. Either way it carries
        // the same key, so the lock itself is enforced in the click handler.
        if (unlockB == 1) {
            mostCurrent.menuList.AddSingleLine2(BA.ObjectToCharSequence("Earthquakes"), mostCurrent.menuItemsList.Get(9));
        } else {
            mostCurrent.menuList.AddSingleLine2(BA.ObjectToCharSequence("\ud83d\udd12 Earthquakes"), mostCurrent.menuItemsList.Get(9));
        }
        // The row for index 11 (the first-aid-kit key) comes before Glossary, index 10. Its lock
        // is enforced in the click handler through unlockA.
        if (unlockA == 1) {
            mostCurrent.menuList.AddSingleLine2(BA.ObjectToCharSequence(""), mostCurrent.menuItemsList.Get(11));
        } else {
            mostCurrent.menuList.AddSingleLine2(BA.ObjectToCharSequence(""), mostCurrent.menuItemsList.Get(11));
        }
        mostCurrent.menuList.AddSingleLine2(BA.ObjectToCharSequence("Glossary"), mostCurrent.menuItemsList.Get(10));
        // Values 1000 and 1001 match no branch in the click handler, so clicking these rows does
        // nothing.
        mostCurrent.menuList.AddSingleLine2(BA.ObjectToCharSequence(""), 1001);
        mostCurrent.menuList.AddSingleLine2(BA.ObjectToCharSequence("More of our Apps"), 1000);
        // Two-line rows with integer values 2 and 4 open another app, or its store page if the app
        // is not installed.
        mostCurrent.menuList.AddTwoLinesAndBitmap2(BA.ObjectToCharSequence("Crowd Reaction FX"),
                BA.ObjectToCharSequence("Create your own Sitcom with real audience!"),
                Common.LoadBitmap(File.getDirAssets(), "crowd.png").getObject(), 2);
        mostCurrent.menuList.AddTwoLinesAndBitmap2(BA.ObjectToCharSequence("Habla!"),
                BA.ObjectToCharSequence("The Phone speaks what you write"),
                Common.LoadBitmap(File.getDirAssets(), "habla.png").getObject(), 4);
        // The divider is a property of the whole list view, so it applies to every row and not
        // only to those added after this call. For example, 1 dip at density 2 gives a 2 px line.
        _setlistdivider(mostCurrent.menuList, Colors.RGB(51, 153, 255), Common.DipToCurrent(1));
        mostCurrent.menuList.AddTwoLinesAndBitmap2(BA.ObjectToCharSequence("Example Studios"),
                BA.ObjectToCharSequence("Share us your suggestions"),
                Common.LoadBitmap(File.getDirAssets(), "studio.png").getObject(), 6);
        mostCurrent.menuList.AddTwoLinesAndBitmap2(BA.ObjectToCharSequence("Rate App"),
                BA.ObjectToCharSequence("Rate 5 stars if you like"),
                Common.LoadBitmap(File.getDirAssets(), "rate.png").getObject(), 7);
        mostCurrent.menuList.AddTwoLinesAndBitmap2(BA.ObjectToCharSequence("Share App"),
                BA.ObjectToCharSequence("Share this app to your friends"),
                Common.LoadBitmap(File.getDirAssets(), "share.png").getObject(), 8);
        // The Donate row uses a glyph drawn by _makeiconbitmap, and its value 11 opens the
        // donation dialog.
        mostCurrent.menuList.AddTwoLinesAndBitmap2(BA.ObjectToCharSequence("Donate"),
                BA.ObjectToCharSequence("Want to help the cause?"),
                _makeiconbitmap(BA.ObjectToString(Common.Chr(0xf0f9)), 32.0F, "").getObject(), 11);
        mostCurrent.menuList.AddTwoLinesAndBitmap2(BA.ObjectToCharSequence("studio.example"),
                BA.ObjectToCharSequence("Our website"),
                Common.LoadBitmap(File.getDirAssets(), "web.png").getObject(), 9);
        return "";
    }

    /**
     * Starts a new resumable sub for each click. resume runs it until it finishes or reaches its
     * first Wait For.
     */
    public static void _lv1_itemclick(final int _position, final Object _value) throws Exception {
        ResumableSub_lv1_ItemClick rsub = new ResumableSub_lv1_ItemClick(null, _position, _value);
        // The sub is created with a null parent and reaches the activity only through main's
        // static fields.
        rsub.resume(processBA, null);
    }

    // Compiled form of a resumable sub: each state is one step, waits return and resume at the saved state.
    public static class ResumableSub_lv1_ItemClick extends BA.ResumableSub {
        /**
         * Stores the clicked row's position and value. Only the value is used to choose a branch.
         */
        public ResumableSub_lv1_ItemClick(main parent, int _position, Object _value) {
            this.parent = parent;
            this._position = _position;
            this._value = _value;
        }

        main parent;
        int _position;
        Object _value;
        /**
         * The fields below hold locals that must survive a Wait For, because resume returns and is
         * called again later.
         */
        IntentWrapper _in = null;
        IntentWrapper _market = null;
        String _uri = "";
        IntentWrapper _intent1 = null;
        Object _sf = null;
        PanelWrapper _dialogpanel = null;
        /**
         * Button code chosen in the unlock dialog, copied from the msgbox_result arguments.
         */
        int _result = 0;

        /**
         * Advances through numbered states in a loop until state -1. A Wait For saves the next
         * state and returns, and the runtime calls resume again with the event arguments in
         * result.
         */
        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        break;
                    case 1:
                        // Integer values take the action chain in states 3 to 73 and string keys
                        // take the page chain in states 75 to 133. State 134 ends the sub.
                        state = 134;
                        if (_value instanceof Integer) {
                            state = 3;
                        } else {
                            state = 75;
                        }
                        break;
                    // Each value check (0, 1, 2, 4, 5, 6, 7, 8, 9, 10, 11) runs in sequence, and a
                    // non-match moves on to the next. At most one can match, so one action runs
                    // per click.
                    case 3:
                        state = 4;
                        _in = new IntentWrapper();
                        break;
                    case 4:
                        // The first check is for value 0. States 6 to 12 follow the
                        // launch-or-store pattern also used for values 1, 2, 4, 5 and 10.
                        state = 13;
                        if (_value.equals(0)) {
                            state = 6;
                        }
                        break;
                    case 6:
                        state = 7;
                        // GetApplicationIntent returns an uninitialized intent when the package is
                        // not installed. The IsInitialized check uses that to choose launch or
                        // store.
                        _in = main.mostCurrent.packageManager.GetApplicationIntent("syrovia.medicos");
                        break;
                    case 7:
                        state = 12;
                        if (_in.IsInitialized()) {
                            state = 9;
                        } else {
                            state = 11;
                        }
                        break;
                    case 9:
                        state = 12;
                        Common.StartActivity(main.processBA, _in.getObject());
                        break;
                    // The app is not installed, so the menu is hidden and the store page for that
                    // package opens through a market VIEW intent.
                    case 11:
                        state = 12;
                        main.mostCurrent.slidingMenu.HideMenus();
                        _market = new IntentWrapper();
                        _uri = "market://details?id=syrovia.medicos";
                        _market.Initialize("android.intent.action.VIEW", _uri);
                        Common.StartActivity(main.processBA, _market.getObject());
                        break;
                    case 12:
                        state = 13;
                        break;
                    case 13:
                        state = 22;
                        if (_value.equals(1)) {
                            state = 15;
                        }
                        break;
                    case 15:
                        state = 16;
                        _in = main.mostCurrent.packageManager.GetApplicationIntent("syrovia.pc.tecnico");
                        break;
                    case 16:
                        state = 21;
                        if (_in.IsInitialized()) {
                            state = 18;
                        } else {
                            state = 20;
                        }
                        break;
                    case 18:
                        state = 21;
                        Common.StartActivity(main.processBA, _in.getObject());
                        break;
                    case 20:
                        state = 21;
                        main.mostCurrent.slidingMenu.HideMenus();
                        _market = new IntentWrapper();
                        _uri = "market://details?id=syrovia.pc.tecnico";
                        _market.Initialize("android.intent.action.VIEW", _uri);
                        Common.StartActivity(main.processBA, _market.getObject());
                        break;
                    case 21:
                        state = 22;
                        break;
                    case 22:
                        state = 31;
                        if (_value.equals(2)) {
                            state = 24;
                        }
                        break;
                    case 24:
                        state = 25;
                        _in = main.mostCurrent.packageManager.GetApplicationIntent("syrovia.soundboard.crowd");
                        break;
                    case 25:
                        state = 30;
                        if (_in.IsInitialized()) {
                            state = 27;
                        } else {
                            state = 29;
                        }
                        break;
                    case 27:
                        state = 30;
                        Common.StartActivity(main.processBA, _in.getObject());
                        break;
                    case 29:
                        state = 30;
                        main.mostCurrent.slidingMenu.HideMenus();
                        _market = new IntentWrapper();
                        _uri = "market://details?id=syrovia.soundboard.crowd";
                        _market.Initialize("android.intent.action.VIEW", _uri);
                        Common.StartActivity(main.processBA, _market.getObject());
                        break;
                    case 30:
                        state = 31;
                        break;
                    case 31:
                        state = 40;
                        if (_value.equals(4)) {
                            state = 33;
                        }
                        break;
                    case 33:
                        state = 34;
                        _in = main.mostCurrent.packageManager.GetApplicationIntent("syrovia.tts");
                        break;
                    case 34:
                        state = 39;
                        if (_in.IsInitialized()) {
                            state = 36;
                        } else {
                            state = 38;
                        }
                        break;
                    case 36:
                        state = 39;
                        Common.StartActivity(main.processBA, _in.getObject());
                        break;
                    case 38:
                        state = 39;
                        main.mostCurrent.slidingMenu.HideMenus();
                        _market = new IntentWrapper();
                        _uri = "market://details?id=syrovia.tts";
                        _market.Initialize("android.intent.action.VIEW", _uri);
                        Common.StartActivity(main.processBA, _market.getObject());
                        break;
                    case 39:
                        state = 40;
                        break;
                    case 40:
                        state = 49;
                        if (_value.equals(5)) {
                            state = 42;
                        }
                        break;
                    case 42:
                        state = 43;
                        _in = main.mostCurrent.packageManager.GetApplicationIntent("syrovia.zombie");
                        break;
                    case 43:
                        state = 48;
                        if (_in.IsInitialized()) {
                            state = 45;
                        } else {
                            state = 47;
                        }
                        break;
                    case 45:
                        state = 48;
                        Common.StartActivity(main.processBA, _in.getObject());
                        break;
                    case 47:
                        state = 48;
                        main.mostCurrent.slidingMenu.HideMenus();
                        _market = new IntentWrapper();
                        _uri = "market://details?id=syrovia.zombie";
                        _market.Initialize("android.intent.action.VIEW", _uri);
                        Common.StartActivity(main.processBA, _market.getObject());
                        break;
                    case 48:
                        state = 49;
                        break;
                    case 49:
                        state = 52;
                        if (_value.equals(6)) {
                            state = 51;
                        }
                        break;
                    // Value 6 opens a web page in an external app through a VIEW intent.
                    case 51:
                        state = 52;
                        _intent1 = new IntentWrapper();
                        _intent1.Initialize("android.intent.action.VIEW", "http://social.studio.example");
                        Common.StartActivity(main.processBA, _intent1.getObject());
                        break;
                    case 52:
                        state = 55;
                        if (_value.equals(7)) {
                            state = 54;
                        }
                        break;
                    // Value 7 opens this app's own store page so the user can rate it.
                    case 54:
                        state = 55;
                        _market = new IntentWrapper();
                        _uri = "market://details?id=syrovia.primeros_auxilios.english";
                        _market.Initialize("android.intent.action.VIEW", _uri);
                        Common.StartActivity(main.processBA, _market.getObject());
                        break;
                    case 55:
                        state = 58;
                        if (_value.equals(8)) {
                            state = 57;
                        }
                        break;
                    // Value 8 shares a store link as plain text through a chooser titled with the
                    // app name.
                    case 57:
                        state = 58;
                        _in = new IntentWrapper();
                        _in.Initialize("android.intent.action.SEND", "");
                        _in.PutExtra("android.intent.extra.TEXT", "https://play.google.com/store/apps/details?id=syrovia.primeros_auxilios.english");
                        _in.SetType("text/plain");
                        _in.WrapAsIntentChooser("Share: First Aid");
                        Common.StartActivity(main.processBA, _in.getObject());
                        break;
                    case 58:
                        state = 61;
                        if (_value.equals(9)) {
                            state = 60;
                        }
                        break;
                    case 60:
                        state = 61;
                        _intent1 = new IntentWrapper();
                        _intent1.Initialize("android.intent.action.VIEW", "http://studio.example");
                        Common.StartActivity(main.processBA, _intent1.getObject());
                        break;
                    case 61:
                        state = 70;
                        if (_value.equals(10)) {
                            state = 63;
                        }
                        break;
                    case 63:
                        state = 64;
                        _in = main.mostCurrent.packageManager.GetApplicationIntent("syrovia.soundboard.trump");
                        break;
                    case 64:
                        state = 69;
                        if (_in.IsInitialized()) {
                            state = 66;
                        } else {
                            state = 68;
                        }
                        break;
                    case 66:
                        state = 69;
                        Common.StartActivity(main.processBA, _in.getObject());
                        break;
                    case 68:
                        state = 69;
                        main.mostCurrent.slidingMenu.HideMenus();
                        _market = new IntentWrapper();
                        _uri = "market://details?id=syrovia.soundboard.trump";
                        _market.Initialize("android.intent.action.VIEW", _uri);
                        Common.StartActivity(main.processBA, _market.getObject());
                        break;
                    case 69:
                        state = 70;
                        break;
                    case 70:
                        state = 73;
                        if (_value.equals(11)) {
                            state = 72;
                        }
                        break;
                    // Value 11 opens the donation dialog asynchronously with the glyph icon and
                    // waits for it to be ready before filling it.
                    case 72:
                        state = 73;
                        _sf = main.mostCurrent.donationDialog.ShowAsync("Make a donation!", "", "Later", "",
                                main.mostCurrent.activityBA,
                                main._makeiconbitmap(BA.ObjectToString(Common.Chr(0xf0f9)), 32.0F, "").getObject(),
                                false);
                        // The sender returned by ShowAsync ties the dialog_ready event to this
                        // dialog. Resuming at state 135 brings the content panel in result[0].
                        Common.WaitFor("dialog_ready", main.processBA, this, _sf);
                        state = 135;
                        return;
                    case 135:
                        state = 73;
                        _dialogpanel = (PanelWrapper) result[0];
                        // Loads the "donation" layout into the panel with 8 dip padding. It then
                        // sizes _scrollview1 and its inner panel to the panel, so the content
                        // scrolls within the dialog.
                        _dialogpanel.LoadLayout("donation", main.mostCurrent.activityBA);
                        _dialogpanel.setPadding(new int[]{Common.DipToCurrent(8), Common.DipToCurrent(8),
                                Common.DipToCurrent(8), Common.DipToCurrent(8)});
                        main.mostCurrent._scrollview1.setHeight(_dialogpanel.getHeight());
                        main.mostCurrent._scrollview1.setWidth(_dialogpanel.getWidth());
                        main.mostCurrent._scrollview1.getPanel().setHeight(_dialogpanel.getHeight());
                        break;
                    case 73:
                        state = 134;
                        break;
                    // Every topic click first runs a fade-out script in the current page and hides
                    // the menu. Then the branch for the key loads the next page.
                    case 75:
                        state = 76;
                        WebViewExtras.executeJavascript(main.mostCurrent.webView.getObject(),
                                "$('body').velocity('fadeOut', { duration: 600 });");
                        main.mostCurrent.slidingMenu.HideMenus();
                        break;
                    // The first-aid-kit key is gated by unlockA and the earthquake key by unlockB.
                    // Every other key loads its page directly in state 131.
                    case 76:
                        state = 133;
                        if (_value.equals("botiquin")) {
                            state = 78;
                        } else {
                            state = 103;
                        }
                        break;
                    case 78:
                        state = 79;
                        break;
                    case 79:
                        state = 101;
                        // Any value other than 1, including a pending 5, shows the unlock dialog
                        // again.
                        if (main.unlockA != 1) {
                            state = 81;
                        } else {
                            state = 96;
                        }
                        break;
                    case 81:
                        state = 82;
                        // The rewarded ad starts loading before the user answers, so it may
                        // already be loaded if they choose to watch.
                        main.mostCurrent.rewardedAd.Initialize(main.mostCurrent.activityBA, "adrew");
                        main.mostCurrent.rewardedAd.LoadAd("");
                        // Marks this section as pending. _adrew_rewarded writes the marker file
                        // only for a flag equal to 5.
                        main.unlockA = 5;
                        Common.LogImpl("", "Unlock A: " + BA.NumberToString(main.unlockA) + ", Unlock B: " + BA.NumberToString(main.unlockB), 0);
                        // The dialog's buttons map to POSITIVE (watch video), CANCEL and NEGATIVE
                        // (later). Its answer comes back through the msgbox_result event.
                        Common.Msgbox2Async(BA.ObjectToCharSequence("To unlock this section, you can watch a short video or buy the PRO version. What do you want to do?"),
                                BA.ObjectToCharSequence("Unlock"), "Watch video", "", "Later",
                                Common.LoadBitmap(File.getDirAssets(), "reward.png"), main.processBA, true);
                        Common.WaitFor("msgbox_result", main.processBA, this, null);
                        state = 136;
                        return;
                    // Resumes here with the pressed button code as the first event argument.
                    case 136:
                        state = 82;
                        _result = (Integer) result[0];
                        break;
                    case 82:
                        state = 94;
                        // CANCEL starts the no-ads purchase and resets the pending flag, so a
                        // reward arriving later does not write the marker file.
                        if (_result == DialogResponse.CANCEL) {
                            state = 84;
                        } else {
                            state = 86;
                        }
                        break;
                    case 84:
                        state = 94;
                        main.billing.RequestPayment(main.processBA, "noads", "inapp", "");
                        main.unlockA = 0;
                        break;
                    case 86:
                        state = 87;
                        break;
                    case 87:
                        state = 90;
                        if (_result == DialogResponse.POSITIVE) {
                            state = 89;
                        }
                        break;
                    // Watching only sets the request flag and shows a non-cancelable progress
                    // dialog. The ad itself is shown in _adrew_receivead once loaded.
                    case 89:
                        state = 90;
                        main.showRewardedAd = true;
                        Common.ProgressDialogShow2(main.mostCurrent.activityBA, BA.ObjectToCharSequence("Loading.."), false);
                        break;
                    case 90:
                        state = 93;
                        if (_result == DialogResponse.NEGATIVE) {
                            state = 92;
                        }
                        break;
                    // Later resets the pending flag and reopens the menu.
                    case 92:
                        state = 93;
                        main.unlockA = 0;
                        main.mostCurrent.slidingMenu.ShowMenu();
                        break;
                    case 93:
                        state = 94;
                        break;
                    case 94:
                        state = 101;
                        break;
                    // States 96 to 100 load the first-aid-kit page when unlockA is already 1.
                    case 96:
                        state = 97;
                        break;
                    case 97:
                        state = 100;
                        if (main.unlockA == 1) {
                            state = 99;
                        }
                        break;
                    case 99:
                        state = 100;
                        main.mostCurrent.webView.LoadUrl("file:///android_asset/botiquin.html");
                        break;
                    case 100:
                        state = 101;
                        break;
                    case 101:
                        state = 133;
                        break;
                    case 103:
                        state = 104;
                        break;
                    // States 106 to 129 repeat the unlock flow for the earthquake key with
                    // unlockB, the same dialog and the same rewarded ad events.
                    case 104:
                        state = 132;
                        if (_value.equals("terremoto")) {
                            state = 106;
                        } else {
                            state = 131;
                        }
                        break;
                    case 106:
                        state = 107;
                        break;
                    case 107:
                        state = 129;
                        if (main.unlockB != 1) {
                            state = 109;
                        } else {
                            state = 124;
                        }
                        break;
                    case 109:
                        state = 110;
                        main.mostCurrent.rewardedAd.Initialize(main.mostCurrent.activityBA, "adrew");
                        main.mostCurrent.rewardedAd.LoadAd("");
                        // Marks the earthquake section pending, so a reward now writes only its
                        // marker file unless the other flag is also 5.
                        main.unlockB = 5;
                        Common.LogImpl("", "Unlock A: " + BA.NumberToString(main.unlockA) + ", Unlock B: " + BA.NumberToString(main.unlockB), 0);
                        Common.Msgbox2Async(BA.ObjectToCharSequence("To unlock this section, you can watch a short video or buy the PRO version. What do you want to do?"),
                                BA.ObjectToCharSequence("Unlock"), "Watch video", "", "Later",
                                Common.LoadBitmap(File.getDirAssets(), "reward.png"), main.processBA, true);
                        Common.WaitFor("msgbox_result", main.processBA, this, null);
                        state = 137;
                        return;
                    case 137:
                        state = 110;
                        _result = (Integer) result[0];
                        break;
                    case 110:
                        state = 122;
                        if (_result == DialogResponse.CANCEL) {
                            state = 112;
                        } else {
                            state = 114;
                        }
                        break;
                    case 112:
                        state = 122;
                        main.billing.RequestPayment(main.processBA, "noads", "inapp", "");
                        main.unlockB = 0;
                        break;
                    case 114:
                        state = 115;
                        break;
                    case 115:
                        state = 118;
                        if (_result == DialogResponse.POSITIVE) {
                            state = 117;
                        }
                        break;
                    case 117:
                        state = 118;
                        main.showRewardedAd = true;
                        Common.ProgressDialogShow2(main.mostCurrent.activityBA, BA.ObjectToCharSequence("Loading.."), false);
                        break;
                    case 118:
                        state = 121;
                        if (_result == DialogResponse.NEGATIVE) {
                            state = 120;
                        }
                        break;
                    case 120:
                        state = 121;
                        main.unlockB = 0;
                        main.mostCurrent.slidingMenu.ShowMenu();
                        break;
                    case 121:
                        state = 122;
                        break;
                    case 122:
                        state = 129;
                        break;
                    case 124:
                        state = 125;
                        break;
                    case 125:
                        state = 128;
                        if (main.unlockB == 1) {
                            state = 127;
                        }
                        break;
                    case 127:
                        state = 128;
                        main.mostCurrent.webView.LoadUrl("file:///android_asset/terremoto.html");
                        break;
                    case 128:
                        state = 129;
                        break;
                    case 129:
                        state = 132;
                        break;
                    case 131:
                        state = 132;
                        // Loads the asset page named after the key. For example, the key
                        // "quemaduras" loads quemaduras.html from the assets folder.
                        main.mostCurrent.webView.LoadUrl("file:///android_asset/" + BA.ObjectToString(_value) + ".html");
                        break;
                    case 132:
                        state = 133;
                        break;
                    case 133:
                        state = 134;
                        break;
                    // Final state. Setting -1 makes the next loop pass return, which ends the sub.
                    case 134:
                        state = -1;
                        break;
                }
            }
        }
    }

    /**
     * The body is empty. Its arguments reach the waiting click handler through its Wait For, and
     * _msgbox_result below works the same way.
     */
    public static void _dialog_ready(PanelWrapper _dialogpanel) throws Exception {
    }

    public static void _msgbox_result(int _result) throws Exception {
    }

    /**
     * Restarts a 20-second one-shot timer on every finished page while ads are on. For example,
     * page loads at 0 s and 15 s give one tick at 35 s, and then _tmr_tick shows the interstitial.
     */
    public static String _mainweb_pagefinished(String _url) throws Exception {
        if (!adStatus.equals("0")) {
            // The timer is disabled before re-initializing, so a countdown already running is
            // replaced and not doubled.
            tmr.setEnabled(false);
            tmr.Initialize(processBA, "tmr", 20000L);
            tmr.setEnabled(true);
            Common.LogImpl("", "Conteo Timer", 0);
        }
        return "";
    }

    /**
     * Logs billing and subscription support, then asks for owned products. The answer arrives in
     * _manager_ownedproducts.
     */
    public static String _manager_billingsupported(boolean _supported, String _message) throws Exception {
        Common.LogImpl("", BA.ObjectToString(_supported) + ", " + _message, 0);
        Common.LogImpl("", "Subscriptions supported: " + BA.ObjectToString(billing.getSubscriptionsSupported()), 0);
        billing.GetOwnedProducts(processBA);
        return "";
    }

    /**
     * Restores the no-ads purchase on launch and sets the menu layout for the resulting ad state.
     * While ads are on, it adds the banner and offers the purchase.
     */
    public static String _manager_ownedproducts(boolean _success, Map _products) throws Exception {
        Common.LogImpl("", BA.ObjectToString(_success), 0);
        if (_success) {
            Common.LogImpl("", BA.ObjectToString(_products), 0);
            // Each value in the products map is one purchase record, checked in turn.
            BA.IterableList group = _products.Values();
            int groupLen = group.getSize();
            for (int index = 0; index < groupLen; index++) {
                BillingManager3.Prchase _p = (BillingManager3.Prchase) group.Get(index);
                Common.LogImpl("", "Productos comprados: ", 0);
                Common.LogImpl("", _p.getProductId() + ", Purchased? " + BA.ObjectToString(_p.getPurchaseState() == 0), 0);
                // A purchase state of 0 is treated as purchased. Owning "noads" turns ads off and
                // unlocks both sections in memory only, without writing marker files.
                if (_p.getProductId().equals("noads") && _p.getPurchaseState() == 0) {
                    // Reflection reads the private mOrderId field of the purchase record for
                    // logging.
                    Reflection _ref = new Reflection();
                    _ref.Target = _p;
                    Common.LogImpl("", "orderID: " + BA.ObjectToString(_ref.GetField("mOrderId")) + ";", 0);
                    adStatus = "0";
                    unlockA = 1;
                    unlockB = 1;
                    if (mostCurrent.bannerAd.IsInitialized()) {
                        mostCurrent.bannerAd.RemoveView();
                    }
                    // The banner space is given back to the menu, and the list is rebuilt so the
                    // lock marks disappear.
                    mostCurrent.menuScroll.getPanel().setHeight(mostCurrent._activity.getHeight() - Common.DipToCurrent(86));
                    mostCurrent.menuList.Clear();
                    _populatemenu();
                }
            }
        }
        // With ads on, the panel and list shrink by the 50 dip banner height. A smart banner is
        // then added at the menu's bottom edge and raised above the list.
        if (!adStatus.equals("0")) {
            mostCurrent.menuScroll.getPanel().setHeight(mostCurrent._activity.getHeight() - Common.DipToCurrent(86) - Common.DipToCurrent(50));
            mostCurrent.menuList.setHeight(mostCurrent._activity.getHeight() - Common.DipToCurrent(86) - Common.DipToCurrent(50));
            mostCurrent.bannerAd.Initialize2(mostCurrent.activityBA, "BannerAd", "", AdViewWrapper.SIZE_SMART_BANNER);
            mostCurrent.bannerAd.setColor(Colors.Blue);
            mostCurrent.slidingMenu.getMenu().AddView(mostCurrent.bannerAd.getObject(), 0,
                    mostCurrent.slidingMenu.getMenu().getHeight() - Common.DipToCurrent(50),
                    mostCurrent.slidingMenu.getMenu().getWidth(), Common.DipToCurrent(50));
            mostCurrent.bannerAd.LoadAd();
            mostCurrent.bannerAd.BringToFront();
        } else if (adStatus.equals("0")) {
            Common.LogImpl("", "", 0);
            mostCurrent.menuScroll.getPanel().setHeight(mostCurrent._activity.getHeight() - Common.DipToCurrent(86));
            mostCurrent.menuList.setHeight(mostCurrent._activity.getHeight() - Common.DipToCurrent(86));
        }
        // Whenever this callback runs with ads still on, a blocking Yes / Maybe later prompt
        // offers the no-ads purchase. Yes starts the payment flow.
        if (!adStatus.equals("0")) {
            String _answer = BA.NumberToString(Common.Msgbox2(
                    BA.ObjectToCharSequence("Would you like to Disable Ads and become a PRO user forever by a small Donation?"),
                    BA.ObjectToCharSequence("Disable Ads"), "Yes", "Maybe later", "",
                    Common.LoadBitmap(File.getDirAssets(), "reward.png").getObject(), mostCurrent.activityBA));
            // Both sides are compared as number strings, which gives the same result as comparing
            // the integer codes.
            if (_answer.equals(BA.NumberToString(DialogResponse.POSITIVE))) {
                billing.RequestPayment(processBA, "noads", "inapp", "");
            }
        }
        return "";
    }

    /**
     * Handles a finished purchase. A "noads" purchase sets the ad mode and sends a report of the
     * purchase and the device. Any other product is consumed as a donation. A failed purchase
     * reopens the menu.
     */
    public static String _manager_purchasecompleted(boolean _success, BillingManager3.Prchase _purchase) throws Exception {
        if (_success) {
            mostCurrent.httpJob._initialize(processBA, "Success", getObject());
            // Purchase time, key and original JSON are URL-encoded before being placed in the
            // request parameters.
            String _s1 = mostCurrent.stringUtils.EncodeUrl(BA.NumberToString(_purchase.getPurchaseTime()), "UTF8");
            String _s2 = mostCurrent.stringUtils.EncodeUrl(publicKey, "UTF8");
            Reflection _ref = new Reflection();
            _ref.Target = _purchase;
            // Reflection reads the private mOriginalJson and mOrderId fields of the purchase
            // record.
            String _s3 = mostCurrent.stringUtils.EncodeUrl(BA.ObjectToString(_ref.GetField("mOriginalJson")), "UTF8");
            String _s4 = BA.ObjectToString(_ref.GetField("mOrderId"));
            if (_purchase.getProductId().equals("noads")) {
                String _s5;
                // The order id check picks between two outcomes. One thanks the user and turns ads
                // off. The other keeps ads on, tags the report "Tainted", shows a warning and
                // finishes the activity.
                if (_s4.contains("")) {
                    Common.Msgbox(BA.ObjectToCharSequence("Gracias por tu aportaci\u00f3n!, esto nos ayuda a seguir agregando m\u00e1s y mejor contenido, espera las actualizaciones y disfruta sin Anuncios."),
                            BA.ObjectToCharSequence("Eres fant\u00e1stico!"), mostCurrent.activityBA);
                    adStatus = "0";
                    _s5 = "";
                } else {
                    adStatus = "1";
                    _s5 = "Tainted";
                    Common.Msgbox(BA.ObjectToCharSequence("Hemos detectado un malware que infecta algunas aplicaciones como esta, por favor elim\u00ednalo antes volver a intentar comprar la aplicaci\u00f3n."),
                            BA.ObjectToCharSequence("Infectado!"), mostCurrent.activityBA);
                    mostCurrent._activity.Finish();
                }
                // Sends the time, the app label with any tag, the purchase payload, the product
                // id, the purchase record and device details as request parameters. The job's
                // result comes back through _jobdone.
                mostCurrent.httpJob._download2("http://app.studio.example/mailer/sendmail.php", new String[]{
                        "time", _s1,
                        "app", "First Aid " + _s5,
                        "payload", _s3,
                        "PID", _purchase.getProductId(),
                        "pbuyed", BA.ObjectToString(_purchase),
                        "phone", Phone.getManufacturer(),
                        "model", Phone.getModel(),
                        "Product", Phone.getProduct(),
                        "", Phone.GetSimOperator(),
                        "build", BA.NumberToString(Phone.getSdkVersion()),
                        "handler", _s2});
            } else {
                // Products other than "noads" are consumed so the same donation can be bought
                // again. The thank-you message is then shown.
                billing.ConsumeProduct(processBA, _purchase);
                Common.Msgbox(BA.ObjectToCharSequence("Thanks for your contribution!, this helps us to continue improving and adding more and better content, in addition you will be a PRO user in the forum soon (if you are registered), wait for the updates and enjoy without Ads."),
                        BA.ObjectToCharSequence("You are fantastic!"), mostCurrent.activityBA);
            }
        } else {
            // A failed or cancelled purchase reopens the menu so the user returns to navigation.
            mostCurrent.slidingMenu.ShowMenu();
        }
        return "";
    }

    /**
     * Opens the given link with a VIEW intent, letting Android choose the app.
     */
    public static String _opn_link(String _link) throws Exception {
        IntentWrapper _in = new IntentWrapper();
        _in.Initialize("android.intent.action.VIEW", _link);
        Common.StartActivity(processBA, _in.getObject());
        return "";
    }

    /**
     * Opens the side menu.
     */
    public static String _opn_menu() throws Exception {
        mostCurrent.slidingMenu.ShowMenu();
        return "";
    }

    /**
     * Runs once per process through initializeProcessGlobals. It creates the timer, billing
     * manager, permissions helper and analytics object, and resets the process-wide flags.
     */
    public static String _process_globals() throws Exception {
        tmr = new Timer();
        billing = new BillingManager3();
        // publicKey is produced by BA.__b from a byte array. It is passed to billing.Initialize
        // and sent URL-encoded in purchase reports.
        publicKey = BA.__b(new byte[]{}, 95494);
        adStatus = "";
        internetOn = false;
        backPending = 0;
        permissions = new RuntimePermissions();
        analytics = new Analytics();
        return "";
    }

    /**
     * Sets a colored divider and its height on the list view through reflection, since the wrapper
     * does not provide them.
     */
    public static String _setlistdivider(ListViewWrapper _lv, int _color, int _height) throws Exception {
        Reflection _r = new Reflection();
        _r.Target = _lv.getObject();
        ColorDrawable _c = new ColorDrawable();
        _c.Initialize(_color, 0);
        // setDivider is looked up with the Drawable parameter type, so the ColorDrawable matches
        // the method's declared signature.
        _r.RunMethod4("setDivider", new Object[]{_c.getObject()}, new String[]{"android.graphics.drawable.Drawable"});
        // RunMethod2 passes the height as a string with the primitive int type name, and
        // reflection converts it to a pixel height.
        _r.RunMethod2("setDividerHeight", BA.NumberToString(_height), "java.lang.int");
        return "";
    }

    /**
     * Draws one character from an icon font into a 32 dip square bitmap, centered, in crimson
     * RGB(220, 20, 60). The icon label only supplies the typeface.
     */
    public static CanvasWrapper.BitmapWrapper _makeiconbitmap(String _character, float _size, String _typeface) throws Exception {
        mostCurrent.iconLabel.Initialize(mostCurrent.activityBA, "");
        mostCurrent.iconLabel.setColor(Colors.Gray);
        if (_typeface.equals("")) {
            mostCurrent.iconLabel.setTypeface(TypefaceWrapper.getMATERIALICONS());
        }
        if (_typeface.equals("")) {
            mostCurrent.iconLabel.setTypeface(TypefaceWrapper.getFONTAWESOME());
        }
        CanvasWrapper.BitmapWrapper _bmp = new CanvasWrapper.BitmapWrapper();
        // The mutable bitmap is drawn on through a canvas that wraps it.
        _bmp.InitializeMutable(Common.DipToCurrent(32), Common.DipToCurrent(32));
        CanvasWrapper _cvs = new CanvasWrapper();
        _cvs.Initialize2(_bmp.getObject());
        // The measured text height is used to center the glyph vertically, because DrawText places
        // text on its baseline.
        double _textheight = _cvs.MeasureStringHeight(_character, mostCurrent.iconLabel.getTypeface(), _size);
        // The x position is the bitmap center with center alignment. The baseline is half the text
        // height below the center. For example, a 96 px bitmap and 40 px text give a baseline at
        // 68, so the glyph spans 28 to 68 around 48.
        _cvs.DrawText(mostCurrent.activityBA, _character, (float) (_bmp.getWidth() / 2.0),
                (float) (_textheight / 2.0 + _bmp.getHeight() / 2.0), mostCurrent.iconLabel.getTypeface(), _size,
                Colors.RGB(220, 20, 60), BA.getEnumFromString(Paint.Align.class, "CENTER"));
        return _bmp;
    }

    /**
     * Fires once, 20 s after the last finished page. It shows the interstitial only if one is
     * loaded and ads are on, then stops the timer until the next page finishes.
     */
    public static String _tmr_tick() throws Exception {
        if (!adStatus.equals("0")) {
            Common.LogImpl("", "Conteo Timer Listo", 0);
            // An interstitial that is not loaded yet is skipped for this tick. It is not retried
            // until the next page finishes.
            if (mostCurrent.interstitialAd.getReady()) {
                mostCurrent.interstitialAd.Show();
            }
        } else {
            Common.LogImpl("", "Aportaci\u00f3n realizada!", 0);
        }
        // Disabling the timer here makes each countdown fire once, not every 20 s.
        tmr.setEnabled(false);
        return "";
    }

    /**
     * Returns the runtime-permissions helper's default external directory for this app. The unlock
     * marker files live there.
     */
    public static String _datadir() throws Exception {
        if (File.getExternalWritable()) {
            return permissions.GetSafeDirDefaultExternal("");
        } else {
            return permissions.GetSafeDirDefaultExternal("");
        }
    }

    /**
     * Compares the installer package recorded by Android against two store package names. Installs
     * done by adb or by opening an APK usually report no installer, which yields false.
     */
    public boolean verifyInstallerId(Context context) {
        // A list with valid installers package name
        java.util.List<String> validInstallers = new ArrayList<>(Arrays.asList("com.android.vending", "com.google.android.feedback"));

        // The package name of the app that has installed your app
        final String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());

        // true if your app has been downloaded from Play Store
        return installer != null && validInstallers.contains(installer);
    }
}
