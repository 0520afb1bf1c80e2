/*
 * Pairs an integer id with a typed value and a cached display string, and equality and hashing use
 * only the id and the value. formatField must run before displayValue is read, because reading the
 * lateinit property earlier throws.
 */
package com.renbetra.model.data.stream

import com.renbetra.util.DateFormats
import com.renbetra.util.DecimalRounder
import com.renbetra.util.NumberFormatter
import java.util.Date
import java.util.Locale

class Field<T>(
        val id: Int,
        var value: T
) {
    lateinit var displayValue: String

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true

        if (other?.javaClass != javaClass)
            return false

        other as Field<*>

        if (id != other.id)
            return false

        if (value != other.value)
            return false

        return true
    }

    override fun hashCode(): Int {
        var result = id
        result = 31 * result + (value?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Field(id=$id, value=$value)"
    }

   /**
    * Picks the text by the runtime type of value. Long goes through the volume formatter, and
    * Double is rounded to two places and then printed with English locale, so it always shows
    * exactly two decimals. Unmatched types and null give "-".
    */
   fun formatField() {
       displayValue = when (value) {
            is Int -> (value as Int).toString()
            is Long -> NumberFormatter.instance.formatVolume(value as Long, true)
            is Double -> String.format(Locale.ENGLISH, "%.2f", DecimalRounder.instance.round(value as Double, 2))
            is Date -> DateFormats.formatDateTime(value as Date)
            is String -> value as String
            is Byte -> (value as Byte).toString()
            else -> "-"
        }
    }
}
