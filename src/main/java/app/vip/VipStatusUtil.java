/*
 * Forwards a nullable VIP flag to the clean provider obtained from ProviderFactory's shared
 * instance.
 */
package app.vip;

import com.adsdk.core.ast.factory.ProviderFactory;

import common.annotation.nullness.NullableParam;

public final class VipStatusUtil {
    public static void setVipStatus(@NullableParam Boolean cs) {
        ProviderFactory.getInstance().getCleanProvider().setIsVip(cs);
    }
}
