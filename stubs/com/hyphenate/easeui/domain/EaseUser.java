// Stand-in for EaseUI's EaseUser (com.hyphenate.easeui.domain): a chat user. With no user profile
// provider in the app, a user's nick is the user name, as in the kit.
package com.hyphenate.easeui.domain;

public class EaseUser {

    private final String username;

    public EaseUser(String username) {
        this.username = username;
    }

    public String getNick() {
        return username;
    }
}
