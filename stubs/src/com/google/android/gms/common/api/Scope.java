// Stand-in for Google Play services' Scope (com.google.android.gms:play-services-base): an OAuth
// scope a GoogleApiClient asks for.
package com.google.android.gms.common.api;

/**
 * Lacks the library's uri-based equals.
 */
public final class Scope {

    private final String uri;

    public Scope(String uri) {
        this.uri = uri;
    }

    @Override
    public String toString() {
        return uri;
    }
}
