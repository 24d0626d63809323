/*
 * Saves the username, password and auto-login flag from Const to login.json in the working
 * directory, and loads them back into Const.
 */
package com.mj.leapvpn.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mj.leapvpn.Const;

import java.io.IOException;
import java.nio.file.*;

//保存的登录信息
public class DataUtil {
    private static final Path file=Paths.get("login.json");

    public static void load(){
        try {
            // A missing file leaves Const untouched, and a read error is only printed.
            if (Files.exists(file)){
                JSONObject data=JSON.parseObject(Files.readAllBytes(file),JSONObject.class);
                Const.username=data.getString("username");
                Const.password=data.getString("password");
                // getBooleanValue gives false when the key is absent.
                Const.autoLogin=data.getBooleanValue("autoLogin");
            }
        } catch (IOException e){
            e.printStackTrace();
        }
    }

    public static void save(){
        JSONObject data=new JSONObject();
        data.put("username",Const.username);
        data.put("password",Const.password);
        data.put("autoLogin",Const.autoLogin);
        try {
            // Files.write creates the file or truncates an existing one; a write error is only
            // printed.
            Files.write(file,JSON.toJSONBytes(data));
        } catch (IOException e){
            e.printStackTrace();
        }
    }
}
