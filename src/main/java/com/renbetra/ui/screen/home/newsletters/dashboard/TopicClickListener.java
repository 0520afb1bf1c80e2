/*
 * Receives a topic row's product code and name when its container is tapped.
 */
package com.renbetra.ui.screen.home.newsletters.dashboard;

import org.jetbrains.annotations.NotNull;

public interface TopicClickListener {
    void onTopicClicked(@NotNull String productCode, @NotNull String name);
}
