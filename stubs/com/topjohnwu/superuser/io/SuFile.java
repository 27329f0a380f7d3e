// Stand-in for libsu's SuFile (the process is root here, so it is the plain file).
package com.topjohnwu.superuser.io;

import java.io.File;

public class SuFile extends File {
    public SuFile(String path) {
        super(path);
    }

    public static SuFile open(String path) {
        return new SuFile(path);
    }
}
