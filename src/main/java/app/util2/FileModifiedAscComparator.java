/*
 * Orders File objects by lastModified, oldest first; an argument that is not a File fails on the
 * cast.
 */
package app.util2;

import java.io.File;
import java.util.Comparator;

public final class FileModifiedAscComparator implements Comparator {

	@Override
	public final int compare(Object object, Object object1) {
		return Long.compare(((File)object).lastModified(), ((File)object1).lastModified());
	}

}
