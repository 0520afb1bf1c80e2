/*
 * Gives each app installation a stable random identifier. The first call writes a random UUID
 * string to a hidden file in the app's files directory. Later calls read that file back. The
 * result is cached in memory for the life of the process.
 */
package com.renbetra.install

import android.content.Context
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.RandomAccessFile
import java.util.UUID

class InstallationId {
    companion object {
        private var sInstallationId: String? = null

        /**
         * Synchronized on the companion, so two threads making the first call cannot both create
         * and write the file. Any I/O failure is rethrown as an unchecked RuntimeException.
         */
        @Synchronized
        fun getDeviceId(context: Context): String {
            if (sInstallationId == null) {
                val installationFile = File(context.filesDir, ".INSTALLATION")
                try {
                    if (!installationFile.exists()) {
                        writeRandomId(installationFile)
                    }
                    sInstallationId = readFile(installationFile)
                } catch (e: Exception) {
                    throw RuntimeException(e)
                }

            }
            return checkNotNull(sInstallationId)
        }

        @Throws(IOException::class)
        private fun readFile(installationFile: File): String {
            val f = RandomAccessFile(installationFile, "r")
            // Reads the whole file. The length is narrowed to Int, and the 36-character UUID
            // string fits easily.
            val bytes = ByteArray(f.length().toInt())
            f.readFully(bytes)
            f.close()
            // Decodes with the platform default charset; the ASCII UUID text round-trips through
            // it unchanged.
            return String(bytes)
        }

        @Throws(IOException::class)
        private fun writeRandomId(installationFile: File) {
            val out = FileOutputStream(installationFile)
            val id = UUID.randomUUID().toString()
            out.write(id.toByteArray())
            out.close()
        }
    }
}
