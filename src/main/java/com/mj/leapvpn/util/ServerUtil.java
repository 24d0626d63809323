/*
 * Server calls built on HttpUtils.quickGet. It has two address lookups on Const.baseDomain parsed
 * as JSON, and reachability checks that succeed when a GET completes without IOException. Login
 * turns a nonzero code into an IOException carrying the server's msg.
 */
package com.mj.leapvpn.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mj.leapvpn.Const;
import com.mj.leapvpn.model.User;

import java.io.IOException;
import java.net.URLEncoder;

public class ServerUtil {
    public static JSONObject getAddress(String app) throws IOException {
        return JSON.parseObject(HttpUtils.quickGet("http://"+Const.baseDomain+"/address?app="+app));
    }

    public static JSONObject getAddressOld() throws IOException {
        return JSON.parseObject(HttpUtils.quickGet("http://"+Const.baseDomain+"/address.json"));
    }

    public static boolean isReachable(String domain){
        return answers("http://"+domain+"/");
    }

    public static boolean ipv6Test(){
        return answers(Const.serverAddrs.getString("ipv6"));
    }

    /**
     * With HTTP, an error status makes getInputStream throw, so only successful responses count as
     * answers.
     */
    private static boolean answers(String url){
        try {
            HttpUtils.quickGet(url);
            return true;
        } catch (IOException e){
            return false;
        }
    }

    public static User login(String username,String password) throws IOException {
        // Credentials are URL-encoded as UTF-8 and sent as query parameters of a GET to
        // Const.serverAddr plus "login".
        JSONObject result=JSON.parseObject(HttpUtils.quickGet(Const.serverAddr+"login?username="+URLEncoder.encode(username,"UTF-8")+"&password="+URLEncoder.encode(password,"UTF-8")));
        if (result.getIntValue("code")!=0){
            throw new IOException(result.getString("msg"));
        }
        return new User(username,result.getString("token"));
    }
}
