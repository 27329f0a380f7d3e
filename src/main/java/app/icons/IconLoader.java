package app.icons;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import imaging.LoadRequest;
import imaging.RequestHandler;

/**
 * The image loader's handler for "pname:<package>" URIs, e.g. pname:com.example.app: it loads that
 * app's icon from the PackageManager. load(String) gives the same icon directly.
 */
public final class IconLoader extends RequestHandler {
    public final Context context;

    public IconLoader(Context context) {
        this.context = context;
    }

    @Override
    public boolean canHandle(LoadRequest request) {
        return request.uri != null && "pname".equals(request.uri.getScheme());
    }

    @Override
    public Bitmap load(LoadRequest request) {
        return load(request.uri.getSchemeSpecificPart());
    }

    /**
     * Returns the package's icon as a bitmap, or null when the package is not installed. An icon
     * without an intrinsic size is drawn at the launcher icon size.
     */
    public Bitmap load(String packageName) {
        Drawable icon;
        try {
            PackageManager packageManager = context.getPackageManager();
            icon = packageManager.getApplicationIcon(packageManager.getApplicationInfo(packageName, 0));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        if (icon instanceof BitmapDrawable && ((BitmapDrawable) icon).getBitmap() != null) {
            return ((BitmapDrawable) icon).getBitmap();
        }
        int defaultSize = context.getResources().getDimensionPixelSize(android.R.dimen.app_icon_size);
        int width = icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : defaultSize;
        int height = icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : defaultSize;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        icon.setBounds(0, 0, width, height);
        icon.draw(new Canvas(bitmap));
        return bitmap;
    }
}
