/*
 * Defines a NONE constant, assigned 0 in the static initializer, and a no-argument constructor.
 */
package app.config3;

import java.util.concurrent.TimeUnit;

public final class CacheConfig {

    public static final int NONE;

    static {
        NONE = 0;
        // 30 天换算成毫秒，结果未被使用
        TimeUnit.DAYS.toMillis(30L);
    }


    public CacheConfig() {
        // default constructor
    }
}
