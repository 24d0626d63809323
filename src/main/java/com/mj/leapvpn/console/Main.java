/*
 * Logs in and connects from the console. Credentials come from the arguments, otherwise from the
 * Const defaults, otherwise from prompts that repeat until the answer is non-empty. A failed login
 * exits with status 1; otherwise the connection is started and its result printed.
 */
package com.mj.leapvpn.console;

import com.mj.leapvpn.Const;
import com.mj.leapvpn.call.Call;
import com.mj.leapvpn.util.ServerUtil;

import java.io.IOException;
import java.util.Scanner;

public class Main {
    public static void main(String[] args) {
        // The hook runs Call.stop at JVM exit, including on Ctrl+C, so the system proxy is
        // disabled when the program ends.
        Runtime.getRuntime().addShutdownHook(new Thread(Call::stop));
        Scanner scanner=new Scanner(System.in);
        String username=args.length>0?args[0]:Const.username;
        String password=args.length>1?args[1]:Const.password;
        while (username==null||username.isEmpty()){
            System.out.print("用户名：");
            username=scanner.nextLine().trim();
        }
        while (password==null||password.isEmpty()){
            System.out.print("密码：");
            // Unlike the username, the password is not trimmed, so surrounding spaces are kept.
            password=scanner.nextLine();
        }
        System.out.println("正在登录："+username);
        try {
            Const.user=ServerUtil.login(username,password);
        } catch (IOException e){
            System.out.println("登录失败："+e.getMessage());
            System.exit(1);
        }
        System.out.println("登录成功，正在连接...");
        Call.start();
        System.out.println(Const.connected()?"已连接":"连接失败");
    }
}
