/*
 * Subscription item record, kept whole by @Keep, with pricing, trial and ordering fields and a
 * toString for debugging output.
 */
package com.belsanix.data.net.model;

import androidx.annotation.Keep;

import com.belreza.core2.base.BaseLocalModel;

import app.model3.LocalModel;

@Keep
public class SubscriptionAll extends BaseLocalModel {
    public LocalModel country_price;
    public String currency;
    public Object detail;
    /**
     * Nested item of the same type; toString prints it by calling its toString, descending the
     * whole chain.
     */
    public SubscriptionAll experience_item;
    public int is_experience;
    public String item_id;
    public String item_name;
    public int level;
    public int order_num;
    public int period;
    public boolean recommend;
    public int status;
    public boolean trial;
    public int trial_days;
    public String trial_desc;

    @Override
    public String toString() {
        // country_price is always printed as the literal null whatever it holds; string fields are
        // wrapped in single quotes, so a null one shows as 'null'.
        return "SubscriptionAll{country_price=null, currency='" + this.currency + "', detail=" + this.detail + ", experience_item=" + this.experience_item + ", is_experience=" + this.is_experience + ", item_id='" + this.item_id + "', item_name='" + this.item_name + "', level=" + this.level + ", order_num=" + this.order_num + ", period=" + this.period + ", recommend=" + this.recommend + ", status=" + this.status + ", trial=" + this.trial + ", trial_days=" + this.trial_days + ", trial_desc='" + this.trial_desc + "'}";
    }
}
