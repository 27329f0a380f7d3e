/*
 * Start and about screen. onCreate inflates the layout, wraps the app's named preferences in a
 * PrefsHolder, and shows the version. It also attaches a GLSurfaceView whose only job is to report
 * the GPU renderer and vendor strings back to the UI thread. If the MAINACTIVITY preference is set
 * and the screen was not opened with the LAUNCHABOUT extra, it forwards straight to MainActivity
 * and finishes. Otherwise it wires a checkbox that controls that preference and a launch button.
 * The remaining methods open fixed web addresses in a Custom Tabs style browser intent and show a
 * licenses dialog.
 */
package inc.trilokia.addon.preference.manager.ui.activity;

import a.SetTextTask;
import a.v_2;

import app.editor.work.CheckChangeListener;
import app.editor.work.DismissClickListener;

import app.ui.PrefsHolder;

import android.app.ActivityOptions;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.TextView;

import e3.LaunchClickListener;
import e3.SystemBarsInsetsListener;

import g.j_2;
import g.m_2;

import h0.a_2;

import inc.trilokia.addon.preference.manager.R;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import r0.f0_2;

public class DefaultActivity extends j_2 implements GLSurfaceView.Renderer {

    public static final int FLAG_NONE = 0;

    /**
     * Holds the preferences and their editor; the preferences field is read back through a cast to
     * SharedPreferences.
     */
    public PrefsHolder prefsHolder;
    public GLSurfaceView glView;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        v_2.a(this);
        setContentView(R.layout.activity_default);

        View rootView = findViewById(R.id.root);
        SystemBarsInsetsListener insetListener = new SystemBarsInsetsListener(1);
        f0_2.c(rootView, insetListener);

        prefsHolder = new PrefsHolder(13, false);
        // This name matches the file Android uses for the package's default preferences.
        SharedPreferences sharedPreferences = getSharedPreferences("inc.trilokia.addon.preference.manager_preferences", Context.MODE_PRIVATE);
        prefsHolder.preferences = sharedPreferences;
        prefsHolder.editor = sharedPreferences.edit();
        // MainActivity's about menu item sets this extra to true, so the screen stays open even
        // when auto-forwarding is enabled.
        final boolean launchAbout = getIntent().getBooleanExtra("LAUNCHABOUT", false);

        // OpenGL Setup
        TextView textview = findViewById(R.id.textView);
        TextView versionTextView = findViewById(R.id.tv_version);
        // The GL view is added next to the text view so that a GL context is created; its renderer
        // callbacks run on the GL thread, not on the UI thread.
        glView = new GLSurfaceView(this);
        glView.setRenderer(this);
        ((ViewGroup) textview.getParent()).addView(glView);

        // --- SHOW VERSION ---
        try {
            PackageInfo pInfo =
                    getPackageManager().getPackageInfo(getPackageName(), 0);
            // API 28 and later get the version code from a_2.c(pInfo); older versions fall back to
            // the int versionCode field.
            versionTextView.setText(
                    getString(
                            R.string.version_format,
                            pInfo.versionName,
                            Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                                    ? a_2.c(pInfo)
                                    : pInfo.versionCode
                    )
            );
        } catch (PackageManager.NameNotFoundException e) {
            // On failure the version text keeps its layout default.
            e.printStackTrace();
        }

        // Auto-forward: return at once so that the checkbox and button are not wired on an
        // activity that is already finishing.
        if (((SharedPreferences) prefsHolder.preferences).getBoolean("MAINACTIVITY", false) && !launchAbout) {
            launchMainActivity();
            return;
        }

        final CheckBox checkbox = findViewById(R.id.checkBox);
        // The checkbox starts out showing the stored value; CheckChangeListener with code 0
        // handles later changes.
        checkbox.setChecked(((SharedPreferences) prefsHolder.preferences).getBoolean("MAINACTIVITY", false));
        checkbox.setOnCheckedChangeListener(new CheckChangeListener(this, 0));
        (findViewById(R.id.launch)).setOnClickListener(new LaunchClickListener(3, this));
    }

    @Override
    public final void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Runs on the GL thread once the surface exists; the renderer and vendor strings are
        // joined with a single space.
        String renderer = gl.glGetString(GL10.GL_RENDERER);
        String vendor = gl.glGetString(GL10.GL_VENDOR);
        String info = renderer + " " + vendor;

        // Views may only change on the UI thread, so the text update is posted there as a
        // SetTextTask with code 5.
        runOnUiThread(
                new SetTextTask(
                        this,
                        info,
                        5
                )
        );
    }

    /**
     * Nothing is drawn; the surface exists only to obtain the GL strings.
     */
    @Override
    public final void onSurfaceChanged(GL10 gl, int width, int height) {
    }

    @Override
    public final void onDrawFrame(GL10 gl) {
    }

    /**
     * THEME_CODE 0 leaves the appearance menu item visible in MainActivity, because only codes 1
     * to 8 hide it. finish() removes this screen from the back stack.
     */
    public final void launchMainActivity() {
        final Intent it = new Intent(this, MainActivity.class);
        it.setAction("inc.trilokia.addon.preference.manager.LAUNCH_ADDON");
        it.putExtra("MAIN_APP_PACKAGE_NAME", getPackageName());
        it.putExtra("THEME_CODE", 0);
        it.putExtra("HAPTIC_FEEDBACK", false);
        startActivity(it);
        finish();
    }

    /**
     * Builds a plain ACTION_VIEW intent that carries Custom Tabs extras under their string keys.
     * Browsers that read these extras style the tab; any other handler simply opens the address.
     */
    public final void openCustomTab(String url) {
        // Opt for whitish toolbar
        int toolbarColor = getColor(R.color.colorWhite) | 0xFF000000;
        int secondaryToolbarColor = getColor(R.color.colorPrimaryDark);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        Bundle b = new Bundle();

        b.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
        b.putInt("android.support.customtabs.extra.SECONDARY_TOOLBAR_COLOR", secondaryToolbarColor);

        // Add session if needed
        if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
            Bundle sessionExtras = new Bundle();
            sessionExtras.putBinder("android.support.customtabs.extra.SESSION", null);
            intent.putExtras(sessionExtras);
        }

        // Always enable instant apps
        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
        intent.putExtras(new Bundle());
        intent.putExtras(b);
        intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);

        // Add method for requesting the browser use the caller's language
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Requests the caller's language by adding an Accept-Language entry to the browser
            // headers bundle. An empty language string, or a header that is already present,
            // leaves the bundle unchanged.
            final String key = "com.android.browser.headers";
            final String callerLanguage = m_2.d();
            if (!TextUtils.isEmpty(callerLanguage)) {
                final Bundle headers = intent.hasExtra(key) ?
                        intent.getBundleExtra(key) : new Bundle();
                if (!headers.containsKey("Accept-Language")) {
                    headers.putString("Accept-Language", callerLanguage);
                    intent.putExtra(key, headers);
                }
            }
        }

        // Optionally disable background interaction.
        ActivityOptions activityOptions = null;
        // From API 34 a basic ActivityOptions is created and passed to q.a_2.i. From API 36 it
        // also gets q.b_2.e, with true unless DISABLE_BACKGROUND_INTERACTION is set; this method
        // does not set it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            activityOptions = ActivityOptions.makeBasic();
            q.a_2.i(activityOptions);
        }
        if (Build.VERSION.SDK_INT >= 36 /* Build.VERSION_CODES.BAKLAVA */) {
            if (activityOptions == null) {
                activityOptions = ActivityOptions.makeBasic();
            }
            q.b_2.e(activityOptions, !intent.getBooleanExtra("androidx.browser.customtabs.extra.DISABLE_BACKGROUND_INTERACTION", false /* defaultValue */));
        }
        // Below API 34 no options exist and null is passed, which startActivity accepts.
        final Bundle startActivityOptions =
                activityOptions != null ? activityOptions.toBundle() : null;
        // If no installed app handles the address, the exception is swallowed and nothing opens.
        try {
            intent.setData(Uri.parse(url));
            startActivity(intent, startActivityOptions);
        } catch (ActivityNotFoundException e) {
            // No app can open the link; ignore
        }
    }

    /**
     * Shows a licenses dialog themed with the slide animation style. Because it is not cancelable,
     * only its two buttons close it. The window background is made transparent after show(), and
     * only if a window exists.
     */
    public void openLicensesDialog(View view) {
        Dialog dialog = new Dialog(new l.c_2(this, R.style.DialogSlideAnim));
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_licences);
        dialog.show();

        Window window = dialog.getWindow();

        if (window != null) window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Both the positive button and the close view dismiss the dialog, through listener codes 0
        // and 1.
        View positiveButton = dialog.findViewById(R.id.upositiveBtn);
        positiveButton.setOnClickListener(new DismissClickListener(dialog, 0));
        positiveButton = dialog.findViewById(R.id.close);
        positiveButton.setOnClickListener(new DismissClickListener(dialog, 1));
    }

    /**
     * Each handler below ignores its View argument and opens one fixed address through
     * openCustomTab.
     */
    public void openWebsite(View v) {
        openCustomTab("https://sampleapps.example");
    }

    public void picasso(View v) {
        openCustomTab("https://github.com/square/picasso");
    }

    public void materialComponents(View v) {
        openCustomTab("https://github.com/material-components/material-components-android");
    }

    public void preference(View v) {
        openCustomTab("https://github.com/SimonMarquis/Android-PreferencesManager");
    }

    public void libsu(View v) {
        openCustomTab("https://github.com/topjohnwu/libsu");
    }

    public void androidXappcompat(View v) {
        openCustomTab("https://developer.android.com/jetpack/androidx/releases/appcompat");
    }

    public void androidXbrowser(View v) {
        openCustomTab("https://developer.android.com/jetpack/androidx/releases/browser");
    }
}
