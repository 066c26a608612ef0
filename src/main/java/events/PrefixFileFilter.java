package events;

import com.obdezo.studio.encode_lib.DecodeUtils;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Matches file names starting with a fixed prefix.
 */
public final class PrefixFileFilter implements FilenameFilter {
    @Override
    public final boolean accept(File dir, String name) {
        return name.startsWith(DecodeUtils.a(""));
    }
}
