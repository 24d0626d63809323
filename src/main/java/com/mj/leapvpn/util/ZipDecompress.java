/*
 * Extracts only the first entry of a zip into the target file and marks that file executable;
 * errors are printed, not thrown.
 */
package com.mj.leapvpn.util;

import java.io.*;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipInputStream;

public class ZipDecompress {
    //解压唯一的文件到target并设为可执行
    public static void zipDecompress(File zip,File target){
        try (ZipInputStream in=new ZipInputStream(new FileInputStream(zip))){
            // A zip with no entries yields an empty target file.
            in.getNextEntry();
            Files.copy(in,target.toPath(),StandardCopyOption.REPLACE_EXISTING);
            target.setExecutable(true);
        } catch (IOException e){
            e.printStackTrace();
        }
    }
}
