// Stand-in for the content server behind the app's feeds, which can't be had here. A small working
// replacement on the JDK's own HTTP server: it computes every answer anew from the folder that it is
// given, where each sub-folder is a category of wallpapers and the sub-folder "gifs" holds the GIFs.
// It answers the feeds that com.example.util.Constants builds (latest, gifs, categories,
// category?cid=), each a JSON object whose array HD_WALLPAPER holds the whole list, newest file
// first; it serves the files at the addresses it gives, and counts how often each one was served
// as its total_views.
// Start: java stubs/server/contentserver/ContentServer.java <folder> [port]   (port 8080 by default)
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ContentServer {
    private static final String GIFS = "gifs";
    private static final Comparator<File> NEWEST_FIRST =
            Comparator.comparing(File::lastModified).reversed().thenComparing(File::getName);

    private final File root;
    private final Map<String, Integer> views = new ConcurrentHashMap<>();

    private ContentServer(File root) {
        this.root = root;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8080;
        ContentServer content = new ContentServer(new File(args[0]));
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", content::handle);
        server.start();
        System.out.println("Content server for " + args[0] + " on http://localhost:" + port + "/");
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery();
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
        List<String> items = null;
        if (path.equals("/latest")) {
            List<File> all = new ArrayList<>();
            for (File category : categories()) {
                all.addAll(Arrays.asList(files(category)));
            }
            all.sort(NEWEST_FIRST);
            items = wallpapers(all, base);
        } else if (path.equals("/category") && query != null && query.startsWith("cid=")) {
            items = wallpapers(Arrays.asList(files(new File(root, URLDecoder.decode(query.substring(4), "UTF-8")))), base);
        } else if (path.equals("/categories")) {
            items = new ArrayList<>();
            for (File category : categories()) {
                File[] files = files(category);
                String image = files.length > 0 ? base + "files/" + category.getName() + "/" + files[0].getName() : "";
                items.add(object("cid", category.getName(), "category_name", category.getName(), "category_image", image,
                        "category_image_thumb", image, "total_wallpaper", "" + files.length));
            }
        } else if (path.equals("/gifs")) {
            items = new ArrayList<>();
            for (File file : files(new File(root, GIFS))) {
                String name = GIFS + "/" + file.getName();
                items.add(object("id", name, "gif_image", base + "files/" + name, "total_views", "" + views.getOrDefault(name, 0)));
            }
        }
        if (items != null) {
            String json = "{\"HD_WALLPAPER\":[" + String.join(",", items) + "]}";
            send(exchange, 200, "application/json", json.getBytes("UTF-8"));
            return;
        }
        File file = path.startsWith("/files/") ? new File(root, path.substring(7)) : null;
        if (file != null && file.isFile()) {
            views.merge(path.substring(7), 1, Integer::sum);
            send(exchange, 200, URLConnection.guessContentTypeFromName(file.getName()), Files.readAllBytes(file.toPath()));
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes("UTF-8"));
        }
    }

    /** The category folders, by name. */
    private List<File> categories() {
        List<File> categories = new ArrayList<>();
        File[] folders = root.listFiles(File::isDirectory);
        if (folders != null) {
            Arrays.sort(folders);
            for (File folder : folders) {
                if (!folder.getName().equals(GIFS)) {
                    categories.add(folder);
                }
            }
        }
        return categories;
    }

    /** The files of a folder, newest first; none for a folder that isn't there. */
    private static File[] files(File folder) {
        File[] files = folder.listFiles(File::isFile);
        if (files == null) {
            return new File[0];
        }
        Arrays.sort(files, NEWEST_FIRST);
        return files;
    }

    private List<String> wallpapers(List<File> files, String base) {
        List<String> items = new ArrayList<>();
        for (File file : files) {
            String category = file.getParentFile().getName();
            String name = category + "/" + file.getName();
            items.add(object("id", name, "cid", category, "wallpaper_image", base + "files/" + name,
                    "wallpaper_image_thumb", base + "files/" + name, "category_name", category,
                    "total_views", "" + views.getOrDefault(name, 0)));
        }
        return items;
    }

    /** A JSON object of string fields, given as name, value, name, value, ... */
    private static String object(String... fields) {
        StringBuilder json = new StringBuilder("{");
        for (int i = 0; i < fields.length; i += 2) {
            json.append(i > 0 ? "," : "").append(quote(fields[i])).append(':').append(quote(fields[i + 1]));
        }
        return json.append('}').toString();
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
