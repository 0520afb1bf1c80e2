// Stand-in for the app's logging library (not served by the registries here): writes through Timber.
package logging.core

import timber.log.Timber

object Logger {
    fun log(message: String) = Timber.i(message)

    fun debug(message: String) = Timber.d(message)
}
