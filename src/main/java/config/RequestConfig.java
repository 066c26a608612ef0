package config;

/** Endpoint settings of one ad-config server: base URL, header, app id / key / secret, channel. */
public final class RequestConfig {
    public String header;
    public String baseUrl;
    public String appId;
    public String appKey;
    public String appSecret;
    public String channel;
    public String value;
}
