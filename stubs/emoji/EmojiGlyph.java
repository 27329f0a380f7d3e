// Stand-in for AndroidX emoji2's TypefaceEmojiRasterizer (its exclusion flags).
package emoji;

public class EmojiGlyph {
    public int flags;
}
