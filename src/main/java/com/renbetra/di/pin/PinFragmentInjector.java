/*
 * Declares injection entry points for CreatePinFragment and VerifyPinFragment, implemented by
 * PinFragmentComponent.
 */
package com.renbetra.di.pin;

import com.renbetra.pin.CreatePinFragment;
import com.renbetra.pin.VerifyPinFragment;

public interface PinFragmentInjector {
  void injectCreatePinFragment(CreatePinFragment createPinFragment);

  void injectVerifyPinFragment(VerifyPinFragment verifyPinFragment);
}
