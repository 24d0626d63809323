package com.mj.leapvpn.call;

import com.mj.leapvpn.Const;

//Linux桌面，经gsettings设置系统代理
public class LinuxExecutor extends Executor {
    public LinuxExecutor(){
        super("core");
    }

    @Override
    public void enableProxy(){
        gsettings("","mode","manual");
        for (String type:new String[]{".http",".socks"}){
            gsettings(type,"host","127.0.0.1");
            gsettings(type,"port",""+Const.localPort);
        }
    }

    @Override
    public void disableProxy(){
        gsettings("","mode","none");
    }

    /**
     * An empty schema targets org.gnome.system.proxy itself, while ".http" targets
     * org.gnome.system.proxy.http.
     */
    private static void gsettings(String schema,String key,String value){
        try {
            // Blocks until gsettings exits, but its exit code is ignored; a failure to start it is
            // only printed.
            new ProcessBuilder("gsettings","set","org.gnome.system.proxy"+schema,key,value).inheritIO().start().waitFor();
        } catch (Exception e){
            System.out.println("无法设置系统代理："+e.getMessage());
        }
    }
}
