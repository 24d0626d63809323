/*
 * Maps os.name and os.arch to short names (windows, darwin or linux; amd64, arm64 or 386), giving
 * null for anything else.
 */
package com.mj.leapvpn.util;

public class PlatformDetection {
    private final String os=System.getProperty("os.name").toLowerCase();
    private final String arch=System.getProperty("os.arch");

    public String getOs(){
        // Linux must match exactly after lowercasing, while Windows and Mac are matched by prefix.
        return os.startsWith("windows")?"windows":os.startsWith("mac")?"darwin":os.equals("linux")?"linux":null;
    }

    public String getArch(){
        return arch.matches("amd64|x86_64")?"amd64":arch.matches("aarch64|arm64")?"arm64":arch.matches("x86|i[3-6]86")?"386":null;
    }
}
