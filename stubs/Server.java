// 替身：本服务的服务器，监听80和8880端口，参数为 用户名:密码...
import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.*;
import java.util.zip.*;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Server {
    static final String addresses="{\"ipv4\":\"http://home.charlie.example:8880/\",\"ipv6\":\"http://ipv6.charlie.example:8880/\",\"host\":\"home.charlie.example:8880\"}";
    static final Map<String,String> users=new HashMap<>();
    static final Set<String> tokens=ConcurrentHashMap.newKeySet();

    public static void main(String[] args) throws IOException {
        for (String arg:args){
            users.put(arg.split(":",2)[0],arg.split(":",2)[1]);
        }
        for (int port:new int[]{80,8880}){
            HttpServer server=HttpServer.create(new InetSocketAddress(port),0);
            server.createContext("/",Server::handle);
            server.start();
        }
        System.out.println("服务器替身已启动");
    }

    static void handle(HttpExchange exchange) throws IOException {
        String path=exchange.getRequestURI().getPath();
        Map<String,String> query=new HashMap<>();
        for (String pair:String.valueOf(exchange.getRequestURI().getRawQuery()).split("&")){
            query.put(pair.split("=",2)[0],URLDecoder.decode(pair.substring(pair.indexOf('=')+1),"UTF-8"));
        }
        String text="";
        byte[] body=null;
        int code=200;
        try {
            if (path.equals("/")){
                text="ok";
            }else if (path.equals("/address")&&"leap".equals(query.get("app"))){
                text=addresses;
            }else if (path.equals("/address.json")){
                text="{\"leapvpn\":"+addresses+"}";
            }else if (path.equals("/login")&&query.get("password").equals(users.get(query.get("username")))){
                String token=UUID.randomUUID().toString();
                tokens.add(token);
                text="{\"code\":0,\"token\":\""+token+"\"}";
            }else if (path.equals("/login")){
                text="{\"code\":1,\"msg\":\"用户名或密码错误\"}";
            }else if (path.equals("/config")&&tokens.contains(query.get("token"))){
                String config="{\"inbounds\":[{\"type\":\"mixed\",\"listen\":\"127.0.0.1\",\"listen_port\":24139}],"
                        +"\"outbounds\":[{\"type\":\"direct\",\"tag\":\"location-"+Integer.parseInt(query.get("location"))+"\"}]}";
                Cipher cipher=Cipher.getInstance("AES");
                cipher.init(Cipher.ENCRYPT_MODE,new SecretKeySpec("AES_KEY_16_CHARS".getBytes(),"AES"));
                text=Base64.getEncoder().encodeToString(cipher.doFinal(config.getBytes("UTF-8")));
            }else if (path.matches("/(windows|darwin|linux)-(amd64|arm64|386)\\.zip")){
                ByteArrayOutputStream zip=new ByteArrayOutputStream();
                try (ZipOutputStream out=new ZipOutputStream(zip)){
                    out.putNextEntry(new ZipEntry("core"));
                    Files.copy(Paths.get("stubs/core"),out);
                }
                body=zip.toByteArray();
            }else {
                code=404;
            }
        } catch (Exception e){
            code=500;
        }
        body=body==null?text.getBytes("UTF-8"):body;
        exchange.sendResponseHeaders(code,body.length==0?-1:body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
