package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.news.language

/**
 * Gives the list's click listener the language screen, to flag the choice and reload its ads.
 */
class LanguageAdapterCallback(val activity: ChooseLanguageActivity) : ChooseLanguageAdapter.LanguageItemMarker
