/*
 * Keeps a loading flag as LiveData and logs when the ViewModel is cleared.
 */
package com.renbetra.ui.watchlist.singlewatchlist

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import logging.core.Logger

class WatchlistViewModel : ViewModel() {

    val loading = MutableLiveData<Boolean>()

    override fun onCleared() {
        super.onCleared()
        Logger.log("WatchlistVM onCleared")
    }

}
