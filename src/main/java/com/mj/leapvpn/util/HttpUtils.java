/*
 * Provides HTTP helpers over URLConnection that apply Const's connect and read timeouts. quickGet
 * returns a whole response body as UTF-8 text; download streams a response into a file while
 * reporting whole-number progress.
 */
package com.mj.leapvpn.util;

import com.mj.leapvpn.Const;

import java.io.*;
import java.net.URL;
import java.net.URLConnection;
import java.util.Scanner;

public class HttpUtils {
    public interface OnDownloadProgress {
        void onProgress(int percent);
    }

    private static URLConnection open(String url) throws IOException {
        URLConnection connection=new URL(url).openConnection();
        connection.setConnectTimeout(Const.connectTimeout);
        connection.setReadTimeout(Const.socketTimeout);
        return connection;
    }

    public static String quickGet(String url) throws IOException {
        try (Scanner scanner=new Scanner(open(url).getInputStream(),"UTF-8")){
            // The \A delimiter matches only at the start of input, so next() returns the entire
            // body; an empty body gives "".
            return scanner.useDelimiter("\\A").hasNext()?scanner.next():"";
        }
    }

    public static boolean download(String url,String path,OnDownloadProgress progress){
        try {
            URLConnection connection=open(url);
            long total=connection.getContentLengthLong(),done=0,percent=-1;
            try (InputStream in=connection.getInputStream();OutputStream out=new FileOutputStream(path)){
                byte[] buffer=new byte[8192];
                for (int read;(read=in.read(buffer))!=-1;){
                    out.write(buffer,0,read);
                    done+=read;
                    // Reports only when the integer percent rises. For example, total 20000 with
                    // full 8192-byte reads reports 40, 81 and 100. An unknown length (-1) reports
                    // nothing.
                    if (total>0&&done*100/total>percent){
                        progress.onProgress((int) (percent=done*100/total));
                    }
                }
            }
            // With an unknown length, any complete stream counts as success; otherwise the byte
            // count must equal the declared length.
            return total<0||done==total;
        } catch (IOException e){
            e.printStackTrace();
            return false;
        }
    }
}
