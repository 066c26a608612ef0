/*
 * Orders File objects by lastModified, newest first, by comparing the second argument's time
 * against the first's.
 */
package app.util2;

import java.io.File;
import java.util.Comparator;

public final class FileModifiedDescComparator implements Comparator {

	@Override
	public final int compare(Object object, Object object1) {
		Long val = Long.valueOf(((File)object1).lastModified());
		return val.compareTo(((File)object).lastModified());
	}
	
}
