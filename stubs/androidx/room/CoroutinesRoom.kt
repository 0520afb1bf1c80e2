// Stand-in for room-ktx's CoroutinesRoom (not served by the registries here): runs a DAO's Callable on the database's executors and resumes the caller with its result.
package androidx.room

import android.os.CancellationSignal
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.Callable
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class CoroutinesRoom private constructor() {
    companion object {
        @JvmStatic
        suspend fun <R> execute(db: RoomDatabase, inTransaction: Boolean, callable: Callable<R>): R =
            execute(db, inTransaction, null, callable)

        /** Writes go to the transaction executor, reads to the query executor; cancelling the caller cancels the query. */
        @JvmStatic
        suspend fun <R> execute(
            db: RoomDatabase,
            inTransaction: Boolean,
            cancellationSignal: CancellationSignal?,
            callable: Callable<R>
        ): R = suspendCancellableCoroutine { continuation ->
            continuation.invokeOnCancellation { cancellationSignal?.cancel() }
            val executor = if (inTransaction) db.transactionExecutor else db.queryExecutor
            executor.execute {
                try {
                    continuation.resume(callable.call())
                } catch (e: Throwable) {
                    continuation.resumeWithException(e)
                }
            }
        }
    }
}
