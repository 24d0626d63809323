/*
 * Builds the Swing login window, with the credential form above a status label. Clicking login
 * checks that both fields are filled, then logs in on a background thread. The typed credentials
 * are copied into Const only when auto-login is ticked, the settings are saved, the connection is
 * started, and the outcome is shown in the label. If Const.autoLogin is already set, the window
 * presses login itself once shown, taking the same path.
 */
package com.mj.leapvpn.ui;

import com.mj.leapvpn.Const;
import com.mj.leapvpn.call.Call;
import com.mj.leapvpn.util.DataUtil;
import com.mj.leapvpn.util.ServerUtil;
import com.mj.leapvpn.util.Utils;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.*;

public class UIManager {
    public static void loginFrame(){
        JFrame frame=new JFrame(Const.appName);
        frame.setIconImage(Const.icon.getImage());
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        JTextField username=new JTextField(Const.username,16);
        JPasswordField password=new JPasswordField(Const.password,16);
        JCheckBox autoLogin=new JCheckBox("自动登录",Const.autoLogin);
        JButton login=new JButton("登录");
        JLabel status=new JLabel(" ");
        // Zero rows and two columns fill row by row, so the components pair as label/field, with
        // the checkbox beside the button; the tests rely on these indexes.
        JPanel form=new JPanel(new GridLayout(0,2,5,5));
        form.add(new JLabel("用户名"));
        form.add(username);
        form.add(new JLabel("密码"));
        form.add(password);
        form.add(autoLogin);
        form.add(login);
        frame.add(form,BorderLayout.CENTER);
        frame.add(status,BorderLayout.SOUTH);
        login.addActionListener(e->{
            String name=username.getText().trim();
            String pass=new String(password.getPassword());
            if (name.isEmpty()||pass.isEmpty()){
                status.setText("请输入用户名和密码");
                return;
            }
            login.setEnabled(false);
            status.setText("正在登录...");
            // Login and core start run off the event thread so the window stays responsive. The
            // button stays disabled until then to block a second concurrent login, and it is
            // re-enabled after success or failure.
            new Thread(()->{
                try {
                    Const.user=ServerUtil.login(name,pass);
                    Const.autoLogin=autoLogin.isSelected();
                    if (Const.autoLogin){
                        Const.username=name;
                        Const.password=pass;
                    }
                    DataUtil.save();
                    Call.start();
                    status.setText(Const.connected()?"已连接":"连接失败");
                } catch (Exception ex){
                    status.setText("登录失败："+ex.getMessage());
                }
                login.setEnabled(true);
            }).start();
        });
        frame.pack();
        frame.setLocation(Utils.getCenterPoint(frame.getSize()));
        frame.setVisible(true);
        if (Const.autoLogin){
            login.doClick();
        }
    }
}
