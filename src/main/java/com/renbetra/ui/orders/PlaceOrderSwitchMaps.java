/*
 * Lookup arrays that turn enum ordinals into small case numbers starting at 1, so switches over
 * the price setting, order action and order price type enums can branch on an int. Each array is
 * sized to its enum's value count. Ordinals left unassigned stay 0, which matches no case.
 */
package com.renbetra.ui.orders;

import com.renbetra.model.data.PriceSetting;

import it.trade.android.sdk.enums.TradeItOrderAction;
import it.trade.android.sdk.enums.TradeItOrderPriceType;

// Ordinal lookup tables used by switches over the order enums.
public final class PlaceOrderSwitchMaps {
  /**
   * Only DEFAULT is given a number (1) here. Every other PriceSetting ordinal reads 0.
   */
  public static final int[] $SwitchMap$com$renbetra$model$data$PriceSetting = new int[PriceSetting.values().length];
  /**
   * Full PriceSetting map. For example, indexing it with BEST_BID.ordinal() gives 2, so the switch
   * takes its second case.
   */
  public static final int[] $SwitchMap$com$renbetra$model$data$PriceSetting$;
  public static final int[] $SwitchMap$it$trade$android$sdk$enums$TradeItOrderAction;
  public static final int[] $SwitchMap$it$trade$android$sdk$enums$TradeItOrderPriceType;

  static {
    PriceSetting setting = PriceSetting.DEFAULT;
    $SwitchMap$com$renbetra$model$data$PriceSetting[setting.ordinal()] = 1;
    $SwitchMap$com$renbetra$model$data$PriceSetting$ = new int[PriceSetting.values().length];
    $SwitchMap$com$renbetra$model$data$PriceSetting$[setting.ordinal()] = 1;
    $SwitchMap$com$renbetra$model$data$PriceSetting$[PriceSetting.BEST_BID.ordinal()] = 2;
    $SwitchMap$com$renbetra$model$data$PriceSetting$[PriceSetting.MID_POINT.ordinal()] = 3;
    $SwitchMap$com$renbetra$model$data$PriceSetting$[PriceSetting.BEST_ASK.ordinal()] = 4;
    $SwitchMap$com$renbetra$model$data$PriceSetting$[PriceSetting.LAST.ordinal()] = 5;
    $SwitchMap$it$trade$android$sdk$enums$TradeItOrderAction = new int[TradeItOrderAction.values().length];
    $SwitchMap$it$trade$android$sdk$enums$TradeItOrderAction[TradeItOrderAction.BUY.ordinal()] = 1;
    $SwitchMap$it$trade$android$sdk$enums$TradeItOrderAction[TradeItOrderAction.SELL.ordinal()] = 2;
    $SwitchMap$it$trade$android$sdk$enums$TradeItOrderAction[TradeItOrderAction.BUY_TO_COVER.ordinal()] = 3;
    $SwitchMap$it$trade$android$sdk$enums$TradeItOrderAction[TradeItOrderAction.SELL_SHORT.ordinal()] = 4;
    $SwitchMap$it$trade$android$sdk$enums$TradeItOrderPriceType = new int[TradeItOrderPriceType.values().length];
    // Only the two stop types are mapped. Any other price type reads 0 and falls to the switch's
    // default.
    $SwitchMap$it$trade$android$sdk$enums$TradeItOrderPriceType[TradeItOrderPriceType.STOP_MARKET.ordinal()] = 1;
    $SwitchMap$it$trade$android$sdk$enums$TradeItOrderPriceType[TradeItOrderPriceType.STOP_LIMIT.ordinal()] = 2;
  }
}
