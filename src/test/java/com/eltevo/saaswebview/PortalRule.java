package com.eltevo.saaswebview;

import android.app.Application;

import com.eltevo.saaswebview.context.AppContext;
import com.eltevo.saaswebview.utiletool.ContextUtils;

import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import portal.PortalServer;

/**
 * Starts the portal stand-in on a free loopback port over a copy of its files (tests edit the
 * copy), sets up the web side as PhoneApplication does, and saves the portal's main document as
 * the server address, as the address screen does.
 */
public class PortalRule extends ExternalResource {
    private final TemporaryFolder folder = new TemporaryFolder();
    public File www;
    public PortalServer portal;
    private int port;

    @Override
    protected void before() throws Throwable {
        folder.create();
        www = folder.newFolder("www");
        Path from = new File(PortalServer.HOME, "www").toPath();
        try (Stream<Path> files = Files.walk(from)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Path to = www.toPath().resolve(from.relativize(file).toString());
                if (Files.isDirectory(file)) {
                    Files.createDirectories(to);
                } else {
                    Files.copy(file, to);
                }
            }
        }
        start();
        Application app = RuntimeEnvironment.getApplication();
        ContextUtils.init(app);
        AppContext.getInstance().init(app);
        AppContext.getInstance().getStorage().saveSettingConfigUrl(portal.baseUrl() + "/app/main.json");
    }

    @Override
    protected void after() {
        portal.stop();
        folder.delete();
    }

    /** Starts the portal, on the port it had before if it ran already. */
    public void start() throws IOException {
        portal = PortalServer.start(www, port);
        port = Integer.parseInt(portal.baseUrl().substring(portal.baseUrl().lastIndexOf(':') + 1));
    }

    /** Replaces text in one of the portal's files. */
    public void edit(String path, String from, String to) throws IOException {
        Path file = new File(www, path).toPath();
        String text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
        if (!text.contains(from)) {
            throw new IllegalArgumentException(from + " not in " + path);
        }
        Files.write(file, text.replace(from, to).getBytes(StandardCharsets.UTF_8));
    }
}
