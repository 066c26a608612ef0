/*
 * Holds one target's id, timing, repeat count, type and coordinates in mutable, Serializable
 * properties. The no-argument constructor leaves defaults such as repeatCount 1 and type -1. The
 * secondary constructor sets every property.
 */
package com.ixdemex.autoclick.fastclicker.automaticclicker.soeasy.autostart.model

import java.io.Serializable

class TargetModel() : Serializable {
    var cX: Int = 0
    var cY: Int = 0
    var creationTime: Long = 0
    var id: Int = 0
    var repeatCount: Int = 1
    var type: Int? = -1
    var xPos: Int? = 0
    var xPos1: Int? = 0
    var yPos: Int? = 0
    var yPos1: Int? = 0

    var delayUnits = 0
    var delayValue: Long = 0
    var duration: Long = 0
    /**
     * The parameters come in a different order from the property declarations, so callers passing
     * them by position must follow this list, with cX and cY last.
     */
    constructor(
        id: Int,
        delayUnits: Int,
        delayValue: Long,
        duration: Long,
        repeatCount: Int,
        type: Int?,
        creationTime: Long,
        xPos: Int?,
        yPos: Int?,
        xPos1: Int?,
        yPos1: Int?,
        cX: Int,
        cY: Int
    ) : this() {
        this.id = id
        this.delayUnits = delayUnits
        this.delayValue = delayValue
        this.duration = duration
        this.repeatCount = repeatCount
        this.type = type
        this.creationTime = creationTime
        this.xPos = xPos
        this.yPos = yPos
        this.xPos1 = xPos1
        this.yPos1 = yPos1
        this.cX = cX
        this.cY = cY
    }
}
