/*
 * Static string helpers that wrap StringBuilder appends and + concatenation, plus a few that
 * forward to a lexer, a bytecode writer or a text view. Methods given a StringBuilder append into
 * the caller's builder, changing it, and some then return its full text. Methods that return a
 * StringBuilder start a new one, so the caller can keep appending. SerialCache combines
 * startBuilder and concatTwo to form its cache file paths.
 */
package app.util.text;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.asm.MethodWriter;
import com.alibaba.fastjson.parser.JSONLexerBase;

public class StringOps {
    /**
     * Reads the lexer character at base + offset + extra; e.g. 10, 2 and 1 read position 13.
     */
    public static char charAtOffset(int base, int offset, int extra, JSONLexerBase lexer) { return lexer.charAt((base + offset) + extra); }
    /**
     * Computes (alpha − ratio) × start + end: alpha 1, ratio 0.25, start 8 and end 2 give 0.75 × 8
     * + 2 = 8.
     */
    public static float interpolate(float alpha, float ratio, float start, float end) { return (alpha-ratio) * start + end; }
    public static String concatIntString(StringBuilder builder, int value, String suffix) { builder.append(value); builder.append(suffix); return builder.toString(); }
    /**
     * Returns the builder's whole text, not just the two appended parts, and leaves them in the
     * builder.
     */
    public static String concatTwo(StringBuilder builder, String first, String second) { builder.append(first); builder.append(second); return builder.toString(); }
    /**
     * The returned builder is new and empty, with no link to the emitted instruction.
     */
    public static StringBuilder emitMethodInsn(MethodWriter visitor, int opcode, String owner, String name, String desc) { visitor.visitMethodInsn(opcode, owner, name, desc); return new StringBuilder(); }
    public static StringBuilder startBuilder(String text) { return new StringBuilder().append(text); }
    public static StringBuilder buildStringIntString(String prefix, int value, String suffix) { return new StringBuilder().append(prefix).append(value).append(suffix); }
    public static StringBuilder concatStrings(String first, String second) { return new StringBuilder().append(first).append(second); }
    public static StringBuilder concatThreeStrings(String prefix, String middle, String suffix) { return new StringBuilder().append(prefix).append(middle).append(suffix); }
    /**
     * String.valueOf(1.5) appends "1.5"; the text view then shows everything the builder holds.
     */
    public static void setTextDouble(double value, StringBuilder builder, TextView textView) { builder.append(String.valueOf(value)); textView.setText(builder.toString()); }
    public static void appendWithChar(StringBuilder builder, String before, char separator, String after) { builder.append(before); builder.append(separator); builder.append(after); }
    public static void appendFour(StringBuilder builder, String s1, String s2, String s3, String s4) { builder.append(s1); builder.append(s2); builder.append(s3); builder.append(s4); }
    public static String concatInt(String base, int value) { return base + value; }
    public static String concatLong(String base, long value) { return base + value; }
    /**
     * The fragment appears through its toString; a null fragment or string shows as "null".
     */
    public static String concatFragment(String before, Fragment fragment, String after) { return before + fragment + after; }
    public static String concatObject(String before, Object after) { return before + after; }
    public static String concatPair(String before, String after) { return before + after; }
    public static String concatTriple(String a, String b, String c) { return a + b + c; }
}
