/*
 * Keeps one in-memory cookie list, read from a single preference string the first time it is
 * needed. saveCookies edits that list and rewrites it in full, and getCookies filters it into a
 * header value. Every public entry point is synchronized on the class or calls one that is, so the
 * shared list is only touched under that lock. saveCookies parses the response's header pairs
 * against the request url and replaces cookies that have the same name, domain and path. It
 * persists only when something changed, and expiry is checked again at read time.
 */
package com.sybelio.network;

import com.sybelio.utils.PreferenceUtil;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Keeps the cookies that API responses set, per domain, in the shared preferences, and builds the
 * Cookie header for later requests to the same host. Paths are not matched: every cookie of a
 * host goes with every request to it.
 */
public class CookieUtil {
	private static final String PREF_NAME = "shared_preferences_set";
	private static final String PREF_KEY = "network_cookies";

	/**
	 * Null until loadCookies first reads the preference; afterwards every read and change goes
	 * through this list, and persist writes it back whole.
	 */
	private static List<Cookie> sCookies;

	private CookieUtil() {
	}

	/**
	 * Stores the Set-Cookie headers found in headers, a JSON array of [name, value] pairs, for the
	 * host of url. A cookie that comes back expired removes the stored one.
	 */
	public static synchronized void saveCookies(String headers, String url) {
		HttpUrl httpUrl = toHttpUrl(url);
		if (httpUrl == null || StringUtils.isEmpty(headers)) {
			return;
		}
		// Loaded before parsing, so new cookies are merged into the stored ones instead of
		// replacing the whole stored set.
		List<Cookie> cookies = loadCookies();
		boolean changed = false;
		try {
			JSONArray array = new JSONArray(headers);
			for (int i = 0; i < array.length(); i++) {
				JSONArray item = array.optJSONArray(i);
				if (item == null || !HttpUtils.SET_COOKIE_HEADER.equalsIgnoreCase(item.optString(0))) {
					continue;
				}
				// Parsing against httpUrl makes the request host the default domain, and OkHttp
				// returns null for a domain attribute that does not match the host, which skips
				// the header.
				Cookie cookie = Cookie.parse(httpUrl, item.optString(1));
				if (cookie == null) {
					continue;
				}
				// Dropping the old copy first makes a header replace a cookie rather than
				// duplicate it; an already expired one (e.g. Max-Age=0) is not added back, which
				// deletes it, and either way the list changed.
				removeSame(cookies, cookie);
				if (cookie.expiresAt() > System.currentTimeMillis()) {
					cookies.add(cookie);
				}
				changed = true;
			}
		} catch (JSONException e) {
			// A malformed array stops the loop, but cookies taken before the error are still
			// persisted when changed is set.
			e.printStackTrace();
		}
		if (changed) {
			persist(cookies);
		}
	}

	/**
	 * Returns the Cookie header value for the host of url, e.g. "uid=1; sid=abc", or "" when none
	 * is stored. url may be a full address or a bare host.
	 */
	public static synchronized String getCookies(String url) {
		HttpUrl httpUrl = toHttpUrl(url);
		if (httpUrl == null) {
			return "";
		}
		String host = httpUrl.host();
		long now = System.currentTimeMillis();
		StringBuilder builder = new StringBuilder();
		for (Cookie cookie : loadCookies()) {
			// Expired cookies are skipped here but stay in the list until a header replaces them
			// or clearCookies runs.
			if (cookie.expiresAt() <= now || !domainMatches(cookie, host)) {
				continue;
			}
			if (builder.length() > 0) {
				builder.append("; ");
			}
			builder.append(cookie.name()).append('=').append(cookie.value());
		}
		return builder.toString();
	}

	public static String getCookie(String url) {
		return getCookies(url);
	}

	public static String buildCookies(String url) {
		return getCookies(url);
	}

	/**
	 * Forgets every stored cookie, e.g. when the session has ended.
	 */
	public static synchronized void clearCookies() {
		// An empty list rather than null, so loadCookies does not read the preference again.
		sCookies = new ArrayList<Cookie>();
		PreferenceUtil.putString(PREF_NAME, PREF_KEY, "");
	}

	private static HttpUrl toHttpUrl(String url) {
		if (StringUtils.isEmpty(url)) {
			return null;
		}
		HttpUrl httpUrl = HttpUrl.parse(url);
		if (httpUrl == null) {
			httpUrl = HttpUrl.parse("http://" + url);
		}
		return httpUrl;
	}

	private static boolean domainMatches(Cookie cookie, String host) {
		if (host.equals(cookie.domain())) {
			return true;
		}
		// Domain cookies also cover subdomains: "example.com" matches host "api.example.com" but
		// not "badexample.com", since a dot must come before it.
		return !cookie.hostOnly() && host.endsWith("." + cookie.domain());
	}

	private static void removeSame(List<Cookie> cookies, Cookie cookie) {
		Iterator<Cookie> it = cookies.iterator();
		while (it.hasNext()) {
			Cookie old = it.next();
			if (old.name().equals(cookie.name()) && old.domain().equals(cookie.domain())
					&& old.path().equals(cookie.path())) {
				it.remove();
			}
		}
	}

	/**
	 * One line a cookie: its domain, a tab, then the cookie in Set-Cookie form.
	 */
	private static List<Cookie> loadCookies() {
		if (sCookies == null) {
			sCookies = new ArrayList<Cookie>();
			String saved = PreferenceUtil.getString(PREF_NAME, PREF_KEY, "");
			if (!StringUtils.isEmpty(saved)) {
				for (String line : saved.split("\n")) {
					int tab = line.indexOf('\t');
					if (tab <= 0) {
						continue;
					}
					// The Set-Cookie text of a host-only cookie carries no domain attribute, so
					// parsing it against a url built from the saved domain restores that domain.
					HttpUrl url = HttpUrl.parse("http://" + line.substring(0, tab) + "/");
					Cookie cookie = url == null ? null : Cookie.parse(url, line.substring(tab + 1));
					if (cookie != null) {
						sCookies.add(cookie);
					}
				}
			}
		}
		return sCookies;
	}

	private static void persist(List<Cookie> cookies) {
		StringBuilder builder = new StringBuilder();
		for (Cookie cookie : cookies) {
			builder.append(cookie.domain()).append('\t').append(cookie.toString()).append('\n');
		}
		PreferenceUtil.putString(PREF_NAME, PREF_KEY, builder.toString());
	}
}
