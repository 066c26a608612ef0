/*
 * Supplies the RemoteConfigManager singleton as an injection Provider. One constructor stores a
 * component as host; the other Base64-decodes a string, decrypts it with AES using a Base64 key
 * stored under key_id in PrefsManager's preferences, and stores the UTF-8 plaintext as host.
 */
package app.config

import android.util.Base64
import com.obdezo.studio.encode_lib.DecodeUtils
import com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.checkProvidesNotNull
import com.google.firebase.perf.config.RemoteConfigManager
import inject.Provider
import appmodule.AppComponents
import app.dialogs.PrefsManager
import java.nio.charset.StandardCharsets
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

class RemoteConfigProvider : Provider<RemoteConfigManager> {
    var host: Any? = null
        private set

    constructor(component: Any) {
        host = component
    }

    constructor(encoded: String) {
        var decrypted = ""
        try {
            val prefs = PrefsManager.getInstance2().preferences
            val keyStr = prefs.getString("key_id", "")!!
            val application = DecodeUtils.application

            if (encoded.isNotEmpty()) {
                try {
                    val keyBytes = Base64.decode(keyStr, Base64.DEFAULT)
                    val secretKey = SecretKeySpec(keyBytes, 0, keyBytes.size, "AES")

                    val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
                    cipher.init(Cipher.DECRYPT_MODE, secretKey)

                    val encodedBytes = Base64.decode(encoded, Base64.DEFAULT)
                    val decryptedBytes = cipher.doFinal(encodedBytes)

                    decrypted = String(decryptedBytes, StandardCharsets.UTF_8)
                } catch (e: Exception) {
                    println(e)
                }
            }
            host = decrypted
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    public override fun get(): RemoteConfigManager {
        // The cast requires host to be an AppComponents; the returned value comes from
        // RemoteConfigManager.getInstance through checkProvidesNotNull, not from host.
        val component = host as AppComponents
        return RemoteConfigManager.getInstance().checkProvidesNotNull()
    }
}
