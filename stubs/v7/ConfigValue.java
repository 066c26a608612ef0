// Stand-in for Firebase Remote Config's value object (R8-renamed FirebaseRemoteConfigValue).
package v7;

/** A config value: a() as text, b() as a number. */
public final class ConfigValue {

    private final String value;

    ConfigValue(String value) {
        this.value = value;
    }

    public String a() {
        return value;
    }

    /** The value as a long; 0 for an empty value, IllegalArgumentException when it is no number. */
    public long b() {
        if (value.isEmpty()) {
            return 0L;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("[Value: " + value + "] cannot be converted to a long.", e);
        }
    }
}
