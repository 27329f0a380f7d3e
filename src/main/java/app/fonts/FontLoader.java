/*
 * Resolves a font query to a Typeface synchronously and wraps either the typeface or a numeric
 * status code in a FontResult. getFontSync checks the shared 16-entry typefaceCache by id first.
 * On a miss it fetches font families through FontFetcher, reduces the fetch status and per-file
 * codes to one code, and builds the typeface through TypefaceCompat.impl. Only typefaces that are
 * built successfully are cached, so a failed id is fetched again on the next call.
 */
package app.fonts;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Trace;

import app.collection.SparseArrayCompat;
import imaging.PriorityThreadFactory;
import app.fetch.FontFetchResult;
import support.AttributeUtils;
import app.support.LruCache;
import app.typeface.TypefaceCompat;

import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class FontLoader {

    /**
     * Holds at most 16 typefaces keyed by the id passed to getFontSync; an entry is added only
     * after a non-null typeface is built.
     */
    public static final LruCache typefaceCache = new LruCache<>(16);

    public static final Object lock = new Object();
    public static final SparseArrayCompat pendingRequests = new SparseArrayCompat<>(0);

    public static final ThreadPoolExecutor executor;

    /**
     * Writes each item's id followed by -code, separated by semicolons with none trailing; ids a
     * and b with code 400 give a-400;b-400, and an empty query gives an empty string.
     */
    public static String joinFontIds(List query, int resultCode) {
        StringBuilder builder = new StringBuilder();
        for (int index = 0; index < query.size(); ++index) {
            builder.append(((FontQueryItem)query.get(index)).id);
            builder.append("-");
            builder.append(resultCode);
            if (index < query.size() - 1) {
                builder.append(";");
            }
        }
        return builder.toString();
    }

    public static FontResult getFontSync(String id, Context context, List query, int style) {
        FontResult result;
        LruCache cache = typefaceCache;

        // This section is closed in the finally block below, so it ends on every return or
        // exception path; the nested sections further down close their own.
        AttributeUtils.beginTraceSection("getFontSync");
        try {
            Typeface typeface = (Typeface) cache.get(id);
            if (typeface != null) {
                result = new FontResult(typeface);
            } else {
                int code;
                try {
                    FontFetchResult fetchResult = FontFetcher.fetch(context, query);
                    List fontFamilies = fetchResult.fontFamilies;
                    code = fetchResult.statusCode;
                    // Derive the result code from the fetch status and the first non-zero font info code
                    if (code == 0) {
                        // Only the first family is examined for codes; a null or empty first entry
                        // yields code 1.
                        FontFileInfo[] fileInfosArr = (FontFileInfo[])fontFamilies.get(0);
                        if (fileInfosArr == null || fileInfosArr.length == 0) {
                            code = 1;
                        } else {
                            code = 0;
                            // The first non-zero file code decides the outcome: a negative one
                            // becomes -3 and a positive one passes through. For codes 0, 2, -1 the
                            // result is 2, and the -1 is never reached.
                            for (FontFileInfo info : fileInfosArr) {
                                int fileCode = info.resultCode;
                                if (fileCode != 0) {
                                    if (fileCode < 0) {
                                        code = -3;
                                    } else {
                                        code = fileCode;
                                    }
                                    break;
                                }
                            }
                        }
                    } else if (code == 1) {
                        // Fetch status 1 becomes -2; any other non-zero status becomes -3.
                        code = -2;
                    } else {
                        code = -3;
                    }

                    if (code != 0) {
                        result = new FontResult(code);
                    } else {
                        Typeface createFromFontInfo;

                        // The builder that takes every family is used only with more than one
                        // family on API 29 or later; otherwise only the first family's files are
                        // used.
                        if (fontFamilies.size() <= 1 || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                            FontFileInfo[] info = ((List<FontFileInfo[]>) fontFamilies).get(0);
                            AttributeUtils.beginTraceSection("TypefaceCompat.createFromFontInfo");
                            try {
                                createFromFontInfo = TypefaceCompat.impl.createFromFontInfo(context, info, style);
                            } finally {
                                Trace.endSection();
                            }
                        } else {
                            AttributeUtils.beginTraceSection("TypefaceCompat.createFromFontInfoWithFallback");
                            try {
                                createFromFontInfo = TypefaceCompat.impl.createFromFontInfoWithFallback(context, fontFamilies, style);
                            } finally {
                                Trace.endSection();
                            }
                        }
                        // A null typeface is reported as -3 and is not cached.
                        if (createFromFontInfo != null) {
                            cache.put(id, createFromFontInfo);
                            result = new FontResult(createFromFontInfo);
                        } else {
                            result = new FontResult(-3);
                        }

                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // A package the fetch cannot resolve is returned as code -1 instead of
                    // propagating the exception.
                    result = new FontResult(-1);
                }
            }
        } finally {
            Trace.endSection();
        }

        return result;
    }

    static {
        // With zero core threads and an unbounded queue, at most one worker exists, so tasks run
        // one at a time in submission order; the worker exits after 10 seconds idle.
        ThreadPoolExecutor threadPool = new ThreadPoolExecutor(0, 1, 10000L, TimeUnit.MILLISECONDS,
                new LinkedBlockingDeque<>(), new PriorityThreadFactory(1));
        threadPool.allowCoreThreadTimeOut(true);
        executor = threadPool;
    }
}
