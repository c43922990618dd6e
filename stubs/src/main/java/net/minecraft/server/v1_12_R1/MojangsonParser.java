// Stand-in for the NMS 1.12 NBT text parser: compounds of plain or quoted strings, numbers and compounds.
package net.minecraft.server.v1_12_R1;

import java.util.function.Function;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MojangsonParser {

    /**
     * A number with an exponent, such as 1.5e3d, stays a string in this stub, unlike NMS, whose
     * number patterns accept one.
     */
    private static final Pattern NUMBER = Pattern.compile("([-+]?(?:\\d+\\.?\\d*|\\.\\d+))([bslfdBSLFD]?)");

    private final String text;
    private final Supplier<? extends NBTTagCompound> compounds;
    private int pos;

    private MojangsonParser(final String text, final Supplier<? extends NBTTagCompound> compounds) {
        this.text = text;
        this.compounds = compounds;
    }

    public static NBTTagCompound parse(final String text) throws MojangsonParseException {
        return parse(text, NBTTagCompound::new, MojangsonParseException::new);
    }

    /**
     * Parses text into compounds made by compounds; malformed text throws the exception error makes
     * of the message. Every version's parser calls this one.
     */
    @SuppressWarnings("unchecked")
    public static <T extends NBTTagCompound, E extends Exception> T parse(final String text, final Supplier<T> compounds,
                                                                        final Function<String, E> error) throws E {
        if (text == null) throw error.apply("No text");
        final MojangsonParser parser = new MojangsonParser(text, compounds);
        try {
            final NBTTagCompound compound = parser.compound();
            parser.skipSpaces();
            if (parser.pos < text.length()) throw parser.fail("Unexpected trailing data");
            return (T) compound;
        } catch (IllegalArgumentException e) {
            throw error.apply(e.getMessage());
        }
    }

    private NBTTagCompound compound() {
        expect('{');
        final NBTTagCompound compound = this.compounds.get();
        if (peek() == '}') {
            this.pos++;
            return compound;
        }
        while (true) {
            final String key = peek() == '"' || peek() == '\'' ? quoted() : plain();
            if (key.isEmpty()) throw fail("Expected key");
            expect(':');
            compound.put(key, value());
            final char next = peek();
            this.pos++;
            if (next == '}') return compound;
            if (next != ',') throw fail("Expected ',' or '}'");
        }
    }

    private Object value() {
        final char first = peek();
        if (first == '{') return compound();
        if (first == '"' || first == '\'') return quoted();
        final String value = plain();
        // A value starting with '[' fails here with "Expected value" in this stub, unlike NMS,
        // which reads lists and typed arrays.
        if (value.isEmpty()) throw fail("Expected value");
        if (value.equalsIgnoreCase("true") || value.equalsIgnoreCase("false"))
            return (byte) (value.equalsIgnoreCase("true") ? 1 : 0);
        final Matcher number = NUMBER.matcher(value);
        if (!number.matches()) return value;
        // Numbers out of their type's range stay strings, as NMS keeps them.
        try {
            final String digits = number.group(1);
            switch (number.group(2).toLowerCase()) {
                case "b": return Byte.valueOf(digits);
                case "s": return Short.valueOf(digits);
                case "l": return Long.valueOf(digits);
                case "f": return Float.valueOf(digits);
                case "d": return Double.valueOf(digits);
                default: return digits.contains(".") ? (Object) Double.valueOf(digits) : (Object) Integer.valueOf(digits);
            }
        } catch (NumberFormatException e) {
            return value;
        }
    }

    private String quoted() {
        final char quote = this.text.charAt(this.pos++);
        final StringBuilder value = new StringBuilder();
        while (this.pos < this.text.length()) {
            char c = this.text.charAt(this.pos++);
            if (c == quote) return value.toString();
            if (c == '\\' && this.pos < this.text.length()) c = this.text.charAt(this.pos++);
            value.append(c);
        }
        throw fail("Unclosed quote");
    }

    private String plain() {
        final int start = this.pos;
        while (this.pos < this.text.length() && isPlain(this.text.charAt(this.pos))) this.pos++;
        return this.text.substring(start, this.pos);
    }

    private static boolean isPlain(final char c) {
        return c >= 'a' && c <= 'z' || c >= 'A' && c <= 'Z' || c >= '0' && c <= '9' || "._+-".indexOf(c) >= 0;
    }

    private char peek() {
        skipSpaces();
        if (this.pos >= this.text.length()) throw fail("Unexpected end of text");
        return this.text.charAt(this.pos);
    }

    private void expect(final char c) {
        if (peek() != c) throw fail("Expected '" + c + "'");
        this.pos++;
    }

    private void skipSpaces() {
        while (this.pos < this.text.length() && Character.isWhitespace(this.text.charAt(this.pos))) this.pos++;
    }

    private IllegalArgumentException fail(final String message) {
        return new IllegalArgumentException(message + " at: " + this.text.substring(0, Math.min(this.pos, this.text.length())) + "<--[HERE]");
    }
}
