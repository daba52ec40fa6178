package android.app.wallpaper;

/**
 * Stand-in for the API 36 framework class of this name, absent from the SDK 35 android-all jar:
 * Robolectric 4.18.1's ShadowWallpaperManager names it in a method signature, so without it
 * WallpaperManager cannot load under sdk=35. Only the type is needed.
 */
public final class WallpaperDescription {
}
