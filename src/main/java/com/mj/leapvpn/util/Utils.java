/*
 * Independent static helpers used at startup and by the Swing window. They cover an environment
 * check that ends the process on an unsupported platform, look-and-feel setup, screen centring,
 * and clipboard and file copying.
 */
package com.mj.leapvpn.util;

import java.awt.*;
import java.awt.datatransfer.StringSelection;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.swing.UIManager;

public class Utils {
    //内核按系统和架构下载
    public static void setAndCheckEnv(){
        PlatformDetection detection=new PlatformDetection();
        // Exits with status 1 when either lookup gives null; the detected values themselves are
        // not kept.
        if (detection.getOs()==null||detection.getArch()==null){
            System.out.println("不支持此系统或架构");
            System.exit(1);
        }
    }

    public static void initialization(){
        try {
            // Look-and-feel failures are printed and the default stays in place.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public static Point getCenterPoint(Dimension size){
        Dimension screen=Toolkit.getDefaultToolkit().getScreenSize();
        // Example: a 300x200 window on a 1920x1080 screen lands at (810, 440); a window larger
        // than the screen gets negative coordinates.
        return new Point((screen.width-size.width)/2,(screen.height-size.height)/2);
    }

    public static void setClipboardString(String text){
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(text),null);
    }

    public static void copyFileUsingFileStreams(File source,File target) throws IOException {
        Files.copy(source.toPath(),target.toPath(),StandardCopyOption.REPLACE_EXISTING);
    }

    //复制到临时文件，在jar中也可用
    public static File getFile(String name) throws IOException {
        // createTempFile adds a random part to the name, so each call makes a new file; a name
        // shorter than three characters makes it throw IllegalArgumentException.
        File file=File.createTempFile(name,null);
        file.deleteOnExit();
        // A resource absent from the classpath gives a null stream, which Files.copy rejects with
        // NullPointerException.
        Files.copy(Utils.class.getResourceAsStream("/"+name),file.toPath(),StandardCopyOption.REPLACE_EXISTING);
        return file;
    }
}
