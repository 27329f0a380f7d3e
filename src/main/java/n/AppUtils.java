/*
 * Collects unrelated static helpers used across the app: argument checks, SDK-dependent shims for
 * views, windows and key events, color math, and a Bundle builder. Preference data moves through
 * two serialization paths. One is a protobuf-style varint writer paired with a decoder that turns
 * length-delimited entries into an ordered map. The other is an XML writer and reader in which
 * writeValueXml and readXmlValue recurse through maps, lists and sets. Preset archives are zips
 * that exportPreset builds from files mapped by toRelativePath under a package's data directories,
 * and that readPresetArchive reads back through the size-capped readZipEntry; the only shared
 * state is the theme code and the reflective lookups dispatchKeyEventCompat caches once per
 * process.
 */
package n;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ColorStateListDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Size;
import android.util.SizeF;
import android.util.SparseArray;
import android.util.TypedValue;
import android.util.Xml;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.RoundedCorner;
import android.view.View;
import android.view.ViewParent;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.TextView;
import android.window.BackEvent;

import app.util2.PackageMapEntry;
import app.util2.RootFiles;
import xml.XmlPrefsWriter;

import inc.trilokia.addon.preference.manager.R;
import inc.trilokia.addon.preference.manager.ui.activity.MainActivity;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import util.ProtoReader;
import app.text.StringUtils;

/**
 * Holds static helpers. The instance side implements r0.t0_2 with empty b() and c(), and leaves
 * the back-enabled flag to subclasses, which must supply both setBackEnabled and isBackEnabled.
 */
public abstract class AppUtils implements r0.t0_2 {
    public static int counter;
    /** The THEME_CODE MainActivity was last started with; the other screens apply it too. */
    public static int themeCode;
    /**
     * Set once the reflective lookup of the action bar's onMenuKeyEvent has been tried, whether or
     * not it found the method. The lookup therefore runs at most once per process, and
     * onMenuKeyEventMethod stays null when it failed.
     */
    public static boolean menuKeyLookupDone;
    public static Method onMenuKeyEventMethod;
    /**
     * Same once-only rule for the dialog key-listener field: after the first attempt
     * onKeyListenerField is either usable or null for the rest of the process.
     */
    public static boolean onKeyListenerLookupDone;
    public static Field onKeyListenerField;

    /**
     * Sets or clears a view's tooltip. From API 26 the work goes to g1.j_2.n. Below that the d3_2
     * helper is used: an empty or null text strips the long-click and hover handling from the
     * view, and any other text builds a new d3_2 for it.
     */
    public static void setTooltipText(View v, CharSequence tooltipText) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            g1.j_2.n(v, tooltipText);
            return;
        }

        // If the d3_2 instance held in d3_2.p belongs to this view, d3_2.b(null) runs first,
        // before the view's tooltip is replaced or removed.
        d3_2 anchorTip = d3_2.p;
        if (anchorTip != null && anchorTip.f == v) {
            d3_2.b(null);
        }

        if (TextUtils.isEmpty(tooltipText)) {
            // Only a d3_2.q instance attached to this same view has a() called; one belonging to
            // another view is left alone.
            d3_2 longClickTip = d3_2.q;
            if (longClickTip != null && longClickTip.f == v) {
                longClickTip.a();
            }
            // Clearing both listeners and long-clickability leaves the view with no tooltip
            // trigger at all, so a later call with text is needed to restore it.
            v.setOnLongClickListener(null);
            v.setLongClickable(false);
            v.setOnHoverListener(null);
        } else {
            new d3_2(v, tooltipText);
        }
    }

    /**
     * Shows the resource's text in a snackbar anchored on the view rather than as a tooltip; resId
     * must name a text resource or getText throws.
     */
    public static void showTooltipRes(View view, int resId) {
        final CharSequence text = view.getResources().getText(resId);
        widget.SnackbarUtils.make(view, text).show();
    }

    /**
     * Empty hook; subclasses may override it to react to the enabled flag.
     */
    public void onStateChanged(boolean enabled) {
    }

    @Override
    public void b() {
    }

    @Override
    public void c() {
    }

    public abstract void setBackEnabled(boolean enabled);

    public abstract boolean isBackEnabled();

    /**
     * A resource reference wins over inline data. A TypedValue with resourceId 0 is taken as an
     * inline color and its data is returned raw; otherwise the color is loaded by id.
     */
    public static int resolveColor(Context context, TypedValue value) {
        return value.resourceId != 0 ? context.getColor(value.resourceId) : value.data;
    }

    /**
     * Scales the background's alpha by alphaMod and rounds it; for example, alpha 255 with
     * alphaMod 0.5 gives 127.5, which rounds to 128. The background with that alpha and the given
     * color are then passed to j0.a_2.d and j0.a_2.b, and that result is returned.
     */
    public static int blendWithAlpha(int color, float alphaMod, int backgroundColor) {
        int alpha = Math.round(Color.alpha(backgroundColor) * alphaMod);
        int blendedColor = j0.a_2.d(backgroundColor, alpha);
        return j0.a_2.b(blendedColor, color);
    }

    /**
     * Throws IllegalArgumentException carrying the message when the condition is false, and
     * returns quietly otherwise.
     */
    public static void checkArgument(String message, boolean isOk) {
        if (!isOk) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * Throws NullPointerException carrying the caller's message at the point of the check, instead
     * of a bare NPE later where the value is first used.
     */
    public static void checkNotNull(String message, Object nullableVar) {
        if (nullableVar == null) {
            throw new NullPointerException(message);
        }
    }

    /**
     * Zero passes; only negatives throw, and they throw without a message.
     */
    public static void checkNonNegative(int value) {
        if (value < 0) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Checks a half-open range from..to against a size, and from equal to to is allowed as an
     * empty range. From 0, to 5, size 5 passes; to 6 throws IndexOutOfBoundsException; from 3, to
     * 2 throws IllegalArgumentException.
     */
    public static void checkFromToIndex(int from, int to, int contentSize) {
        // Bounds are checked before order, so from -1, to -2 reports the out-of-bounds error
        // rather than the ordering one.
        if (from < 0 || to > contentSize) {
            throw new IndexOutOfBoundsException("fromIndex: " + from + ", toIndex: " + to + ", size: " + contentSize);
        }
        if (from > to) {
            throw new IllegalArgumentException(StringUtils.concatRange(from, to, "fromIndex: ", " > toIndex: "));
        }
    }

    /**
     * Matching is exact and case-sensitive. Only the strings GET and HEAD return false, so
     * lowercase get or any unknown method is treated as allowing a body.
     */
    public static boolean allowsBody(String method) {
        return !method.equals("GET") && !method.equals("HEAD");
    }

    /**
     * Exact, case-sensitive match against five method names; GET, HEAD, OPTIONS and lowercase
     * forms all return false.
     */
    public static boolean isWriteMethod(String method) {
        return method.equals("POST")
                || method.equals("PATCH")
                || method.equals("PUT")
                || method.equals("DELETE")
                || method.equals("MOVE");
    }

    /**
     * Picks the mechanism by SDK level: API 35 and up use k0.a_2.e, API 30 to 34 use k0.a_2.d, and
     * older releases edit the decor view's system UI flags directly.
     */
    public static void setLightStatusBar(Window window, boolean isLight) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            k0.a_2.e(window, isLight);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            k0.a_2.d(window, isLight);
        } else {
            View decorView = window.getDecorView();
            // Reads the current flags first and changes only the light-status-bar bit, so other
            // system UI flags set elsewhere survive the update.
            int flags = decorView.getSystemUiVisibility();
            int lightFlag = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            if (isLight) {
                flags |= lightFlag;
            } else {
                flags &= ~lightFlag;
            }
            decorView.setSystemUiVisibility(flags);
        }
    }

    /**
     * Before API 28 this keeps per-view bookkeeping for unhandled key events in a tag on the view;
     * from API 28 it does nothing and returns false. It returns true when a captured view
     * reference exists for the event's key code.
     */
    public static boolean dispatchUnhandledKeyEvent(View view, KeyEvent event) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            r0.n0_2 manager = (r0.n0_2) view.getTag(R.id.tag_unhandled_key_event_manager);
            Reference viewRef = null;
            // The manager is created lazily and stored under tag_unhandled_key_event_manager, so
            // later calls for the same view reuse the same tracking state.
            if (manager == null) {
                manager = new r0.n0_2();
                manager.a = null;
                manager.b = null;
                manager.c = null;
                view.setTag(R.id.tag_unhandled_key_event_manager, manager);
            }
            Reference lastEvent = manager.c;
            // An event that was already seen is not dispatched again
            if (lastEvent == null || lastEvent.get() != event) {
                // The event is held only weakly in the manager's c field, so remembering it for
                // duplicate detection does not keep a finished KeyEvent alive.
                manager.c = new WeakReference<>(event);
                if (manager.b == null) {
                    // The SparseArray kept in the manager's b field is keyed by key code and holds
                    // weak references to views.
                    manager.b = new SparseArray<>();
                }
                SparseArray capturedKeys = manager.b;
                // On key-up the entry for this key code is removed from the array, so a key's
                // capture ends with its release; other actions only look the entry up.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    int index = capturedKeys.indexOfKey(event.getKeyCode());
                    if (index >= 0) {
                        viewRef = (WeakReference) capturedKeys.valueAt(index);
                        capturedKeys.removeAt(index);
                    }
                }
                if (viewRef == null) {
                    viewRef = (WeakReference) capturedKeys.get(event.getKeyCode());
                }
                if (viewRef != null) {
                    View target = (View) viewRef.get();
                    if (target != null && target.isAttachedToWindow()) {
                        ArrayList listeners = (ArrayList) target.getTag(R.id.tag_unhandled_key_listeners);
                        if (listeners != null) {
                            int last = listeners.size() - 1;
                            if (last >= 0) {
                                listeners.get(last).getClass();
                                throw new ClassCastException();
                            }
                        }
                    }
                    // Returns true whenever a reference was found for the key code, even if the
                    // referenced view has since been collected or detached.
                    return true;
                }
            }
        }
        return false;
    }

    @SuppressWarnings("deprecation")
    public static boolean dispatchKeyEventCompat(r0.l_2 handler, View view, Window.Callback callback, KeyEvent event) {
        if (handler == null) return false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) return handler.b(event);
        if (callback instanceof Activity) {
            Activity activity = (Activity) callback;
            // onUserInteraction is called before any dispatch step, so it fires even when a later
            // step consumes the event.
            activity.onUserInteraction();
            Window win = activity.getWindow();
            if (win.hasFeature(Window.FEATURE_ACTION_BAR)) {
                ActionBar bar = activity.getActionBar();
                // Only the menu key is offered to the action bar, and only when the window has the
                // action bar feature and an action bar exists.
                if (event.getKeyCode() == KeyEvent.KEYCODE_MENU && bar != null) {
                    if (!menuKeyLookupDone) {
                        try {
                            // onMenuKeyEvent is looked up reflectively on the action bar's runtime
                            // class. A missing method leaves the Method null, and the menu key
                            // then falls through to normal dispatch.
                            onMenuKeyEventMethod = bar.getClass().getMethod("onMenuKeyEvent", KeyEvent.class);
                        } catch (NoSuchMethodException ignored) {
                        }
                        menuKeyLookupDone = true;
                    }

                    if (onMenuKeyEventMethod != null) {
                        try {
                            Object result = onMenuKeyEventMethod.invoke(bar, event);
                            // Only a true result consumes the event; false, null or a failed
                            // invocation all continue on to the window.
                            if (result != null && (Boolean) result) {
                                return true;
                            }
                        } catch (IllegalAccessException | InvocationTargetException ignored) {
                        }
                    }
                }
            }
            // The window's view hierarchy gets the event next, then r0.o0_2.c on the decor view.
            // Finally KeyEvent.dispatch hands it to the activity's own key callbacks, using the
            // decor view's dispatcher state for long-press tracking when a decor view exists.
            if (win.superDispatchKeyEvent(event)) {
                return true;
            }
            View decor = win.getDecorView();
            if (r0.o0_2.c(decor, event)) {
                return true;
            }
            return event.dispatch(activity, decor != null ? decor.getKeyDispatcherState() : null, activity);
        } else if (callback instanceof Dialog) {
            Dialog dialog = (Dialog) callback;
            if (!onKeyListenerLookupDone) {
                try {
                    // The dialog's key listener is read reflectively from the private
                    // mOnKeyListener field. If the field is not found, the dialog path skips
                    // straight to the window.
                    onKeyListenerField = Dialog.class.getDeclaredField("mOnKeyListener");
                    onKeyListenerField.setAccessible(true);
                } catch (NoSuchFieldException ignored) {
                }
                onKeyListenerLookupDone = true;
            }

            DialogInterface.OnKeyListener keyListener = null;
            if (onKeyListenerField != null) {
                try {
                    keyListener = (DialogInterface.OnKeyListener) onKeyListenerField.get(dialog);
                } catch (IllegalAccessException ignored) {
                }
            }

            // A listener that is set sees the event before the dialog's window does, and returning
            // true from it stops all further dispatch.
            if (keyListener != null && keyListener.onKey(dialog, event.getKeyCode(), event)) {
                return true;
            }

            Window win = dialog.getWindow();
            if (win.superDispatchKeyEvent(event)) {
                return true;
            }
            View decor = win.getDecorView();
            if (r0.o0_2.c(decor, event)) {
                return true;
            }
            // Mirrors the activity path, with the dialog as both the receiver and the callback
            // target of dispatch.
            return event.dispatch(dialog, decor != null ? decor.getKeyDispatcherState() : null, dialog);
        } else {
            // For other callbacks the view, when given, gets r0.o0_2.c first; handler.b runs only
            // if that did not consume the event.
            if (view != null && r0.o0_2.c(view, event)) return true;
            return handler.b(event);
        }
    }

    /**
     * Judges lightness from relative luminance. Each 0–255 channel is linearized with the sRGB
     * curve and weighted into Y, and the color counts as light when Y/100 exceeds 0.5. White gives
     * Y 100, so true; mid grey 128 gives about 0.216 per linear channel, so false. Alpha is
     * ignored, except that the int value 0 returns false at once.
     */
    public static boolean isLightColor(int color) {
        if (color == Color.TRANSPARENT) {
            return false;
        }
        // The three-slot scratch array is kept per thread in j0.a_2.a, so callers on different
        // threads never share it; it is allocated on first use.
        ThreadLocal tempArray = j0.a_2.a;
        double[] xyz = (double[]) tempArray.get();
        if (xyz == null) {
            xyz = new double[3];
            tempArray.set(xyz);
        }
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        if (xyz.length != 3) {
            throw new IllegalArgumentException("outXyz must have a length of 3.");
        }
        // sRGB to linear components
        double sr = red / 255.0;
        double lr = sr < 0.04045 ? sr / 12.92 : Math.pow((sr + 0.055) / 1.055, 2.4);
        double sg = green / 255.0;
        double lg = sg < 0.04045 ? sg / 12.92 : Math.pow((sg + 0.055) / 1.055, 2.4);
        double sb = blue / 255.0;
        double lb = sb < 0.04045 ? sb / 12.92 : Math.pow((sb + 0.055) / 1.055, 2.4);
        // X and Z are written into the scratch array, but only Y decides the result.
        xyz[0] = (0.1805 * lb + (0.3576 * lg + 0.4124 * lr)) * 100.0;
        // Y is the relative luminance
        double luminance = xyz[1] = (0.0722 * lb + (0.7152 * lg + 0.2126 * lr)) * 100.0;
        xyz[2] = (lb * 0.9505 + (lg * 0.1192 + lr * 0.0193)) * 100.0;
        return luminance / 100.0 > 0.5;
    }

    /**
     * Wraps s in a span builder and marks every match with a bold span and a color span over the
     * same range; a null pattern returns s with no spans.
     */
    public static SpannableStringBuilder highlightMatches(Pattern pattern, int color, String s) {
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(s);
        if (pattern != null) {
            Matcher m = pattern.matcher(s);
            while (m.find()) {
                ForegroundColorSpan fSpan = new ForegroundColorSpan(color);
                // Each match gets new span objects, because setting one span instance a second
                // time would move its range rather than add another.
                spanBuilder.setSpan(new StyleSpan(Typeface.BOLD), m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanBuilder.setSpan(fSpan, m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spanBuilder;
    }

    /**
     * Writes v as a base-128 varint, low seven bits first, with the high bit set on every byte
     * except the last; for 300 the bytes are 0xAC then 0x02. The unsigned shift makes a negative
     * value end after ten bytes instead of looping forever.
     */
    public static void writeVarint(ByteArrayOutputStream out, long v) {
        while ((v & ~0x7FL) != 0) {
            out.write((int) ((v & 0x7F) | 0x80));
            v >>>= 7;
        }
        out.write((int) v);
    }

    /**
     * Packs field number and wire type into one varint key, with the field shifted left three
     * bits; field 1 with wire type 2 gives the single byte 0x0A.
     */
    public static void writeTag(ByteArrayOutputStream out, int field, int wireType) {
        writeVarint(out, ((long) field << 3) | wireType);
    }

    /**
     * Writes a length-delimited field: a key with wire type 2, then the byte length as a varint,
     * then the raw bytes.
     */
    public static void writeBytesField(ByteArrayOutputStream out, int field, byte[] data) {
        writeTag(out, field, 2);
        writeVarint(out, data.length);
        out.write(data, 0, data.length);
    }

    /**
     * Decodes a protobuf-encoded preference map into a LinkedHashMap that keeps entry order. The
     * top level is a series of field-1 messages. Each holds a UTF-8 key in field 1 and a value
     * message in field 2, and the value message carries one typed field numbered 1 to 8. Fields
     * with other numbers or wire types are skipped, so unknown data is tolerated.
     */
    public static LinkedHashMap decodeProtoMap(byte[] data) throws IOException {
        LinkedHashMap map = new LinkedHashMap<String, Object>();

        ProtoReader in = new ProtoReader(data, 0, data.length);
        while (in.pos < in.limit) {

            // A tag's low three bits are the wire type and the rest is the field number; for tag
            // 0x12 the field is 2 and the wire type is 2.
            int tag = (int) in.readVarint();
            int field = tag >>> 3;
            int wire = tag & 7;

            if (field == 1 && wire == 2) {
                ProtoReader entry = in.readMessage();

                // key and value start as null for each entry, so an entry lacking either is
                // dropped below rather than inheriting data from the previous entry.
                String key = null;
                Object value = null;

                while (entry.pos < entry.limit) {
                    int etag = (int) entry.readVarint();
                    int ef = etag >>> 3;
                    int ew = etag & 7;

                    if (ef == 1 && ew == 2) {
                        int klen = entry.readLength();
                        byte[] kb = new byte[klen];
                        // The key bytes are copied from the entry reader's buffer at its current
                        // position, and pos is then moved past them so the next tag is read after
                        // the key.
                        System.arraycopy(entry.buffer, entry.pos, kb, 0, klen);
                        entry.pos += klen;
                        key = new String(kb, StandardCharsets.UTF_8);

                    } else if (ef == 2 && ew == 2) {
                        ProtoReader val = entry.readMessage();
                        byte[] vb = val.buffer;
                        // value is reset for each value message; if one message carries several
                        // typed fields, the last one decoded wins.
                        value = null;

                        while (val.pos < val.limit) {
                            int vt = (int) val.readVarint();
                            int vf = vt >>> 3;
                            int vw = vt & 7;

                            switch (vf) {
                                case 1: // bool
                                    // Each case checks the wire type it expects. On a mismatch the
                                    // field is skipped and value keeps whatever it held before.
                                    if (vw != 0) {
                                        val.skipField(vw);
                                        break;
                                    }
                                    value = (val.readVarint() != 0);
                                    break;

                                case 2: // float
                                    if (vw != 5) {
                                        val.skipField(vw);
                                        break;
                                    }
                                    // The four fixed32 payload bytes are combined lowest first and
                                    // reinterpreted as float bits.
                                    int byte0 = val.readByte();
                                    int byte1 = val.readByte();
                                    int byte2 = val.readByte();
                                    int byte3 = val.readByte();
                                    int bits = byte0 | (byte1 << 8) | (byte2 << 16) | (byte3 << 24);
                                    value = Float.intBitsToFloat(bits);
                                    break;

                                case 3: // int
                                    if (vw != 0) {
                                        val.skipField(vw);
                                        break;
                                    }
                                    // Field 3 keeps only the low 32 bits of the varint, while
                                    // field 4 keeps the whole long.
                                    value = (int) val.readVarint();
                                    break;

                                case 4: // long
                                    if (vw != 0) {
                                        val.skipField(vw);
                                        break;
                                    }
                                    value = val.readVarint();
                                    break;

                                case 5: // string
                                    if (vw != 2) {
                                        val.skipField(vw);
                                        break;
                                    }
                                    int slen = val.readLength();
                                    byte[] stringBytes = new byte[slen];
                                    System.arraycopy(vb, val.pos, stringBytes, 0, slen);
                                    val.pos += slen;
                                    value = new String(stringBytes, StandardCharsets.UTF_8);
                                    break;

                                case 6: // set
                                    if (vw != 2) {
                                        val.skipField(vw);
                                        break;
                                    }
                                    // A set is a nested message whose field-1 entries are UTF-8
                                    // strings; insertion order is kept and duplicates collapse.
                                    ProtoReader sp = val.readMessage();
                                    value = new LinkedHashSet<String>();
                                    while (sp.pos < sp.limit) {
                                        int st = (int) sp.readVarint();
                                        if (st >>> 3 == 1 && (st & 7) == 2) {
                                            int len = sp.readLength();
                                            byte[] b = new byte[len];
                                            System.arraycopy(sp.buffer, sp.pos, b, 0, len);
                                            sp.pos += len;
                                            ((LinkedHashSet) value).add(new String(b, StandardCharsets.UTF_8));
                                        } else {
                                            sp.skipField(st & 7);
                                        }
                                    }
                                    break;

                                case 7: // double
                                    if (vw != 1) {
                                        val.skipField(vw);
                                        break;
                                    }
                                    // Eight payload bytes are combined lowest first into the
                                    // double's bits.
                                    long longBits = 0;
                                    for (int i = 0; i < 8; i++) {
                                        longBits |= ((long) val.readByte()) << (8 * i);
                                    }
                                    value = Double.longBitsToDouble(longBits);
                                    break;

                                case 8: // bytes
                                    if (vw != 2) {
                                        val.skipField(vw);
                                        break;
                                    }
                                    int blen = val.readLength();
                                    byte[] arr = new byte[blen];
                                    System.arraycopy(vb, val.pos, arr, 0, blen);
                                    val.pos += blen;
                                    // The array copied above is stored as-is, so the map holds a
                                    // new byte[] separate from the input buffer.
                                    value = arr;
                                    break;

                                default:
                                    val.skipField(vw);
                            }
                        }
                    } else {
                        entry.skipField(ew);
                    }
                }

                // A later entry with the same key replaces the earlier value while keeping the
                // key's original position in the map.
                if (key != null && value != null) {
                    map.put(key, value);
                }

            } else {
                in.skipField(wire);
            }
        }
        return map;
    }

    /**
     * Resolves a theme attribute through r1.e1_2.U. When that yields null the fallback is
     * returned; otherwise resolveColor picks the resource color or the inline color.
     */
    public static int resolveThemeColor(Context ctx, int resId, int fallbackColor) {
        TypedValue tv = r1.e1_2.U(ctx, resId);
        Integer color = tv != null ? resolveColor(ctx, tv) : null;
        return color != null ? color : fallbackColor;
    }

    /**
     * Writes a zip of the given files plus a preset.json index, and reports whether at least one
     * file was added. Each path is mapped by toRelativePath and stored as files/ plus the relative
     * path. Paths outside the package's data directories, and files RootFiles.readBytes cannot
     * return, are skipped. The zip is written even when empty, and closing it also closes out.
     */
    public static boolean exportPreset(
            Context context,
            String pkgName,
            ArrayList<String> files,
            OutputStream out) throws IOException {

        JSONArray entries = new JSONArray();

        try (ZipOutputStream zos = new ZipOutputStream(new BufferedOutputStream(out))) {
            for (String path : files) {
                String relativePath = toRelativePath(pkgName, path);

                byte[] data = relativePath == null
                        ? null
                        : RootFiles.readBytes(path);

                // Both a null relative path and a null read end up here; readBytes is never called
                // for a path that has no relative form.
                if (data == null) continue;

                zos.putNextEntry(new ZipEntry("files/" + relativePath));
                zos.write(data);
                zos.closeEntry();

                // Only entries actually written are listed, so the files array in preset.json
                // matches the archive contents.
                entries.put(relativePath);
            }

            // created is the export time in epoch milliseconds; of these fields readPresetArchive
            // reads back only package.
            JSONObject meta = new JSONObject();
            try {
                meta.put("version", 1);
                meta.put("package", pkgName);
                meta.put("created", System.currentTimeMillis());
                meta.put("exportedBy", context.getPackageName());
                meta.put("files", entries);
            } catch (JSONException e) {
                throw new IOException(e);
            }

            // preset.json is written after the data entries because the file list is complete only
            // once the loop ends; readPresetArchive does not depend on its position.
            zos.putNextEntry(new ZipEntry("preset.json"));
            zos.write(meta.toString().getBytes(StandardCharsets.UTF_8));
            zos.closeEntry();
        }

        return entries.length() > 0;
    }

    /**
     * Reads a preset zip into the package name from preset.json and a map from relative path to
     * contents. The metadata may appear anywhere in the archive. A missing or unparsable
     * preset.json leaves the package name null rather than failing the read.
     */
    public static PackageMapEntry readPresetArchive(InputStream in) throws IOException {
        String pkgName = null;
        LinkedHashMap<String, byte[]> files = new LinkedHashMap<>();

        try (ZipInputStream zis = new ZipInputStream(new BufferedInputStream(in))) {
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                String name = entry.getName();
                // Entries with .. anywhere in the name or a leading slash are ignored, so every
                // stored key stays relative; this also drops names such as a..b.xml.
                if (entry.isDirectory() || name.contains("..") || name.startsWith("/")) {
                    continue;
                }

                if ("preset.json".equals(name)) {
                    try {
                        JSONObject meta = new JSONObject(
                                new String(readZipEntry(zis), StandardCharsets.UTF_8));
                        // optString with a null fallback yields null when the package key is
                        // absent.
                        pkgName = meta.optString("package", null);
                    } catch (JSONException ignore) {
                    }
                    continue;
                }

                // Anything outside files/ is ignored, and so is the bare files/ name. The prefix
                // is six characters long, so files/a.xml is stored under a.xml.
                if (!name.startsWith("files/") || name.length() <= 6) {
                    continue;
                }

                // A repeated entry name overwrites the earlier bytes while keeping its first
                // position in the LinkedHashMap.
                files.put(name.substring(6), readZipEntry(zis));
            }
        }

        return new PackageMapEntry(pkgName, files);
    }

    /**
     * Returns the path relative to one of the package's data roots, or null if it lies under none.
     * Roots are tried in order: RootFiles.getUserPath, then /data/data/ plus the package, then
     * RootFiles.getUserDePath, whose matches are prefixed user_de/ so they stay distinct. For
     * pkgName p, /data/data/p/shared_prefs/x.xml becomes shared_prefs/x.xml.
     */
    public static String toRelativePath(String pkgName, String absolutePath) {
        // Each root gets a trailing slash, so a sibling package whose name merely starts with
        // pkgName does not match.
        String completePath = RootFiles.getUserPath(pkgName) + "/";
        String privatePath = "/data/data/" + pkgName + "/";
        String deviceProtectedPath = RootFiles.getUserDePath(pkgName) + "/";

        if (absolutePath.startsWith(completePath)) {
            return absolutePath.substring(completePath.length());
        }
        if (absolutePath.startsWith(privatePath)) {
            return absolutePath.substring(privatePath.length());
        }
        if (absolutePath.startsWith(deviceProtectedPath)) {
            return "user_de/" + absolutePath.substring(deviceProtectedPath.length());
        }
        return null;
    }

    /**
     * Reads the rest of the current zip entry in 8 KiB chunks. The cap is checked after each
     * chunk, so an entry throws once it passes 16 MiB, with up to one chunk beyond the limit
     * buffered before the check fires.
     */
    public static byte[] readZipEntry(ZipInputStream zis) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int read;
        while ((read = zis.read(buf)) != -1) {
            out.write(buf, 0, read);
            if (out.size() > 16 * 1024 * 1024) {
                throw new IOException("Preset entry too large");
            }
        }
        return out.toByteArray();
    }

    public static void traverseParents(EditorInfo ei, InputConnection con, TextView tv) {
        if (con != null && ei.hintText == null) {
            ViewParent parent = tv.getParent();
            while (parent instanceof View) {
                parent = parent.getParent();
            }
        }
    }

    /**
     * Extracts a color list from a plain ColorDrawable or, from API 29, from a
     * ColorStateListDrawable; any other drawable, including null, returns null.
     */
    public static ColorStateList toColorStateList(Drawable drawable) {
        if (drawable instanceof ColorDrawable) {
            return ColorStateList.valueOf(((ColorDrawable) drawable).getColor());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && drawable instanceof ColorStateListDrawable) {
            return ((ColorStateListDrawable) drawable).getColorStateList();
        }
        return null;
    }

    /**
     * Builds the name from the package name plus _preferences, the same name the platform's
     * default shared preferences use; for package p it opens p_preferences in private mode.
     */
    public static SharedPreferences getDefaultPreferences(Context context) {
        String defaultSharedPreferencesName = context.getPackageName() + "_preferences";
        return context.getSharedPreferences(defaultSharedPreferencesName, Context.MODE_PRIVATE);
    }

    /**
     * Visibility changes immediately, and the animation, if requested, is started afterwards.
     * Hidden views become GONE, so they also stop taking layout space.
     */
    public static void setVisibilityAnimated(MainActivity activity, View view, boolean visible, boolean animated) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (animated) {
            int animId = visible
                    ? android.R.anim.fade_in
                    : android.R.anim.fade_out;

            Animation anim = AnimationUtils.loadAnimation(activity, animId);
            if (anim != null) {
                view.startAnimation(anim);
            }
        }
    }

    /**
     * Maps theme indices 1 to 8 to styles in light/dark pairs, odd indices light and even dark,
     * and sets the bar styling to match. Any other index, including 0 and negatives, falls back to
     * the base AppTheme and a.v_2.a. setTheme affects only views inflated after it, so this call
     * belongs before the content view is set.
     */
    public static void applyThemeByIndex(g.j_2 activity, int themeIndex) {

        if (themeIndex >= 1 && themeIndex <= 8) {
            int resId = R.style.AppTheme;

            switch (themeIndex) {
                case 1:
                    resId = R.style.AppTheme_Adreno;
                    break;
                case 2:
                    resId = R.style.AppTheme_Adreno_Dark;
                    break;
                case 3:
                    resId = R.style.AppTheme_Nvidia;
                    break;
                case 4:
                    resId = R.style.AppTheme_Nvidia_Dark;
                    break;
                case 5:
                    resId = R.style.AppTheme_Mali;
                    break;
                case 6:
                    resId = R.style.AppTheme_Mali_Dark;
                    break;
                case 7:
                    resId = R.style.AppTheme_PowerVr;
                    break;
                case 8:
                    resId = R.style.AppTheme_PowerVr_Dark;
                    break;
                default:
                    break;
            }

            activity.setTheme(resId);

            a.w0_2 barStyle;
            // Light themes get a transparent first color with md_grey_400 and mode 1; dark themes
            // use dkstatusbar for both colors with mode 2. The same style object is passed twice
            // to a.v_2.b.
            if (themeIndex != 2 && themeIndex != 4 && themeIndex != 6 && themeIndex != 8) {
                int color = activity.getColor(R.color.md_grey_400);
                barStyle = new a.w0_2(Color.TRANSPARENT, color, 1, new a.v0_2(0));
            } else {
                int color = activity.getColor(R.color.dkstatusbar);
                barStyle = new a.w0_2(color, color, 2, new a.v0_2(1));
            }
            a.v_2.b(activity, barStyle, barStyle);
            return;
        }

        activity.setTheme(R.style.AppTheme);
        a.v_2.a(activity);
    }

    /**
     * Writes a map as a map element, named when name is non-null, and writes each entry through
     * writeValueXml under its key in the map's iteration order. A null map becomes an empty null
     * element without a name attribute. Keys are cast to String, so a non-String key throws
     * ClassCastException.
     */
    public static final void writeMapXml(Map val, String name, XmlPrefsWriter out)
            throws IOException {
        if (val == null) {
            out.startTag(null, "null");
            out.endTag(null, "null");
            return;
        }

        Set s = val.entrySet();
        Iterator i = s.iterator();
        out.startTag(null, "map");
        if (name != null) {
            out.attribute(null, "name", name);
        }

        while (i.hasNext()) {
            Map.Entry e = (Map.Entry) i.next();
            writeValueXml(e.getValue(), (String) e.getKey(), out);
        }

        out.endTag(null, "map");
    }

    /**
     * Writes one value as an XML element chosen by its runtime type, with a name attribute when
     * name is non-null. Strings, byte arrays, int arrays, maps, lists, sets and other
     * CharSequences write their own elements and return. The five boxed scalars fall through to a
     * shared element that carries toString() in a value attribute. Any other type, such as Short
     * or Byte, throws RuntimeException.
     */
    public static final void writeValueXml(Object v, String name, XmlPrefsWriter out)
            throws IOException {
        String typeStr;
        if (v == null) {
            out.startTag(null, "null");
            if (name != null) {
                out.attribute(null, "name", name);
            }
            out.endTag(null, "null");
            return;
        } else if (v instanceof String) {
            out.startTag(null, "string");
            if (name != null) {
                out.attribute(null, "name", name);
            }
            out.text(v.toString());
            out.endTag(null, "string");
            return;
        } else if (v instanceof Integer) {
            typeStr = "int";
        } else if (v instanceof Long) {
            typeStr = "long";
        } else if (v instanceof Float) {
            typeStr = "float";
        } else if (v instanceof Double) {
            typeStr = "double";
        } else if (v instanceof Boolean) {
            typeStr = "boolean";
        } else if (v instanceof byte[]) {
            byte[] b = (byte[]) v;
            out.startTag(null, "byte-array");
            if (name != null) out.attribute(null, "name", name);
            int N = b.length;
            // num records the byte count, not the length of the hex text.
            out.attribute(null, "num", Integer.toString(N));

            // Hex-encode the bytes
            StringBuilder sb = new StringBuilder(b.length * 2);
            for (int i = 0; i < N; i++) {
                byte d = b[i];
                int c = ((d >> 4) & 0xf);
                if (c >= 10) {
                    c = c + 'a' - 10;
                } else {
                    c = c + '0';
                }
                sb.append((char) c);
                c = (d & 0xf);
                if (c >= 10) {
                    c = c + 'a' - 10;
                } else {
                    c = c + '0';
                }
                sb.append((char) c);
            }

            out.text(sb.toString());
            out.endTag(null, "byte-array");
            return;
        } else if (v instanceof int[]) {
            int[] b = (int[]) v;
            out.startTag(null, "int-array");
            if (name != null) {
                out.attribute(null, "name", name);
            }

            int N = b.length;
            out.attribute(null, "num", Integer.toString(N));

            // Each int is written as its own item element with a value attribute, which is the
            // layout readXmlValue expects for int-array.
            for (int i = 0; i < N; i++) {
                out.startTag(null, "item");
                out.attribute(null, "value",
                        Integer.toString(b[i]));
                out.endTag(null, "item");
            }

            out.endTag(null, "int-array");
            return;
        } else if (v instanceof Map) {
            writeMapXml((Map) v, name, out);
            return;
        } else if (v instanceof List) {
            List l = (List) v;
            int N = l.size();
            out.startTag(null, "list");
            if (name != null) {
                out.attribute(null, "name", name);
            }

            for (int i = 0; i < N; i++) {
                // List and set elements are written with a null name, so their items carry no name
                // attribute.
                writeValueXml(l.get(i), null, out);
            }

            out.endTag(null, "list");
            return;
        } else if (v instanceof Set) {
            Set s = (Set) v;
            Iterator i = s.iterator();
            out.startTag(null, "set");
            if (name != null) {
                out.attribute(null, "name", name);
            }

            while (i.hasNext()) {
                writeValueXml(i.next(), null, out);
            }

            out.endTag(null, "set");
            return;
        } else if (v instanceof CharSequence) {
            out.startTag(null, "string");
            if (name != null) {
                out.attribute(null, "name", name);
            }

            out.text(v.toString());
            out.endTag(null, "string");
            return;
        } else {
            throw new RuntimeException("writeValueXml: unable to write value " + v);
        }

        // Only Integer, Long, Float, Double and Boolean reach this point; every other branch
        // returned or threw above.
        out.startTag(null, typeStr);
        if (name != null) {
            out.attribute(null, "name", name);
        }

        out.attribute(null, "value", v.toString());
        out.endTag(null, typeStr);
    }

    /**
     * Parses a document whose root element is read by readXmlValue and cast to HashMap, so a root
     * other than map throws ClassCastException. Before the root, text or an end tag is rejected
     * and other events are skipped.
     */
    public static final HashMap readXmlMap(ByteArrayInputStream in)
            throws IOException, XmlPullParserException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(in, null);
        int type = parser.getEventType();
        while (type != XmlPullParser.START_TAG) {
            if (type == XmlPullParser.END_TAG) {
                throw new XmlPullParserException(
                        "Unexpected end tag at: " + parser.getName());
            } else if (type == XmlPullParser.TEXT) {
                throw new XmlPullParserException(
                        "Unexpected text: " + parser.getText());
            }
            type = parser.next();
            if (type == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException(
                        "Unexpected end of document");
            }
        }

        // The one-slot array receives the root's name attribute, which is discarded here.
        return (HashMap) readXmlValue(parser, new String[1]);
    }

    /**
     * Reads the element at the parser's current start tag and returns its value, leaving the
     * parser on that element's end tag. The element's name attribute is passed back through
     * name[0] just before returning, which is how the map branch learns each child's key. Nested
     * maps, lists and sets recurse, and unknown tags or structural mismatches throw
     * XmlPullParserException.
     */
    public static final Serializable readXmlValue(XmlPullParser parser, String[] name)
            throws IOException, XmlPullParserException {
        Serializable val = null;

        String attr = parser.getAttributeValue(null, "name");
        String na = parser.getName();
        if (!na.equals("null")) {
            if (na.equals("string")) {
                // Text is accumulated across TEXT events, so a string split into several chunks is
                // joined; an empty element yields the empty string.
                String valText = "";
                int eventType;
                do {
                    eventType = parser.next();
                    if (eventType == XmlPullParser.END_DOCUMENT) {
                        throw new XmlPullParserException(
                                "Unexpected end of document in <string>");
                    }

                    if (eventType == XmlPullParser.END_TAG) {
                        if (parser.getName().equals("string")) {
                            name[0] = attr;
                            return valText;
                        }
                        throw new XmlPullParserException(
                                "Unexpected end tag in <string>: " + parser.getName());
                    } else if (eventType == XmlPullParser.TEXT) {
                        valText = valText + parser.getText();
                    } else if (eventType == XmlPullParser.START_TAG) {
                        throw new XmlPullParserException(
                                "Unexpected start tag in <string>: " + parser.getName());
                    }
                } while (true);
            } else if (na.equals("int")) {
                // Scalars take their value from the value attribute. A missing attribute makes int
                // and long parsing throw NumberFormatException and float or double throw
                // NullPointerException, while boolean reads as false; anything but true in any
                // letter case is false.
                val = Integer.parseInt(parser.getAttributeValue(null, "value"));
            } else if (na.equals("long")) {
                val = Long.valueOf(parser.getAttributeValue(null, "value"));
            } else if (na.equals("float")) {
                val = new Float(parser.getAttributeValue(null, "value"));
            } else if (na.equals("double")) {
                val = new Double(parser.getAttributeValue(null, "value"));
            } else if (na.equals("boolean")) {
                val = Boolean.valueOf(parser.getAttributeValue(null, "value"));
            } else if (na.equals("int-array")) {
                int size;
                try {
                    size = Integer.parseInt(parser.getAttributeValue(null, "num"));
                } catch (NullPointerException e) {
                    throw new XmlPullParserException("Need num attribute in byte-array");
                } catch (NumberFormatException e) {
                    throw new XmlPullParserException("Not a number in num attribute in byte-array");
                }
                // num serves only as an upper bound. The buffer starts at no more than 16 slots
                // and grows as items arrive, so a huge num does not allocate up front.
                if (size < 0) {
                    throw new XmlPullParserException("Negative num attribute in int-array");
                }
                parser.next();

                int[] r = new int[Math.min(size, 16)];
                int eventType = parser.getEventType();
                int count = 0;
                do {
                    if (eventType == XmlPullParser.START_TAG) {
                        if (parser.getName().equals("item")) {
                            // The count check runs before the array grows, so an extra item fails
                            // instead of enlarging the array past num.
                            if (count >= size) {
                                throw new XmlPullParserException("More items than num attribute in int-array");
                            }
                            if (count >= r.length) {
                                // Growth is doubling plus one but never past num; for num 40 the
                                // array goes 16, 33, then 40.
                                r = Arrays.copyOf(r, (int) Math.min((long) size, (long) r.length * 2 + 1));
                            }
                            try {
                                r[count] = Integer.parseInt(
                                        parser.getAttributeValue(null, "value"));
                            } catch (NullPointerException e) {
                                throw new XmlPullParserException("Need value attribute in item");
                            } catch (NumberFormatException e) {
                                throw new XmlPullParserException("Not a number in value attribute in item");
                            }
                        } else {
                            throw new XmlPullParserException("Expected item tag at: " + parser.getName());
                        }
                    } else if (eventType == XmlPullParser.END_TAG) {
                        if (parser.getName().equals("int-array")) {
                            // Items are counted at their end tags, so at the closing tag count
                            // must equal num exactly or the read fails.
                            if (count != size) {
                                throw new XmlPullParserException("Fewer items than num attribute in int-array");
                            }
                            name[0] = attr;
                            return r;
                        }
                        if (parser.getName().equals("item")) {
                            count++;
                        } else {
                            throw new XmlPullParserException("Expected int-array end tag at: " + parser.getName());
                        }
                    }
                    eventType = parser.next();
                } while (eventType != XmlPullParser.END_DOCUMENT);
                throw new XmlPullParserException("Document ended before int-array end tag");
            } else if (na.equals("map")) {
                parser.next();
                HashMap map = new HashMap();
                int eventType = parser.getEventType();
                do {
                    if (eventType == XmlPullParser.START_TAG) {
                        // The recursive call fills name[0] with the child's name attribute, which
                        // becomes the map key; an unnamed child throws.
                        Serializable value = readXmlValue(parser, name);
                        String mapKey = name[0];
                        if (mapKey == null) {
                            throw new XmlPullParserException("Map value without name attribute: " + parser.getName());
                        }
                        // A repeated key keeps the last value read.
                        map.put(mapKey, value);
                    } else if (eventType == XmlPullParser.END_TAG) {
                        if (parser.getName().equals("map")) {
                            // name[0] is set only now, after the children have reused the slot, so
                            // the caller sees this map's own name.
                            name[0] = attr;
                            return map;
                        }
                        throw new XmlPullParserException("Expected map end tag at: " + parser.getName());
                    }
                    eventType = parser.next();
                } while (eventType != XmlPullParser.END_DOCUMENT);
                throw new XmlPullParserException("Document ended before map end tag");
            } else if (na.equals("list")) {
                parser.next();
                List values = new ArrayList();
                int eventType = parser.getEventType();
                do {
                    if (eventType == XmlPullParser.START_TAG) {
                        // List items are kept in document order; the child's name lands in name[0]
                        // but is not used.
                        Serializable value = readXmlValue(parser, name);
                        values.add(value);
                    } else if (eventType == XmlPullParser.END_TAG) {
                        if (parser.getName().equals("list")) {
                            name[0] = attr;
                            return (Serializable) values;
                        }
                        throw new XmlPullParserException("Expected list end tag at: " + parser.getName());
                    }
                    eventType = parser.next();
                } while (eventType != XmlPullParser.END_DOCUMENT);
                throw new XmlPullParserException("Document ended before list end tag");
            } else if (na.equals("set")) {
                parser.next();
                // Set elements go into a HashSet, so duplicates collapse and order is not kept.
                Set values = new HashSet();
                int eventType = parser.getEventType();
                do {
                    if (eventType == XmlPullParser.START_TAG) {
                        Serializable value = readXmlValue(parser, name);
                        values.add(value);
                    } else if (eventType == XmlPullParser.END_TAG) {
                        if (parser.getName().equals("set")) {
                            name[0] = attr;
                            return (Serializable) values;
                        }

                        throw new XmlPullParserException("Expected set end tag at: " + parser.getName());
                    }
                    eventType = parser.next();
                } while (eventType != XmlPullParser.END_DOCUMENT);
                throw new XmlPullParserException("Document ended before set end tag");
            } else {
                throw new XmlPullParserException("Unknown tag: " + na);
            }
        }

        // Scalar and null values: expect the matching end tag next
        int eventType;
        // A null element returns null. Text or a nested start tag between the tags fails the read,
        // and a mismatched end tag is reported by name.
        do {
            eventType = parser.next();
            if (eventType == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException(
                        "Unexpected end of document in <" + na + ">");
            }

            if (eventType == XmlPullParser.END_TAG) {
                if (parser.getName().equals(na)) {
                    name[0] = attr;
                    return val;
                }
                throw new XmlPullParserException(
                        "Unexpected end tag in <" + na + ">: " + parser.getName());
            } else if (eventType == XmlPullParser.TEXT) {
                throw new XmlPullParserException(
                        "Unexpected text in <" + na + ">: " + parser.getName());
            }
        } while (eventType != XmlPullParser.START_TAG);
        throw new XmlPullParserException(
                "Unexpected start tag in <" + na + ">: " + parser.getName());
    }

    /**
     * Requires every bit of source to be present: with an event source of 0x1002, asking for 0x2
     * gives true and asking for 0x1003 gives false.
     */
    public static boolean isFromSource(MotionEvent event, int source) {
        return (event.getSource() & source) == source;
    }

    /**
     * Returns Collections.singletonList, an immutable one-element list that may hold null; before
     * returning, the list is passed with a label to z3.c_2.d.
     */
    public static List toSingletonList(Object item) {
        List list = Collections.singletonList(item);
        z3.c_2.d("singletonList(...)", list);
        return list;
    }

    /**
     * Copies the platform BackEvent fields into an n1.b_2. The constructor takes progress first,
     * then touch x and y, then swipe edge and frame time.
     */
    public static final n1.b_2 convertBackEvent(BackEvent backEvent) {
        float touchX = backEvent.getTouchX();
        float touchY = backEvent.getTouchY();
        float progress = backEvent.getProgress();
        int swipeEdge = backEvent.getSwipeEdge();
        // Frame time exists only from API 36 (read reflectively: the API 35 framework lacks the
        // method); older events report 0.
        long frameTimeMillis = 0L;
        if (Build.VERSION.SDK_INT >= 36) {
            // A lookup or invoke failure is swallowed and leaves the frame time at 0, the same
            // value older releases report.
            try {
                frameTimeMillis = (long) BackEvent.class.getMethod("getFrameTimeMillis").invoke(backEvent);
            } catch (ReflectiveOperationException ignored) {
            }
        }
        return new n1.b_2(progress, touchX, touchY, swipeEdge, frameTimeMillis);
    }

    /**
     * Builds a Bundle from key/value pairs, taking each pair's f as the String key and its g as
     * the value, and chooses the typed put method from the value's runtime class. Later pairs with
     * the same key overwrite earlier ones. Unsupported types throw IllegalArgumentException naming
     * the class and the key.
     */
    public static final Bundle bundleOf(p3.b_2... pairs) {
        Bundle bundle = new Bundle(pairs.length);
        for (p3.b_2 pair : pairs) {
            String key = (String) pair.f;
            Object value = pair.g;
            // A null value is stored with putString, so the key exists and maps to null.
            if (value == null) {
                bundle.putString(key, null);
            } else if (value instanceof Boolean) {
                bundle.putBoolean(key, ((Boolean) value).booleanValue());
            } else if (value instanceof Byte) {
                bundle.putByte(key, ((Number) value).byteValue());
            } else if (value instanceof Character) {
                bundle.putChar(key, ((Character) value).charValue());
            } else if (value instanceof Double) {
                bundle.putDouble(key, ((Number) value).doubleValue());
            } else if (value instanceof Float) {
                bundle.putFloat(key, ((Number) value).floatValue());
            } else if (value instanceof Integer) {
                bundle.putInt(key, ((Number) value).intValue());
            } else if (value instanceof Long) {
                bundle.putLong(key, ((Number) value).longValue());
            } else if (value instanceof Short) {
                bundle.putShort(key, ((Number) value).shortValue());
            } else if (value instanceof Bundle) {
                bundle.putBundle(key, (Bundle) value);
            } else if (value instanceof CharSequence) {
                bundle.putCharSequence(key, (CharSequence) value);
            } else if (value instanceof Parcelable) {
                bundle.putParcelable(key, (Parcelable) value);
            } else if (value instanceof boolean[]) {
                bundle.putBooleanArray(key, (boolean[]) value);
            } else if (value instanceof byte[]) {
                bundle.putByteArray(key, (byte[]) value);
            } else if (value instanceof char[]) {
                bundle.putCharArray(key, (char[]) value);
            } else if (value instanceof double[]) {
                bundle.putDoubleArray(key, (double[]) value);
            } else if (value instanceof float[]) {
                bundle.putFloatArray(key, (float[]) value);
            } else if (value instanceof int[]) {
                bundle.putIntArray(key, (int[]) value);
            } else if (value instanceof long[]) {
                bundle.putLongArray(key, (long[]) value);
            } else if (value instanceof short[]) {
                bundle.putShortArray(key, (short[]) value);
            } else if (value instanceof Object[]) {
                // Object arrays are routed by element type, with String checked before
                // CharSequence. Arrays of other Serializable element types are stored whole as a
                // Serializable, and a plain Object[] fails with the illegal array type message.
                Class<?> componentType = value.getClass().getComponentType();
                z3.c_2.b(componentType);
                if (Parcelable.class.isAssignableFrom(componentType)) {
                    bundle.putParcelableArray(key, (Parcelable[]) value);
                } else if (String.class.isAssignableFrom(componentType)) {
                    bundle.putStringArray(key, (String[]) value);
                } else if (CharSequence.class.isAssignableFrom(componentType)) {
                    bundle.putCharSequenceArray(key, (CharSequence[]) value);
                } else if (Serializable.class.isAssignableFrom(componentType)) {
                    bundle.putSerializable(key, (Serializable) value);
                } else {
                    String canonicalName = componentType.getCanonicalName();
                    throw new IllegalArgumentException(
                            "Illegal value array type " + canonicalName + " for key \"" + key + "\"");
                }
            } else if (value instanceof Serializable) {
                bundle.putSerializable(key, (Serializable) value);
            } else if (value instanceof IBinder) {
                bundle.putBinder(key, (IBinder) value);
            } else if (value instanceof Size) {
                bundle.putSize(key, (Size) value);
            } else if (value instanceof SizeF) {
                bundle.putSizeF(key, (SizeF) value);
            } else {
                String canonicalName = value.getClass().getCanonicalName();
                throw new IllegalArgumentException(
                        "Illegal value type " + canonicalName + " for key \"" + key + "\"");
            }
        }
        return bundle;
    }

    /**
     * Maps a single-bit flag from 1 to 512 to its bit position, 0 to 9: 1 gives 0, 8 gives 3 and
     * 512 gives 9. Zero, combined flags such as 3, and anything above 512 throw
     * IllegalArgumentException.
     */
    public static int flagToIndex(int type) {
        if (type != 1) {
            if (type != 2) {
                if (type != 4) {
                    if (type != 8) {
                        if (type != 16) {
                            if (type != 32) {
                                if (type != 64) {
                                    if (type != 128) {
                                        if (type != 256) {
                                            if (type == 512) {
                                                return 9;
                                            }
                                            throw new IllegalArgumentException(
                                                    StringUtils.concatInt("type needs to be >= FIRST and <= LAST, type=", type));
                                        }
                                        return 8;
                                    }
                                    return 7;
                                }
                                return 6;
                            }
                            return 5;
                        }
                        return 4;
                    }
                    return 3;
                }
                return 2;
            }
            return 1;
        }
        return 0;
    }

    /**
     * From API 34 this defers to g.n_2.b. Earlier it reads the parcelable and returns it only if
     * it is an instance of cls, so an absent key or a value of another type gives null.
     */
    public static Object getParcelableCompat(Bundle bundle, String key, Class cls) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            return g.n_2.b(bundle, key, cls);
        }
        Parcelable parcelable = bundle.getParcelable(key);
        if (cls.isInstance(parcelable)) {
            return parcelable;
        }
        return null;
    }

    /**
     * Reads the display's rounded corner at index from API 31; earlier releases, or a display
     * without that corner, return null. The platform position maps to 0 for top left, 1 for top
     * right, 2 for bottom right and 3 for bottom left, and an unknown position throws. Radius and
     * center are passed along as given.
     */
    public static r0.t_2 getRoundedCornerInfo(Display display, int index) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            RoundedCorner roundedCorner = display.getRoundedCorner(index);
            if (roundedCorner == null) {
                return null;
            }
            int position = roundedCorner.getPosition();
            int positionIndex = 0;
            if (position != RoundedCorner.POSITION_TOP_LEFT) {
                if (position != RoundedCorner.POSITION_TOP_RIGHT) {
                    if (position != RoundedCorner.POSITION_BOTTOM_RIGHT) {
                        if (position != RoundedCorner.POSITION_BOTTOM_LEFT) {
                            throw new IllegalArgumentException(
                                    StringUtils.concatInt("Invalid position: ", position));
                        }
                        positionIndex = 3;
                    } else {
                        positionIndex = 2;
                    }
                } else {
                    positionIndex = 1;
                }
            }
            int radius = roundedCorner.getRadius();
            Point center = roundedCorner.getCenter();
            return new r0.t_2(positionIndex, radius, center);
        }
        return null;
    }
}
