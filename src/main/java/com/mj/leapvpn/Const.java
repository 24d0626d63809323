/*
 * Holds the program's settings and runtime state as static fields shared by all other classes:
 * fixed values, user options such as autoStart, pac and autoLogin, and the server address in use.
 * Loading the class runs the static block. That block sets default entries in serverAddrs,
 * serverAddr and host, starts getIp in the background and then calls DataUtil.load. getIp asks
 * ServerUtil for the address set while an IPv6 test runs in parallel, and on any exception it
 * falls back to getDomainAndIp. getDomainAndIp probes the base domains until one answers, then
 * repeats the older address lookup until it succeeds. ipGot tells readers whether serverAddr and
 * host came from a finished lookup or are still the defaults.
 */
package com.mj.leapvpn;

import com.alibaba.fastjson.JSONObject;
import com.mj.leapvpn.model.Location;
import com.mj.leapvpn.model.User;
import com.mj.leapvpn.util.DataUtil;
import com.mj.leapvpn.util.ServerUtil;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.ImageIcon;

public class Const {

    public static final boolean isDebug= false;
    public static List<String> baseDomains=Arrays.asList("alpha.example","bravo.example","charlie.example","delta.example","echo.example","foxtrot.example","golf.example","hotel.example");
    public static List<String> dnsServers=Arrays.asList("","223.5.5.5","2400:3200::1","114.114.114.114","2001:dc7:1000::1","1.1.1.1","8.8.8.8");
    /**
     * Starts as the first list entry and is replaced by getDomainAndIp with a domain whose
     * reachability check succeeded.
     */
    public static String baseDomain=baseDomains.get(0);
    public static final int localPort=24139;
    public static final ImageIcon icon=new ImageIcon(Objects.requireNonNull(Const.class.getResource("/image/ic_launcher.png")));
    public static final int socketTimeout=3000;
    public static final int  connectTimeout=3000;
    public static User user;
    public static Location currentLocation=new Location(0,0,"未选择");
    public static final String appName="飞跃加速";
    public static boolean connected=false;
    public static boolean autoStart=true;
    public static boolean autoConnect=true;
    public static boolean pac=true;
    public static boolean autoLogin=false;
    /**
     * 软件版本
     */
    public static String version="Java-1.8";
    /**
     * AES加密密钥
     */
    public static String aes="AES_KEY_16_CHARS";

    /**
     * 自动登录用户名
     */
    public static String username;
    /**
     * 自动登录密码
     */
    public static String password;

    public static String neverShowMessageDialog;

    public static final String officialWebsite="http://alpha.example/leap";

    public static boolean ipv6Support;
    public static String serverAddr;
    public static String host;
    public static boolean ipGot;

    public static JSONObject serverAddrs;
    public static boolean connected () {
        return connected;
    }
    static {
        System.setProperty("dns.server","223.5.5.5,1.1.1.1,8.8.8.8");
        serverAddrs=new JSONObject();
        serverAddrs.put("ipv4","http://home.charlie.example:8880/");
        serverAddrs.put("ipv6","http://ipv6.charlie.example:8880/");
        serverAddrs.put("host","home.charlie.example:8880");
        // The IPv4 default makes serverAddr and host usable before the background lookup finishes;
        // a successful lookup overwrites both.
        serverAddr=serverAddrs.getString("ipv4");
        host=serverAddrs.getString("host");
        // getIp only starts a thread and returns at once, so DataUtil.load runs while the lookup
        // may still be in progress.
        getIp();
        DataUtil.load();
    }
    public static void getIp(){
        new Thread(()->{
            // Cleared first so ipGot reads false while this lookup is running.
            ipGot=false;
            // The IPv6 probe runs alongside the address request; the join below makes sure
            // ipv6Support is set before it is read.
            Thread ipv6Test=new Thread(()->{
                ipv6Support= ServerUtil.ipv6Test();
            });
            ipv6Test.start();
            try{
                serverAddrs=ServerUtil.getAddress("leap");
                ipv6Test.join();
                // If the probe returned true, serverAddr takes the "ipv6" entry, otherwise the
                // "ipv4" entry; host comes from "host" either way.
                serverAddr=ipv6Support?serverAddrs.getString("ipv6"):serverAddrs.getString("ipv4");
                host=serverAddrs.getString("host");
                ipGot=true;
            }catch (Exception e){
                e.printStackTrace();
                // Any exception, including a response without the expected keys, switches to
                // probing the base domains.
                getDomainAndIp();
            }
                }).start();
    }

    public static void getDomainAndIp(){
        new Thread(()->{
            ipGot=false;
            // Shared by every probe thread and the waiting loop; the first successful probe ends
            // all of their loops.
            AtomicBoolean domainGot = new AtomicBoolean(false);
            for (String domain:baseDomains){
                // One thread per base domain. Each calls isReachable repeatedly until some domain
                // has succeeded.
                new Thread(()->{
                    while (!domainGot.get()){
                        boolean success=ServerUtil.isReachable(domain);
                        if (success){
                                domainGot.set(true);
                                baseDomain=domain;
                        }
                    }
                }).start();
            }
            //等待域名连通性验证完成
            while (!domainGot.get()){
                try {
                    Thread.sleep(0);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            //获取IP地址
            while (true){
                try {
                    Thread.sleep(0);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Thread ipv6Test=new Thread(()->{ipv6Support= ServerUtil.ipv6Test();});
                ipv6Test.start();
                try{
                    serverAddrs=ServerUtil.getAddressOld().getJSONObject("leapvpn");
                    ipv6Test.join();
                    serverAddr=ipv6Support?serverAddrs.getString("ipv6"):serverAddrs.getString("ipv4");
                    host=serverAddrs.getString("host");
                    ipGot=true;
                    break;
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }).start();
    }
    //连接设备
    public   static String device="Java-"+System.getProperty("os.name");
    /**
     * 是否为无GUI操作
     */
    public static boolean headless=false;
    public static final String privacy="        ◆ 隐私政策\n" +
            "        我们将保护您的隐私，隐藏真实IP地址，不保存任何日志，使用加密技术传输您的流量，让您实现真正的匿名访问。\n" +
            "        ◆ 免责声明\n" +
            "        使用本软件的同时，请严格遵守您所在国家、地区的法律法规。\n" +
            "        我们的软件仅供科研,学习,教育,等一切合法目的使用。\n" +
            "        严禁一切违反您所在国家、地区及服务器所在国法律的行为。\n" +
            "        使用本软件将被视为对本声明全部内容的认可。";
    public static boolean isExamining;
}
