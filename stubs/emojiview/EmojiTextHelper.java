// Stand-in for AndroidX emoji2's EmojiTextViewHelper (plain shell).
package emojiview;

import android.widget.TextView;

public class EmojiTextHelper {
    public final TextView textView;

    public EmojiTextHelper(TextView textView) {
        this.textView = textView;
    }
}
