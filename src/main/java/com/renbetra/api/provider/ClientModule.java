/*
 * Builds WebSocketClient instances, each from the given OkHttpClient and a URL read from the
 * Endpoints in AppConfig. Three of the methods choose between two endpoint getters depending on
 * whether the app version is FREE; the other three always use a single getter. Every method
 * handles a missing Endpoints object or a missing URL by passing an empty string to the builder,
 * so none of them passes null as the URL.
 */
package com.renbetra.api.provider;

import com.renbetra.di.AppConfig;
import com.renbetra.di.AppVersion;
import com.renbetra.model.service.Endpoints;
import com.renbetra.network.client.socket.WebSocketClient;

import okhttp3.OkHttpClient;

/**
 * A module for creating WebSocket clients.
 */
public final class ClientModule {

  public WebSocketClient createBatsLevel1Client(
      OkHttpClient client,
      AppConfig appContainer
  ) {

      // FREE selects getBatsLevel1. Any other value goes to the else branch and getLevel1Server1,
      // including null if getAppVersion returns it, since == against null is false. A null
      // appContainer throws here.
      if (appContainer.getAppVersion() == AppVersion.FREE) {
          WebSocketClient.Builder builder = new WebSocketClient.Builder(client);
          Endpoints endpoints = appContainer.getEndpoints();
          String url = endpoints != null ? endpoints.getBatsLevel1() : null;
          // Example: if getEndpoints() returns null, url is null and the builder receives an empty
          // string rather than null; the same fallback applies when the getter itself returns
          // null.
          return builder.url(url != null ? url : "").build();
      }
      else {
          WebSocketClient.Builder builder = new WebSocketClient.Builder(client);
          Endpoints endpoints = appContainer.getEndpoints();
          String url = endpoints != null ? endpoints.getLevel1Server1() : null;
          return builder.url(url != null ? url : "").build();
      }


  }

  /**
   * There is no version check here: this client always reads getLevel2Server1, with the same
   * empty-string fallback.
   */
  public WebSocketClient createLevel2Client(
      OkHttpClient client,
      AppConfig appContainer
  ) {
    WebSocketClient.Builder builder = new WebSocketClient.Builder(client);
    Endpoints endpoints = appContainer.getEndpoints();
    String url = endpoints != null ? endpoints.getLevel2Server1() : null;
    return builder.url(url != null ? url : "").build();
  }

  public WebSocketClient createWsBatsOracleClient(
      OkHttpClient client,
      AppConfig appContainer
  ) {

      // FREE reads getWsBatsOracle and every other version reads getWsOracleServer; the two
      // branches build the client the same way and differ only in the getter.
      if (appContainer.getAppVersion() == AppVersion.FREE) {
          WebSocketClient.Builder builder = new WebSocketClient.Builder(client);
          Endpoints endpoints = appContainer.getEndpoints();
          String url = endpoints != null ? endpoints.getWsBatsOracle() : null;
          return builder.url(url != null ? url : "").build();
      }
      else {
          WebSocketClient.Builder builder = new WebSocketClient.Builder(client);
          Endpoints endpoints = appContainer.getEndpoints();
          String url = endpoints != null ? endpoints.getWsOracleServer() : null;
          return builder.url(url != null ? url : "").build();
      }


  }


  public WebSocketClient createBatsPreProgrammedFiltersClient(
      OkHttpClient client,
      AppConfig appContainer
  ) {

      // Same version split: FREE uses getBatsPreProgrammedFiltersServer, and any other version
      // uses getPreProgrammedFiltersServer.
      if (appContainer.getAppVersion() == AppVersion.FREE) {
          WebSocketClient.Builder builder = new WebSocketClient.Builder(client);
          Endpoints endpoints = appContainer.getEndpoints();
          String url = endpoints != null ? endpoints.getBatsPreProgrammedFiltersServer() : null;
          return builder.url(url != null ? url : "").build();
      }
      else {
          WebSocketClient.Builder builder = new WebSocketClient.Builder(client);
          Endpoints endpoints = appContainer.getEndpoints();
          String url = endpoints != null ? endpoints.getPreProgrammedFiltersServer() : null;
          return builder.url(url != null ? url : "").build();
      }


  }


  /**
   * Reads only getTiServer, whatever the app version, and falls back to an empty string when the
   * Endpoints object or the URL is null.
   */
  public WebSocketClient createTiClient(
      OkHttpClient client,
      AppConfig appContainer
  ) {
    WebSocketClient.Builder builder = new WebSocketClient.Builder(client);
    Endpoints endpoints = appContainer.getEndpoints();
    String url = endpoints != null ? endpoints.getTiServer() : null;
    return builder.url(url != null ? url : "").build();
  }

  /**
   * Reads only getRankServer; a null appContainer fails at getEndpoints before any builder is
   * used.
   */
  public WebSocketClient createRankClient(
      OkHttpClient client,
      AppConfig appContainer
  ) {
    WebSocketClient.Builder builder = new WebSocketClient.Builder(client);
    Endpoints endpoints = appContainer.getEndpoints();
    String url = endpoints != null ? endpoints.getRankServer() : null;
    return builder.url(url != null ? url : "").build();
  }
}
