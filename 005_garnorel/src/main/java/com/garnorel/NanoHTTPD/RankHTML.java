/*
 * Builds a complete rank web page and returns it as one HTML string. The page is a fixed shell: a
 * head that pulls in external and local stylesheets and scripts, a background image, a header of
 * navigation buttons, and empty player, rank-info and rank-list containers for the scripts at the
 * end to fill in the browser.
 */
package com.garnorel.NanoHTTPD;

import com.garnorel.RaindropQuests;
import com.garnorel.Ranks.Rank;

@Deprecated
public class RankHTML {

    private final RaindropQuests plugin;

    public RankHTML(RaindropQuests plugin) {
        this.plugin = plugin;
    }

    /**
     * Only fixed text is appended, so the returned string is the same for every rankID.
     */
    @Deprecated
    public String getRankPage(String rankID){
        Rank rank = RaindropQuests.getInstance().settings.ranks.ranks.get(rankID);



        // A single StringBuilder collects the page in document order. The newline at the end of
        // most fragments only affects how the source reads, not how the page renders.
        StringBuilder html = new StringBuilder();
        html.append("<!DOCTYPE html>");
        html.append("<html lang=\"en\">");
        html.append("<head>\n");
        html.append("    <meta charset=\"UTF-8\">\n");
        html.append("    <title>Index</title>\n");
        html.append("    <!--Import bootstrap-->\n");
        html.append("    <link rel=\"stylesheet\" href=\"https://maxcdn.bootstrapcdn.com/bootstrap/3.3.7/css/bootstrap.min.css\">\n");
        html.append("    <!--Import datatables-->\n");
        html.append("    <link rel=\"stylesheet\" href=\"https://cdn.datatables.net/1.13.4/css/jquery.dataTables.min.css\">\n");
        html.append("    <script src=\"https://code.jquery.com/jquery-3.5.1.js\"></script>\n");
        html.append("    <script src=\"https://cdn.datatables.net/1.13.4/js/jquery.dataTables.min.js\"></script>\n");
        html.append("    <!--Import css-->\n");
        // Paths starting with "../" make the browser resolve these files one directory above the
        // path the page is served from.
        html.append("    <link rel=\"stylesheet\" href=\"../css/header.css\">\n");
        html.append("    <link rel=\"stylesheet\" href=\"../css/color-codes.css\">\n");
        html.append("    <link rel=\"stylesheet\" href=\"../css/rank.css\">");
        html.append("</head>\n");
        html.append("<body>\n");
        html.append("<div>\n");
        html.append("    <div class=\"background\">\n");
        html.append("        <img src=\"../assets/background.png\">\n");
        html.append("    </div>");
        html.append("    <!--Header-->\n");
        // The order values 1 to 5 fix the left-to-right placement of the logo link and the four
        // buttons. Each button navigates by setting location.href to a sibling page.
        html.append("    <div id=\"headerLinks\" class=\"headerLinks; darkmode-ignore\">\n");
        html.append("        <a style=\"order: 1\" href=\"index.html\">\n");
        html.append("            <img src=\"../assets/logo.png\" alt=\"logo\">\n");
        html.append("        </a>\n");
        html.append("        <button style=\"order: 2\"  id=\"Home\" class=\"minecraft-btn w-64 text-center text-white truncate p-1 border-2 border-b-4 hover:text-yellow-200\" onclick=\"location.href = 'index.html'\">Home</button>\n");
        html.append("        <button style=\"order: 3\" id=\"Quests\" class=\"minecraft-btn mx-auto w-64 text-center text-white truncate p-1 border-2 border-b-4 hover:text-yellow-200\" onclick=\"location.href = 'quests.html'\">Quests</button>\n");
        html.append("        <button style=\"order: 4\" id=\"Tree\" class=\"minecraft-btn w-64 text-center text-white truncate p-1 border-2 border-b-4 hover:text-yellow-200\" onclick=\"location.href = 'tree.html'\">Tree</button>\n");
        html.append("        <button style=\"order: 5\" id=\"Kills\" class=\"minecraft-btn w-64 text-center text-white truncate p-1 border-2 border-b-4 hover:text-yellow-200\" onclick=\"location.href = 'kills.html'\">Kills</button>\n");
        html.append("    </div>\n");
        // These containers start empty and carry ids so that scripts can find them.
        html.append("    <div class=\"playerData\">\n");
        html.append("        <div id=\"playerWrapper\" class=\"playerWrapper\"></div>\n");
        html.append("    </div>");
        html.append("    <div id=\"rankInfo\">\n");
        html.append("    </div>");
        html.append("    <div id=\"rankLists\">\n");
        html.append("    </div>");
        html.append("    <!--Scripts-->\n");
        html.append("    <script src=\"https://cdn.jsdelivr.net/npm/darkmode-js@1.5.7/lib/darkmode-js.min.js\"></script>\n");
        // Shows the dark-mode widget once the window load event fires, with its backgroundColor
        // option set to none.
        html.append("    <script>\n");
        html.append("        function addDarkmodeWidget() {\n");
        html.append("            const options = {\n");
        html.append("                backgroundColor: `none`,\n");
        html.append("            }\n");
        html.append("            new Darkmode(options).showWidget();\n");
        html.append("        }\n");
        html.append("        window.addEventListener('load', addDarkmodeWidget);\n");
        html.append("    </script>");
        // Browsers run these plain script tags in the order listed, so rank.js executes after
        // auth, utilities, player and header.
        html.append("    <script src=\"../js/auth.js\"></script>\n");
        html.append("    <script src=\"../js/utilities.js\"></script>\n");
        html.append("    <script src=\"../js/player.js\"></script>\n");
        html.append("    <script src=\"../js/header.js\"></script>");
        html.append("    <script src=\"../js/rank.js\"></script>");
        html.append("</div>");




        // Nothing is cached, so every call rebuilds the whole page.
        return html.toString();
    }
}
