/*
 * Maps route path strings to the activities they open, for the router library's RouteProvider
 * lookup. The table is filled once in the static initializer, and findRoute reads it.
 */
package com.sybelio.teacher.router;

import com.sybelio.library.router.Extra;
import com.sybelio.library.router.RouteMeta;
import com.sybelio.library.router.RouteProvider;
import com.sybelio.library.router.ValueType;
import com.sybelio.teacher.login.TeacherLoginActivity;
import com.sybelio.teacher.login.TeacherVertifyCodeLoginActivity;
import com.sybelio.teacher.main.TeacherMainActivity;
import com.sybelio.teacher.module.webview.TeacherCommonWebViewActivity;
import com.sybelio.teacher.register.TeacherBindPhoneActivity;
import com.sybelio.teacher.register.TeacherCreateClassActivity;
import com.sybelio.teacher.register.TeacherRegisterCompleteInfoActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 路由表
 */

public class AppRouteTable implements RouteProvider {
    /**
     * Route keys must match exactly, so callers such as RouterFilterActivity use these constants;
     * the register keys include the slash as part of the key.
     */
    public static final String ROUTE_MAIN = "main";
    public static final String ROUTE_LOGIN = "login";
    public static final String ROUTE_BIND_PHONE = "bind_phone";
    public static final String ROUTE_VERIFY_CODE = "verify_code";
    public static final String ROUTE_YQ_WEB = "yq_web";
    public static final String ROUTE_REGISTER_COMPLETE_INFO = "register/complete_info";
    public static final String ROUTE_REGISTER_CREATE_CLAZZ = "register/create_clazz";
    /**
     * Static, so a single map filled once serves every instance.
     */
    protected static Map<String, RouteMeta> routes = new HashMap<>();

    static {
        routes.put(ROUTE_LOGIN, RouteMeta.of(TeacherLoginActivity.class));
        // Only the main route declares an extra: an int named fragment_open_type.
        routes.put(ROUTE_MAIN, RouteMeta.of(TeacherMainActivity.class, new Extra("fragment_open_type", ValueType.INT)));
        routes.put(ROUTE_BIND_PHONE, RouteMeta.of(TeacherBindPhoneActivity.class));
        routes.put(ROUTE_VERIFY_CODE, RouteMeta.of(TeacherVertifyCodeLoginActivity.class));
        routes.put(ROUTE_YQ_WEB, RouteMeta.of(TeacherCommonWebViewActivity.class));
        routes.put(ROUTE_REGISTER_COMPLETE_INFO, RouteMeta.of(TeacherRegisterCompleteInfoActivity.class));
        routes.put(ROUTE_REGISTER_CREATE_CLAZZ, RouteMeta.of(TeacherCreateClassActivity.class));
    }

    @Override
    public RouteMeta findRoute(String routePath) {
        return routes.get(routePath);
    }
}
