/*
 * Wraps parsed symbol results and pulls nested figures from the first company through null-safe
 * chains. Any missing level yields null instead of throwing.
 */
package com.renbetra.model.response

data class SymbolInfoResults(
            val results: Results?
    ) {
        private val company get() = this.results?.getFirstCompany()
        val marketCap get() = this.company?.profile?.details?.marketCap
        /**
         * A non-Double peratio value, such as a string, becomes null.
         */
        val peRatio get() = this.company?.keyRatios?.valuationMeasures?.pe as? Double?
        private val shareInfo get() = this.company?.shareInfo
        val week52High get() = this.shareInfo?.priceInfo?.weeks52high
        val eps get() = this.shareInfo?.annualInfo?.eps
        /**
         * Uses the reported float when present, otherwise outstanding shares minus insider-owned
         * shares; for example, 1000 outstanding and 150 owned gives 850.
         */
        val float: Long? get() = this.shareInfo?.shareInformation?.float ?: run {
            val shares = this.shareInfo?.shareInformation?.outstanding
            val owned = this.shareInfo?.holdings?.insiderSharesOwned

            // Null when either count is missing.
            if (shares != null && owned != null) shares - owned else null
        }
    }
