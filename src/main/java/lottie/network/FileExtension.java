package lottie.network;

import androidx.annotation.RestrictTo;

/** Kind of a downloaded animation file and the file-name extension it is cached under. */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public enum FileExtension {
    JSON(".json"),
    ZIP(".zip"),
    GZIP(".gz");

    public final String extension;

    FileExtension(String extension) {
        this.extension = extension;
    }
}
