// Stand-in for HolographicDisplays' text line: the text one hologram line shows.
package com.gmail.filoghost.holographicdisplays.api.line;

public class TextLine {

    private String text;

    public TextLine(final String text) {
        this.text = text;
    }

    public String getText() {
        return this.text;
    }

    public void setText(final String text) {
        this.text = text;
    }
}
