package com.lannezo.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

public class FileUtil {

    public FileUtil() {
    }

    /**
     * @param file File
     * @return String
     * @throws IOException
     */
    public static String fileToString(File file) throws IOException {
        InputStreamReader input = new InputStreamReader(new FileInputStream(file));
        StringBuffer sb = new StringBuffer("");
        int c = -1;

        while ((c = input.read()) != -1) {
            sb.append((char) c);
        }

        // The stream is not closed if read() throws.
        input.close();

        return sb.toString();
    }

    /**
     * @param content String
     * @param file File
     * @param append boolean
     * @throws IOException
     */
    public static void stringToFile(String content, File file, boolean append) throws
            IOException {
        FileWriter fw = new FileWriter(file, append);
        fw.write(content);
        fw.close();
    }

    /**
     * @param content String
     * @param file File
     * @throws IOException
     */
    public static void stringToFile(String content, File file) throws IOException {
        // Overwrites the file rather than appending to it.
        FileUtil.stringToFile(content, file, false);
    }
}
