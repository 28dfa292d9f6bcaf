// Stand-in for the KBO scoreboard site: java stubs/ScoreBoard.java GAMES PORT
// GAMES: one game a line, "yyyyMMdd homeTeam homeScore awayTeam awayScore" (UTF-8).
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public class ScoreBoard {
    public static void main(String[] args) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[1])), 0);
        server.createContext("/Schedule/ScoreBoard/ScoreBoard.aspx", exchange -> {
            String date = String.valueOf(exchange.getRequestURI().getQuery()).replaceFirst(".*gameDate=([^&]*).*", "$1");
            String html = "<html><body>";
            for (String line : Files.readAllLines(Path.of(args[0]))) {
                String[] game = line.trim().split("\\s+");
                if (game.length == 5 && game[0].equals(date)) {
                    html += String.format("<div class=\"score_wrap\"><p><strong>%s</strong><em><span>%s</span></em></p>"
                        + "<p><strong>%s</strong><em><span>%s</span></em></p></div>", game[1], game[2], game[3], game[4]);
                }
            }
            byte[] body = (html + "</body></html>").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }
}
