// Stand-in for libsu's SuFileInputStream (reads the real file).
package com.topjohnwu.superuser.io;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public final class SuFileInputStream {
    private SuFileInputStream() {
    }

    public static InputStream open(String path) throws FileNotFoundException {
        return new FileInputStream(path);
    }
}
