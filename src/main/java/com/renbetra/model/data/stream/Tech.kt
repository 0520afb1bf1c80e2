/*
 * Mutable record of a calculated value with its stock id, config id and time.
 */
package com.renbetra.model.data.stream

class Tech {
    var stockId: String? = null
    var configId: Int? = null
    var time: String? = null
    var calculatedValue: Double? = null
}
