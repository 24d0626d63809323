/*
 * Connects and disconnects through one shared LinuxExecutor. Start prepares runtime files,
 * downloads the core only if its file is missing, launches it with the token-and-location config
 * URL, and only then enables the system proxy.
 */
package com.mj.leapvpn.call;

import com.mj.leapvpn.Const;

public class Call {
    public static final Executor executor=new LinuxExecutor();

    public static void start(){
        executor.createRuntimeDirectory();
        executor.extractGeoFiles();
        if (!executor.exeFile.exists()&&!executor.downloadExecutableFile(percent->System.out.println("下载内核："+percent+"%"))){
            System.out.println("内核下载失败");
            return;
        }
        // A failed launch runs stop, which disables the proxy and clears the connected flag.
        if (!executor.startWithUrl(Const.serverAddr+"config?token="+Const.user.token+"&location="+Const.currentLocation.id)){
            stop();
            return;
        }
        executor.enableProxy();
        Const.connected=true;
    }

    public static void stop(){
        executor.stop();
        executor.disableProxy();
        Const.connected=false;
    }
}
