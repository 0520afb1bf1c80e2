/*
 * Prepares a fingerprint-bound encryption cipher each time a StreamEventsHolder event arrives over
 * EventBus, and reports the result through FingerprintCallback. The handler runs on the main
 * thread. When fingerprint hardware and enrolled prints exist, it loads the Android keystore and
 * generates an AES/CBC/PKCS7 key under the alias default_key that requires user authentication. It
 * then creates a Cipher and initializes it for encryption with that key. register must be called
 * for events to arrive, and unregister stops them. keyStore and keyGenerator are lateinit and set
 * only by initKeyStore, so it has to run before createKey and initCipher.
 */
package com.renbetra.util

import android.content.Context
import android.content.ContextWrapper
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyPermanentlyInvalidatedException
import android.security.keystore.KeyProperties
import com.renbetra.event.StreamEventsHolder
import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.UnrecoverableKeyException
import java.security.cert.CertificateException
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKey
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FingerprintCipher(base: Context) : ContextWrapper(base) {

    interface FingerprintCallback {
        fun onCipherReady(cipher: Cipher)
        fun onFailed()
        fun onAuthenticated()
    }

    private lateinit var keyStore: KeyStore

    private lateinit var keyGenerator: KeyGenerator

    var callback: FingerprintCallback? = null

    /**
     * The transformation matches the block mode and padding given to the key in createKey. A
     * missing algorithm or padding is wrapped in a RuntimeException; other exceptions pass through
     * unchanged.
     */
    private fun createCipher(): Cipher? {
        try {
            return Cipher.getInstance(
                KeyProperties.KEY_ALGORITHM_AES + "/"
                        + KeyProperties.BLOCK_MODE_CBC + "/"
                        + KeyProperties.ENCRYPTION_PADDING_PKCS7
            )
        } catch (ex: Exception) {
            when (ex) {
                is NoSuchAlgorithmException, is NoSuchPaddingException ->
                    throw RuntimeException("Failed to get an instance of Cipher", ex)

                else -> {
                    throw ex
                }
            }
        }
    }

    /**
     * Returns without generating anything when keyStore was never set. The key allows encrypt and
     * decrypt with CBC and PKCS7 and is usable only after the user authenticates.
     */
    private fun createKey(keyName: String) {
        try {
            // The key store may have failed to load
            if (!::keyStore.isInitialized) return
            // A keystore instance must be loaded before use; null means no input stream or
            // password, as the Android keystore expects.
            keyStore.load(null)
            val builder = KeyGenParameterSpec.Builder(
                keyName,
                KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
            )
                .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                .setUserAuthenticationRequired(true)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
            keyGenerator.init(builder.build())
            keyGenerator.generateKey()
        } catch (ex: Exception) {
            when (ex) {
                is NoSuchAlgorithmException, is InvalidAlgorithmParameterException,
                is CertificateException, is IOException ->
                    throw RuntimeException(ex)

                else -> {
                    throw ex
                }
            }
        }

    }

    /**
     * Returns false when the key has been permanently invalidated, and true once the cipher is
     * ready to encrypt; the other listed keystore errors become a RuntimeException.
     */
    private fun initCipher(cipher: Cipher, keyName: String): Boolean {
        try {
            keyStore.load(null)
            val key = keyStore.getKey(keyName, null) as SecretKey
            cipher.init(Cipher.ENCRYPT_MODE, key)
            return true
        } catch (ex: Exception) {
            when (ex) {
                is KeyPermanentlyInvalidatedException -> return false
                is KeyStoreException, is CertificateException,
                is UnrecoverableKeyException, is IOException,
                is NoSuchAlgorithmException, is InvalidKeyException ->
                    throw RuntimeException("Failed to init Cipher", ex)

                else -> {
                    throw ex
                }
            }
        }

    }

    /**
     * Failures to obtain the keystore are only printed, leaving keyStore uninitialized, which
     * createKey checks; a missing AES generator or provider throws instead.
     */
    private fun initKeyStore() {
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore")
        } catch (e: KeyStoreException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e: CertificateException) {
            e.printStackTrace()
        }

        try {
            keyGenerator = KeyGenerator.getInstance(
                KeyProperties.KEY_ALGORITHM_AES,
                "AndroidKeyStore"
            )
        } catch (ex: Exception) {
            when (ex) {
                is NoSuchAlgorithmException, is NoSuchProviderException ->
                    throw RuntimeException("Failed to get an instance of KeyGenerator", ex)

                else -> {
                    throw ex
                }
            }
        }

    }

    /**
     * EventBus throws when the same subscriber registers twice, so the check lets register be
     * called repeatedly.
     */
    fun register() {
        EventBus.getDefault()?.also {
            if (!it.isRegistered(this))
                it.register(this)
        }
    }

    fun unregister() {
        EventBus.getDefault()?.also {
            if (it.isRegistered(this))
                it.unregister(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveAuthenticateEvent(event: StreamEventsHolder) {
        // Outcomes: no hardware calls onAuthenticated, hardware without enrolled prints calls
        // onFailed, and otherwise the new cipher goes to onCipherReady.
        if (FingerprintHelper.isHardwareDetected(this)) {
            if (FingerprintHelper.hasEnrolledFingerprints(this)) {
                // createKey runs on every event, before the cipher is initialized with the key it
                // stores.
                initKeyStore()
                createKey("default_key")
                createCipher()?.also {
                    initCipher(it, "default_key")
                    callback?.onCipherReady(it)
                } ?: run {
                    callback?.onFailed()
                }
            } else {
                // No fingerprints enrolled
                callback?.onFailed()
            }
        } else {
            // No fingerprint hardware
            callback?.onAuthenticated()
        }
    }


}
