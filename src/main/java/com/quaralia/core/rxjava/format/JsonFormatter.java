/*
 * Pretty-prints a JSON-style string by adding newlines and tab indentation, and separately turns
 * backslash escapes back into the characters they name. format walks the input one character at a
 * time, tracking an indent depth and the previous character, and calls increaseTabLevel to write
 * the tabs for each new line. unescape keeps no state shared with format and can be used on its
 * own.
 */
package com.quaralia.core.rxjava.format;

public class JsonFormatter {
    public JsonFormatter() {
    }

    public static String format(String sbb) {
        // A null or empty input returns "" rather than throwing.
        if (sbb != null && !"".equals(sbb)) {
            StringBuffer stringBuffer = new StringBuffer();
            int length = sbb.length();
            // number: current indent level, key: previous character
            int number = 0;
            char key = 0;

            for (int i = 0; i < length; ++i) {
                char ch = sbb.charAt(i);
                // After an opening brace, content moves to a new line one level deeper; for
                // example, "{"a":1}" becomes "{", newline, tab, "a":1, newline, "}".
                if (ch == '{') {
                    stringBuffer.append(ch).append('\n');
                    ++number;
                    increaseTabLevel(stringBuffer, number);
                } else if (ch == '}') {
                    // The closer goes on its own line, indented at the reduced depth, so it lines
                    // up with its opener. If closers outnumber openers the depth goes negative,
                    // and increaseTabLevel then writes no tabs.
                    stringBuffer.append('\n');
                    --number;
                    increaseTabLevel(stringBuffer, number);
                    stringBuffer.append(ch);
                } else if (ch == ',') {
                    stringBuffer.append(ch);
                    // A comma preceded by a backslash stays on the same line; only the character
                    // immediately before it is checked.
                    if (key != '\\') {
                        stringBuffer.append('\n');
                        increaseTabLevel(stringBuffer, number);
                    }
                } else if (ch == '[') {
                    stringBuffer.append(ch).append('\n');
                    ++number;
                    increaseTabLevel(stringBuffer, number);
                } else if (ch == ']') {
                    stringBuffer.append('\n');
                    --number;
                    increaseTabLevel(stringBuffer, number);
                    stringBuffer.append(ch);
                } else {
                    stringBuffer.append(ch);
                }

                key = ch;
            }

            return stringBuffer.toString();
        } else {
            return "";
        }
    }

    /**
     * Appends counter tab characters; a zero or negative counter appends none.
     */
    private static void increaseTabLevel(StringBuffer stringBuffer, int counter) {
        for (int tabCount = 0; tabCount < counter; ++tabCount) {
            stringBuffer.append('\t');
        }

    }

    public static String unescape(String str) {
        int length = str.length();
        StringBuffer buffer = new StringBuffer(length);
        int i = 0;

        while (i < length) {
            char c = str.charAt(i++);
            if (c != '\\') {
                buffer.append(c);
            } else {
                // A backslash as the last character makes this read past the end and throw
                // StringIndexOutOfBoundsException.
                char d = str.charAt(i++);
                switch (d) {
                    case 'f':
                        d = '\f';
                    case 'g':
                    case 'h':
                    case 'i':
                    case 'j':
                    case 'k':
                    case 'l':
                    case 'm':
                    case 'o':
                    case 'p':
                    case 'q':
                    case 's':
                    // Any escape letter not handled above is appended as the bare letter, e.g.
                    // "\g" gives "g".
                    default:
                        break;
                    case 'n':
                        d = '\n';
                        break;
                    case 'r':
                        d = '\r';
                        break;
                    case 't':
                        d = '\t';
                        break;
                    case 'u':
                        int p = 0;

                        for (int j = 0; j < 4; ++j) {
                            char ch = str.charAt(i++);
                            switch (ch) {
                                case '0':
                                case '1':
                                case '2':
                                case '3':
                                case '4':
                                case '5':
                                case '6':
                                case '7':
                                case '8':
                                case '9':
                                    // Subtracting 48, the code of '0', turns '0' to '9' into 0 to
                                    // 9.
                                    p = (p << 4) + ch - 48;
                                    break;
                                default:
                                    switch (ch) {
                                        case 'A':
                                        case 'B':
                                        case 'C':
                                        case 'D':
                                        case 'E':
                                        case 'F':
                                            p = (p << 4) + 10 + ch - 65;
                                            break;
                                        default:
                                            switch (ch) {
                                                case 'a':
                                                case 'b':
                                                case 'c':
                                                case 'd':
                                                case 'e':
                                                case 'f':
                                                    p = (p << 4) + 10 + ch - 97;
                                                    break;
                                                default:
                                                    // Any non-hex character within the four digits
                                                    // rejects the whole input.
                                                    throw new IllegalArgumentException("Malformed   \\uxxxx   encoding.");
                                            }
                                    }
                            }
                        }

                        buffer.append((char) p);
                        continue;
                }

                buffer.append(d);
            }
        }

        return buffer.toString();
    }
}
