/*
 * Enumerates the two request methods, GET and POST, as constants.
 */
package com.chuanglan.shanyan_sdk.e;

public enum HttpMethod {

    GET, POST;
}
