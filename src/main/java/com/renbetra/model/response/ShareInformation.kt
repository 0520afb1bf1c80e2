/*
 * Holds share float and outstanding counts, null when not supplied.
 */
package com.renbetra.model.response

data class ShareInformation(val float: Long?, val outstanding: Long?)
