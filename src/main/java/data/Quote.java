/*
 * An immutable title and text pair; the constructor takes both values unchecked, and the getters
 * return exactly what it was given, null included.
 */
package data;

/**
 * One quote of the reader: a title and its text.
 */
public class Quote {
    private final String title;
    private final String text;

    public Quote(String title, String text) {
        this.title = title;
        this.text = text;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }
}
