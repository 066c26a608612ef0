/*
 * Maps language keys to Locale objects; each new instance fills itself from the instance
 * initializer, which runs right after the HashMap constructor.
 */
package app.util2;

import java.util.HashMap;
import java.util.Locale;

public final class LocaleMap extends HashMap<String, Locale> {

	public LocaleMap() {
		// Seven is only the starting capacity; the map grows as the initializer adds its entries.
		super(7);
	}

	{
		put("en", Locale.ENGLISH);
		put("ar", new Locale("ar"));
	
		put("bg", new Locale("bg"));
		put("bn", new Locale("bn"));
	
		put("ca", new Locale("ca"));
		put("cs", new Locale("cs"));
	
		put("da", new Locale("da"));
		put("de", Locale.GERMANY);
		put("el", new Locale("el"));
		put("es", new Locale("es"));
	
		put("fr", Locale.FRANCE);
	
		put("hi", new Locale("hi"));
		put("hr", new Locale("hr"));
		put("hu", new Locale("hu"));
	
		put("in", new Locale("in"));
		put("it", Locale.ITALIAN);
		put("iw", new Locale("iw"));
	
		put("ja", Locale.JAPAN);
	
		put("ko", Locale.KOREAN);
	
		put("lt", new Locale("lt"));
	
		put("ms", new Locale("ms"));
	
		put("nb", new Locale("nb"));
		put("nl", new Locale("nl"));
	
		put("pl", new Locale("pl"));
		// Portuguese keys use an underscore and region, while traditional Chinese uses a
		// hyphenated key, so lookups need these exact strings.
		put("pt_br", new Locale("pt", "BR"));
		put("pt_pt", new Locale("pt", "PT"));
	
		put("ro", new Locale("ro"));
		put("ru", new Locale("ru"));
	
		put("sk", new Locale("sk"));
		put("sv", new Locale("sv"));
	
		put("th", new Locale("th"));
		put("tl", new Locale("tl")); // Tagalog
		put("tr", new Locale("tr"));
	
		put("uk", new Locale("uk"));
	
		put("vi", new Locale("vi"));
	
		put("zh", Locale.SIMPLIFIED_CHINESE);
		put("zh-hant", Locale.TRADITIONAL_CHINESE);
	}

}
