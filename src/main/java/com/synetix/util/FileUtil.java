package com.synetix.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * 文件写入工具类
 */
public class FileUtil {

	/**
	 * 以 UTF-8 写入文件, 缺少的目录一并创建
	 * @param path 文件路径(相对于运行目录)
	 * @param content 文件内容
	 * @return 写入的文件
	 * @throws IOException
	 */
	public static File writeFile(String path, String content) throws IOException {
		File file = new File(path);
		File parent = file.getAbsoluteFile().getParentFile();
		if (!parent.exists()) {
			parent.mkdirs();
		}
		Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
		try {
			writer.write(content);
		} finally {
			writer.close();
		}
		return file;
	}
}
