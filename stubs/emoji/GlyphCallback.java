// Stand-in for AndroidX emoji2's EmojiProcessor.EmojiProcessCallback.
package emoji;

public interface GlyphCallback {
    /** Called for each emoji found in text[start, end); false stops the processing. */
    boolean handleMatch(CharSequence text, int start, int end, EmojiGlyph glyph);

    Object getOwner();
}
