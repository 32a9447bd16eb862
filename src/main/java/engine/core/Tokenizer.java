package engine.core;

/** Reads the "~"-separated fields of a reply or a data file. */
public final class Tokenizer {

    private final String text;
    private int position = 0;

    public Tokenizer(String text) {
        this.text = text;
    }

    /** The next field; "" once the fields are used up. */
    public String next() {
        int end = text.indexOf('~', position);
        if (end < 0) end = text.length();
        String field = position < end ? text.substring(position, end) : "";
        position = end + 1;
        return field;
    }
}
