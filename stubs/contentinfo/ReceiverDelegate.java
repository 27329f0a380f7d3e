// Stand-in for AndroidX profileinstaller's DiagnosticsCallback (used by ProfileInstallReceiver).
package contentinfo;

public interface ReceiverDelegate {
    void logProfileCompressed();

    void reportResult(int code, Object data);
}
