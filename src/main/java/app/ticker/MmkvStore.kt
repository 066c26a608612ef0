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

    /**
     * Read access to [MmkvStore.mmkv]; throws if it has not been assigned yet.
     */
    object MmkvAccessor {
        val mmkv: MMKV
            get() = MmkvStore.mmkv
    }
}
