/*
 * Downloads a platform-specific proxy kernel into a runtime directory and launches it with a
 * configuration fetched from a URL, with subclasses supplying system proxy switching through
 * enableProxy and disableProxy. Callers prepare the runtime directory and geo databases, download
 * the executable when needed, then call startWithUrl. That method feeds the decrypted
 * configuration to the child process over standard input and watches its output on a background
 * thread. The running Process is held in a shared field that stop clears.
 */
package com.mj.leapvpn.call;

import com.mj.leapvpn.Const;
import com.mj.leapvpn.util.AesUtil;
import com.mj.leapvpn.util.HttpUtils;
import com.mj.leapvpn.util.PlatformDetection;
import com.mj.leapvpn.util.Utils;
import com.mj.leapvpn.util.ZipDecompress;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public abstract class Executor {
    /**
     * The runtime folder sits under the JVM's working directory, and exeFile is resolved inside
     * it.
     */
    public String runtimePath=System.getProperty("user.dir")+ File.separator+"runtime";
    public String exeFileName;
    public File runtime=new File(runtimePath);
    public File exeFile;
    public Executor(String executableFileName){
        this.exeFileName=executableFileName;
        this.exeFile=new File(runtimePath+"/"+executableFileName);
    }
    public Process process;

    public void createRuntimeDirectory(){
        // If a plain file occupies the runtime path, it is deleted and replaced by a directory; an
        // existing directory is left as it is.
        if (this.runtime.exists()){
            if (runtime.isFile()){
                runtime.delete();
                runtime.mkdirs();
            }
        }else {
            runtime.mkdirs();
        }
    }

    public void extractGeoFiles(){
        // Each database is copied into the working directory only when missing, and a failed copy
        // is printed so the second file is still tried.
        File file=new File("geoip.db");
        if (!file.exists()){
            try {
                Utils.copyFileUsingFileStreams(Utils.getFile("geoip.db"),file);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        file=new File("geosite.db");
        if (!file.exists()){
            try {
                Utils.copyFileUsingFileStreams(Utils.getFile("geosite.db"),file);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     *
     * @param progress 下载进度
     */
    public boolean downloadExecutableFile(HttpUtils.OnDownloadProgress progress){
        if (this.exeFile.exists()){
            this.exeFile.delete();
        }//文件检查和删除
        PlatformDetection detection=new PlatformDetection();
        // The URL is the server address plus os-arch, for example linux-amd64.zip?version=..., and
        // the archive is saved as exeFileName plus ".zip" in the runtime folder.
        boolean downloadSuccess = HttpUtils.download(Const.serverAddr+detection.getOs()+"-"+detection.getArch()+".zip?version="+Const.version,runtimePath+File.separator+this.exeFileName+".zip",progress);
        //下载
        if (!downloadSuccess){
            return false;
        }
        ZipDecompress.zipDecompress(new File(runtimePath+File.separator+this.exeFileName+".zip"),new File(runtimePath+File.separator+this.exeFileName));
        //解压
        new File(runtimePath+ File.separator+this.exeFileName+".zip").delete();
        //删除安装包
        return true;
    }

    public abstract void enableProxy();
    public abstract void disableProxy();


    public boolean startWithUrl(String url) {
        // Any earlier process is killed first, so only one kernel runs at a time.
        stop();
        try {
            List<String> executeCommand=new ArrayList<>();
            executeCommand.add(runtimePath+File.separator+exeFileName);
            executeCommand.add("run");
            executeCommand.add("-c");
            executeCommand.add("stdin");
            // Merging stderr into stdout lets the single reader below see all of the kernel's
            // output.
            this.process= new ProcessBuilder(executeCommand).redirectErrorStream(true).start();
            OutputStream stdin = this.process.getOutputStream();
            stdin.write(AesUtil.decrypt(HttpUtils.quickGet(url)).getBytes());
            stdin.flush();
            // Closing stdin marks the end of the configuration for the kernel.
            stdin.close();
            //从URL拉取配置并解密，经标准输入传给内核
            BufferedReader reader=new BufferedReader(new InputStreamReader(this.process.getInputStream()));
            // Reads output until the process exits and prints the success message only once, on
            // the first line containing "started".
            new Thread(()->{
                try {
                    String line;
                    boolean notified=false;
                    while ((line=reader.readLine())!=null){
                        if (line.contains("started")&&!notified){
                            System.out.println("连接成功!");
                            notified=true;
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }).start();
            // True means the configuration was written, not that the kernel has reported a
            // successful start.
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            stop();
            return false;
        }
    }

    public void stop() {
        // Does nothing when no process is held.
        if (this.process!=null){
            this.process.destroyForcibly();
            this.process=null;
        }
    }

}
