/*
 * Does the background work behind two PreferencesActivity actions. For a shortcut it builds a VIEW
 * intent carrying the package, the title and a shortcut flag, and loads the app's icon as a bitmap
 * IconCompat. From Android O it converts the icon to a framework Icon, builds a ShortcutInfo and
 * returns a boolean result for it. Before O it broadcasts the launcher INSTALL_SHORTCUT intent
 * with the icon in its extras. The icon conversion covers every IconCompat type, though the icon
 * built here, when present, is type 1.
 */
package app.editor.work;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.graphics.drawable.IconCompat;

import app.ui.LauncherCheck;

import base.BundleCompat;

import common.UiUtilsCompat;

import graphics.AdaptiveIconApi;

import app.icons.IconLoader;

import inc.trilokia.addon.preference.manager.ui.activity.PreferencesActivity;

import app.data.PresetManager;

import shortcut.ShortcutBuilderApi;

import support.IconFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.concurrent.Callable;

/**
 * Kind 0 backs up the file whose path is in packageName under the backup name in label. Any other
 * kind requests a launcher shortcut that opens PreferencesActivity for the package, and returns
 * whether the request could be made.
 */
public final class ShortcutCreator implements Callable {
    public final int kind;
    public final PreferencesActivity activity;
    /**
     * Backup name for kind 0; otherwise the shortcut label, replaced by the package name when
     * null.
     */
    public final String label;
    public final String packageName;

    /**
     * packageName comes before label in the parameters, the reverse of the field order.
     */
    public ShortcutCreator(PreferencesActivity preferencesActivity, String packageName, String label, int kind) {
        this.kind = kind;
        this.activity = preferencesActivity;
        this.packageName = packageName;
        this.label = label;
    }

    public final Object call() {
        Icon icon;
        int kind = this.kind;
        String label = this.label;
        String packageName = this.packageName;
        PreferencesActivity preferencesActivity = this.activity;
        switch (kind) {
            case 0: {
                // The backup result is returned unchanged.
                return PresetManager.backupFile(preferencesActivity.getApplicationContext(), label, packageName);
            }
            default: {
                Context applicationContext = preferencesActivity.getApplicationContext();
                // With this fallback, the empty-label check below throws when label is empty, or
                // when label is null and packageName is null or empty.
                if (label == null) {
                    label = packageName;
                }
                Intent shortcutIntent = new Intent(applicationContext, PreferencesActivity.class).setAction("android.intent.action.VIEW").putExtra("EXTRA_PACKAGE_NAME", packageName).putExtra("EXTRA_TITLE", label).putExtra("EXTRA_SHORTCUT", true);
                // The id depends only on the package, e.g. prefs:com.example.app, so repeated
                // requests for one package carry the same id.
                String shortcutId = "prefs:" + packageName;
                Intent[] intents = {shortcutIntent};
                // If no bitmap is loaded, iconCompat stays null and the shortcut is made without
                // an icon.
                Bitmap iconBitmap = new IconLoader(applicationContext).load(packageName);
                IconCompat iconCompat = null;
                if (iconBitmap != null) {
                    // The fields are filled in by hand to form a type 1 (bitmap) IconCompat
                    // holding the loaded bitmap, with no tint list and the default tint mode.
                    IconCompat bitmapIcon = new IconCompat(0);
                    bitmapIcon.c = null;
                    bitmapIcon.d = null;
                    bitmapIcon.mInt1 = 0;
                    bitmapIcon.mInt2 = 0;
                    bitmapIcon.mTintList = null;
                    bitmapIcon.mTintMode = IconCompat.DEFAULT_TINT_MODE;
                    bitmapIcon.i = null;
                    bitmapIcon.mType = 1;
                    bitmapIcon.mObj1 = iconBitmap;
                    iconCompat = bitmapIcon;
                }
                if (TextUtils.isEmpty(label)) {
                    throw new IllegalArgumentException("Shortcut must have a non-empty label");
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    ShortcutManager shortcutManager = applicationContext.getSystemService(ShortcutManager.class);
                    ShortcutBuilderApi.ensureLoaded();
                    // The builder gets the id, the short label and the single VIEW intent; the
                    // icon, long label and extras follow.
                    ShortcutInfo.Builder builder = ShortcutBuilderApi.createBuilder(applicationContext, shortcutId).setShortLabel(label).setIntents(intents);
                    if (iconCompat != null) {
                        int type = iconCompat.mType;
                        int sdkInt = Build.VERSION.SDK_INT;
                        // An icon of unknown type is used as it is, without tint
                        tint:
                        {
                            switch (type) {
                                case -1:
                                    icon = (Icon) iconCompat.mObj1;
                                    break tint;
                                // Type 1, the only type created above, wraps the bitmap as it is.
                                case 1:
                                    icon = Icon.createWithBitmap((Bitmap) iconCompat.mObj1);
                                    break;
                                case 2:
                                    // Type 2 needs the resource package and id, type 3 needs a
                                    // byte array with its offset and length in mInt1 and mInt2,
                                    // and type 4 needs a content Uri string.
                                    icon = Icon.createWithResource(iconCompat.getResPackage(), iconCompat.mInt1);
                                    break;
                                case 3:
                                    icon = Icon.createWithData((byte[]) iconCompat.mObj1, iconCompat.mInt1, iconCompat.mInt2);
                                    break;
                                case 4:
                                    icon = Icon.createWithContentUri((String) iconCompat.mObj1);
                                    break;
                                case 5:
                                    if (sdkInt >= Build.VERSION_CODES.O) {
                                        icon = IconFactory.fromBitmap((Bitmap) iconCompat.mObj1);
                                        break;
                                    } else {
                                        icon = Icon.createWithBitmap(IconCompat.createLegacyIconFromAdaptiveIcon((Bitmap) iconCompat.mObj1, false));
                                        break;
                                    }
                                case 6:
                                    // Type 6 builds the icon from its Uri on R and later. Before R
                                    // it opens content and file Uris through the content resolver,
                                    // and anything else as a file path taken from mObj1, then
                                    // decodes a bitmap.
                                    if (sdkInt >= Build.VERSION_CODES.R) {
                                        icon = AdaptiveIconApi.fromUri(iconCompat.getUri());
                                        break;
                                    } else {
                                        Uri uri = iconCompat.getUri();
                                        InputStream inputStream;
                                        String scheme = uri.getScheme();
                                        if (!"content".equals(scheme) && !"file".equals(scheme)) {
                                            try {
                                                // For other schemes, mObj1 is read as a plain file
                                                // path; a missing file is logged and leaves the
                                                // stream null.
                                                inputStream = new FileInputStream(new File((String) iconCompat.mObj1));
                                            } catch (FileNotFoundException e) {
                                                Log.w("IconCompat", "Unable to load image from path: " + uri, e);
                                                inputStream = null;
                                            }
                                        } else {
                                            try {
                                                // Any exception while opening a content or file Uri
                                                // is logged and leaves the stream null.
                                                inputStream = applicationContext.getContentResolver().openInputStream(uri);
                                            } catch (Exception e) {
                                                Log.w("IconCompat", "Unable to load image from URI: " + uri, e);
                                                inputStream = null;
                                            }
                                        }
                                        if (inputStream != null) {
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                                icon = IconFactory.fromBitmap(BitmapFactory.decodeStream(inputStream));
                                                break;
                                            } else {
                                                icon = Icon.createWithBitmap(IconCompat.createLegacyIconFromAdaptiveIcon(BitmapFactory.decodeStream(inputStream), false));
                                                break;
                                            }
                                        } else {
                                            // When no stream can be opened, the request fails with
                                            // IllegalStateException instead of going on without an
                                            // icon.
                                            throw new IllegalStateException("Cannot load adaptive icon from uri: " + iconCompat.getUri());
                                        }
                                    }
                                default:
                                    // Any other type throws, which aborts the shortcut request.
                                    throw new IllegalArgumentException("Unknown type");
                            }
                            // Tint is applied only when set: the tint list when present, and the
                            // mode only when it differs from the default. The untinted bitmap icon
                            // built above therefore skips both.
                            ColorStateList colorStateList = iconCompat.mTintList;
                            if (colorStateList != null) {
                                icon.setTintList(colorStateList);
                            }
                            PorterDuff.Mode mode = iconCompat.mTintMode;
                            if (mode != IconCompat.DEFAULT_TINT_MODE) {
                                icon.setTintMode(mode);
                            }
                        }
                        ShortcutBuilderApi.setIcon(builder, icon);
                    }
                    // The long label repeats the short label, which the earlier check has already
                    // found non-empty.
                    if (!TextUtils.isEmpty(label)) {
                        ShortcutBuilderApi.setLongLabel(builder, label);
                    }
                    if (!TextUtils.isEmpty((CharSequence) null)) {
                        ShortcutBuilderApi.applyEmptyLabel(builder);
                    }
                    ShortcutBuilderApi.prepare(builder);
                    // From Q the builder goes through UiUtilsCompat.setLongLived; before Q the
                    // builder gets extras holding extraLongLived as false.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        UiUtilsCompat.setLongLived(builder);
                    } else {
                        PersistableBundle persistableBundle = new PersistableBundle();
                        persistableBundle.putBoolean("extraLongLived", false);
                        ShortcutBuilderApi.setExtras(builder, persistableBundle);
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        BundleCompat.configureForApi33(builder);
                    }
                    // The job's result is the boolean that e_2.s returns for the shortcut manager
                    // and the built ShortcutInfo.
                    return Boolean.valueOf(com.topjohnwu.superuser.internal.e_2.s(shortcutManager, builder.build()));
                } else if (!LauncherCheck.isInstallShortcutSupported(applicationContext)) {
                    return Boolean.FALSE;
                } else {
                    Intent installIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
                    // The launch intent and the label go into the legacy shortcut extras.
                    installIntent.putExtra("android.intent.extra.shortcut.INTENT", intents[0]).putExtra("android.intent.extra.shortcut.NAME", label.toString());
                    if (iconCompat != null) {
                        // For resource icons (type 2), a stored name of the form package:type/name
                        // is resolved again so that a changed id is picked up. For example,
                        // com.example:drawable/icon splits into package com.example, type drawable
                        // and name icon.
                        if (iconCompat.mType == 2) {
                            Object resource = iconCompat.mObj1;
                            if (resource != null) {
                                String resourceName = (String) resource;
                                if (resourceName.contains(":")) {
                                    String typeAndName = resourceName.split(":", -1)[1];
                                    String resType = typeAndName.split("/", -1)[0];
                                    String resName = typeAndName.split("/", -1)[1];
                                    String resPackage = resourceName.split(":", -1)[0];
                                    // A name equal to this marker keeps its stored id.
                                    if ("0_resource_name_obfuscated".equals(resName)) {
                                        Log.i("IconCompat", "Found obfuscated resource, not trying to update resource id for it");
                                    } else {
                                        String iconPackage = iconCompat.getResPackage();
                                        Resources resources = null;
                                        // System icons resolve through Resources.getSystem();
                                        // other packages, uninstalled ones included, resolve
                                        // through the package manager.
                                        if ("android".equals(iconPackage)) {
                                            resources = Resources.getSystem();
                                        } else {
                                            PackageManager packageManager = applicationContext.getPackageManager();
                                            try {
                                                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(iconPackage, PackageManager.MATCH_UNINSTALLED_PACKAGES);
                                                if (applicationInfo != null) {
                                                    resources = packageManager.getResourcesForApplication(applicationInfo);
                                                }
                                            } catch (PackageManager.NameNotFoundException e) {
                                                Log.e("IconCompat", "Unable to find pkg=" + iconPackage + " for icon", e);
                                                resources = null;
                                            }
                                        }
                                        int identifier = resources.getIdentifier(resName, resType, resPackage);
                                        // Only a changed id is written back, and the change is
                                        // logged.
                                        if (iconCompat.mInt1 != identifier) {
                                            Log.i("IconCompat", "Id has changed for " + iconPackage + " " + resourceName);
                                            iconCompat.mInt1 = identifier;
                                        }
                                    }
                                }
                            }
                        }
                        // Only types 1, 2 and 5 fit the broadcast. A bitmap goes in ICON, a
                        // resource in ICON_RESOURCE, and a type 5 bitmap in ICON after
                        // createLegacyIconFromAdaptiveIcon; other types throw.
                        switch (iconCompat.mType) {
                            case 1:
                                installIntent.putExtra("android.intent.extra.shortcut.ICON", (Bitmap) iconCompat.mObj1);
                                break;
                            case 2:
                                try {
                                    installIntent.putExtra("android.intent.extra.shortcut.ICON_RESOURCE", Intent.ShortcutIconResource.fromContext(applicationContext.createPackageContext(iconCompat.getResPackage(), 0), iconCompat.mInt1));
                                    break;
                                } catch (PackageManager.NameNotFoundException e) {
                                    // A resource package that can't be opened becomes an
                                    // IllegalArgumentException, so no broadcast is sent.
                                    throw new IllegalArgumentException("Can't find package " + iconCompat.mObj1, e);
                                }
                            case 5:
                                installIntent.putExtra("android.intent.extra.shortcut.ICON", IconCompat.createLegacyIconFromAdaptiveIcon((Bitmap) iconCompat.mObj1, true));
                                break;
                            default:
                                throw new IllegalArgumentException("Icon type not supported for intent shortcuts");
                        }
                    }
                    applicationContext.sendBroadcast(installIntent);
                    // TRUE only says the broadcast was sent; sendBroadcast gives no word on
                    // whether the launcher added the shortcut.
                    return Boolean.TRUE;
                }
            }
        }
    }
}
