package com.renbetra.event;

import com.renbetra.model.data.stream.Tech;

import kotlin.c0.d.m_2;

/**
 * Keeps no field or getter, so only the type of an instance reaches a receiver.
 */
public final class TechHolder {

    public TechHolder(Tech tech) {
        m_2.g(tech, "tech");
    }
}
