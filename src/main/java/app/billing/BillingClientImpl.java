/*
 * Connects an app to the Play Store billing service and runs product queries and the purchase flow
 * over that connection. startConnection resolves and binds the Play Store billing service while
 * clientState marks connecting, connected or closed. Each query and purchase first checks
 * isServiceReady, then hands a Callable to executeAsync, which runs it on a lazily created thread
 * pool and posts a timeout runnable on a Handler. Results reach callers through listeners or, for
 * purchase-flow failures, through mainThreadHandler, and outcomes are logged through eventLogger
 * with BillingLogUtils payloads. endConnection unregisters receivers, unbinds and shuts the pool
 * down, leaving the client closed for good, and the short-named overrides at the end forward to
 * the public methods.
 */
package app.billing;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.AnyThread;
import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.b;
import com.google.android.gms.internal.play_billing.zzai;
import com.google.android.gms.internal.play_billing.zzan;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzgg;
import com.google.android.gms.internal.play_billing.zzgh;
import com.google.android.gms.internal.play_billing.zzgk;
import com.google.android.gms.internal.play_billing.zzgl;
import com.google.android.gms.internal.play_billing.zzgn;
import com.google.android.gms.internal.play_billing.zzgr;
import com.google.android.gms.internal.play_billing.zzha;
import com.google.android.gms.internal.play_billing.zzhb;
import com.google.android.gms.internal.play_billing.zzhg;
import com.google.android.gms.internal.play_billing.zzhi;
import com.google.android.gms.internal.play_billing.zzs;

import billingclient.BuildConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Concrete implementation for the Play Billing service APIs.
 */
public final class BillingClientImpl extends BillingClient {

  // Fields
  @Nullable
  public volatile BillingBroadcastManager broadcastManager;
  /**
   * Service handle that isServiceReady requires to be non-null; endConnection clears it, and its
   * presence decides whether endConnection unbinds.
   */
  public volatile zzs playStoreService;
  public Context applicationContext;
  /**
   * Replaced by a new connection on every startConnection attempt that gets past the state checks;
   * endConnection nulls it only after actually unbinding.
   */
  public volatile BillingServiceConnection serviceConnection;
  // 0 = disconnected, 1 = connecting, 2 = connected, 3 = closed
  public volatile int clientState = 0;
  public int serviceApiVersion = 0;
  /**
   * Read once from getLibraryVersion and sent as the playBillingLibraryVersion extra on both the
   * bind intent and the buy-intent Bundle.
   */
  public final String billingLibraryVersion;
  /**
   * Receives posted purchase-flow results and the buy-intent timeout, and is the fallback callback
   * handler for threads without a Looper.
   */
  public final Handler mainThreadHandler = new Handler(Looper.getMainLooper());
  public EventLogger eventLogger;

  // Service features support flags.
  public boolean subscriptionsSupported;
  /**
   * Decides in launchBillingFlow whether the Bundle-based BuyIntentCallable or the plain
   * SimpleBuyIntentCallable is used, and rejects requests that need extras when false.
   */
  public boolean extraParamsSupported;
  /**
   * Checked only against the number of SkuDetails in a purchase; product items are not counted.
   */
  public boolean multiItemSupported;
  /**
   * Raises the buy-intent version to 15, but only when a package name was found in the SKU or
   * product JSON and no product items apply.
   */
  public boolean priceChangeSupported;
  /**
   * Adds the enablePendingPurchases extra and selects version 9 when no higher version applies.
   */
  public boolean pendingPurchasesEnabled;
  public boolean alternativeBillingSupported;
  public boolean externalOfferSupported;
  /**
   * Gates queryProductDetailsAsync, e(), purchases made with product items, and the version-17 buy
   * intent.
   */
  public boolean productDetailsSupported;
  /**
   * When false, any purchase whose extras end up holding SKU_OFFER_ID_TOKEN_LIST is rejected
   * before the service is called.
   */
  public boolean offerIdTokenSupported;
  public boolean skuDetailsSupported;
  public boolean pricingChangeSupported;
  /**
   * Adds the enableAlternativeBilling extra to the buy-intent Bundle when true.
   */
  public boolean alternativeBillingEnabled;

  /**
   * Stores the application context rather than the given one, tags the log context with library
   * version and package name, and hands the listener to the broadcast manager. A null listener is
   * only logged here; launchBillingFlow later returns b.s at once when the manager holds no
   * listener.
   */
  @AnyThread
  public BillingClientImpl(Context context,
      PurchasesUpdatedListener listener) {
    billingLibraryVersion = getLibraryVersion();
    applicationContext = context.getApplicationContext();
    zzha logContextBuilder = zzhb.zzz();
    logContextBuilder.zzj(billingLibraryVersion);
    logContextBuilder.zzi(applicationContext.getPackageName());
    eventLogger = new EventLoggerImpl(
        applicationContext,
        (zzhb) logContextBuilder.zzc());
    if (listener == null) {
      zzb.zzl("BillingClient", "Billing client should have a valid listener but the provided is "
          + "null.");
    }
    broadcastManager = new BillingBroadcastManager(applicationContext, listener, eventLogger);
    alternativeBillingEnabled = false;
    applicationContext.getPackageName();
  }

  /**
   * Always gives the broadcast manager a null listener, so launchBillingFlow on an instance built
   * this way stops at its first check and returns b.s.
   */
  @AnyThread
  public BillingClientImpl(Context context) {
    billingLibraryVersion = getLibraryVersion();
    applicationContext = context.getApplicationContext();
    zzha logContextBuilder = zzhb.zzz();
    logContextBuilder.zzj(getLibraryVersion());
    logContextBuilder.zzi(applicationContext.getPackageName());
    eventLogger = new EventLoggerImpl(
        applicationContext,
        (zzhb) logContextBuilder.zzc());
    zzb.zzl("BillingClient", "Billing client should have a valid listener but the provided is "
        + "null.");
    broadcastManager = new BillingBroadcastManager(applicationContext, null, eventLogger);
    applicationContext.getPackageName();
  }

  @SuppressLint("PrivateApi")
  public static String getLibraryVersion() {
    try {
      // VERSION_NAME is read reflectively; any failure, such as a missing field, falls back to the
      // fixed string below.
      return (String) BuildConfig.class.getField("VERSION_NAME").get(null);
    } catch (Exception ignored) {
      return "6.2.0";
    }
  }

  /**
   * Teardown order is receivers, connection listener, service binding, then the thread pool; each
   * step is skipped when its object is null, so calling this twice does not throw.
   */
  @Override
  public final void endConnection() {
    ((EventLoggerImpl) eventLogger).logSuccess(
        BillingLogUtils.createErrorLogPayload(12));
    try {
      if (broadcastManager != null) {
        BillingBroadcastManager manager = broadcastManager;
        BillingBroadcastReceiver purchasesReceiver = manager.purchasesReceiver;
        Context managerContext = manager.context;
        // The registered flag is read and cleared while holding the receiver's monitor, so a
        // receiver is unregistered at most once and the other path only logs.
        synchronized (purchasesReceiver) {
          if (purchasesReceiver.registered) {
            managerContext.unregisterReceiver(purchasesReceiver);
            purchasesReceiver.registered = false;
          } else {
            zzb.zzl("BillingBroadcastManager", "Receiver is not registered.");
          }
        }
        BillingBroadcastReceiver alternativeBillingReceiver = manager.alternativeBillingReceiver;
        synchronized (alternativeBillingReceiver) {
          if (alternativeBillingReceiver.registered) {
            managerContext.unregisterReceiver(alternativeBillingReceiver);
            alternativeBillingReceiver.registered = false;
          } else {
            zzb.zzl("BillingBroadcastManager", "Receiver is not registered.");
          }
        }
      }
      if (serviceConnection != null) {
        BillingServiceConnection connection = serviceConnection;
        // Under connection.lock the caller's listener is detached from the connection and the
        // connection is flagged disconnected.
        synchronized (connection.lock) {
          connection.stateListener = null;
          connection.disconnected = true;
        }
      }
      // Unbinding needs both objects; if the service handle never arrived, serviceConnection keeps
      // its reference here.
      if (serviceConnection != null && playStoreService != null) {
        zzb.zzk("BillingClient", "Unbinding from service.");
        applicationContext.unbindService(serviceConnection);
        serviceConnection = null;
      }
      playStoreService = null;
      // shutdownNow interrupts running tasks, and nulling the field lets a later executeAsync
      // build a fresh pool.
      if (executorService != null) {
        executorService.shutdownNow();
        executorService = null;
      }
    } catch (Exception e) {
      zzb.zzm("BillingClient",
          "There was an exception while ending connection!", e);
    } finally {
      clientState = 3;
    }
  }

  /**
   * All three failure paths call the listener synchronously on the calling thread with an empty
   * list; otherwise ProductDetailsCallable receives the listener and ListenerTimeoutRunnable with
   * kind 0 is posted on the caller's Looper, or the main one, after 28500 ms.
   */
  @Override
  public void queryProductDetailsAsync(QueryProductDetailsParams queryProductDetailsParams,
      final ProductDetailsListener listener) {
    if (!isServiceReady()) {
      ((EventLoggerImpl) eventLogger).logFailure(BillingLogUtils.createLoggingPayload(2,
          7,
          b.l));
      listener.onProductDetailsResponse(b.l,
          new ArrayList<ProductDetails>());
      return;
    }

    ArrayList<ProductDetails> productDetailsList = new ArrayList<>();

    if (!productDetailsSupported) {
      zzb.zzl("BillingClient", "Querying product details is not supported.");
      ((EventLoggerImpl) eventLogger).logFailure(BillingLogUtils.createLoggingPayload(20,
          7,
          b.q));
      listener.onProductDetailsResponse(b.q,
          productDetailsList);
      return;
    }

    // A null Future means submission itself threw, so the result is chosen from the current state
    // by serviceUnavailableResult.
    if (executeAsync(
        new ProductDetailsCallable(this, queryProductDetailsParams, listener),
        30000L,
        new ListenerTimeoutRunnable(0,
            this,
            listener),
        getCallbackHandler()) == null) {
      final BillingResult billingResult = serviceUnavailableResult();
      ((EventLoggerImpl) eventLogger).logFailure(BillingLogUtils.createLoggingPayload(25,
          7,
          billingResult));
      listener.onProductDetailsResponse(billingResult, productDetailsList);
    }
  }

  /**
   * Same structure as queryProductDetailsAsync, but the early failures pass zzai.zzk() as the
   * purchase list and a null or empty product type is rejected before any work is queued.
   */
  @Override
  public void queryPurchasesAsync(ConfigHolder configHolder, final QueryPurchasesListener listener) {
    if (!isServiceReady()) {
      ((EventLoggerImpl) eventLogger).logFailure(BillingLogUtils.createLoggingPayload(2,
          9,
          b.l));
      listener.onQueryPurchasesResponse(b.l,
          zzai.zzk());
      return;
    }

    String productType = configHolder.productType;
    if (TextUtils.isEmpty(productType)) {
      zzb.zzl("BillingClient", "Please provide a valid product type.");
      ((EventLoggerImpl) eventLogger).logFailure(BillingLogUtils.createLoggingPayload(50,
          9,
          b.g));
      listener.onQueryPurchasesResponse(b.g,
          zzai.zzk());
      return;
    }

    if (executeAsync(
        new QueryPurchasesCallable(this, productType, listener),
        30000L,
        new QueryPurchasesTimeoutRunnable(this, listener),
        getCallbackHandler()) == null) {
      final BillingResult billingResult = serviceUnavailableResult();
      ((EventLoggerImpl) eventLogger).logFailure(BillingLogUtils.createLoggingPayload(25,
          9,
          billingResult));
      listener.onQueryPurchasesResponse(billingResult, zzai.zzk());
    }
  }

  /**
   * Checks run in a fixed order: already ready answers b.k without rebinding, a bind in progress
   * answers b.d, and a closed client answers b.l because it can never reconnect.
   */
  @Override
  public final void startConnection(final BillingClientStateListener listener) {
    if (isServiceReady()) {
      zzb.zzk("BillingClient", "Service connection is valid. No need to re-initialize.");
      ((EventLoggerImpl) eventLogger).logSuccess(
          BillingLogUtils.createErrorLogPayload(6));
      listener.onBillingSetupFinished(b.k);
      return;
    }
    // Stays 1 only when the service resolves but its ServiceInfo is null, since every other
    // failing branch overwrites it.
    int failureReason = 1;
    if (clientState == 1) {
      zzb.zzl("BillingClient", "Client is already in the process of connecting to billing service.");
      ((EventLoggerImpl) eventLogger).logFailure(BillingLogUtils.createLoggingPayload(37,
          6,
          b.d));
      listener.onBillingSetupFinished(b.d);
      return;
    }
    if (clientState == 3) {
      zzb
          .zzl("BillingClient", "Client was already closed and can't be reused. Please create another "
              + "instance.");
      ((EventLoggerImpl) eventLogger).logFailure(BillingLogUtils.createLoggingPayload(38,
          6,
          b.l));
      listener.onBillingSetupFinished(b.l);
      return;
    }
    // Setting state 1 before binding makes a second call during the bind hit the connecting check
    // instead of binding twice.
    clientState = 1;
    zzb.zzk("BillingClient", "Starting in-app billing setup.");
    serviceConnection = new BillingServiceConnection(this, listener);
    // The implicit intent is limited to the Play Store package, then resolved and rebuilt as an
    // explicit intent for the first matching service.
    final Intent billingServiceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
    billingServiceIntent.setPackage("com.android.vending");
    List<ResolveInfo> intentServices = applicationContext
        .getPackageManager().queryIntentServices(billingServiceIntent, 0 /* no flags */);
    if (intentServices != null && !intentServices.isEmpty()) {
      ServiceInfo serviceInfo = intentServices.get(0).serviceInfo;
      if (serviceInfo != null) {
        String packageName = serviceInfo.packageName;
        String className = serviceInfo.name;
        // Binding goes ahead only if the resolved service belongs exactly to that package and has
        // a class name.
        if ("com.android.vending".equals(packageName)
            && className != null) {
          ComponentName component = new ComponentName(packageName,
              className);
          final Intent explicitServiceIntent = new Intent(billingServiceIntent);
          explicitServiceIntent.setComponent(component);
          explicitServiceIntent
              .putExtra("playBillingLibraryVersion", billingLibraryVersion);
          // A true return means binding is pending: state stays 1 and the outcome is left to
          // serviceConnection, which was given the listener.
          if (applicationContext
              .bindService(explicitServiceIntent, serviceConnection,
                  Context.BIND_AUTO_CREATE)) {
            zzb.zzk("BillingClient", "Service was bonded successfully.");
            return;
          }
          zzb.zzl("BillingClient", "Connection to Billing service is blocked.");
          // Failure reasons 39, 40 and 41 tell apart a refused bind, a resolved service from the
          // wrong package, and no resolvable service.
          failureReason = 39;
        } else {
          zzb.zzl("BillingClient", "The device doesn't have valid Play Store.");
          failureReason = 40;
        }
      }
    } else {
      failureReason = 41;
    }
    // Every path that did not bind resets state to 0 so a later retry is allowed, and reports b.c
    // to the listener.
    clientState = 0;
    zzb.zzk("BillingClient", "Billing service unavailable on device.");
    ((EventLoggerImpl) eventLogger).logFailure(BillingLogUtils.createLoggingPayload(failureReason,
        6,
        b.c));
    listener.onBillingSetupFinished(b.c);
  }

  /**
   * When not ready, b.l is returned and logged as failure or success depending on its code a; when
   * ready, b.k or b.n is chosen from subscriptionsSupported and logged through logBillingEvent.
   */
  public final BillingResult isSubscriptionSupported() {
    BillingResult result;
    if (!isServiceReady()) {
      result = b.l;
      if (result.a != 0) {
        ((EventLoggerImpl) eventLogger).logFailure(BillingLogUtils.createLoggingPayload(2, 5,
            result));
      } else {
        ((EventLoggerImpl) eventLogger).logSuccess(
            BillingLogUtils.createErrorLogPayload(5));
      }
      return result;
    }
    BillingResult okResult = b.a;
    result = subscriptionsSupported ? b.k : b.n;
    logBillingEvent(9, 2, result);
    return result;
  }

  /**
   * Runs on the caller's thread and blocks up to 5000 ms. Checks run in order, each failure
   * posting its result to the main thread and returning it; on success the service's BUY_INTENT is
   * started through ProxyBillingActivity.
   */
  public final BillingResult launchBillingFlow(Activity activity,
      BillingFlowParams params) {
    if (broadcastManager == null || broadcastManager.purchasesUpdatedListener == null) {
      BillingResult result = b.s;
      ((EventLoggerImpl) eventLogger).logFailure(BillingLogUtils.createLoggingPayload(12,
          2,
          result));
      return result;
    }

    if (!isServiceReady()) {
      ((EventLoggerImpl) eventLogger).logFailure(BillingLogUtils.createLoggingPayload(2,
          2,
          b.l));
      postResultOnMainThread(b.l);
      return b.l;
    }

    List<SkuDetails> skuDetailsList = new ArrayList<>();
    // Works on a new list holding the same SkuDetails so the caller's params list is not changed.
    skuDetailsList.addAll(params.skuDetailsList);
    List<BillingFlowParams.ProductItem> productItemList = params.productItems;
    SkuDetails skuDetails = (SkuDetails) zzan.zza(skuDetailsList, null);
    BillingFlowParams.ProductItem productItem =
        (BillingFlowParams.ProductItem) zzan.zza(productItemList, null);

    String skuSku;
    String skuType;
    // SKU details take precedence; the first product item supplies id and type only when no
    // SkuDetails were given.
    if (skuDetails != null) {
      skuSku = skuDetails.a();
      skuType = skuDetails.b();
    } else {
      skuSku = productItem.productDetails.productId;
      skuType = productItem.productDetails.productType;
    }
    // Only the exact type "subs" counts as a subscription purchase.
    boolean isSubscriptionPurchase = skuType.equals("subs");

    if (isSubscriptionPurchase && !subscriptionsSupported) {
      zzb.zzl("BillingClient", "Current client doesn't support subscriptions.");
      BillingResult result = b.n;
      ((EventLoggerImpl) eventLogger).logFailure(BillingLogUtils.createLoggingPayload(9,
          2,
          result));
      postResultOnMainThread(result);
      return result;
    }

    // Any account or profile id, original transaction id, nonzero replacement or proration mode,
    // requiresExtraParams or personalized offer needs extras support, not only subscription
    // changes.
    boolean isChangeSubscription =
        (params.obfuscatedAccountId != null || params.obfuscatedProfileId != null
            || params.subscriptionUpdateParams.originalExternalTransactionId != null
            || params.subscriptionUpdateParams.replacementMode != 0
            || params.subscriptionUpdateParams.prorationMode != 0
            || params.requiresExtraParams || params.offerPersonalized);
    if (isChangeSubscription && !extraParamsSupported) {
      zzb.zzl("BillingClient", "Current client doesn't support extra params for buy intent.");
      BillingResult result = b.h;
      ((EventLoggerImpl) eventLogger).logFailure(BillingLogUtils.createLoggingPayload(18,
          2,
          result));
      postResultOnMainThread(result);
      return result;
    }

    if (skuDetailsList.size() > 1 && !multiItemSupported) {
      zzb.zzl("BillingClient", "Current client doesn't support multi-item purchases.");
      BillingResult result = b.o;
      ((EventLoggerImpl) eventLogger).logFailure(BillingLogUtils.createLoggingPayload(19,
          2,
          result));
      postResultOnMainThread(result);
      return result;
    }

    if (!productItemList.isEmpty()
        && !productDetailsSupported) {
      zzb.zzl("BillingClient", "Current client doesn't support purchases with ProductDetails.");
      BillingResult result = b.q;
      ((EventLoggerImpl) eventLogger).logFailure(BillingLogUtils.createLoggingPayload(20,
          2,
          result));
      postResultOnMainThread(result);
      return result;
    }

    Future buyIntentFuture;
    int failureReason;
    // With extras support a Bundle of options goes to BuyIntentCallable; without it only the id
    // and type reach SimpleBuyIntentCallable.
    if (extraParamsSupported) {
      boolean enablePendingPurchases = pendingPurchasesEnabled;
      boolean enableAlternativeBilling = alternativeBillingEnabled;
      String libraryVersion = billingLibraryVersion;
      Bundle extraParams = new Bundle();
      extraParams.putString("playBillingLibraryVersion", libraryVersion);
      BillingFlowParams.SubscriptionUpdateParams updateParams = params.subscriptionUpdateParams;
      // prorationMode wins over replacementMode and both use the same key; with proration 0 and
      // replacement 2 the Bundle gets prorationMode=2.
      if (updateParams.prorationMode != 0) {
        extraParams.putInt("prorationMode", updateParams.prorationMode);
      } else if (updateParams.replacementMode != 0) {
        extraParams.putInt("prorationMode", updateParams.replacementMode);
      }
      // TextUtils.isEmpty treats null and "" alike, so both leave the key out.
      if (!TextUtils.isEmpty(params.obfuscatedAccountId)) {
        extraParams.putString("accountId", params.obfuscatedAccountId);
      }
      if (!TextUtils.isEmpty(params.obfuscatedProfileId)) {
        extraParams.putString("obfuscatedProfileId", params.obfuscatedProfileId);
      }
      if (params.offerPersonalized) {
        extraParams.putBoolean("isOfferPersonalizedByDeveloper", true);
      }
      if (!TextUtils.isEmpty(null)) {
        extraParams.putStringArrayList("skusToReplace",
            new ArrayList<>(Arrays.asList(new String[]{null})));
      }
      if (!TextUtils.isEmpty(params.subscriptionUpdateParams.oldPurchaseToken)) {
        extraParams.putString("oldSkuPurchaseToken", params.subscriptionUpdateParams.oldPurchaseToken);
      }
      if (!TextUtils.isEmpty(null)) {
        extraParams.putString("oldSkuPurchaseId", null);
      }
      if (!TextUtils.isEmpty(params.subscriptionUpdateParams.originalExternalTransactionId)) {
        extraParams.putString("originalExternalTransactionId",
            params.subscriptionUpdateParams.originalExternalTransactionId);
      }
      if (!TextUtils.isEmpty(null)) {
        extraParams.putString("paymentsPurchaseParams", null);
      }
      if(enablePendingPurchases){
        extraParams.putBoolean("enablePendingPurchases", true);
      }
      if(enableAlternativeBilling){
        extraParams.putBoolean("enableAlternativeBilling", true);
      }
      if (!skuDetailsList.isEmpty()) {
        ArrayList<String> skuDetailsTokens = new ArrayList<>();
        ArrayList<String> skuOfferIdTokens = new ArrayList<>();
        ArrayList<String> skuOfferIds = new ArrayList<>();
        ArrayList<Integer> skuOfferTypes = new ArrayList<>();
        ArrayList<String> skuSerializedDocids = new ArrayList<>();
        boolean hasToken = false;
        boolean hasOfferId = false;
        boolean hasOfferType = false;
        boolean hasSerializedDocid = false;
        // The offer lists stay index-aligned with skuDetailsList, while skuDetailsTokens only
        // collects non-empty tokens and so can be shorter.
        for (SkuDetails skuObject : skuDetailsList) {
          if (!skuObject.b.optString("skuDetailsToken").isEmpty()) {
            skuDetailsTokens.add(skuObject.b.optString("skuDetailsToken"));
          }

          // The camel-case key is tried first, then the snake-case key.
          String skuOfferIdToken = skuObject.b.optString("offerIdToken");
          if (skuOfferIdToken.isEmpty()) {
            skuOfferIdToken = skuObject.b.optString("offer_id_token");
          }

          String skuOfferId = skuObject.b.optString("offer_id");
          int skuOfferType = skuObject.b.optInt("offer_type");
          String skuSerializedDocid = skuObject.b.optString("serializedDocid");

          skuOfferIdTokens.add(skuOfferIdToken);
          // Each list is attached only when at least one entry is non-empty, and then keeps its
          // empty entries in place; offer ids "" and "x" give SKU_OFFER_ID_LIST of ["", "x"].
          hasToken = hasToken | !TextUtils.isEmpty(skuOfferIdToken);

          skuOfferIds.add(skuOfferId);
          hasOfferId = hasOfferId | !TextUtils.isEmpty(skuOfferId);

          skuOfferTypes.add(skuOfferType);
          hasOfferType = hasOfferType | (skuOfferType != 0);

          hasSerializedDocid = hasSerializedDocid |  !TextUtils.isEmpty(skuSerializedDocid);
          skuSerializedDocids.add(skuSerializedDocid);
        }
        if (!skuDetailsTokens.isEmpty()) {
          extraParams.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
        }
        if (hasToken) {
          extraParams.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", skuOfferIdTokens);
        }
        if (hasOfferId) {
          extraParams.putStringArrayList("SKU_OFFER_ID_LIST", skuOfferIds);
        }
        if (hasOfferType) {
          extraParams.putIntegerArrayList("SKU_OFFER_TYPE_LIST", skuOfferTypes);
        }
        if (hasSerializedDocid) {
          extraParams.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", skuSerializedDocids);
        }
        // The first SKU is the main purchase sent as skuSku; the others become additionalSkus and
        // additionalSkuTypes, so three SKUs give two of each.
        if (skuDetailsList.size() > 1) {
          ArrayList<String> oldSkus = new ArrayList<>(skuDetailsList.size() - 1);
          ArrayList<String> oldSkuTypes = new ArrayList<>(skuDetailsList.size() - 1);
          for (int i = 1; i < skuDetailsList.size(); i++) {
            oldSkus.add(skuDetailsList.get(i).a());
            oldSkuTypes.add(skuDetailsList.get(i).b());
          }
          extraParams.putStringArrayList("additionalSkus", oldSkus);
          extraParams.putStringArrayList("additionalSkuTypes", oldSkuTypes);
        }
      } else {
        // The product-item path attaches one offer token per item unconditionally, so
        // SKU_OFFER_ID_TOKEN_LIST is always present here.
        ArrayList<String> oldSkus = new ArrayList<>(productItemList.size() - 1);
        ArrayList<String> oldSkuTypes = new ArrayList<>(productItemList.size() - 1);
        ArrayList<String> skuDetailsTokens = new ArrayList<>();
        ArrayList<String> skuOfferIdTokens = new ArrayList<>();
        ArrayList<String> skuSerializedDocids = new ArrayList<>();
        for (int i = 0; i < productItemList.size(); i++) {
          BillingFlowParams.ProductItem productItem2 = productItemList.get(i);
          ProductDetails productDetails = productItem2.productDetails;
          if (!productDetails.skuDetailsToken.isEmpty()) {
            skuDetailsTokens.add(productDetails.skuDetailsToken);
          }
          skuOfferIdTokens.add(productItem2.offerToken);
          if (!TextUtils.isEmpty(productDetails.serializedDocId)) {
            skuSerializedDocids.add(productDetails.serializedDocId);
          }
          // Index 0 is the main product; later items are sent as additional products with their
          // types.
          if (i > 0) {
            oldSkus.add(productItemList.get(i).productDetails.productId);
            oldSkuTypes.add(productItemList.get(i).productDetails.productType);
          }
        }
        extraParams.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", skuOfferIdTokens);
        if (!skuDetailsTokens.isEmpty()) {
          extraParams.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
        }
        if (!skuSerializedDocids.isEmpty()) {
          extraParams.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", skuSerializedDocids);
        }
        if (!oldSkus.isEmpty()) {
          extraParams.putStringArrayList("additionalSkus", oldSkus);
          extraParams.putStringArrayList("additionalSkuTypes", oldSkuTypes);
        }
      }
      // Product-item purchases therefore always need offerIdTokenSupported, while SKU purchases
      // need it only when some offer token was non-empty.
      if (extraParams.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !offerIdTokenSupported) {
        BillingResult result = b.p;
        ((EventLoggerImpl) eventLogger).logFailure(BillingLogUtils.createLoggingPayload(21,
            2,
            result));
        postResultOnMainThread(result);
        return result;
      }
      // The package name comes from the SKU JSON first, else from the first product's JSON, and
      // hasSkuPackageName feeds the version choice below.
      boolean hasSkuPackageName = false;
      if (skuDetails != null && !TextUtils.isEmpty(skuDetails.b.optString("packageName"))) {
        extraParams.putString("skuPackageName", skuDetails.b.optString("packageName"));
        hasSkuPackageName = true;
      } else if (productItem != null
          && !TextUtils.isEmpty(productItem.productDetails.json.optString("packageName"))) {
        extraParams.putString("skuPackageName",
            productItem.productDetails.json.optString("packageName"));
        hasSkuPackageName = true;
      }
      if (!TextUtils.isEmpty(null)) {
        extraParams.putString("accountName", null);
      }
      Intent intent = activity.getIntent();
      if (intent == null) {
        zzb.zzl("BillingClient", "Activity's intent is null.");
      } else {
        // When the launching activity carries a PROXY_PACKAGE extra, that package and its version
        // name are forwarded, or "package not found" if the package manager cannot find it.
        if (!TextUtils.isEmpty(intent.getStringExtra("PROXY_PACKAGE"))) {
          String proxyPackage = intent.getStringExtra("PROXY_PACKAGE");
          extraParams.putString("proxyPackage", proxyPackage);
          try {
            String proxyPackageVersion = applicationContext.getPackageManager().getPackageInfo(proxyPackage, 0).versionName;
            extraParams.putString("proxyPackageVersion", proxyPackageVersion);
          } catch (PackageManager.NameNotFoundException e) {
            extraParams.putString("proxyPackageVersion", "package not found");
          }
        }
      }
      // With productDetailsSupported and two product items the version is 17; an SKU-only flow
      // with a package name and priceChangeSupported gives 15; otherwise pendingPurchasesEnabled
      // gives 9, else 6.
      int billingVersion = 6;
      if (productDetailsSupported && !productItemList.isEmpty()) {
        billingVersion = 17;
      } else if (priceChangeSupported && hasSkuPackageName) {
        billingVersion = 15;
      } else if (pendingPurchasesEnabled) {
        billingVersion = 9;
      }
      // No timeout callback is passed, so only the Future is affected; the timeout runnable goes
      // to mainThreadHandler after 4750 ms. failureReason is used when the service returns no
      // Bundle.
      buyIntentFuture = executeAsync(new BuyIntentCallable(this,
          billingVersion,
          skuSku,
          skuType,
          params,
          extraParams), 5000L, null, mainThreadHandler);
      failureReason = 78;
    } else {
      buyIntentFuture = executeAsync(
          new SimpleBuyIntentCallable(this, skuSku, skuType),
          5000L,
          null,
          mainThreadHandler);
      failureReason = 80;
    }
    try {
      if (buyIntentFuture == null) {
        BillingResult result = b.l;
        ((EventLoggerImpl) eventLogger).logFailure(BillingLogUtils.createLoggingPayload(25,
            2,
            result));
        postResultOnMainThread(result);
        return result;
      }
      // Blocks this thread for at most 5000 ms; a TimeoutException or CancellationException is
      // handled below as a timeout.
      Bundle billingServiceResponse = (Bundle) buyIntentFuture.get(5000L, TimeUnit.MILLISECONDS);
      int responseCode = zzb
          .zzb(billingServiceResponse, "BillingClient");
      String debugMessage = zzb
          .zzh(billingServiceResponse, "BillingClient");
      // A nonzero code is turned into a BillingResult with the service's debug message; the log
      // reason is 23 when a Bundle came back, else 78 or 80 depending on the branch.
      if (responseCode != 0) {
        zzb.zzl("BillingClient", "Unable to buy item, Error response code: " + responseCode);
        BillingResult result = b.a(responseCode, debugMessage);
        ((EventLoggerImpl) eventLogger).logFailure(BillingLogUtils.createLoggingPayload(
            (billingServiceResponse != null) ? 23 : failureReason,
            2,
            result));
        postResultOnMainThread(result);
        return result;
      }
      // The pending intent is wrapped into ProxyBillingActivity and started from the caller's
      // activity; b.k only reports that the activity was started.
      Intent intent = new Intent(activity, ProxyBillingActivity.class);
      intent.putExtra("BUY_INTENT",
          (PendingIntent) billingServiceResponse.getParcelable("BUY_INTENT"));
      activity.startActivity(intent);
      return b.k;
    } catch (TimeoutException | CancellationException e4) {
      zzb.zzm("BillingClient",
          "Time out while launching billing flow. Try to reconnect", e4);
      BillingResult result = b.m;
      ((EventLoggerImpl) eventLogger).logFailure(BillingLogUtils.createLoggingPayload(4,
          2,
          result));
      postResultOnMainThread(result);
      return result;
    } catch (Exception e5) {
      zzb.zzm("BillingClient",
          "Exception while launching billing flow. Try to reconnect", e5);
      BillingResult result = b.l;
      ((EventLoggerImpl) eventLogger).logFailure(BillingLogUtils.createLoggingPayload(5,
          2,
          result));
      postResultOnMainThread(result);
      return result;
    }
  }

  /**
   * Failures pass a null list to the listener; a null skus list is rejected but an empty one is
   * queued. Queued work uses ListenerTimeoutRunnable with kind 1 after 28500 ms.
   */
  public final void querySkuDetailsAsync(SkuDetailsParams skuDetailsParams,
      final SkuDetailsResponseListener listener) {
    if (!isServiceReady()) {
      ((EventLoggerImpl) eventLogger).logFailure(BillingLogUtils.createLoggingPayload(2,
          8,
          b.l));
      listener.onSkuDetailsResponse(b.l, null);
      return;
    }

    String skuType = skuDetailsParams.skuType;
    List skusList = skuDetailsParams.skus;

    if (TextUtils.isEmpty(skuType)) {
      zzb.zzl("BillingClient", "Please fix the input params. SKU type can't be empty.");
      ((EventLoggerImpl) eventLogger).logFailure(BillingLogUtils.createLoggingPayload(49,
          8,
          b.f));
      listener.onSkuDetailsResponse(b.f, null);
      return;
    }

    if (skusList == null) {
      zzb.zzl("BillingClient", "Please fix the input params. The list of SKUs can't be empty.");
      ((EventLoggerImpl) eventLogger).logFailure(BillingLogUtils.createLoggingPayload(48,
          8,
          b.e));
      listener.onSkuDetailsResponse(b.e, null);
      return;
    }

    if (executeAsync(
        new QuerySkuDetailsCallable(this, skuType, skusList, listener),
        30000L,
        new ListenerTimeoutRunnable(1, this, listener),
        getCallbackHandler()) == null) {
      final BillingResult billingResult = serviceUnavailableResult();
      ((EventLoggerImpl) eventLogger).logFailure(BillingLogUtils.createLoggingPayload(25,
          8,
          billingResult));
      listener.onSkuDetailsResponse(billingResult, null);
    }
  }

  /**
   * Ensure that the initialization has completed successfully to talk to play store app
   */
  public final boolean isServiceReady() {
    // All three conditions are required, so neither a connecting client nor a closed one with a
    // stale connection counts as ready.
    return (clientState == 2 && playStoreService != null
        && serviceConnection != null);
  }

  /**
   * Returns the most relevant callback Handler available. If the current thread has no Looper,
   * the main thread handler is used.
   */
  public final Handler getCallbackHandler() {
    return (Looper.myLooper() == null) ? mainThreadHandler : new Handler(Looper.myLooper());
  }

  public final void postResultOnMainThread(BillingResult billingResult) {
    // Thread.interrupted also clears the interrupt flag; an interrupted thread posts nothing.
    if (Thread.interrupted()) {
      return;
    }
    mainThreadHandler.post(new ResultPostRunnable(this, billingResult));
  }

  /**
   * States 1 and 2 give b.j; states 0 and 3 give b.l.
   */
  public final BillingResult serviceUnavailableResult() {
    return (clientState != 0 && clientState != 3) ?
        b.j
        : b.l;
  }

  /**
   * Created on the first executeAsync call and dropped by endConnection, after which the next call
   * builds a new pool.
   */
  public ExecutorService executorService;

  /**
   * Returns null only when submit throws, for example on a rejected submission. The timeout
   * runnable is posted at 95 percent of timeoutMs, 28500 ms for 30000 and 4750 ms for 5000, so it
   * runs before a caller's own 5000 ms wait on the Future ends.
   */
  @Nullable
  public final Future executeAsync(Callable task, long timeoutMs,
      @Nullable final Runnable onTimeout, Handler handler) {
    if (executorService == null) {
      executorService =
          Executors.newFixedThreadPool(zzb.zza_3, new BillingThreadFactory());
    }
    Future future;
    try {
      future = executorService.submit(task);
    } catch (Exception e) {
      zzb.zzm("BillingClient",
          "Async task throws exception!", e);
      return null;
    }

    Runnable taskTimeoutRunnable =
        new FutureTimeoutRunnable(future, onTimeout);
    long delay = (long) (timeoutMs * 0.95);
    handler.postDelayed(taskTimeoutRunnable, delay);
    return future;
  }

  /**
   * A nonzero response code builds a failure payload holding the code, debug message and billing
   * ordinal plus the context ordinal; a zero code builds a success payload with the context
   * ordinal only. If building throws, the logger still receives a null payload.
   */
  public final void logBillingEvent(final int billingOrdinal, final int contextOrdinal, BillingResult result) {
    zzgh failurePayload = null;
    zzgl successPayload = null;
    if (result.a != 0) {
      int payloadVersion = BillingLogUtils.UNSPECIFIED_CODE;
      try {
        zzgg payloadBuilder = zzgh.zzz();
        zzgn resultBuilder = zzgr.zzz();
        resultBuilder.zzk(result.a);
        resultBuilder.zzj(result.b);
        resultBuilder.zzl(billingOrdinal);
        payloadBuilder.zzi(resultBuilder);
        payloadBuilder.zzk(5);
        zzhg apiBuilder = zzhi.zzz();
        apiBuilder.zzi(contextOrdinal);
        payloadBuilder.zzj((zzhi) apiBuilder.zzc());
        failurePayload = (zzgh) payloadBuilder.zzc();
      } catch (Exception e) {
        zzb.zzm("BillingLogger", "Unable to create logging payload", e);
      }
      ((EventLoggerImpl) eventLogger).logFailure(failurePayload);
      return;
    }
    int payloadVersion = BillingLogUtils.UNSPECIFIED_CODE;
    try {
      zzgk payloadBuilder = zzgl.zzz();
      payloadBuilder.zzj(5);
      zzhg apiBuilder = zzhi.zzz();
      apiBuilder.zzi(contextOrdinal);
      payloadBuilder.zzi((zzhi) apiBuilder.zzc());
      successPayload = (zzgl) payloadBuilder.zzc();
    } catch (Exception e) {
      zzb.zzm("BillingLogger", "Unable to create logging payload", e);
    }
    ((EventLoggerImpl) eventLogger).logSuccess(successPayload);
  }

  /**
   * Adapts the caller's listener to ProductDetailsListener, passing the list on through a raw List
   * cast.
   */
  @Override
  public final void b(n_2 params, final k_2 listener) {
    queryProductDetailsAsync(params, new ProductDetailsListener() {
      @Override
      public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> list) {
        listener.onProductDetailsResponse(billingResult, (List) list);
      }
    });
  }

  @Override
  public final void d(e_2 listener) {
    startConnection(listener);
  }

  /**
   * Same check as isSubscriptionSupported but for product details, and nothing is logged.
   */
  @Override
  public final BillingResult e() {
    if (!isServiceReady()) {
      return b.l;
    }
    return productDetailsSupported ? b.k : b.q;
  }

  @Override
  public final boolean f() {
    return isServiceReady();
  }

  @Override
  public final BillingResult g(Activity activity, f_2 params) {
    return launchBillingFlow(activity, params);
  }

  /**
   * The listener gets a new ArrayList copy of the SKU list, and a null list stays null.
   */
  @Override
  public final void h(p_2 params, final q_2 listener) {
    querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
      @Override
      public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
        listener.a(billingResult, list == null ? null : new ArrayList(list));
      }
    });
  }

  @Override
  public final boolean isReady() {
    return isServiceReady();
  }

  @Override
  public final EventLogger2 getLogger() {
    return (EventLogger2) eventLogger;
  }

  @Override
  public final Handler mainHandler() {
    return mainThreadHandler;
  }

  /**
   * Reports b.j while connecting or connected and b.l otherwise, by way of
   * serviceUnavailableResult.
   */
  @Override
  public final BillingResult connectionResult() {
    return serviceUnavailableResult();
  }
}
