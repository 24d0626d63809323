/*
 * Entry point. It checks the environment first; with no display available, it passes the arguments
 * to the console Main and stops there. Otherwise it initializes, runs Call.stop now and registers
 * it as a shutdown hook, builds an undecorated loading dialog with a button that copies the
 * website, and opens the login window through UIManager.loginFrame.
 */
package com.mj.leapvpn;

import com.mj.components.Colors;
import com.mj.leapvpn.call.Call;
import com.mj.leapvpn.ui.UIManager;
import com.mj.leapvpn.util.Utils;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.border.LineBorder;

public class Main {
    public static void main(String[] args) {
        //环境检测
        Utils.setAndCheckEnv();
        //无图形界面时转入控制台模式
        if ((Const.headless= GraphicsEnvironment.isHeadless())){
            com.mj.leapvpn.console.Main.main(args);
            return;
        }
        Utils.initialization();
        // Runs the same cleanup as the shutdown hook once before the interface opens.
        Call.stop();
        Runtime.getRuntime().addShutdownHook(new Thread(Call::stop));

        JDialog dialog=new JDialog();
        // Returns the top-left point that centers a 350 by 100 dialog.
        Point point= Utils.getCenterPoint(new Dimension(350,100));
        dialog.setBounds(point.x,point.y,350,100);
        dialog.setUndecorated(true);
        dialog.getRootPane().setBorder(new LineBorder(Colors.DIALOG_BORDER));
        dialog.setLayout(new FlowLayout());
        // The padding spaces widen the label so that FlowLayout puts it on a row of its own.
        JLabel logo=new JLabel("                              "+Const.appName+"                             ");
        dialog.add(logo);
        JLabel label=new JLabel("加载中，请稍后...");
        dialog.add(label);
        JLabel emailLabel=new JLabel("          有问题请联系support@alpha.example          ");
        dialog.add(emailLabel);
        JButton website=new JButton("官网（点击复制）："+Const.officialWebsite);
        website.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                Utils.setClipboardString(Const.officialWebsite);
            }
        });
        website.setBounds(0,70,350,30);
        dialog.add(website);
        UIManager.loginFrame();
    }
}
