/*
 * Holds a volatile static instance reference and one mutable locale field.
 */
package app.util2;

import java.util.Locale;

public final class LocaleHolder {

	public static volatile LocaleHolder instance;

	public Locale locale;

}
