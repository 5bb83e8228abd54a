// Stand-in for the host SDK of the com.appodeal.ads adapters (see README): only what the adapters use.
package com.appodeal.ads;

/**
 * Why a network's start or load failed.
 */
public enum LoadingError {
    NoFill, ConnectionError, ServerError, InternalError
}
