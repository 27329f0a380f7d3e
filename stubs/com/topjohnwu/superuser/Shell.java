// Stand-in for libsu's Shell (runs each command with /bin/sh on this machine).
package com.topjohnwu.superuser;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class Shell implements Closeable {
    public static boolean enableVerboseLogging;
    private static Builder defaultBuilder = Builder.create();
    private static Shell cached;

    private final boolean root;

    private Shell() {
        // Root only when this machine's user id is 0; no su is tried, unlike libsu's main shell.
        List<String> out = new Job(new String[]{"id -u"}).exec().getOut();
        this.root = !out.isEmpty() && "0".equals(out.get(0).trim());
    }

    public static synchronized void setDefaultBuilder(Builder builder) {
        defaultBuilder = builder;
    }

    public static synchronized Shell getShell() {
        if (cached == null) {
            cached = new Shell();
        }
        return cached;
    }

    public static synchronized Shell getCachedShell() {
        return cached;
    }

    public static Job cmd(String... commands) {
        return new Job(commands);
    }

    public boolean isRoot() {
        return root;
    }

    @Override
    public void close() throws IOException {
        synchronized (Shell.class) {
            if (cached == this) {
                cached = null;
            }
        }
    }

    public static final class Builder {
        /**
         * Flags and timeout are stored but never read here, unlike libsu.
         */
        public int flags;
        public long timeout;

        public static Builder create() {
            return new Builder();
        }

        public Builder setFlags(int flags) {
            this.flags = flags;
            return this;
        }

        public Builder setTimeout(long timeout) {
            this.timeout = timeout;
            return this;
        }
    }

    public static final class Job {
        private final String[] commands;

        Job(String[] commands) {
            this.commands = commands;
        }

        // Runs the commands, one per line, in one /bin/sh process and collects its output.
        public Result exec() {
            Result result = new Result();
            try {
                // Each job gets a fresh /bin/sh, so directory and variables never carry to the
                // next job, unlike libsu's one long-lived shell.
                Process process = new ProcessBuilder("/bin/sh", "-c", String.join("\n", commands)).start();
                process.getOutputStream().close();
                Thread errReader = new Thread(() -> readLines(process.getErrorStream(), result.err));
                errReader.start();
                readLines(process.getInputStream(), result.out);
                errReader.join();
                result.code = process.waitFor();
            } catch (IOException | InterruptedException e) {
                result.err.add(String.valueOf(e));
                result.code = 1;
            }
            return result;
        }

        private static void readLines(InputStream stream, List<String> lines) {
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    lines.add(line);
                }
            } catch (IOException ignored) {
            }
        }
    }

    public static final class Result {
        final List<String> out = new ArrayList<>();
        final List<String> err = new ArrayList<>();
        int code;

        public List<String> getOut() {
            return out;
        }

        public List<String> getErr() {
            return err;
        }

        public int getCode() {
            return code;
        }

        public boolean isSuccess() {
            return code == 0;
        }
    }
}
