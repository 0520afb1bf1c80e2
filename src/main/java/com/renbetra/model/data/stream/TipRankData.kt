/*
 * Immutable analyst rating counts, price target and consensus for one symbol, with a derived total
 * and a readable consensus.
 */
package com.renbetra.model.data.stream

import com.renbetra.util.ext.splitCamelCase

data class TipRankData(
    val priceTarget: Double,
    val buy: Int,
    val hold: Int,
    val sell: Int,
    val consensus: String?,
    val priceTargetUpside: Double,
    val symbol: String
) {
    /**
     * Valid only with at least one rating and a non-null consensus; total is recomputed on each
     * read.
     */
    fun isValid() = this.total > 0 && consensus != null
    val total: Int get() = buy + hold + sell

    val formattedConsensus: String?
        get() = consensus?.splitCamelCase()
}
