/*
 * Tests fetchHTML end to end: runAgainst deletes db_crawling_log.txt, sets the kbo.url system
 * property, runs main and returns the whole log, so each test sees only its own run's output.
 */
import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import org.junit.Test;

public class fetchHTMLTest {
    static String runAgainst(String url) throws Exception {
        File log = new File("db_crawling_log.txt");
        log.delete();
        System.setProperty("kbo.url", url);
        fetchHTML.main(new String[0]);
        return Files.readString(log.toPath());
    }

    @Test
    public void appendsOneInsertPerGame() throws Exception {
        // Port 0 lets the system pick a free port, which is read back through getAddress to build
        // the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        byte[] page = ("<div class=score_wrap><p><strong>삼성</strong><em><span>5</span></em></p><p><strong>LG</strong><em><span>3</span></em></p></div>"
            + "<div class=score_wrap><p><strong>KT</strong><em><span>0</span></em></p><p><strong>NC</strong><em><span>12</span></em></p></div>").getBytes("UTF-8");
        server.createContext("/", exchange -> {
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        server.start();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        try {
            // Each score_wrap block gives one INSERT with the first team's id, the second team's
            // id and then their two scores: 삼성 5, LG 3 becomes 1,4,5,3 and KT 0, NC 12 becomes
            // 10,9,0,12.
            assertEquals("INSERT INTO competition VALUES('',1,4,5,3,'" + today + "');INSERT INTO competition VALUES('',10,9,0,12,'" + today + "');" + System.lineSeparator(),
                runAgainst("http://localhost:" + server.getAddress().getPort()));
        } finally {
            // Stopping the server in finally frees the port even when the assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void mapsTheNineNamesAndOthersToTen() {
        String[] names = {"삼성", "넥센", "한화", "LG", "SK", "두산", "롯데", "KIA", "NC", "KT"};
        for (int i = 0; i < names.length; i++) {
            // Ids follow array order, so 삼성 is 1 and KT is 10.
            assertEquals(i + 1, fetchHTML.stringToId(names[i]));
        }
    }

    @Test
    public void failedFetchAppendsABlankLine() throws Exception {
        // Nothing usually listens on localhost port 1, so the fetch fails and the log holds only a
        // line separator.
        assertEquals(System.lineSeparator(), runAgainst("http://localhost:1"));
    }
}
