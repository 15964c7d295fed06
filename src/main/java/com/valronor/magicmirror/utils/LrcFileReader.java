/*
 * Reads a script file from the path given by StorageUtils.scriptFile and hands its whole text to
 * LrcParser, which turns it into LrcLine entries.
 */
package com.valronor.magicmirror.utils;

import com.valronor.magicmirror.widget.lrc.LrcLine;
import com.valronor.magicmirror.widget.lrc.LrcParser;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.List;

public class LrcFileReader {
	/*
	 * 解析剧本文件
	 */
	public static List<LrcLine> loadLyrics(int scriptId) {

		List<LrcLine> record = null;
		FileInputStream fin = null;
		BufferedReader reader = null;
		try {
			// 输入流
			File file = new File(StorageUtils.scriptFile(scriptId));
			fin = new FileInputStream(file);
			// Decodes with the platform default charset.
			reader = new BufferedReader(new InputStreamReader(fin));

			// 临时字符串
			StringBuffer lyricsBuff = new StringBuffer();

			// readLine strips line endings, so each line gets "\n" back to keep line boundaries
			// for the parser.
			for (String line = ""; (line = reader.readLine()) != null;) {
				lyricsBuff.append(line + "\n");
			}

			// Prints the full file text to standard output.
			System.out.println(lyricsBuff.toString());
			// 得到歌词列表
			record = LrcParser.getInstance().getLrcRows(lyricsBuff.toString());

		} catch (Exception e) {
			e.printStackTrace();
		}
		return record;
	}
}
