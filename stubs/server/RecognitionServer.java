/*
 * Stand-in for the recognition server (it can't be had here, and its recognition is not
 * rebuilt). On the JDK alone: it stores each uploaded photo and answers the fields the app reads
 * with a new logId, pages the history out of what it stored, and serves the stored images.
 * Start it with: java stubs/server/RecognitionServer.java 8080
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RecognitionServer {
  private static final String API = "/api/1.0/DiseaseDiscernLog";
  private static final Pattern HISTORY = Pattern.compile(API + "/app/myself/(\\d+)/(\\d+)");
  private final List<Object[]> uploads = new ArrayList<>(); // {id, time, bytes}
  private final HttpServer server;

  public RecognitionServer(int port) throws IOException {
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    server.createContext(API + "/sc/detect/", this::detect);
    server.createContext(API + "/app/myself/", this::history);
    server.createContext("/img/", this::image);
    server.start();
  }

  public int getPort() {
    return server.getAddress().getPort();
  }

  public static void main(String[] args) throws IOException {
    RecognitionServer server = new RecognitionServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
    System.out.println("BaseURL: http://127.0.0.1:" + server.getPort());
  }

  private void detect(HttpExchange exchange) throws IOException {
    byte[] file = filePart(exchange);
    if (file == null) {
      send(exchange, 400, "{\"code\":400,\"message\":\"no file\"}", "application/json");
      return;
    }
    String id;
    synchronized (uploads) {
      id = String.valueOf(uploads.size() + 1);
      uploads.add(new Object[] {id, System.currentTimeMillis(), file});
    }
    send(exchange, 200, "{\"code\":200,\"message\":\"ok\",\"data\":{\"code\":1,\"msg\":\"ok\",\"data\":{\"logId\":\""
        + id + "\"}}}", "application/json");
  }

  private void history(HttpExchange exchange) throws IOException {
    Matcher m = HISTORY.matcher(exchange.getRequestURI().getPath());
    if (!m.matches()) {
      send(exchange, 404, "", "text/plain");
      return;
    }
    int page = Integer.parseInt(m.group(1));
    int size = Integer.parseInt(m.group(2));
    Map<String, StringBuilder> days = new LinkedHashMap<>();
    SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
    synchronized (uploads) {
      int newest = uploads.size() - 1 - (page - 1) * size;
      for (int i = newest; i >= 0 && i > newest - size; i--) {
        Object[] upload = uploads.get(i);
        StringBuilder pics = days.computeIfAbsent(day.format(new Date((Long) upload[1])), k -> new StringBuilder());
        pics.append(pics.length() == 0 ? "" : ",")
            .append("{\"id\":\"").append(upload[0]).append("\",\"imgUrl\":\"/img/").append(upload[0]).append("\"}");
      }
    }
    StringBuilder data = new StringBuilder();
    for (Map.Entry<String, StringBuilder> entry : days.entrySet()) {
      data.append(data.length() == 0 ? "" : ",")
          .append("{\"time\":\"").append(entry.getKey()).append("\",\"picList\":[").append(entry.getValue()).append("]}");
    }
    send(exchange, 200, "{\"Success\":true,\"Data\":[" + data + "]}", "application/json");
  }

  private void image(HttpExchange exchange) throws IOException {
    String id = exchange.getRequestURI().getPath().substring("/img/".length());
    synchronized (uploads) {
      for (Object[] upload : uploads) {
        if (upload[0].equals(id)) {
          byte[] bytes = (byte[]) upload[2];
          exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
          exchange.sendResponseHeaders(200, bytes.length);
          try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
          }
          return;
        }
      }
    }
    send(exchange, 404, "", "text/plain");
  }

  /** The bytes of the multipart part named "file", or null. */
  private static byte[] filePart(HttpExchange exchange) throws IOException {
    String type = exchange.getRequestHeaders().getFirst("Content-Type");
    byte[] body = exchange.getRequestBody().readAllBytes();
    if (type == null || !type.contains("boundary=")) {
      return null;
    }
    byte[] boundary = ("--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", ""))
        .getBytes(StandardCharsets.ISO_8859_1);
    int start = indexOf(body, boundary, 0);
    while (start >= 0) {
      int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
      int next = indexOf(body, boundary, start + boundary.length);
      if (headersEnd < 0 || next < 0) {
        return null;
      }
      String headers = new String(body, start, headersEnd - start, StandardCharsets.ISO_8859_1);
      if (headers.contains("name=\"file\"")) {
        int from = headersEnd + 4;
        int to = next - 2; // the CRLF before the boundary
        byte[] part = new byte[to - from];
        System.arraycopy(body, from, part, 0, part.length);
        return part;
      }
      start = next;
    }
    return null;
  }

  private static int indexOf(byte[] data, byte[] pattern, int from) {
    outer:
    for (int i = from; i <= data.length - pattern.length; i++) {
      for (int j = 0; j < pattern.length; j++) {
        if (data[i + j] != pattern[j]) {
          continue outer;
        }
      }
      return i;
    }
    return -1;
  }

  private static void send(HttpExchange exchange, int status, String body, String type) throws IOException {
    byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
    exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }
}
