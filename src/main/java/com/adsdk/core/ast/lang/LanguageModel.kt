/*
 * Describes one selectable language: its list position, an upload locale string, a display name, a
 * game id, and optionally an Android locale and a country. The three constructors fill
 * progressively more fields. Whatever a shorter constructor leaves out keeps its DecodeUtils.a
 * initializer value.
 */
package com.adsdk.core.ast.lang

import androidx.annotation.Keep
import com.obdezo.studio.encode_lib.DecodeUtils

@Keep
class LanguageModel {
    var position: Int
    var uploadLocal: String
    var settingDisplayName: String
    var gameId: String

    /**
     * Property initializers run before each constructor body. The four-argument constructor leaves
     * both of these at their initial values, and the five-argument one leaves only country.
     */
    var androidLocal: String = DecodeUtils.a("")
    var country: String = DecodeUtils.a("")
    constructor(
        position: Int,
        uploadLocal: String,
        settingDisplayName: String,
        gameId: String
    ) {
        this.position = position
        this.uploadLocal = uploadLocal
        this.settingDisplayName = settingDisplayName
        this.gameId = gameId
    }

    constructor(
        position: Int,
        uploadLocal: String,
        settingDisplayName: String,
        gameId: String,
        androidLocal: String
    ) {
        this.position = position
        this.uploadLocal = uploadLocal
        this.settingDisplayName = settingDisplayName
        this.gameId = gameId
        this.androidLocal = androidLocal
    }

     constructor(
        position: Int,
        uploadLocal: String,
        settingDisplayName: String,
        gameId: String,
        androidLocal: String,country: String
    ) {
        this.position = position
        this.uploadLocal = uploadLocal
        this.settingDisplayName = settingDisplayName
        this.gameId = gameId
        this.androidLocal = androidLocal
        this.country=country
    }
}
