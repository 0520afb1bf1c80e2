/*
 * Produces an HMAC-SHA512 of a UTF-8 string as hex, and an MD5 digest of a date rendered by
 * DateFormats.formatWeekday, so all instants on the same New York day hash alike.
 */
package com.renbetra.util

import android.annotation.SuppressLint
import java.math.BigInteger
import java.security.MessageDigest
import java.util.Date
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

object HashUtil {
    private const val algorithm = "MD5"

    private fun toHex(bs : ByteArray) : String{
        // Padding to twice the byte count restores leading zeros that BigInteger drops; a 64-byte
        // HMAC always gives 128 hex digits.
        return String.format("%0${bs.size * 2}x", BigInteger(1, bs))
    }
    @SuppressLint("GetInstance")
    fun hmacSha512(key : String, data : String) :  String{
        val mac = Mac.getInstance("HmacSHA512")
        val secretKey = SecretKeySpec(key.toByteArray(Charsets.UTF_8), mac.algorithm)
        mac.init(secretKey)
        val bytes = mac.doFinal(data.toByteArray(Charsets.UTF_8))
        return toHex(bytes)
    }

    fun md5Now() : ByteArray{
        return md5OfDate(Date())
    }

    fun md5OfDate(date : Date) : ByteArray{
        val instance = MessageDigest.getInstance(algorithm)
        instance.update(DateFormats.formatWeekday(date).toByteArray(Charsets.UTF_8))
        return instance.digest()
    }
}
