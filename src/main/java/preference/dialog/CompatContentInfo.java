/*
 * Wraps one object chosen at construction and exposes it through several delegate interfaces. The
 * object can be a platform ContentInfo (kind 4) or a builder made from ClipData (kind 3), a
 * NestedScrollView, a ProfileInstallReceiver, a PresetHolder whose fragment owns a search view, a
 * LinkedHashSet of listeners, an accessibility helper, an ObjectPool (kind 13), or a content
 * object built from a content URI. Most methods cast content to the type they need, so calling a
 * method that does not match the instance's role throws ClassCastException. The builder role feeds
 * build(), which returns a new kind-4 wrapper inside a ContentInfoHolder.
 */
package preference.dialog;

import common.DarkModeStyle;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.ContentInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.widget.NestedScrollView;
import androidx.profileinstaller.ProfileInstallReceiver;

import clip.ClipCompat;

import fragment.PresetHolder;

import content.ContentInfoBuilderApi;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

import profile.ProfileListener;

import widget.ContentInfoWrapper;

import scroll.ScrollDelegate;

import contentinfo.AccessibilityDelegate;
import contentinfo.ContentDelegate;
import contentinfo.ContentInfoHolder;
import contentinfo.ReceiverDelegate;

import accessibility.AccessHelperApi;
import accessibility.AccessHelperApi26;
import accessibility.NodeInfoCompat;

import inputcontent.ContentInfoApi25;

import pool.ObjectPool;
import pool.PooledObject;

// The role an instance plays is chosen by kind; content holds the wrapped object for that role.
public class CompatContentInfo implements ContentInfoWrapper, ScrollDelegate, AccessibilityDelegate, ReceiverDelegate, ContentDelegate {
    public final int kind;
    public Object content;

    @Override
    public ClipData getClip() {
        return ((ContentInfo) this.content).getClip();
    }

    @Override
    public boolean scrollBy(float deltaX) {
        // A zero delta returns false without touching the scroll. Any other delta aborts the
        // running scroll and passes j the delta truncated toward zero: 2.7 passes 2, and -0.4
        // passes 0 yet still returns true.
        if (deltaX == 0.0f) {
            return false;
        }
        abortScroll();
        ((NestedScrollView) this.content).j((int) deltaX);
        return true;
    }

    @Override
    public ContentInfoHolder build() {
        // The built ContentInfo is wrapped as kind 4, so getClip, getFlags, getSource, unwrap and
        // toString work on the result.
        return new ContentInfoHolder(new CompatContentInfo(((ContentInfo.Builder) this.content).build()));
    }

    @Override
    public int getFlags() {
        return ((ContentInfo) this.content).getFlags();
    }

    @Override
    public ContentInfo unwrap() {
        return (ContentInfo) this.content;
    }

    @Override
    public void logProfileCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    @Override
    public void reportResult(int what, Object reportCallback) {
        String message;
        switch (what) {
            case 1:
                message = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                message = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                message = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                message = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                message = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                message = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                message = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                message = "RESULT_PARSE_EXCEPTION";
                break;
            case 9:
            default:
                message = "";
                break;
            case 10:
                message = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                message = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
        }
        // Codes 6, 7 and 8 are logged as errors with reportCallback cast to Throwable, so for them
        // it must be a Throwable or null. Code 9 and unknown codes log an empty message. For
        // example, what 7 logs RESULT_IO_EXCEPTION with the throwable, and what 2 logs
        // RESULT_ALREADY_INSTALLED at debug level. In every case the receiver's result code is
        // then set to the raw code.
        if (what == 6 || what == 7 || what == 8) {
            Log.e("ProfileInstaller", message, (Throwable) reportCallback);
        } else {
            Log.d("ProfileInstaller", message);
        }
        ((ProfileInstallReceiver) this.content).setResultCode(what);
    }

    @Override
    public void setLinkUri(Uri linkUri) {
        ContentInfoBuilderApi.setLinkUri((ContentInfo.Builder) this.content, linkUri);
    }

    @Override
    public int getSource() {
        return ((ContentInfo) this.content).getSource();
    }

    @Override
    public float getVerticalScrollFactor() {
        return -((NestedScrollView) this.content).getVerticalScrollFactorCompat();
    }

    @Override
    public void abortScroll() {
        ((NestedScrollView) this.content).i.abortAnimation();
    }

    @Override
    public void setFlags(int flags) {
        ContentInfoBuilderApi.setFlags((ContentInfo.Builder) this.content, flags);
    }

    @Override
    public boolean hasFocusAndMatches(String text) {
        // The && short-circuits, so hasMatches runs only while the fragment's search view has
        // focus.
        return ((PreferenceFragment) (((PresetHolder) this.content)).fragment).searchView.hasFocus() && PreferenceFragment.hasMatches((PreferenceFragment) (((PresetHolder) this.content).fragment), text);
    }

    /**
     * Synchronized on this wrapper; removing a listener that is not in the set leaves the set
     * unchanged.
     */
    public synchronized void unregisterListener(ProfileListener profileListener) {
        ((LinkedHashSet) this.content).remove(profileListener);
    }

    public NodeInfoCompat getVirtualView(int i) {
        return null;
    }

    @Override
    public void clearInputFocus() {
        PreferenceFragment fragment = (PreferenceFragment) ((PresetHolder) this.content).fragment;
        // The keyboard is hidden through the search view's window token with no hide flags, and
        // only then is the view's focus cleared.
        InputMethodManager inputMethodManager = (InputMethodManager) fragment.requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = fragment.searchView;
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        fragment.searchView.clearFocus();
    }

    public NodeInfoCompat getVirtualViewAt(int i) {
        return null;
    }

    public PooledObject acquire() {
        ObjectPool objectPool = (ObjectPool) this.content;
        // The emptiness check keeps removeFirst from running on an empty cache. A null result
        // falls through to the factory, which receives the pool itself.
        Object poll = objectPool.cache.isEmpty() ? null : objectPool.cache.removeFirst();
        PooledObject newObject = (PooledObject) poll;
        if (newObject == null) {
            newObject = (PooledObject) objectPool.factory.create(objectPool);
        }
        // With synchronizedPool set and a counter present, the counter rises on every acquire,
        // whether the object was reused or newly created.
        if (objectPool.synchronizedPool && objectPool.createdCount != null) {
            objectPool.createdCount.incrementAndGet();
        }
        return newObject;
    }

    public boolean performAction(int i, int i2, Bundle bundle) {
        return false;
    }

    @Override
    public void setExtras(Bundle extras) {
        ContentInfoBuilderApi.setExtras((ContentInfo.Builder) this.content, extras);
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 4:
                return "ContentInfoCompat{" + ((ContentInfo) this.content) + "}";
            default:
                return super.toString();
        }
    }

    public CompatContentInfo(Uri contentUri, ClipDescription description, Uri linkUri) {
        this.kind = 9;
        // API 25 and later get ContentInfoApi25; older releases get ClipCompat built from the same
        // three values.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            this.content = new ContentInfoApi25(contentUri, description, linkUri);
        } else {
            this.content = new ClipCompat(contentUri, description, linkUri);
        }
    }

    public CompatContentInfo(ContentInfo contentInfo) {
        this.kind = 4;
        // getClass() dereferences contentInfo, so a null argument throws NullPointerException here
        // rather than on a later call.
        contentInfo.getClass();
        this.content = contentInfo;
    }

    public CompatContentInfo(int kind, Object content) {
        this.kind = kind;
        this.content = content;
    }

    public CompatContentInfo(int kind) {
        this.kind = kind;
        // Kind 7 picks the accessibility helper by API level, with 26 as the split. Kind 8 leaves
        // content null. Kind 10 gets an empty access-ordered map that iterates from least to most
        // recently accessed. Kind 9 and any unlisted kind get an empty LinkedHashSet.
        switch (kind) {
            case 7:
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    this.content = new AccessHelperApi(this);
                    return;
                } else {
                    this.content = new AccessHelperApi26(this);
                    return;
                }
            case 8:
                return;
            case 9:
            default:
                this.content = new LinkedHashSet();
                return;
            case 10:
                this.content = new LinkedHashMap(0, 0.75f, true);
                return;
        }
    }

    public CompatContentInfo(boolean synchronizedPool) {
        this.kind = 13;
        this.content = new ObjectPool(synchronizedPool, new DarkModeStyle(4));
    }

    public CompatContentInfo(ClipData clip, int source) {
        this.kind = 3;
        // The object fromClipData returns is what setLinkUri, setFlags, setExtras and build later
        // cast to ContentInfo.Builder.
        this.content = ContentInfoBuilderApi.fromClipData(clip, source);
    }
}
