package app.ticker

import com.tencent.mmkv.MMKV

import kotlin.Lazy

/**
 * Holds the shared [MMKV] instance and a lazily created one.
 */
object MmkvStore {
    @Volatile
    lateinit var mmkv: MMKV

    val mmkvLazy: Lazy<MMKV> = lazy { MMKV.s() }

    /** The shared store, the one the application also keeps in [mmkv]. */
    val kv: MMKV
        get() = mmkvLazy.value

    @JvmStatic
    fun getStore(): MMKV = kv

    /**
     * Read access to [MmkvStore.mmkv]; throws if it has not been assigned yet.
     */
    object MmkvAccessor {
        val mmkv: MMKV
            get() = MmkvStore.mmkv
    }
}
