// Stand-in for the TradeIt SDK (not served by the registries here): an error reply of the broker server, or a failed request.
package it.trade.model;

import it.trade.model.reponse.TradeItResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TradeItErrorResult {
    // The error codes the broker server stand-in sends.
    public static final int SYSTEM_ERROR = 100;
    public static final int SESSION_EXPIRED = 600;
    private static final int LINKED_LOGIN_INVALID = 700;
    private static final int TOO_MANY_LOGIN_ATTEMPTS = 800;
    private static final int CONCURRENT_AUTHENTICATION = 900;
    private static final int ACCOUNT_LINK_DELAYED = 1000;

    private final Integer errorCode;
    private final Integer httpCode;
    private final String shortMessage;
    private final List<String> longMessages;

    /** From a reply; a reply without a body (an HTTP error) gives a system error. */
    public TradeItErrorResult(TradeItResponse response, int httpCode) {
        this.httpCode = httpCode;
        if (response == null) {
            errorCode = SYSTEM_ERROR;
            shortMessage = "HTTP " + httpCode;
            longMessages = new ArrayList<>();
        } else {
            errorCode = response.code != null ? response.code : SYSTEM_ERROR;
            shortMessage = response.shortMessage;
            longMessages = response.longMessages != null ? response.longMessages : new ArrayList<>();
        }
    }

    public TradeItErrorResult(int errorCode, String shortMessage, String longMessage) {
        this.errorCode = errorCode;
        this.httpCode = null;
        this.shortMessage = shortMessage;
        this.longMessages = Collections.singletonList(longMessage);
    }

    public Integer getErrorCode() {
        return errorCode;
    }

    public Integer getHttpCode() {
        return httpCode;
    }

    public String getShortMessage() {
        return shortMessage;
    }

    public List<String> getLongMessages() {
        return longMessages;
    }

    public boolean requiresAuthentication() {
        return errorCode == SESSION_EXPIRED;
    }

    public boolean requiresRelink() {
        return errorCode == LINKED_LOGIN_INVALID;
    }

    public boolean isTooManyLoginAttemptsError() {
        return errorCode == TOO_MANY_LOGIN_ATTEMPTS;
    }

    public boolean isConcurrentAuthenticationError() {
        return errorCode == CONCURRENT_AUTHENTICATION;
    }

    public boolean isAccountLinkDelayedError() {
        return errorCode == ACCOUNT_LINK_DELAYED;
    }
}
