/*
 * Declares an empty class, so only its type can carry meaning.
 */
package com.renbetra.event;

public final class StreamEventsHolder {
}
