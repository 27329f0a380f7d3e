// Stand-in for AndroidX emoji2's EmojiCompat.MetadataRepoLoader.
package emoji;

import app.ui.LauncherCheck;

public interface MetadataLoader {
    void initialize(LauncherCheck callback);
}
