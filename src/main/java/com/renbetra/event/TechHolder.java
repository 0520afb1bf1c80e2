/*
 * Event type whose constructor only rejects a null Tech argument.
 */
package com.renbetra.event;

import com.renbetra.model.data.stream.Tech;

import kotlin.jvm.internal.Intrinsics;

public final class TechHolder {

    public TechHolder(Tech tech) {
        Intrinsics.checkNotNullParameter(tech, "tech");
    }
}
