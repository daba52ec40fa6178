// Stand-in for the app's remote frame server (action.php and the frame files), run on this machine.
package framesrv;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * Stand-in for the app's frame server (the remote action.php the app's MainActivity.stringFromJNI()
 * points at). Listens on 127.0.0.1 at the port from env FRAME_SERVER_PORT or system property
 * frame.server.port (default 8089) and answers POST /action.php with action=getCategory by listing
 * the frames folder (env FRAME_SERVER_DIR or system property frame.server.dir, default stubs/frames):
 * one sub-folder a category, holding category.png (its image), the frame files NAME.png and their
 * thumbs NAME_thumb.png. Files are served under /frames/CATEGORY/FILE. The token is not checked.
 * Any other path answers 404.
 */
public class FrameServer {

    public final int port;
    public final File folder;
    public HttpServer server;

    public FrameServer(int port, File folder) {
        this.port = port;
        this.folder = folder;
    }

    /** Port from the setting, 8089 when unset. */
    public static int configuredPort() {
        return Integer.parseInt(setting("FRAME_SERVER_PORT", "frame.server.port", "8089"));
    }

    /** Frames folder from the setting, stubs/frames when unset. */
    public static File configuredFolder() {
        return new File(setting("FRAME_SERVER_DIR", "frame.server.dir", "stubs/frames"));
    }

    static String setting(String env, String property, String fallback) {
        String value = System.getenv(env);
        if (value == null || value.isEmpty()) value = System.getProperty(property, fallback);
        return value;
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.equals("/action.php") && exchange.getRequestMethod().equals("POST")) {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                String answer = "getCategory".equals(param(body, "action"))
                        ? categories() : "{\"CODE\":\"0\",\"DATA\":[]}";
                send(exchange, 200, "application/json", answer.getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.startsWith("/frames/")) {
                File file = new File(folder, path.substring("/frames/".length())).getCanonicalFile();
                if (file.isFile() && file.getPath().startsWith(folder.getCanonicalPath() + File.separator)) {
                    send(exchange, 200, "image/png", Files.readAllBytes(file.toPath()));
                    return;
                }
            }
            send(exchange, 404, "text/plain", "Not Found".getBytes(StandardCharsets.UTF_8));
        } catch (URISyntaxException e) {
            send(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    static String param(String form, String name) {
        for (String pair : form.split("&")) {
            String[] kv = pair.split("=", 2);
            if (URLDecoder.decode(kv[0], StandardCharsets.UTF_8).equals(name)) {
                return kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "";
            }
        }
        return null;
    }

    /** The getCategory answer, read from the frames folder at each call. */
    public String categories() throws URISyntaxException {
        StringBuilder data = new StringBuilder();
        File[] dirs = folder.listFiles(File::isDirectory);
        if (dirs == null) dirs = new File[0];
        Arrays.sort(dirs);
        for (File dir : dirs) {
            String[] names = dir.list((d, n) -> n.endsWith(".png") && !n.equals("category.png") && !n.endsWith("_thumb.png"));
            Arrays.sort(names);
            StringBuilder frames = new StringBuilder();
            for (String name : names) {
                String thumb = name.substring(0, name.length() - 4) + "_thumb.png";
                if (!new File(dir, thumb).isFile()) thumb = name;
                if (frames.length() > 0) frames.append(',');
                frames.append("{\"image\":").append(quote(url(dir, name)))
                        .append(",\"thumb\":").append(quote(url(dir, thumb))).append('}');
            }
            if (data.length() > 0) data.append(',');
            data.append("{\"category_name\":").append(quote(dir.getName()))
                    .append(",\"category_image\":").append(quote(url(dir, "category.png")))
                    .append(",\"frame\":[").append(frames).append("]}");
        }
        return "{\"CODE\":\"1\",\"DATA\":[" + data + "]}";
    }

    String url(File dir, String file) throws URISyntaxException {
        return new URI("http", null, "127.0.0.1", port, "/frames/" + dir.getName() + "/" + file, null, null).toASCIIString();
    }

    static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        FrameServer server = new FrameServer(configuredPort(), configuredFolder());
        server.start();
        System.out.println("Frame server on http://127.0.0.1:" + server.port + "/ serving " + server.folder.getAbsolutePath());
    }
}
