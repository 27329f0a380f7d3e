package app.ui;

/**
 * Tint settings that MaterialButtonHelper hands to each shape layer it builds; a layer keeps the
 * spec it was given.
 */
public final class TintSpec {
}
