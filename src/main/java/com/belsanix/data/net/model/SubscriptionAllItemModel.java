/*
 * Groups SubscriptionAll entries into vip and svip lists, which the instance initializer sets
 * empty so neither starts null.
 */
package com.belsanix.data.net.model;

import androidx.annotation.Keep;

import com.belreza.core2.base.BaseLocalModel;

import java.util.ArrayList;
import java.util.List;

@Keep
public class SubscriptionAllItemModel extends BaseLocalModel {

    public List<SubscriptionAll> svip;
    public List<SubscriptionAll> vip;
    {
        this.vip = new ArrayList<>();
        this.svip = new ArrayList<>();
    }
}
