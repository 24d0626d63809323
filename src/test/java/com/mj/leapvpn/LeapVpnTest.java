/*
 * JUnit tests that launch a stub server as a child process and drive the client against it: server
 * address discovery, console login, the Swing login window, saved auto-login, and starting and
 * stopping the core process. The tests share static state in Const, which cleanUp partly resets
 * after each test, and login.json is deleted before and after the class.
 */
package com.mj.leapvpn;

import com.mj.leapvpn.call.Call;
import com.mj.leapvpn.ui.UIManager;
import com.mj.leapvpn.util.DataUtil;
import com.mj.leapvpn.util.ServerUtil;
import org.junit.*;

import java.awt.*;
import java.io.*;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;
import javax.swing.*;

import static org.junit.Assert.*;

public class LeapVpnTest {
    private static Process server;

    @BeforeClass
    public static void startServer() throws Exception {
        new File("login.json").delete();
        server=new ProcessBuilder(System.getProperty("java.home")+"/bin/java","stubs/Server.java","demo:123456").redirectErrorStream(true).start();
        // Blocks until the stub server prints its first line of output, so no test runs before the
        // server is ready.
        new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
        assertNotNull(Const.serverAddr);
    }

    @AfterClass
    public static void stopServer(){
        server.destroy();
        new File("login.json").delete();
    }

    @After
    public void cleanUp(){
        // Stopping the core and clearing the auto-login settings keeps one test's session from
        // leaking into the next.
        Call.stop();
        Const.autoLogin=false;
        Const.password=null;
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 100 times at 100 ms, about ten seconds in all; the final check makes a
        // timeout fail the test.
        for (int i=0;i<100&&!condition.getAsBoolean();i++){
            Thread.sleep(100);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void discoversServerAddress() throws Exception {
        waitFor(()->Const.ipGot);
        assertTrue(Const.serverAddrs.containsValue(Const.serverAddr));
        assertEquals("home.charlie.example:8880",Const.host);
        // Clearing both flags lets the test observe a second, fresh discovery run rather than the
        // result left from startup.
        Const.ipGot=false;
        Const.baseDomain=null;
        Const.getDomainAndIp();
        waitFor(()->Const.ipGot);
        assertTrue(Const.baseDomains.contains(Const.baseDomain));
    }

    @Test
    public void consoleLogsInAndConnects(){
        com.mj.leapvpn.console.Main.main(new String[]{"demo","123456"});
        assertEquals("demo",Const.user.username);
        assertTrue(Const.connected());
    }

    @Test
    public void windowRefusesEmptyFieldAndShowsServerMessage() throws Exception {
        UIManager.loginFrame();
        // The newest frame is taken to be the login window; the component indices below tie the
        // test to its layout order.
        Container pane=((JFrame) Frame.getFrames()[Frame.getFrames().length-1]).getContentPane();
        Container form=(Container) pane.getComponent(0);
        JLabel status=(JLabel) pane.getComponent(1);
        ((JTextField) form.getComponent(1)).setText("demo");
        ((JButton) form.getComponent(5)).doClick();
        assertEquals("请输入用户名和密码",status.getText());
        ((JTextField) form.getComponent(3)).setText("wrong");
        ((JButton) form.getComponent(5)).doClick();
        waitFor(()->status.getText().contains("用户名或密码错误"));
    }

    @Test
    public void savedAutoLoginLogsInWhenWindowOpens() throws Exception {
        Const.username="demo";
        Const.password="123456";
        Const.autoLogin=true;
        DataUtil.save();
        // Cleared before loading, so any auto-login that follows must come from the saved file.
        Const.autoLogin=false;
        DataUtil.load();
        UIManager.loginFrame();
        waitFor(Const::connected);
    }

    @Test
    public void startRunsCoreWithDecryptedConfigAndStopEndsIt() throws Exception {
        Const.user=ServerUtil.login("demo","123456");
        File config=new File("runtime/config.json");
        new File("runtime/core").delete();
        config.delete();
        Call.start();
        // A reference to the process is kept so it can still be checked after Call.stop.
        Process core=Call.executor.process;
        waitFor(()->config.length()>0);
        assertTrue(new String(Files.readAllBytes(config.toPath()),"UTF-8").contains("\"listen_port\":"+Const.localPort));
        assertTrue(core.isAlive()&&Const.connected());
        Call.stop();
        waitFor(()->!core.isAlive());
        assertFalse(Const.connected());
    }
}
