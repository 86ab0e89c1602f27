/*
 * Process-wide entry point for navigation: init stores the application context and RouteProvider
 * once, and getInstance refuses use before that. build creates Postcards. navigate fills a
 * Postcard from its route, then either instantiates a fragment synchronously or builds an Intent
 * and posts a NavigationTask to the main thread to launch it. Plugin routes go to the optional
 * Interceptor instead of being started directly.
 */
package com.sybelio.library.router;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sybelio.library.router.exception.RouterException;
import com.sybelio.library.router.exception.UncheckedRouterException;

/**
 * @Description 页面动态跳转工具
 */
public class Router {
	
	private static final String PAGE_CLOSE = "page_close";
	
    private static volatile Router instance;
    
    private static RouteProvider provider;
    
    private static Context appContext;
    
    private static boolean initialized = false;

    /**
     * Package-private so NavigationTask can read it; when set, plugin routes are handed to it
     * instead of being launched.
     */
    Interceptor interceptor;


    private Router() {
    }
    
    public static void init(Context context, RouteProvider routeProvider){
    	// Only the first call stores the context and provider; later calls change nothing.
    	if (!initialized) {
    		appContext = context;
    		provider = routeProvider;
            instance = new Router();
		}

    	initialized = true;
    }

    public static Router getInstance() {
        if (!initialized) {
            throw new UncheckedRouterException("YQRouter 没有初始化 init方法");
        }
        return instance;
    }
    
    public void setInterceptor(Interceptor interceptor) {
    	this.interceptor = interceptor;
    }
    
    public Postcard build(Uri uri) {
        return new Postcard().withUri(uri);
    }
    
    public Postcard build(String url) {
        return new Postcard().withUrl(url);
    }
    
    public Postcard build(Class<?> destination) {
        return new Postcard().withClass(destination);
    }
    
    public Object navigate(Context context, final Postcard postcard, final NavigationCallback callback) {
    	return navigate(context, postcard, -1, callback);
    }

    /**
     * Errors from route lookup, class loading or instantiation are caught, reported through
     * onError, and null is returned; onStart is called only after the intent has been built.
     */
    public Object navigate(Context context, final Postcard postcard, int requestCode, final NavigationCallback callback) {
        try {
        	// Used for building and starting the intent; the interceptor still gets the original,
        	// possibly null, context.
        	Context mContext = null == context ? appContext : context;
            prepare(postcard);
            // The type comes only from withType, since populateFrom does not set it, so routes
            // without it take the activity path.
            if (postcard.getType() == RouteType.FRAGMENT) {
            	if (null != interceptor && postcard.isPlugin()) {
            		return interceptor.intercept(context, null, postcard);
            	}
            	
            	// Needs a public no-argument constructor; objects of other types are returned
            	// without arguments.
            	Object fragment = Class.forName(postcard.getClassName()).getConstructor().newInstance();
            	if (fragment instanceof android.app.Fragment) {
            		((android.app.Fragment) fragment).setArguments(postcard.getExtras());
            		return fragment;
				} else if (fragment instanceof android.support.v4.app.Fragment){
					android.support.v4.app.Fragment suppFragment = (android.support.v4.app.Fragment) fragment;
					suppFragment.setArguments(postcard.getExtras());
				}
            	
            	return fragment;
			}
            final int flags = postcard.getFlags();
            
            Intent intent = new Intent();
            // Non-plugin targets need a loadable class; plugin targets are addressed by this app's
            // package name plus the class name, so no class is loaded here.
            if (!postcard.isPlugin()) {
            	if (null == postcard.getDestination()) {
            		Class<?> instance = Class.forName(postcard.getClassName());
            		postcard.setDestination(instance);
            	}
            	intent.setClass(mContext, postcard.getDestination());
			} else {
				intent.setComponent(new ComponentName(mContext.getApplicationInfo().packageName, postcard.getClassName()));
			}
            if (callback != null) {
				callback.onStart(postcard);
			} 

            // Set Bundle data.
            final Bundle bundle = postcard.getExtras();
			intent.putExtras(bundle);

            // Set flags.
            if (-1 != flags) {
            	intent.setFlags(flags);
            } else if (!(mContext instanceof Activity)) { 
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            // The launch runs later on the main thread, so null is returned before it happens, and
            // onArrival or onError come from NavigationTask.
            new Handler(Looper.getMainLooper()).post(new NavigationTask(this, postcard, context, intent, requestCode, mContext, bundle, callback));
            
            return null;
        } catch (RouterException ex) {
            if (null != callback) {
                callback.onError(postcard);
            }
            
            return null;
        } catch (Exception ex) {
            if (null != callback) {
                callback.onError(postcard);
            }
            return null;
        }
    }

    /**
     * Prepare navigation
     *
     * @param postcard postcard to fill from its route
     */
    private void prepare(Postcard postcard) throws RouterException {
        if (null == postcard) {
        	throw new RouterException("No postcard!");
        }

        // A provider returning null leaves only the URI's query parameters to apply.
        postcard.populateFrom(lookupRoute(postcard.getPath()));
    }

    /**
     * Lookup route meta
     *
     * @param path raw path
     */
    private RouteMeta lookupRoute(String path) {
        // provider is set by init, and getInstance ensures init ran before this is reached.
        return provider.findRoute(path);
    }
}
