/*
 * Maps byte code 0 to ask and 1 to bid.
 */
package com.renbetra.model.data.stream

enum class Side(

        private val code: Byte
) {
    ASK(0),
    BID(1);


    companion object {

        /**
         * Scans every constant for a matching code. A null code returns null, and any other
         * unmatched byte throws IllegalArgumentException.
         */
        fun valueByCode(code: Byte?): Side? {
            if (code == null)
                return null

            values().forEach {

                if (it.code == code)
                    return it
            }

            throw IllegalArgumentException()
        }
    }


    override fun toString(): String {
        return "Side(code=$code)"
    }
}
