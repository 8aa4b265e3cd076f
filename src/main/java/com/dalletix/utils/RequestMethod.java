/*
 * Lists the request kinds a caller can choose, MULTIPART among them.
 */
package com.dalletix.utils;

public enum RequestMethod {
    GET, POST, DELETE, MULTIPART
}
