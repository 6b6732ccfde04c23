/*
 * Offers string helpers: a whitespace test, a line splitter and a literal replace-all. Each one
 * scans by index, without regular expressions.
 */
package com.obberex.util;

import java.util.Vector;

public class Text {

	/**
	 * Determines if this string is composed only of whitespace.
	 * 
	 * @param s
	 *            The string to analyze.
	 * @return True if there are no characters which are not whitespace in this
	 *         string. Empty strings return true as well.
	 */
	public static boolean isWhiteSpace(String s) {
		for (int a = 0; a < s.length(); a++) {
			if (!Character.isWhitespace(s.charAt(a)))
				return false;
		}
		return true;
	}

	/**
	 * Splits at each '\n' or '\r', whichever comes first. So "a\r\nb" gives "a", "" and "b". A
	 * trailing break adds no empty element, and an empty string gives an empty array.
	 */
	public static String[] getParagraphs(String s) {
		Vector<String> v = new Vector<String>();
		int fromIndex = 0;
		while (fromIndex < s.length()) {
			int a = s.indexOf('\n', fromIndex);
			int b = s.indexOf('\r', fromIndex);
			if (a == -1 && b != -1) {
				a = b;
			} else if (a != -1 && b != -1) {
				a = Math.min(a, b);
			}
			if (a == -1) {
				String para = s.substring(fromIndex);
				v.add(para);
				fromIndex = s.length();
			} else {
				String para = s.substring(fromIndex, a);
				v.add(para);
				fromIndex = a + 1;
			}
		}
		return v.toArray(new String[v.size()]);
	}

	/**
	 * Replaces every occurrence of toReplace in containingString with
	 * replaceWith.
	 */
	public static String replace(String containingString, String toReplace,
			String replaceWith) {
		if (containingString == null)
			throw new NullPointerException();
		if (toReplace == null)
			throw new NullPointerException();
		if (replaceWith == null)
			throw new NullPointerException();

		// An equal pattern and replacement return the input unchanged without scanning.
		if (toReplace.equals(replaceWith))
			return containingString;

		int fromIndex = 0;
		while (true) {
			int index = containingString.indexOf(toReplace, fromIndex);
			if (index == -1)
				return containingString;
			containingString = containingString.substring(0, index)
					+ replaceWith
					+ containingString.substring(index + toReplace.length());
			// The search resumes after the inserted text, so text inside a replacement is never
			// matched again. For example, replace("ab", "a", "aa") gives "aab" after one pass.
			fromIndex = index + replaceWith.length();
		}
	}
}
