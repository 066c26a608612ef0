package app.velmetro;

/** An image asset of an animation, looked up by its id in ImageAssetFolder. */
public final class i0_2 {
}
