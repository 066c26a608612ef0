package app.billing;

public final class ConfigHolder {
    public final String value;

    public ConfigHolder(Builder builder) {
        this.value = builder.value;
    }

    public static final class Builder {
        public String value;
    }
}
