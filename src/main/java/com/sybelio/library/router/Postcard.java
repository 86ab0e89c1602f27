/*
 * Carries one navigation request: the target URI and path, a Bundle of extras and intent flags,
 * plus the route fields it inherits from RouteMeta. Callers build it with the with and put
 * methods, then navigate hands it to Router. Router calls populateFrom with the route its provider
 * finds for the path before launching. populateFrom turns URI query parameters into typed Bundle
 * entries using the route's Extra declarations. Every builder method returns the same instance, so
 * calls chain.
 */
package com.sybelio.library.router;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * @Description 页面跳转信息包装
 */
public final class Postcard extends RouteMeta {

    private Uri uri;

    private String path;

    private Bundle bundle;

    /**
     * -1 means no flags were set; Router then adds FLAG_ACTIVITY_NEW_TASK only when launching from
     * a non-Activity context.
     */
    private int flags = -1;

    /**
     * Keyed by each Extra's alias, or by its name when the alias is empty, so query parameters are
     * matched against the alias first.
     */
    private Map<String, Extra> extras = new HashMap<String, Extra>();
    
    public Postcard() {
        this(null);
    }

    public Postcard(Bundle bundle) {
        this(null, bundle);
    }

    public Postcard(String url, Bundle bundle) {
        // A null bundle is replaced here and withBundle ignores null, so the put methods and
        // getExtras never see null.
        this.bundle = (null == bundle ? new Bundle() : bundle);
        withUrl(url);
    }

    public Uri getUri() {
        return uri;
    }

    public String getPath() {
        return path;
    }

    public Postcard withUrl(String url) {
        // A null or empty url leaves uri and path unchanged.
        if (null == url || TextUtils.isEmpty(url)) {
            return this;
        }
        return withUri(Uri.parse(url));
    }

    public Postcard withUri(Uri uri) {
    	if (uri != null) {
    		 this.uri = uri;
    	     String tempPath = uri.getPath();
    	     if (tempPath.startsWith("/")) {
    	    	 this.path = tempPath.substring(1);
    	     } else {
    	    	 this.path = tempPath;
    	     }
    	}
    	
    	return this;
    }
    
    public Postcard withClass(Class<?> destination) {
    	this.setDestination(destination);
        return this;
    }
    
    public Postcard withClassName(String className) {
    	this.setClassName(className);
    	return this;
    }

    public Postcard withPlugin(boolean isPlugin) {
        this.setPlugin(isPlugin);
        return this;
    }

    /**
     * Must run after the URI is set, since query parameters are read from it. Router calls it in
     * prepare with the provider's route, which may be null; in that case only the query parameters
     * are applied.
     */
    public void populateFrom(RouteMeta meta) {
        if (null != meta) {
            Class<?> dest = meta.getDestination();
            // A route given only by class name gets its class loaded here. On failure the stack
            // trace is printed and destination stays null, so Router tries Class.forName again for
            // activity routes.
            if (null == dest  && !TextUtils.isEmpty(meta.getClassName())) {
            	try {
					dest = Class.forName(meta.getClassName());
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
            // These overwrite whatever withPlugin or withClassName set earlier, though the
            // target_activity_name and is_plugin query parameters below can still override them.
            this.setPlugin(meta.isPlugin());
            this.setDestination(dest);
            this.setClassName(meta.getClassName());

            for (Extra extra : meta.getParams()) {
                String key = extra.alias;
                if (TextUtils.isEmpty(extra.alias)) {
                    key = extra.name;
                }
                extras.put(key, extra);
            }
        }

        if (null == uri) {
            return;
        }
        Set<String> paramNames = uri.getQueryParameterNames();
        // Example: with Extra("uid", "userId", ValueType.INT) declared and the query
        // uid=42&from=home, the bundle gets int userId=42 and string from=home.
        for (String key : paramNames) {
            Extra extra = extras.get(key);
            String value = uri.getQueryParameter(key);
            if (null != extra) {
                // Empty values for declared extras are skipped, leaving any existing entry under
                // that name in place.
                if (!TextUtils.isEmpty(value)) {
                    putTyped(extra.name, value, extra.type);
                }
            } else {
            	// Undeclared keys: close_page is stored as an int for NavigationTask to test,
            	// target_activity_name replaces the class name, and is_plugin sets the plugin
            	// flag.
            	if (RouteKeys.CLOSE_PAGE.equals(key)) {
            		putTyped(key, value, ValueType.INT);
            	} else if (RouteKeys.TARGET_ACTIVITY_NAME.equals(key)){
            		withClassName(value);
            	} else if (RouteKeys.IS_PLUGIN.equals(key)){
            		try{
            			// Boolean.valueOf yields true only for "true", ignoring case, so any other
            			// text gives false.
            			boolean isPlugin = Boolean.valueOf(value);
            			withPlugin(isPlugin);
            		}catch(Exception e){
            			e.printStackTrace();
            		}
            	} else {
            		putString(key, value);
            	}
            }
        }
    }

    /**
     * CHAR and STRING fall to the default branch and are stored as strings. A value that does not
     * parse, such as "abc" for INT, is also stored as a string under the same key.
     */
    public void putTyped(String key, String value, ValueType type) {
    	try {
    		switch (type) {
            case INT:
                putInt(key, Integer.valueOf(value));
                break;
            case SHORT:
                putShort(key, Short.valueOf(value));
                break;
            case LONG:
                putLong(key, Long.valueOf(value));
                break;
            case FLOAT:
                putFloat(key, Float.valueOf(value));
                break;
            case DOUBLE:
                putDouble(key, Double.valueOf(value));
                break;
            case BOOLEAN:
                putBoolean(key, Boolean.valueOf(value));
                break;
            default:
                putString(key, value);
            }
		} catch (Exception e) {
			putString(key, value);
		}
    }

    public Postcard withType(RouteType routeType) {
    	this.setType(routeType);
        return this;
    }

    public Postcard putString(@NonNull String key, @NonNull String value) {
        this.bundle.putString(key, value);
        return this;
    }

    public Postcard putInt(@NonNull String key, @NonNull int value) {
    	this.bundle.putInt(key, value);
        return this;
    }

    public Postcard putChar(@NonNull String key, @NonNull char value) {
    	this.bundle.putChar(key, value);
        return this;
    }
    
    public Postcard putLong(@NonNull String key, @NonNull long value) {
    	this.bundle.putLong(key, value);
        return this;
    }
    
    public Postcard putBoolean(@NonNull String key, @NonNull boolean value) {
    	this.bundle.putBoolean(key, value);
        return this;
    }

    public Postcard putFloat(@NonNull String key, @NonNull float value) {
    	this.bundle.putFloat(key, value);
        return this;
    }
    
    public Postcard putShort(@NonNull String key, @NonNull short value) {
    	this.bundle.putShort(key, value);
        return this;
    }

    public Postcard putDouble(@NonNull String key, @NonNull double value) {
    	this.bundle.putDouble(key, value);
        return this;
    }
    
    /**
     * A null bundle is ignored; otherwise entries put earlier are dropped along with the old
     * bundle.
     */
    public Postcard withBundle(Bundle bundle) {
        if (null != bundle) {
            this.bundle = bundle;
        }
        return this;
    }

    public Postcard withFlags(int flag) {
        this.flags = flag;
        return this;
    }
    
    public int getFlags() {
        return flags;
    }

    /**
     * Returns the held Bundle itself, which Router puts into the intent or sets as fragment
     * arguments.
     */
    public Bundle getExtras() {
        return bundle;
    }

    /**
     * Navigation to the route with path in postcard.
     * No param, will be use application context.
     */
    public Object navigate() {
        return navigate(null, null);
    }

    /**
     * Navigation to the route with path in postcard.
     *
     * @param mContext Activity and so on.
     */
    public Object navigate(Context mContext) {
        return navigate(mContext, null);
    }

    /**
     * Navigation to the route with path in postcard.
     *
     * @param mContext     Activity and so on.
     * @param callback cb
     */
    public Object navigate(Context mContext, NavigationCallback callback) {
        // Returns a fragment instance for FRAGMENT routes and the interceptor's result for plugin
        // fragments. Activity launches are posted to the main thread, so they return null.
        return Router.getInstance().navigate(mContext, this, callback);
    }

    /**
     * 获取带回调结果的页面跳转
     * @param activity
     * @param callback
     */
    public Object navigateForResult(Activity activity, int requestCode, NavigationCallback callback) {
    	// requestCode must be positive to get a result; the launch then uses
    	// startActivityForResult on this activity.
    	return Router.getInstance().navigate(activity, this, requestCode, callback);
    }
    
    /**
     * 获取带回调结果的页面跳转
     * @param activity
     */
    public Object navigateForResult(Activity activity, int requestCode) {
    	return Router.getInstance().navigate(activity, this, requestCode, null);
    }
    
    @Retention(RetentionPolicy.SOURCE)
    public @interface RouteMark {}
}
