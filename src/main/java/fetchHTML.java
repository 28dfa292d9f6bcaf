/*
 * Fetches the day's scoreboard page, turns each game's two team names and scores into SQL INSERT
 * statements for a competition table, prints them, and appends them to a log file. The page is
 * read before the file is written, and the query string carries the result between the two steps.
 */
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class fetchHTML {
    /**
     * Tests the name against nine known names in order, mapping them to 1 through 9; any other
     * name yields 10.
     */
    static int stringToId(String name) {
        int ret = 0;
        if (name.equals("삼성")) {
            ret = 1;
        } else if (name.equals("넥센")) {
            ret = 2;
        } else if (name.equals("한화")) {
            ret = 3;
        } else if (name.equals("LG")) {
            ret = 4;
        } else if (name.equals("SK")) {
            ret = 5;
        } else if (name.equals("두산")) {
            ret = 6;
        } else if (name.equals("롯데")) {
            ret = 7;
        } else if (name.equals("KIA")) {
            ret = 8;
        } else if (name.equals("NC")) {
            ret = 9;
        } else {
            ret = 10;
        }
        return ret;
    }
    public static void main(String[] args) {

        String logFileName = "db_crawling_log.txt";
       DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        String stringDate = dateFormat.format(date);

        String query = "";
        // The same instant is formatted twice: the compact yyyyMMdd form goes into the URL query,
        // and the dashed yyyy-MM-dd form goes into each row.
        DateFormat gameDateFormat = new SimpleDateFormat("yyyyMMdd");
        String gameDate = gameDateFormat.format(date);

try {
    // The -Dkbo.url system property overrides the default host.
    String url = System.getProperty("kbo.url", "http://www.koreabaseball.com") + "/Schedule/ScoreBoard/ScoreBoard.aspx?gameDate=" + gameDate;
    Document doc = Jsoup.connect(url).get();
    Elements teamScore = doc.select(".score_wrap p em span");
    Elements teamName = doc.select(".score_wrap p strong");
    // Names arrive in pairs, one pair per game, so elements i and i+1 are paired by index with
    // scores i and i+1.
    for (int i = 0; i < teamName.size(); i += 2) {
        query += "INSERT INTO competition VALUES(" + "''," + stringToId(teamName.get(i).html()) + "," + stringToId(teamName.get(i + 1).html()) + "," + teamScore.get(i).html() + ","+ teamScore.get(i + 1).html() + "," + "'" +stringDate + "');";
    }
    System.out.println(query);
} catch (IOException e) {
    e.printStackTrace();
}

        // Runs even when fetching failed, in which case only a newline is appended; true opens the
        // file in append mode so earlier runs are kept.
        try {
            FileWriter fileWriter = new FileWriter(logFileName, true);
            BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
            bufferedWriter.write(query);
            bufferedWriter.newLine();
            bufferedWriter.close();
        } catch (FileNotFoundException ex) {
            System.out.println("Unable to open file '" + logFileName + "'");
        } catch (IOException ex) {
            System.out.println("Error reading file '" + logFileName + "'");
        }
    }

}
