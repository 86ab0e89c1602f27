/*
 * Maps a Postcard's path to its RouteMeta; Router asks it on every navigation, and the result may
 * be null.
 */
package com.sybelio.library.router;

public interface RouteProvider {
    RouteMeta findRoute(String path);

}
