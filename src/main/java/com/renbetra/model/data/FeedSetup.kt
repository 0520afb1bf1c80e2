/*
 * Holds the list of feed channels that make up a feed setup.
 */
package com.renbetra.model.data

data class FeedSetup(val channels: List<FeedChannel>)
