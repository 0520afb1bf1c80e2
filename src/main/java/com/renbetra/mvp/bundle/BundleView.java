/*
 * View that also hands its presenter an arguments Bundle.
 */
package com.renbetra.mvp.bundle;

import android.os.Bundle;

import com.renbetra.mvp.base.BaseView;

public interface BundleView extends BaseView {
  Bundle getArgumentsBundle();
}
