/*
 * Prints the lines from OkHttp's logging interceptor to Logcat under the tag HTTP. A message that
 * starts and ends like a JSON object or array is first unescaped by decodeUnicode and then
 * indented by formatJson. Every message then gets a trailing newline and is written in pieces of
 * at most 3800 characters, which keeps each entry under Logcat's length limit.
 */
package com.briveren.weilian.widget.library.http;

import android.util.Log;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * 日志拦截
 */
public class HttpLogger implements HttpLoggingInterceptor.Logger {

    @Override
    public void log(String message) {
        // Only the first and last characters are checked, so a body with leading text, or an empty
        // message, is logged as it is.
        if ((message.startsWith("{") && message.endsWith("}")) || (message.startsWith("[") && message.endsWith("]"))) {
            message = formatJson(decodeUnicode(message));
        }
        message += '\n';
        int length = message.length();
        int MAX_LOG_LENGTH = 3800;
        // Example: 8000 characters give runCount 2, logged as 0 to 3800, 3800 to 7600 and then the
        // remaining 400. Exactly 3800 gives one piece and no remainder, and anything shorter takes
        // the else branch.
        int runCount = length / MAX_LOG_LENGTH;
        if (runCount > 0) {
            int start = 0;
            for (int i = 0; i < runCount; i++) {
                int end = start + MAX_LOG_LENGTH;
                if (start < length && end <= length) {
                    Log.d("HTTP", message.substring(start, end));
                    start = end;
                }
            }
            if (start < length) {
                Log.d("HTTP", message.substring(start, length));
            }
        } else {
            Log.d("HTTP", message);
        }
    }


    /**
     * 格式化json字符串
     */
    private String formatJson(String json) {
        if (json == null || "".equals(json)) {
            return "";
        }
        // Walks the text one char at a time and tracks depth in number. An opening bracket adds a
        // line and one more tab, a closing bracket drops a level before its own line, and a comma
        // starts a new line at the current depth. Quotes are not tracked, so these characters
        // inside string values are laid out the same way. Example: {"a":1} becomes {, then a
        // tabbed "a":1 line, then } on its own line.
        StringBuilder result = new StringBuilder();
        int length = json.length();
        int number = 0;
        char key;
        char before = '\0';
        for (int i = 0; i < length; i++) {
            key = json.charAt(i);
            switch (key) {
                case '{':
                case '[':
                    result.append(key);
                    result.append('\n');
                    number++;
                    addIndentBlank(result, number);
                    break;
                case '}':
                case ']':
                    result.append('\n');
                    number--;
                    addIndentBlank(result, number);
                    result.append(key);
                    break;
                case ',':
                    result.append(key);
                    //不打印转义字段中的 换行符
                    if (before != '\\') {
                        result.append('\n');
                        addIndentBlank(result, number);
                    }
                    break;
                default:
                    result.append(key);
                    break;
            }
            before = key;
        }
        return result.toString();
    }

    /**
     * 添加space
     */
    private void addIndentBlank(StringBuilder sb, int number) {
        for (int i = 0; i < number; i++) {
            sb.append('\t');
        }
    }

    /**
     * unicode 转字符串
     */
    private String decodeUnicode(String unicode) {
        char aChar;
        int len = unicode.length();
        // Each escape shrinks to a single char, so the output is never longer than the input and
        // len is enough starting capacity.
        StringBuffer outBuffer = new StringBuffer(len);
        for (int x = 0; x < len; ) {
            aChar = unicode.charAt(x++);
            if (aChar == '\\') {
                aChar = unicode.charAt(x++);
                if (aChar == 'u') {
                    // Read the xxxx
                    int value = 0;
                    for (int i = 0; i < 4; i++) {
                        aChar = unicode.charAt(x++);
                        switch (aChar) {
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
                                value = (value << 4) + aChar - '0';
                                break;
                            case 'a':
                            case 'b':
                            case 'c':
                            case 'd':
                            case 'e':
                            case 'f':
                                value = (value << 4) + 10 + aChar - 'a';
                                break;
                            case 'A':
                            case 'B':
                            case 'C':
                            case 'D':
                            case 'E':
                            case 'F':
                                value = (value << 4) + 10 + aChar - 'A';
                                break;
                            default:
                                throw new IllegalArgumentException(
                                        "Malformed   \\uxxxx   encoding.");
                        }
                    }
                    outBuffer.append((char) value);
                } else {
                    // Besides t, r, n and f, any escaped char, such as a quote or a backslash, is
                    // kept and only its backslash is dropped.
                    if (aChar == 't') {
                        aChar = '\t';
                    } else if (aChar == 'r') {
                        aChar = '\r';
                    } else if (aChar == 'n') {
                        aChar = '\n';
                    } else if (aChar == 'f') {
                        aChar = '\f';
                    }
                    outBuffer.append(aChar);
                }
            } else {
                outBuffer.append(aChar);
            }
        }
        return outBuffer.toString();
    }

}
