package com.sybelio.library.router;

import java.io.Serializable;

/**
 * Describes one route target: its class or class name, whether it lives in a plugin, its type and
 * the Extra declarations for its parameters. Route providers build instances through the of
 * factories. Postcard extends it, so populateFrom copies route data into these same fields. When
 * only a class name is known, the class is resolved later by reflection.
 */
public class RouteMeta implements Serializable {

    private RouteType type;
    private boolean plugin = false;
    private Class<?> destination;
    private Extra[] params;
    private String className;

    RouteMeta() {
    }

    /**
     * The class name is derived from the class, so both stay consistent; a null destination throws
     * a NullPointerException here.
     */
    RouteMeta(Class<?> destination, Extra[] params) {
        this.destination = destination;
        this.params = params;
        className = destination.getName();
    }

    RouteMeta(String className, Extra[] params) {
        this.className = className;
        this.params = params;
    }

    RouteMeta(String className, Extra[] params, boolean plugin) {
        this.params = params;
        this.className = className;
        this.plugin = plugin;
    }

    public void setType(RouteType type) {
        this.type = type;
    }

    public RouteType getType() {
        return type;
    }

    public boolean isPlugin() {
        return plugin;
    }

    public void setPlugin(boolean plugin) {
        this.plugin = plugin;
    }

    public Class<?> getDestination() {
        return destination;
    }

    public Extra[] getParams() {
        return params;
    }

    public void setParams(Extra[] params) {
        this.params = params;
    }

    public void setDestination(Class<?> destination) {
        this.destination = destination;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getClassName() {
        return className;
    }

    /**
     * Called with no extras, the varargs give an empty params array, which populateFrom can
     * iterate.
     */
    public static RouteMeta of(Class<?> destination, Extra... params) {
        return new RouteMeta(destination, params);
    }

    public static RouteMeta of(String destination, Extra... params) {
        return new RouteMeta(destination, params);
    }

    public static RouteMeta of(String destination, boolean plugin, Extra... params) {
        return new RouteMeta(destination, params, plugin);
    }
}
