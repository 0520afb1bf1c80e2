/*
 * Turns fixed-width text records, separated by the U+001F character, into model objects.
 * splitMessage breaks a message into records, and each parse method reads one record at fixed
 * character offsets. Stock records carry a chain of variable fields, which loadFields decodes
 * using the field definitions in the shared StockBox. Oracle records are checked section by
 * section against the string length and flagged invalid when too short.
 */
package com.renbetra.tools.parser

import com.renbetra.model.data.stream.Field
import com.renbetra.model.data.stream.Mmq
import com.renbetra.model.data.stream.Oracle
import com.renbetra.model.data.stream.OracleType
import com.renbetra.model.data.stream.PredictionType
import com.renbetra.model.data.stream.Quote
import com.renbetra.model.data.stream.Stock
import com.renbetra.model.data.stream.Tech
import com.renbetra.model.data.stream.Trade
import com.renbetra.util.DateFormats
import java.util.Locale

/** Divisor applied to the scaled price values read from the stream. */
const val FLOAT_MULTIPLIER = 100F

open class MessageParser(private val stockBox: StockBox) {

    /**
     * Works recursively. The first four characters give a field id, and the matching StockBox
     * item's type picks a FieldParser. That parser's fieldLength says how many characters to drop
     * before the next field. Parsing stops at the end of the string or at the first id with no
     * StockBox item, leaving any later fields unread. A repeated id overwrites the earlier entry
     * in the map.
     */
    private fun loadFields(partFields: String, fields: MutableMap<Int, Field<*>>) {
        if (partFields.isEmpty()) return

        val fieldId = Integer.parseInt(partFields.substring(0, 4))
        val item = stockBox.items[fieldId]
        if (item != null) {
            val clazzName = item.type.uppercase(Locale.getDefault())
            // The upper-cased item type must match a FieldParser name.
            val parser = FieldParser.valueOf(clazzName)
            parser.parse(partFields, item)
            parser.field.formatField()
            fields[fieldId] = parser.field
            val remainingString = partFields.substring(parser.fieldLength)
            loadFields(remainingString, fields)
        }
    }

    /**
     * Character 0 is skipped. Then come the stock id (1-10), bid price, bid size, ask price and
     * ask size in 10-character columns, with the rest as mmid. Numbers that don't parse become
     * null, but a string shorter than 51 characters throws from substring.
     */
    open fun parseMmq(part: String): Mmq {
        val new = part.trim('\u001F')
        val mmq = Mmq()
        mmq.stockId = new.substring(1, 11)
        mmq.bidPrice = new.substring(11, 21).toDoubleOrNull()
        mmq.bidSize = new.substring(21, 31).toIntOrNull()
        mmq.askPrice = new.substring(31, 41).toDoubleOrNull()
        mmq.askSize = new.substring(41, 51).toIntOrNull()
        mmq.mmid = new.substring(51)
        return mmq
    }

    /**
     * Reads the type at 0, symbol at 1-12, signals and ticks at 13-52, pivot at 53-62 and
     * prediction blocks from 63. Heartbeat returns after the type, removed after the symbol and
     * updated after the ticks. Prices are divided by FLOAT_MULTIPLIER, so 0000012345 becomes
     * 123.45.
     */
    open fun parseOracle(part: String): Oracle {
        val new = part.trim('\u001F')
        val oracle = Oracle()

        // An unknown or non-numeric type digit leaves type null, which passes every early return
        // and is parsed as a full record.
        oracle.type = OracleType.values().firstOrNull { it.type == new.substring(0, 1).toIntOrNull() }

        var index = 1

        if (oracle.type == OracleType.HEART_BEAT) {
            return oracle
        }

        if (new.length < 13) {
            oracle.valid = false
            return oracle
        }

        val symbolCheck = new.substring(index, (index + 12)).trim()
        oracle.symbol = symbolCheck
        index += 12

        if (oracle.type == OracleType.STOCK_REMOVED) {
            return oracle
        }

        if (new.length < 53) {
            oracle.valid = false
            return oracle
        }

        val buySignalCheck = new.substring(index, (index + 10)).toDoubleOrNull()
        oracle.buySignal = buySignalCheck?.let { it / FLOAT_MULTIPLIER }
        index += 10

        val sellSignalCheck = new.substring(index, (index + 10)).toDoubleOrNull()
        oracle.sellSignal = sellSignalCheck?.let { it / FLOAT_MULTIPLIER }
        index += 10

        val upTicksCheck = new.substring(index, (index + 10)).toIntOrNull()
        oracle.upTicks = upTicksCheck
        index += 10

        val downTicksCheck = new.substring(index, (index + 10)).toIntOrNull()
        oracle.downTicks = downTicksCheck
        index += 10

        if (oracle.type == OracleType.STOCK_UPDATED) {
            return oracle
        }

        if (new.length < 63) {
            oracle.valid = false
            return oracle
        }

        val pivotCheck = new.substring(index, (index + 10)).toDoubleOrNull()
        oracle.pivot = pivotCheck?.let { it / FLOAT_MULTIPLIER }
        index += 10

        // Each block: a one-digit prediction type, a four-digit count, then that many 10-char level/tap pairs
        while (index >= 63 && index < new.length) {
            // Only RESISTANCE and SUPPORT blocks are read. Any other type digit just advances
            // index by one, and the loop tries the next character.
            val typeCheck = PredictionType.values().firstOrNull { it.type == new.substring(index, (index + 1)).toIntOrNull() }
            index++

            if (typeCheck == PredictionType.RESISTANCE) {
                if (new.length < index + 4) {
                    oracle.valid = false
                    return oracle
                }
                val resistanceTotalCheck = new.substring(index, (index + 4)).toIntOrNull()
                // The whole block must fit before anything is read. For example, a count of 0002
                // at index 64 needs a length of at least 64 + 4 + 2 × 20 = 108.
                if (resistanceTotalCheck == null || new.length < index + 4 + resistanceTotalCheck * 20) {
                    oracle.valid = false
                    return oracle
                }
                // A second RESISTANCE block overwrites the total but keeps appending to the lists.
                oracle.resistanceTotal = resistanceTotalCheck
                index += 4
                repeat(resistanceTotalCheck) {
                    val resistanceLevelsCheck = new.substring(index, (index + 10)).toDoubleOrNull()?.let { it / FLOAT_MULTIPLIER }
                    // A level or tap that fails to parse is skipped, so the lists can end up
                    // shorter than the total.
                    if (resistanceLevelsCheck != null) {
                        oracle.resistanceLevels.add(resistanceLevelsCheck)
                    }
                    index += 10
                    val resistanceTapsCheck = new.substring(index, (index + 10)).toIntOrNull()
                    if (resistanceTapsCheck != null) {
                        oracle.resistanceTaps.add(resistanceTapsCheck)
                    }
                    index += 10
                }
            } else if (typeCheck == PredictionType.SUPPORT) {
                if (new.length < index + 4) {
                    oracle.valid = false
                    return oracle
                }
                val supportTotalCheck = new.substring(index, (index + 4)).toIntOrNull()
                // Same layout and length checks as the resistance block.
                if (supportTotalCheck == null || new.length < index + 4 + supportTotalCheck * 20) {
                    oracle.valid = false
                    return oracle
                }
                oracle.supportTotal = supportTotalCheck
                index += 4
                repeat(supportTotalCheck) {
                    val supportLevelsCheck = new.substring(index, (index + 10)).toDoubleOrNull()?.let { it / FLOAT_MULTIPLIER }
                    if (supportLevelsCheck != null) {
                        oracle.supportLevels.add(supportLevelsCheck)
                    }
                    index += 10
                    val supportTapsCheck = new.substring(index, (index + 10)).toIntOrNull()
                    if (supportTapsCheck != null) {
                        oracle.supportTaps.add(supportTapsCheck)
                    }
                    index += 10
                }
            }
        }

        if (new.length < index) {
            oracle.valid = false
            return oracle
        }

        return oracle
    }

    /**
     * Drops parts that are blank after trimming whitespace. Kept parts keep their spaces, which
     * matters because the parse methods read fixed offsets.
     */
    open fun splitMessage(message: String): List<String> = message
        .split('\u001F')
        .filter { it.trim().isNotEmpty() }
        .map { it.trim('\u001F') }

    /**
     * Same columns as parseMmq up to the bid price, then the ask price at 21-30.
     */
    open fun parseQuote(part: String): Quote {
        val new = part.trim('\u001F')
        val quote = Quote()
        quote.stockId = new.substring(1, 11)
        quote.bidPrice = new.substring(11, 21).toDoubleOrNull()
        quote.askPrice = new.substring(21, 31).toDoubleOrNull()
        return quote
    }

    /**
     * Stock id sits at 1-10, and every character from 11 on goes to loadFields.
     */
    open fun parseStock(part: String): Stock {
        val new = part.trim('\u001F')

        val stock = Stock()
        stock.stockId = new.substring(1, 11)
        val fields: MutableMap<Int, Field<*>> = mutableMapOf()
        loadFields(new.substring(11), fields)
        stock.fields.putAll(fields)

        // field 3 carries the stock name
        stock.name = stock.findById(3)?.value as String? ?: ""

        return stock
    }

    /**
     * Columns start at offset 0 here: config id, stock id, calculated value and a millisecond
     * time, each 10 characters.
     */
    open fun parseTech(part: String): Tech {
        val new = part.trim('\u001F')
        return Tech().apply {
            val index = 0
            configId = new.substring(index, index + 10).toIntOrNull()
            stockId = new.substring(index + 10, index + 20)
            calculatedValue = new.substring(index + 20, index + 30).toDoubleOrNull()
            time = DateFormats.formatMillisAsTime(new.substring(index + 30, index + 40).toLongOrNull())
        }
    }

    open fun parseTrade(part: String): Trade {
        val new = part.trim('\u001F')
        val trade = Trade()
        trade.stockId = new.substring(1, 11)
        trade.price = new.substring(11, 21).toDouble()
        trade.size = new.substring(21, 31).toIntOrNull()
        trade.time = DateFormats.formatMillisAsTime(new.substring(31, 41).toLongOrNull())
        return trade
    }
}
