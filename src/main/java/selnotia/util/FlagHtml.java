package selnotia.util;

/**
 * The badges of a post's flag bits as html: 1 top, 2 essence, 4 hot, 64 comments closed.
 */
public class FlagHtml {
    /**
     * Each bit is tested on its own, in a fixed order; flag 5 gives the top and hot badges. Other
     * bits are ignored.
     */
    public static String getFlagHtml(int flag) {
        StringBuilder html = new StringBuilder();
        if ((flag & 1) > 0) {
            html.append("<font color='#E53935'>[顶]</font>");
        }
        if ((flag & 2) > 0) {
            html.append("<font color='#FB8C00'>[精]</font>");
        }
        if ((flag & 4) > 0) {
            html.append("<font color='#D81B60'>[热]</font>");
        }
        if ((flag & 64) > 0) {
            html.append("<font color='#757575'>[禁评]</font>");
        }
        return html.toString();
    }
}
