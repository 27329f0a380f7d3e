package app.carousel;

/**
 * One keyline of a carousel, drawn by CarouselDebugDrawer as a single line.
 */
public final class KeylineMarker {
}
