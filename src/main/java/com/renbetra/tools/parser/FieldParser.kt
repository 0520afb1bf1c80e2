/*
 * Each constant reads one field from the start of a record string, in the type it names. Parse
 * stores the value in field and the end index of the consumed text in fieldLength. A caller reads
 * both right after parse. These properties live on the shared enum constant, so another parse on
 * the same constant overwrites them.
 */
package com.renbetra.tools.parser

import com.renbetra.model.data.stream.Field
import java.util.Date

enum class FieldParser {
    STRING {
        override fun parse(part: String, format: StockBox.Item) {
            // Characters 4..13 hold the value length and the value begins at 14; for example,
            // "0000000005" there gives 5 + 14 = 19, and the value is substring(14, 19), trimmed. A
            // non-numeric length throws here.
            fieldLength = part.substring(4, 14).toInt() + 14
            field = Field<Any>(format.id, part.substring(14, fieldLength).trim())
        }
    },
    DOUBLE {
        override fun parse(part: String, format: StockBox.Item) {
            // The length comes from the format. For example, "8" gives fieldLength 12 and the
            // value substring(4, 12). An unparsable value becomes null, yet fieldLength is still
            // set, so the caller can move past it.
            fieldLength = Integer.parseInt(format.length) + 4
            field = try {
                Field<Any>(format.id, java.lang.Double.parseDouble(part.substring(4, fieldLength)))
            } catch (e: NumberFormatException) {
                Field<Any?>(format.id, null)
            }
        }
    },
    DATE {
        override fun parse(part: String, format: StockBox.Item) {
            fieldLength = Integer.parseInt(format.length) + 4
            field = try {
                // The number is passed to Date as milliseconds since the epoch.
                Field<Any>(format.id, Date(java.lang.Long.parseLong(part.substring(4, fieldLength))))
            } catch (e: NumberFormatException) {
                Field<Any?>(format.id, null)
            }
        }
    },
    INTEGER {
        override fun parse(part: String, format: StockBox.Item) {
            fieldLength = Integer.parseInt(format.length) + 4
            field = try {
                Field<Any>(format.id, Integer.parseInt(part.substring(4, fieldLength)))
            } catch (e: NumberFormatException) {
                Field<Any?>(format.id, null)
            }
        }
    },
    LONG {
        override fun parse(part: String, format: StockBox.Item) {
            fieldLength = Integer.parseInt(format.length) + 4
            field = try {
                Field<Any>(format.id, java.lang.Long.parseLong(part.substring(4, fieldLength)))
            } catch (e: NumberFormatException) {
                Field<Any?>(format.id, null)
            }
        }
    },
    BYTE {
        override fun parse(part: String, format: StockBox.Item) {
            fieldLength = Integer.parseInt(format.length) + 4
            field = try {
                Field<Any>(format.id, java.lang.Byte.parseByte(part.substring(4, fieldLength)))
            } catch (e: NumberFormatException) {
                Field<Any?>(format.id, null)
            }
        }
    };

    /**
     * Reading this before any parse call on the constant throws
     * UninitializedPropertyAccessException.
     */
    lateinit var field: Field<*>
    var fieldLength: Int = 0

    abstract fun parse(part: String, format: StockBox.Item)

}
