/*
 * Picks which system screen to open on a click in PermissionHelperActivity by combining two facts:
 * whether any package in the helper's supportedPackages is installed, and the device brand. One
 * brand always gets the general settings screen. Otherwise, when a supported package is present,
 * each known brand gets its own packages and component intents passed to
 * PermissionIntentHelper.startFirstAvailable, and two brands add a fallback when that call returns
 * false. With no supported package, the activity's openAppSettings handles the click. Every brand,
 * package, component and action name comes from the helper.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.ui.activities

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.View
import java.util.Locale
import permission.PermissionIntentHelper

// Opens brand-specific settings screens when a known helper app is installed, otherwise the app's own settings.
class PermissionHelperClickListener(private val activity: PermissionHelperActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val activity = this.activity
        val helper = PermissionIntentHelper.instance.value
        // On recent Android versions, package-visibility rules can keep packages out of this list,
        // and that would leave dialog false.
        val packages: List<ApplicationInfo> =
            activity.packageManager.getInstalledApplications(0)
        // dialog becomes true at the first installed package found in supportedPackages, and the
        // loop stops there because one match is enough. An empty list leaves it false.
        var dialog = false
        for (info in packages) {
            if (helper.supportedPackages.contains(info.packageName)) {
                dialog = true
                break
            }
        }
        val str = Build.BRAND
            .lowercase(Locale.ROOT)

        // This brand check runs before dialog is looked at, so on that brand the general Settings
        // screen opens whether or not a supported package is installed.
        if (str == helper.ninthBrand) {
            val intent = Intent(Settings.ACTION_SETTINGS)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            activity.startActivity(intent)
        } else if (dialog) {
            if (str == helper.firstBrand) {
                // Each call receives the packages to check and the candidate component intents.
                // Most branches, this one included, ignore the Boolean result, so a false result
                // here opens nothing further.
                PermissionIntentHelper.startFirstAvailable(
                    activity,
                    listOf(helper.firstBrandPackage),
                    listOf(
                        PermissionIntentHelper.componentIntent(helper.firstBrandPackage, helper.firstBrandComponent1, false),
                        PermissionIntentHelper.componentIntent(helper.firstBrandPackage, helper.firstBrandComponent2, false)
                    ),
                    true
                )
            } else if (str == helper.secondBrand1 || str == helper.secondBrand2 || str == helper.secondBrand3) {
                // Any of three brand strings selects the same single package and component.
                PermissionIntentHelper.startFirstAvailable(
                    activity,
                    listOf(helper.secondBrandPackage),
                    listOf(
                        PermissionIntentHelper.componentIntent(helper.secondBrandPackage, helper.secondBrandComponent, false)
                    ),
                    true
                )
            } else if (str == helper.thirdBrand) {
                PermissionIntentHelper.startFirstAvailable(
                    activity,
                    listOf(helper.thirdBrandPackage),
                    listOf(
                        PermissionIntentHelper.componentIntent(helper.thirdBrandPackage, helper.thirdBrandComponent, false)
                    ),
                    true
                )
            } else if (str == helper.fourthBrand) {
                PermissionIntentHelper.startFirstAvailable(
                    activity,
                    listOf(helper.fourthBrandPackage),
                    listOf(
                        PermissionIntentHelper.componentIntent(helper.fourthBrandPackage, helper.fourthBrandComponent, false)
                    ),
                    true
                )
            } else if (str == helper.fifthBrand) {
                // This brand is offered two alternative components in one package.
                PermissionIntentHelper.startFirstAvailable(
                    activity,
                    listOf(helper.fifthBrandPackage),
                    listOf(
                        PermissionIntentHelper.componentIntent(helper.fifthBrandPackage, helper.fifthBrandComponent1, false),
                        PermissionIntentHelper.componentIntent(helper.fifthBrandPackage, helper.fifthBrandComponent2, false)
                    ),
                    true
                )
            } else if (str == helper.sixthBrand) {
                // Sixteen candidates span two packages, with components of each interleaved. Only
                // a false result from startFirstAvailable leads to the app-details fallback below.
                if (!PermissionIntentHelper.startFirstAvailable(
                        activity,
                        listOf(helper.sixthBrandPackage1, helper.sixthBrandPackage2),
                        listOf(
                            PermissionIntentHelper.componentIntent(helper.sixthBrandPackage1, helper.sixthBrandComponent1, false),
                            PermissionIntentHelper.componentIntent(helper.sixthBrandPackage2, helper.sixthBrandComponent2, false),
                            PermissionIntentHelper.componentIntent(helper.sixthBrandPackage1, helper.sixthBrandComponent3, false),
                            PermissionIntentHelper.componentIntent(helper.sixthBrandPackage1, helper.sixthBrandComponent4, false),
                            PermissionIntentHelper.componentIntent(helper.sixthBrandPackage1, helper.sixthBrandComponent5, false),
                            PermissionIntentHelper.componentIntent(helper.sixthBrandPackage1, helper.sixthBrandComponent6, false),
                            PermissionIntentHelper.componentIntent(helper.sixthBrandPackage1, helper.sixthBrandComponent7, false),
                            PermissionIntentHelper.componentIntent(helper.sixthBrandPackage1, helper.sixthBrandComponent8, false),
                            PermissionIntentHelper.componentIntent(helper.sixthBrandPackage1, helper.sixthBrandComponent9, false),
                            PermissionIntentHelper.componentIntent(helper.sixthBrandPackage1, helper.sixthBrandComponent10, false),
                            PermissionIntentHelper.componentIntent(helper.sixthBrandPackage1, helper.sixthBrandComponent11, false),
                            PermissionIntentHelper.componentIntent(helper.sixthBrandPackage1, helper.sixthBrandComponent12, false),
                            PermissionIntentHelper.componentIntent(helper.sixthBrandPackage1, helper.sixthBrandComponent13, false),
                            PermissionIntentHelper.componentIntent(helper.sixthBrandPackage2, helper.sixthBrandComponent14, false),
                            PermissionIntentHelper.componentIntent(helper.sixthBrandPackage2, helper.sixthBrandComponent15, false),
                            PermissionIntentHelper.componentIntent(helper.sixthBrandPackage2, helper.sixthBrandComponent16, false)
                        ),
                        true
                    )
                ) {
                    // Any exception from startActivity, such as no activity handling the intent,
                    // is caught and printed, and the click ends with no screen opened.
                    try {
                        val intent =
                            Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                        intent.addCategory("android.intent.category.DEFAULT")
                        // The data is package: followed by this app's package name, which tells
                        // the app-details action which app to show.
                        intent.data = Uri.parse("package:" + activity.packageName)
                        activity.startActivity(intent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } else if (str == helper.seventhBrand) {
                // Three candidates over two packages; as in the other single-call branches, the
                // result is ignored.
                PermissionIntentHelper.startFirstAvailable(
                    activity,
                    listOf(helper.seventhBrandPackage1, helper.seventhBrandPackage2),
                    listOf(
                        PermissionIntentHelper.componentIntent(helper.seventhBrandPackage1, helper.seventhBrandComponent1, false),
                        PermissionIntentHelper.componentIntent(helper.seventhBrandPackage2, helper.seventhBrandComponent2, false),
                        PermissionIntentHelper.componentIntent(helper.seventhBrandPackage1, helper.seventhBrandComponent3, false)
                    ),
                    true
                )
            } else if (str == helper.eighthBrand) {
                PermissionIntentHelper.startFirstAvailable(
                    activity,
                    listOf(helper.eighthBrandPackage),
                    listOf(
                        PermissionIntentHelper.componentIntent(helper.eighthBrandPackage, helper.eighthBrandComponent, false)
                    ),
                    true
                )
            } else if (str == helper.ninthBrand) {
                PermissionIntentHelper.startFirstAvailable(
                    activity,
                    listOf(helper.ninthBrandPackage),
                    listOf(
                        PermissionIntentHelper.componentIntent(helper.ninthBrandPackage, helper.ninthBrandComponent1, false),
                        PermissionIntentHelper.componentIntent(helper.ninthBrandPackage, helper.ninthBrandComponent2, false),
                        PermissionIntentHelper.componentIntent(helper.ninthBrandPackage, helper.ninthBrandComponent3, false)
                    ),
                    true
                )
            } else if (str == helper.tenthBrand) {
                // For this brand, a false result from startFirstAvailable falls back to a bare
                // intent carrying only helper.tenthBrandAction.
                if (!PermissionIntentHelper.startFirstAvailable(
                        activity,
                        listOf(helper.tenthBrandPackage),
                        listOf(
                            PermissionIntentHelper.componentIntent(helper.tenthBrandPackage, helper.tenthBrandComponent, false)
                        ),
                        true
                    )
                ) {
                    val intent = Intent()
                    intent.action = helper.tenthBrandAction
                    // The intent has no component or package, so only the action decides which
                    // activity the system resolves.
                    PermissionIntentHelper.startIntents(activity, listOf(intent))
                }
            }
        } else {
            // Without any supported package, the brand is not consulted further.
            activity.openAppSettings()
        }
    }
}
