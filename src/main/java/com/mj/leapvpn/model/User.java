/*
 * Logged-in account: the username and the token returned by login.
 */
package com.mj.leapvpn.model;

public class User {
    public String username;
    public String token;

    public User(String username,String token){
        this.username=username;
        this.token=token;
    }
}
