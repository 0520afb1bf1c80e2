/*
 * Callbacks for a chosen broker's short name and for clearing the choice.
 */
package com.renbetra.ui.selectBroker;

public interface BrokerListCallback {
    void onBrokerChosen(String shortName);

    void onClear();
}
