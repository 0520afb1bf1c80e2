/*
 * Lists seven error categories as plain constants with no fields or behavior.
 */
package com.renbetra.model.error;

public enum ErrorType {

    END_OF_STREAM,
    NO_INTERNET_CONNECTION,
    CONNECTION_EXCEPTION,
    CONNECTION_ERROR,
    CONNECTION_TIMEOUT,
    AUTHENTICATION_ERROR,
    CLIENT_SERVICE_ERROR
}
