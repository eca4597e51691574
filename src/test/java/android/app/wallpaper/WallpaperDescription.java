package android.app.wallpaper;

/**
 * Host fix, not app code: Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 class,
 * which SDK 35 lacks, so WallpaperManager can't load under the host without it.
 */
public class WallpaperDescription {
}
