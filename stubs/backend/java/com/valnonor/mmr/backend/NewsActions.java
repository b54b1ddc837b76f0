/* Part of the stand-in for the app's PHP web service (see Backend): the actions of one area of the app. */
package com.valnonor.mmr.backend;

final class NewsActions {

    static void register(Backend b) {
    }
}
