/*
 * Moves and copies files. move tries a rename and, if that fails, deletes the target and renames
 * once more. copy streams all bytes through a fixed 4 KB buffer and closes both streams whether or
 * not an error occurs.
 */
package com.norlelor.util;

import com.norlelor.config.SocketCloser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtility
{

	private static final int DEFAULT_BUFFER_SIZE = (4 * 1024);

	public static void move(File fileIn, File fileOut) throws IOException
	{
		// If the delete succeeds but the second rename fails, the exception is thrown after the
		// old target is already gone.
		if (!moveWithRename(fileIn, fileOut))
			if (!fileOut.delete())
				throw new RuntimeException("Failed to move file '" + fileIn.getPath() + "' to '" + fileOut.getPath() + "'");
			else if (!moveWithRename(fileIn, fileOut))
				throw new RuntimeException("Failed to move file '" + fileIn.getPath() + "' to '" + fileOut.getPath() + "'");
	}

	public static void copy(File fileIn, File fileOut) throws IOException
	{
		byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
		int n = 0;

		InputStream input = null;
		OutputStream output = null;

		try
		{
			input = new FileInputStream(fileIn);

			// FileOutputStream replaces any existing content of fileOut.
			output = new FileOutputStream(fileOut);

			while (-1 != (n = input.read(buffer)))
			{
				output.write(buffer, 0, n);
			}

			output.flush();

		} finally
		{
			SocketCloser.close(input);
			SocketCloser.close(output);
		}
	}

	private static boolean moveWithRename(File fileIn, File fileOut) throws IOException
	{
		return fileIn.renameTo(fileOut);
	}
}
