/*
 * Splits text at each '!' into paragraphs, then fills each paragraph word by word. It breaks
 * before any word that would push the line past width. A single word wider than width still gets a
 * line of its own.
 */
package MelnoVio;

import java.util.Vector;

import javax.microedition.lcdui.Font;

/**
 * Breaks text into lines that fit a width. A '!' ends a line.
 */
public final class TextWrapper {

    public static String[] wrapText(String text, Font font, int width) {
        Vector lines = new Vector();
        int start = 0;
        // Loops while start <= length, so text ending in '!' adds a final empty line, and empty
        // text gives one empty line.
        while (start <= text.length()) {
            int end = text.indexOf('!', start);
            if (end < 0) {
                end = text.length();
            }
            String line = "";
            int wordStart = start;
            while (wordStart < end) {
                int wordEnd = text.indexOf(' ', wordStart);
                // A space found beyond the '!' belongs to the next paragraph, so the word stops at
                // the '!'.
                if (wordEnd < 0 || wordEnd > end) {
                    wordEnd = end;
                }
                String word = text.substring(wordStart, wordEnd);
                wordStart = wordEnd + 1;
                // Runs of spaces give empty words, which are skipped.
                if (word.length() == 0) {
                    continue;
                }
                String longer = line.length() == 0 ? word : line + " " + word;
                if (line.length() > 0 && font.stringWidth(longer) > width) {
                    lines.addElement(line);
                    line = word;
                } else {
                    line = longer;
                }
            }
            lines.addElement(line);
            start = end + 1;
        }
        String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }
}
