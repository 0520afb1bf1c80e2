/*
 * Immutable message naming a type and api, carrying optional full, updated, added and removed
 * rating lists.
 */
package com.renbetra.model.data.stream

data class TipRanks(
    val type: String,
    val api: String,
    val rankData: List<TipRankData>? = null,
    val updated: List<TipRankData>? = null,
    val added: List<TipRankData>? = null,
    val removed: List<TipRankData>? = null
)
