/*
 * Defines three ordering constants: ascending, descending and a default.
 */
package com.renbetra.model.data.stream

enum class ChangeOrder {
    ASCENDING, DESCENDING, DEFAULT
}
