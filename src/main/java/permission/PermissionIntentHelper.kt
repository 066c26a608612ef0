package permission

import android.content.ComponentName
import android.content.Context
import android.content.Intent

/**
 * Vendor auto-start settings for the permission guide: for each brand (Build.BRAND, lowercase) the
 * vendor app package and its auto-start screens. The vendor names are not part of these sources,
 * so every entry is empty; the guide then opens the app's own settings.
 */
class PermissionIntentHelper {
    val firstBrand = ""
    val firstBrandPackage = ""
    val firstBrandComponent1 = ""
    val firstBrandComponent2 = ""
    val secondBrand1 = ""
    val secondBrand2 = ""
    val secondBrand3 = ""
    val secondBrandPackage = ""
    val secondBrandComponent = ""
    val thirdBrand = ""
    val thirdBrandPackage = ""
    val thirdBrandComponent = ""
    val fourthBrand = ""
    val fourthBrandPackage = ""
    val fourthBrandComponent = ""
    val fifthBrand = ""
    val fifthBrandPackage = ""
    val fifthBrandComponent1 = ""
    val fifthBrandComponent2 = ""
    val sixthBrand = ""
    val sixthBrandPackage1 = ""
    val sixthBrandPackage2 = ""
    val sixthBrandComponent1 = ""
    val sixthBrandComponent2 = ""
    val sixthBrandComponent3 = ""
    val sixthBrandComponent4 = ""
    val sixthBrandComponent5 = ""
    val sixthBrandComponent6 = ""
    val sixthBrandComponent7 = ""
    val sixthBrandComponent8 = ""
    val sixthBrandComponent9 = ""
    val sixthBrandComponent10 = ""
    val sixthBrandComponent11 = ""
    val sixthBrandComponent12 = ""
    val sixthBrandComponent13 = ""
    val sixthBrandComponent14 = ""
    val sixthBrandComponent15 = ""
    val sixthBrandComponent16 = ""
    val seventhBrand = ""
    val seventhBrandPackage1 = ""
    val seventhBrandPackage2 = ""
    val seventhBrandComponent1 = ""
    val seventhBrandComponent2 = ""
    val seventhBrandComponent3 = ""
    val eighthBrand = ""
    val eighthBrandPackage = ""
    val eighthBrandComponent = ""
    val ninthBrand = ""
    val ninthBrandPackage = ""
    val ninthBrandComponent1 = ""
    val ninthBrandComponent2 = ""
    val ninthBrandComponent3 = ""
    val tenthBrand = ""
    val tenthBrandPackage = ""
    val tenthBrandComponent = ""
    val tenthBrandAction = ""

    /** The vendor apps whose auto-start screens are known. */
    val supportedPackages: List<String> = listOf(
        firstBrandPackage, secondBrandPackage, thirdBrandPackage, fourthBrandPackage, fifthBrandPackage,
        sixthBrandPackage1, sixthBrandPackage2, seventhBrandPackage1, seventhBrandPackage2, eighthBrandPackage,
        ninthBrandPackage, tenthBrandPackage
    ).filter { it.isNotEmpty() }

    companion object {
        @JvmField
        val instance: Lazy<PermissionIntentHelper> = lazy { PermissionIntentHelper() }

        /** An intent for [className] in [packageName]; [newTask] adds FLAG_ACTIVITY_NEW_TASK. */
        @JvmStatic
        fun componentIntent(packageName: String, className: String, newTask: Boolean): Intent {
            val intent = Intent()
            intent.component = ComponentName(packageName, className)
            if (newTask) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            return intent
        }

        /**
         * When one of [packages] is installed, starts the first of [intents] that resolves and
         * returns true; [newTask] starts it as a new task. Returns false when nothing started.
         */
        @JvmStatic
        fun startFirstAvailable(context: Context, packages: List<String>, intents: List<Intent>, newTask: Boolean): Boolean {
            val pm = context.packageManager
            val installed = packages.any { pkg ->
                try {
                    pm.getPackageInfo(pkg, 0)
                    true
                } catch (e: Exception) {
                    false
                }
            }
            if (!installed) {
                return false
            }
            for (intent in intents) {
                if (intent.resolveActivity(pm) != null) {
                    if (newTask) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    try {
                        context.startActivity(intent)
                        return true
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            return false
        }

        /** Starts the first of [intents] that some activity handles. */
        @JvmStatic
        fun startIntents(context: Context, intents: List<Intent>) {
            for (intent in intents) {
                if (intent.resolveActivity(context.packageManager) != null) {
                    context.startActivity(intent)
                    return
                }
            }
        }
    }
}
