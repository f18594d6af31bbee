package com.brirelio.server;

import static org.junit.Assert.*;

import java.io.File;
import java.io.InputStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.rmi.registry.LocateRegistry;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * A server started as a user starts it, from cfg/serverInstance.xml and cfg/ade.properties made
 * over for a registry port that is free now and a database and logs under target/, and the tools
 * run against it.
 */
public class ServerProcess
{
    final File dir;
    final Process server;
    final int port;

    public ServerProcess(String name) throws Exception
    {
        dir = new File("target/" + name);
        if (dir.exists())
            for (File f : dir.listFiles())
                f.delete();
        dir.mkdirs();
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        write("serverInstance.xml", read("cfg/serverInstance.xml").replace("1099", "" + port)
            .replace("./data/lifetime", "./" + dir + "/db").replace("\"data/", "\"" + dir + "/")
            .replace(">data<", ">" + dir + "<"));
        write("ade.properties", read("cfg/ade.properties").replace("1099", "" + port)
            .replace("RunModeLogDir=data", "RunModeLogDir=" + dir));
        server = new ProcessBuilder(java("com.brirelio.server.LifeTimeServer", "file:" + file("serverInstance.xml")))
            .redirectErrorStream(true).redirectOutput(new File(dir, "server.out")).start();
        for (int i = 0; ; i++) {
            try {
                LocateRegistry.getRegistry("127.0.0.1", port).lookup("lt_system");
                return;
            } catch (Exception e) {
                assertTrue(read(file("server.out")), server.isAlive() && i < 100);
                Thread.sleep(300);
            }
        }
    }

    String file(String name)
    {
        return dir + "/" + name;
    }

    static String read(String path) throws Exception
    {
        return new String(Files.readAllBytes(Paths.get(path)), "UTF-8");
    }

    String write(String name, String content) throws Exception
    {
        Files.write(Paths.get(file(name)), content.getBytes("UTF-8"));
        return file(name);
    }

    /** Copies a test resource of this package into the server's folder as the file "as", with text replaced. */
    String resource(String name, String as, String... replacements) throws Exception
    {
        try (InputStream in = getClass().getResourceAsStream(name)) {
            String text = new String(in.readAllBytes(), "UTF-8");
            for (int i = 0; i < replacements.length; i += 2)
                text = text.replace(replacements[i], replacements[i + 1]);
            return write(as, text);
        }
    }

    static List<String> java(String main, String... args)
    {
        List<String> command = new ArrayList<>(Arrays.asList(System.getProperty("java.home") + "/bin/java",
            "-cp", "target/classes:target/lib/*", "-Djava.library.path=target/native", main));
        command.addAll(Arrays.asList(args));
        return command;
    }

    /** Runs a tool with this server's ade.properties; gives its exit code and then its output. */
    String[] tool(String tool, String... args) throws Exception
    {
        List<String> all = new ArrayList<>(Arrays.asList("-i", file("ade.properties")));
        all.addAll(Arrays.asList(args));
        Process p = new ProcessBuilder(java("com.brirelio.adc.runutils." + tool, all.toArray(new String[0])))
            .redirectErrorStream(true).start();
        String output = new String(p.getInputStream().readAllBytes(), "UTF-8");
        assertTrue(output, p.waitFor(60, TimeUnit.SECONDS));
        return new String[] {"" + p.exitValue(), output};
    }

    /** Runs a tool that must succeed and gives its output. */
    public String ok(String tool, String... args) throws Exception
    {
        String[] result = tool(tool, args);
        assertEquals(result[1], "0", result[0]);
        return result[1];
    }

    /** Runs a tool that must fail with the server's error and gives its output. */
    String fails(String tool, String... args) throws Exception
    {
        String[] result = tool(tool, args);
        assertEquals(result[1], "18", result[0]);
        return result[1];
    }

    public void stop() throws Exception
    {
        if (server.isAlive())
            tool("AdminCmd", "Shutdown");
        if (!server.waitFor(30, TimeUnit.SECONDS))
            server.destroy();
    }
}
