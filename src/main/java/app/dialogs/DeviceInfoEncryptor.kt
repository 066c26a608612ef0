/*
 * Builds a JSON object of screen resolution, display density, installed version code, a fixed
 * app_ver of 1 and a config list when the object is constructed. encryptParams then serializes it,
 * encrypts it with AES using a Base64 key read from preferences, and returns the ciphertext as
 * Base64 text. params is public and mutable, so anything put into it between construction and
 * encryptParams is also encrypted. A failed package lookup leaves "ver" at 0, and an unparsable
 * config_list leaves that key out instead of failing the constructor.
 */
package app.dialogs

import android.content.Context
import android.content.pm.PackageManager
import android.text.TextUtils
import android.util.Base64

import app.util2.JsonWrapper

import com.obdezo.studio.encode_lib.DecodeUtils
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.AutoClickerApplication

import java.nio.charset.StandardCharsets
import java.text.DecimalFormat

import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

import org.json.JSONArray
import org.json.JSONException

class DeviceInfoEncryptor(context: Context, config_list: String?) {
    val params: JsonWrapper = JsonWrapper("{}")

    init {
        val mDisplayMetrics = context.resources.displayMetrics
        // Height comes first, so a screen 1080 pixels wide and 2400 tall gives "2400x1080".
        params.put(mDisplayMetrics.heightPixels.toString() + "x" + mDisplayMetrics.widthPixels, "resolution")
        // The ".0" pattern keeps one fraction digit and no required integer digit, with half-even
        // rounding and the default locale's separator: 2.625 gives "2.6", 3.0 gives "3.0" and 0.75
        // gives ".8".
        params.put(DecimalFormat(".0").format(context.resources.displayMetrics.density), "density")
        var code = 0
        try {
            // If NameNotFoundException is thrown, code keeps its initial 0 and that is what "ver"
            // receives.
            code = context.packageManager.getPackageInfo(context.packageName, 0).versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        params.put(code, "ver")
        params.put(1, "app_ver")
        try {
            // The raw text is wrapped in brackets, so "1,2" parses to the array [1,2], and a null
            // config_list becomes "[null]", an array holding one JSON null.
            params.put(JSONArray("["+ config_list +"]"), "config_list")
        } catch (e1: JSONException) {
            e1.printStackTrace()
        }
    }

    fun encryptParams(): String? {
        val jsonstring = params.toString()
        if (TextUtils.isEmpty(jsonstring)) {
            return ""
        }
        try {
            // The !! throws on a null preference value; the outer catch turns that into a null
            // result.
            val encryptKey =
                PrefsManager.getInstance2().preferences.getString("key_id", "")!!
            val application: AutoClickerApplication = DecodeUtils.application
            var encrypted_string = ""
            if (jsonstring.isNotEmpty()) {
                try {
                    // AES/ECB with the Base64-decoded stored key
                    val keyBytes = Base64.decode(encryptKey, Base64.DEFAULT)
                    val keySpec = SecretKeySpec(keyBytes, 0, keyBytes.size, "AES")
                    val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
                    cipher.init(Cipher.ENCRYPT_MODE, keySpec)
                    // With PKCS5 padding, the ciphertext is the UTF-8 length rounded up to the
                    // next multiple of 16. A 20-byte JSON string gives 32 bytes. Base64.DEFAULT
                    // wraps the output at 76 characters and ends it with a newline.
                    encrypted_string = Base64.encodeToString(
                        cipher.doFinal(jsonstring.toByteArray(StandardCharsets.UTF_8)),
                        Base64.DEFAULT
                    )
                } catch (ex: Exception) {
                    println(ex)
                    // Cipher errors return null, while an empty serialization returns "" from the
                    // guard above, so callers see different values for the two cases.
                    return null
                }
            }
            return encrypted_string
        } catch (e: Exception) {
            e.message
            e.printStackTrace()
            return null
        }
    }


}
