package preference.dialog;

/**
 * The screen that owns an app's preference files and their backups; a backups dialog restores
 * through it.
 */
public interface PresetStore {
}
