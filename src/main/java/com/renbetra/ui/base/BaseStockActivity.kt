/*
 * Makes Back pop a fragment back-stack entry first, using default Back only when none remain.
 */
package com.renbetra.ui.base

abstract class BaseStockActivity : BaseAuthenticateActivity() {

    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else {
            super.onBackPressed()
        }
    }

}
