package com.eltevio.dgc.entity;

/**
 * The row that asks a logged-out user to log in.
 */
public class LoginItem {
    /**
     * Fixed at construction; a different value needs a new LoginItem.
     */
    private final String login;

    public LoginItem(String login) {
        this.login = login;
    }

    public String getLogin() {
        return login;
    }
}
