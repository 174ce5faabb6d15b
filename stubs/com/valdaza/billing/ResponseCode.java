package com.valdaza.billing;

/**
 * Stand-in for the in-app billing library: the store's answer to a request.
 */
public enum ResponseCode {
    RESULT_OK, RESULT_USER_CANCELED, RESULT_ERROR
}
