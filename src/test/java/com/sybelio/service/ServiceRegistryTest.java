/*
 * Checks ServiceRegistry's name lookup. A second register under the same name replaces the first,
 * and both handleRequest and handleCall reach the replacing handler. An unknown name throws
 * NullPointerException carrying the registry's fixed message. Plain JUnit with no Robolectric
 * runner, so the Context passed is null.
 */
package com.sybelio.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.Context;

import org.junit.Test;

public class ServiceRegistryTest {
    /**
     * Each handled call appends "tag:name ", so one string shows both the order of calls and which
     * handler took them.
     */
    private final StringBuilder handled = new StringBuilder();

    private ServiceHandler handler(final String tag) {
        return new ServiceHandler() {
            @Override
            public void handleCall(ServiceCall call) {
                handled.append(tag).append(':').append(call.name).append(' ');
            }

            @Override
            public void handleRequest(Context context, ServiceRequest request) {
                handled.append(tag).append(':').append(request.name).append(' ');
            }
        };
    }

    @Test
    public void aServiceIsFoundByItsNameAndTheLastRegistrationWins() {
        // The registry is the process's: a name no screen uses, removed at the end.
        ServiceRegistry.register("test_share", handler("old"));
        ServiceRegistry.register("test_share", handler("new"));
        ServiceRegistry.getHandler("test_share").handleRequest(null, new ServiceRequest("oralComm"));
        ServiceRegistry.getHandler("test_share").handleCall(new ServiceCall("close"));
        assertEquals("new:oralComm new:close ", handled.toString());
        try {
            ServiceRegistry.getHandler("unknown");
            fail();
        } catch (NullPointerException expected) {
            assertEquals("没有注册对应的服务", expected.getMessage());
        } finally {
            // The handler map is static, so the entry is removed in finally and never leaks into
            // other tests, even when an assertion fails.
            ServiceRegistry.handlers.remove("test_share");
        }
    }
}
