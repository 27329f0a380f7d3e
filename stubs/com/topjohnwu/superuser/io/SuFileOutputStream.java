// Stand-in for libsu's SuFileOutputStream (writes the real file, truncating it).
package com.topjohnwu.superuser.io;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;

public final class SuFileOutputStream {
    private SuFileOutputStream() {
    }

    public static OutputStream open(String path) throws FileNotFoundException {
        return new FileOutputStream(path);
    }
}
