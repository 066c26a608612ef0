package e0;

import app.billing.QueryPurchasesListener;

/**
 * The query-purchases listener under the name the billing2 code implements.
 */
public interface l extends QueryPurchasesListener {
}
