/*
 * Base socket client for a market-data stream. After authentication it sends a start request
 * carrying the session id. Incoming subscription text is split into messages, and each message is
 * dispatched by its first character to onStock, onTrade or onQuote, followed by one onBatchEnd per
 * non-empty batch. Network problems are reported as ErrorType values to the optional
 * ResultCallback. End of stream instead posts an empty QuoteHolder on the default EventBus.
 */
package com.renbetra.ui.base;

import com.renbetra.event.QuoteHolder;
import com.renbetra.model.data.stream.Quote;
import com.renbetra.model.data.stream.Stock;
import com.renbetra.model.data.stream.Trade;
import com.renbetra.model.error.ErrorType;
import com.renbetra.net.error.ResultCallback;
import com.renbetra.network.service.socket.AbstractSocketClient;
import com.renbetra.network.client.socket.WebSocketClient;
import com.renbetra.tools.parser.MessageParser;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public abstract class StreamClient extends AbstractSocketClient {
   private final MessageParser parser;
   /**
    * May be null, in which case the error, timeout, failure and auth-failure callbacks only log.
    */
   private ResultCallback listener;

   @Override
   public void onError(ErrorType error) {
      Intrinsics.checkNotNullParameter(error, "error");
      timber.log.Timber.d("Base#Level1: Network error: " + error);
      // End of stream is not reported to the listener. Subscribers of QuoteHolder on the default
      // EventBus receive an empty one instead.
      if (ErrorType.END_OF_STREAM == error) {
         org.greenrobot.eventbus.EventBus.getDefault().post(new QuoteHolder());
      } else {
         ResultCallback listener = this.listener;
         if (listener != null) {
            listener.onResult(error);
         }
      }

   }

   @Override
   public void onTimeout() {
      timber.log.Timber.d("Base#Level1: Timeout");
      ResultCallback listener = this.listener;
      if (listener != null) {
         listener.onResult(ErrorType.CONNECTION_TIMEOUT);
      }

   }

   @Override
   public void onFailure(Throwable error) {
      timber.log.Timber.d("Base#Level1: Failure: " + error);
      ResultCallback listener = this.listener;
      if (listener != null) {
         listener.onResult(ErrorType.CONNECTION_ERROR);
      }

   }

   @Override
   public boolean isAuthenticationResponse(String message) {
      Intrinsics.checkNotNullParameter(message, "authResponse");
      // The message is trimmed and parsed as an integer, so " 1\n" is accepted. Any non-numeric
      // reply throws NumberFormatException.
      return Integer.parseInt(StringsKt.trim(message).toString()) == 1;
   }

   @Override
   public void onAuthenticationFailed() {
      timber.log.Timber.d("Base#Level1: Authentication error");
      ResultCallback listener = this.listener;
      if (listener != null) {
         listener.onResult(ErrorType.AUTHENTICATION_ERROR);
      }

   }

   @Override
   protected void onAuthenticated() {
      // The start request carries the session id from the base client, so it must be sent only
      // after authentication has set it.
      String streamUrl = "stream?action=start&token=" + this.getSessionId() + "&feed=subscription";
      timber.log.Timber.d("Base#Level1: Authentication succeed: " + streamUrl);
      // Sends a single message, with the default value used for the second send parameter (mask
      // 2).
      AbstractSocketClient.send$default(this, new String[]{streamUrl}, null, 2, null);
   }

   @Override
   public void handleSubscriptionMessage(String message) {
      Intrinsics.checkNotNullParameter(message, "message");
      List streamMessages = this.parser.splitMessage(message);
      Iterator iterator = streamMessages.iterator();

      // the first character of each message tells its kind
      while(iterator.hasNext()) {
         String m = (String)iterator.next();
         // Kotlin's first throws on an empty message. Messages starting with any character other
         // than 0, 1 or 2 are skipped.
         switch (StringsKt.first(m)) {
            case '0':
               this.onStock(this.parser.parseStock(m));
               break;
            case '1':
               this.onTrade(this.parser.parseTrade(m));
               break;
            case '2':
               this.onQuote(this.parser.parseQuote(m));
         }
      }

      // onBatchEnd runs once after the whole batch has been dispatched, and only when splitting
      // produced at least one message.
      if (!streamMessages.isEmpty()) {
         this.onBatchEnd();
      }

   }

   public abstract void onStock(Stock stock);

   public abstract void onTrade(Trade trade);

   public abstract void onQuote(Quote quote);

   public abstract void onBatchEnd();

   public StreamClient(WebSocketClient wsClient, String serviceUrl, MessageParser parser) {
      super(wsClient, serviceUrl);
      Intrinsics.checkNotNullParameter(wsClient, "wsClient");
      Intrinsics.checkNotNullParameter(parser, "parser");
      this.parser = parser;
   }
}
