// Stand-in for AppsFlyer's MediationNetwork (the mediation network of an ad revenue report; the project only stores it).
package com.appsflyer;

public enum MediationNetwork {
}
