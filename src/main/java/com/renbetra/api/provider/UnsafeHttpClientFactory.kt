/*
 * Produces OkHttp clients whose TLS checks go through a trust manager that hands every certificate
 * check to the platform's default X509 trust manager. Each getClient call builds a new SSLContext
 * and client, but all clients from one factory share the same DefaultTrustManager instance.
 */
package com.renbetra.api.provider

import java.security.KeyStore
import java.security.SecureRandom
import java.security.cert.X509Certificate
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.OkHttpClient

class UnsafeHttpClientFactory {
    private val trustManager = DefaultTrustManager()

    // Checks certificates against the platform's default trust store
    internal class DefaultTrustManager : X509TrustManager {
        // Initialising with a null KeyStore loads the platform default trust store. first() throws
        // NoSuchElementException if the factory yields no X509TrustManager, so constructing the
        // factory fails in that case.
        private val delegate: X509TrustManager = TrustManagerFactory
            .getInstance(TrustManagerFactory.getDefaultAlgorithm())
            .apply { init(null as KeyStore?) }
            .trustManagers
            .filterIsInstance<X509TrustManager>()
            .first()

        override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {
            delegate.checkClientTrusted(chain, authType)
        }

        override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {
            delegate.checkServerTrusted(chain, authType)
        }

        override fun getAcceptedIssuers(): Array<X509Certificate> {
            return delegate.acceptedIssuers
        }
    }

    private fun buildClient(): OkHttpClient {
        var okHttpBuilder = OkHttpClient.Builder()

        val trustManagers: Array<TrustManager> = arrayOf<TrustManager>(trustManager)
        // Install the trust manager
        val sslContext: SSLContext = SSLContext.getInstance("SSL")
        // A null key-manager array means the context presents no client certificate.
        sslContext.init(null, trustManagers, SecureRandom())
        // Create an ssl socket factory with that manager
        val sslSocketFactory: SSLSocketFactory = sslContext.socketFactory

        okHttpBuilder = okHttpBuilder.apply {
            // OkHttp needs the trust manager alongside the socket factory; the cast holds because
            // the array's only element is a DefaultTrustManager.
            this.sslSocketFactory(sslSocketFactory, trustManagers[0] as X509TrustManager)
            // OkHttp sends pings every 30 seconds on HTTP/2 and web socket connections and fails
            // the connection when a pong does not arrive in time.
            this.pingInterval(30L, TimeUnit.SECONDS)
        }

        return okHttpBuilder.build()
    }

    /**
     * Nothing is cached, so every call returns a separate client with its own connection pool.
     */
    fun getClient(): OkHttpClient {
        return buildClient()
    }
}
