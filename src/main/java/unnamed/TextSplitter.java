/*
 * Breaks text into rows that fit a pixel width in a given Font. The first row may use width; each
 * later row uses split_width. Newlines end rows, and a row that would overflow breaks at its last
 * space or tab, or mid-word when there is none.
 */
package unnamed;

import javax.microedition.lcdui.Font;

/**
 * 单元名称	TextSplitter
 * 功能描述	字符分割器
 */
public final class TextSplitter {
	/**
	 * 分割一行中的字符串
	 * @param text 要对齐的字符串数据
	 * @param font 字体
	 * @param width 宽度
	 * @param split_width 分割的字符宽度
	 * @return 分割后的字符数组
	 */
	public static String[] splitText(String text, Font font,
	                                 int width, int split_width) {
		// Non-positive widths return the text unsplit; so do text that already fits with no
		// newline and text of one char or less.
		if (width <= 0 || split_width <= 0) {
			System.out.println("INVALID LINE WIDTH FOR SPLITTING "+width+" / "+split_width+" ( for string "+text+")");
			return new String[] { text };
		}
		
		final boolean hasEOL = (text.indexOf('\n') != -1);
		
		if (font.stringWidth(text) <= width && !hasEOL) return new String[] { text };
		if (text.length()<=1) return new String[] { text };
		
		final ObjectList rows = new ObjectList();
		
		if ( hasEOL ) {   // fast-track processing of EOL
			final char[] chars = text.toCharArray();
			String temp;
			int start = 0;
			for ( int cx=0; cx<chars.length; cx++ ) {
				if (chars[cx]=='\n' || cx==chars.length-1) {
					// The last segment keeps its final char, while a newline segment leaves out
					// the newline.
					if (chars[cx]!='\n')   temp = new String(chars,start,cx-start+1);
					else                    temp = new String(chars,start,cx-start  );
					
					if (font.stringWidth(temp)<=width) {
						rows.add(temp);
					} else splitLine(temp,font,width,split_width,rows);
					start = cx+1;
					width = split_width;
				}
			}
			// A trailing newline adds a final empty row.
			if (chars[chars.length-1]=='\n') rows.add("");
		} else {
			splitLine(text,font,width,split_width,rows);
		}
		
		System.out.println("Splitted ["+text+"] into "+rows.size+" rows.");
		
		return (String[])rows.toArray(new String[rows.size]);
	}
	
	/**
	 * 行分割
	 * @param text 要对齐的字符串数据
	 * @param font 字体
	 * @param width 宽度
	 * @param split_width 分割的字符宽度
	 * @param rows 分割后的字符数组(数据引用)
	 */
	private static void splitLine(String text, Font font, int width, int split_width, ObjectList rows) {
		int len = text.length();
		char c;
		
		final char[] chars = text.toCharArray();
		
		int start = 0;
		int idx = -1;
		int l = 0;
		int w = 0;
		for (int cx=0; cx<len; cx++) {
			c = chars[cx];
			l+=font.charWidth(c);
			// A newline ends the row, forgets the break point and switches to split_width.
			if (c=='\n') {
				rows.add(new String(chars,start,cx-start));
				start = cx+1;
				cx=start;
				idx=-1;
				l=0;
				width = split_width;
			} else
			if (l>=width) {
				// With no space or tab seen, the row breaks mid-word and l restarts from the char
				// where the next row begins.
				if (idx==-1) {
					cx--;
					rows.add(new String(chars,start,cx-start));
					start = cx;
					l=font.charWidth(chars[cx]);
				} else {
					// w is the width up to and including the space, so l keeps only the width of
					// the chars after it.
					l-=w;
					rows.add(new String(chars,start,idx-start));
					start = idx+1;
					idx = -1;
				}
				width = split_width;
				continue;
			} else if (c==' ' || c=='\t') {
				idx=cx;
				w=l;
			}
		}
		// Whatever follows the last break becomes the final row, which may be empty.
		rows.add(new String(chars,start,len-start));
	}
}
